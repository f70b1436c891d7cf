/*
 * Binds each ActionTypeModel to a list row, showing its name and switching the text color and
 * background drawable on its selection flag.
 */
package com.brirolio.view.common;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.ActionTypeModel;

import java.util.List;

public class ActionTypeListAdapter extends BaseQuickAdapter<ActionTypeModel, BaseViewHolder> {
    public ActionTypeListAdapter(int layoutId, List<ActionTypeModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionTypeModel item) {
        holder.setText(R.id.type, item.getName());
        // Both branches always set color and background, so a recycled row never keeps the
        // previous item's selected look.
        holder.setTextColor(R.id.type, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#383231"));
        holder.setBackgroundResource(R.id.type, item.isSelect() ? R.drawable.bg_383231_22 : R.drawable.bg_ffffff_22);
    }
}
