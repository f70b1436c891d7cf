/*
 * Binds each WeekModel's week and day text, and colours the day text by its selected flag.
 */
package com.brirolio.view.common;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.WeekModel;

import java.util.List;

public class WeekListAdapter extends BaseQuickAdapter<WeekModel, BaseViewHolder> {

    public WeekListAdapter(int layoutResId, List<WeekModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekModel item) {
        holder.setText(R.id.week,item.getWeek());
        holder.setText(R.id.day,item.getDay());
        // Selected days get "#FF7A47", all others "#383231". The colour is reapplied on every
        // bind, so recycled rows never keep a stale colour.
        holder.setTextColor(R.id.day,item.isSelect() ? Color.parseColor("#FF7A47") : Color.parseColor("#383231"));
    }
}
