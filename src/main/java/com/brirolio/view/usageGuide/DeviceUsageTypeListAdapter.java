/*
 * Renders one category tab: it sets the name text, then a filled background with white text when
 * the item is selected, or a transparent background with dark text otherwise.
 */
package com.brirolio.view.usageGuide;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.GuideTypeListModel;

import java.util.List;

public class DeviceUsageTypeListAdapter extends BaseQuickAdapter<GuideTypeListModel.DataDTO.ListDTO, BaseViewHolder> {


    public DeviceUsageTypeListAdapter(int layoutResId, List<GuideTypeListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideTypeListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.name, item.getName());
        // Both branches set the style on every bind, because row views are recycled and would
        // otherwise keep another tab's selected look.
        holder.setBackgroundResource(R.id.name, item.isSelect() ? R.drawable.bg_383231_22 : R.drawable.bg_transparent);
        holder.setTextColor(R.id.name, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#383231"));
    }
}
