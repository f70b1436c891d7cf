/*
 * Binds each PetColorModel to a swatch row. The item's colour string paints three circle
 * backgrounds, and isCheck decides whether the row shows the ringed, selected look or a plain
 * circle.
 */
package com.brirolio.view.pet;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetColorModel;

import java.util.List;

public class PetColorAdapter extends BaseQuickAdapter<PetColorModel,BaseViewHolder> {


    public PetColorAdapter(int layoutResId, List<PetColorModel> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PetColorModel item) {
        // Converts 4 dp to pixels with truncation, for example density 3.0 gives 12 px and density
        // 1.5 gives 6 px.
        int dip = (int) (getContext().getResources().getDisplayMetrics().density * 4.0f);
        // The backgrounds of these three views must be GradientDrawable instances, or the cast
        // throws ClassCastException.
        GradientDrawable gradientDrawable = ( GradientDrawable)helper.getView(R.id.outer_circle).getBackground();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Forms
        // such as "#RRGGBB" and "#AARRGGBB" are accepted.
        gradientDrawable.setStroke(dip,Color.parseColor(item.getColor()));

        GradientDrawable selectCircleView = ( GradientDrawable)helper.getView(R.id.select_circle_view).getBackground();
        // All three circles are coloured on every bind, including hidden ones. A recycled row then
        // never shows the previous item's colour after a change of isCheck.
        selectCircleView.setColor(Color.parseColor(item.getColor()));

        GradientDrawable circleView = ( GradientDrawable)helper.getView(R.id.circle_view).getBackground();
        circleView.setColor(Color.parseColor(item.getColor()));

        // Both branches set all three visibilities, because recycled holders keep whatever state
        // the last item left behind.
        if (item.isCheck()) {
            helper.setVisible(R.id.outer_circle, true);
            helper.setVisible(R.id.select_circle_view, true);
            helper.setVisible(R.id.circle_view, false);
        } else {
            helper.setVisible(R.id.outer_circle, false);
            helper.setVisible(R.id.select_circle_view, false);
            helper.setVisible(R.id.circle_view, true);
        }
    }
}
