/*
 * Shows each room as a name label. A selected room gets a dark background with white text, and any
 * other room gets a transparent background with dark text.
 */
package com.brirolio.view.home;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.RoomListModel;

import java.util.List;

/**
 * Home page - room list; the selected room is highlighted.
 */
public class HomePlaceAdapter extends BaseQuickAdapter<RoomListModel.DataDTO.ListDTO, BaseViewHolder> {
    public HomePlaceAdapter( int layoutResId, List<RoomListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RoomListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.name, item.getName());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // previous item's highlight.
        holder.setBackgroundResource(R.id.name, item.isSelect() ? R.drawable.bg_383231_22 : R.drawable.bg_transparent);
        holder.setTextColor(R.id.name, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#383231"));
    }
}
