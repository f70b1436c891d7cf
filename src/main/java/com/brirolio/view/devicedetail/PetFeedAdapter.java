/*
 * Binds a list of strings to rows and fills the background of each row's view_color view with one
 * fixed color that does not depend on the item.
 */
package com.brirolio.view.devicedetail;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

import java.util.List;

public class PetFeedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PetFeedAdapter(int layoutResId,
                          List<String> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        View view = helper.getView(R.id.view_color);
        // The cast needs view_color's background to be a shape drawable. Any other drawable type
        // throws ClassCastException here.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(Color.parseColor("#" + "76B6FF"));
    }

}
