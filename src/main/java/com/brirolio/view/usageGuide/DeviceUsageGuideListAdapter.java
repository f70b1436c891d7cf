/*
 * Renders each guide row by passing its title, the current searchText and a fixed accent colour to
 * TextUtils.setColoredText for the name view.
 */
package com.brirolio.view.usageGuide;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.TextUtils;
import com.brirolio.model.GuideListModel;

import java.util.List;

public class DeviceUsageGuideListAdapter extends BaseQuickAdapter<GuideListModel.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Starts empty, changes only through setSearchText, and is read on every bind, so a new value
     * shows only after rows are rebound.
     */
    private String searchText = "";

    public DeviceUsageGuideListAdapter(int layoutResId, List<GuideListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }


    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    protected void convert(BaseViewHolder holder, GuideListModel.DataDTO.ListDTO item) {
        TextUtils.setColoredText((TextView) holder.getView(R.id.name), item.getTitle(), searchText, Color.parseColor("#FF7A47"));
    }
}
