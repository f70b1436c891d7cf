/*
 * Binds room rows for a selection list, showing each room's name and a mark on every row whose
 * isSelect is true; the flag is read per item, so more than one row can carry the mark.
 */
package com.brirolio.view.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.RoomListModel;

import java.util.List;

public class CommonSelectRoomAdapter extends BaseQuickAdapter<RoomListModel.DataDTO.ListDTO, BaseViewHolder> {

    public CommonSelectRoomAdapter(int layoutResId, @Nullable List<RoomListModel.DataDTO.ListDTO> data) {


        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RoomListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.name, item.getName());
        holder.setVisible(R.id.select_icon, item.isSelect());

    }
}
