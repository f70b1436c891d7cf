package com.brirolio.view.home;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Shows the centred pet card at full size and shrinks its neighbours to 80%.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        float scale = 1f - (1f - MIN_SCALE) * Math.min(1f, Math.abs(position));
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
