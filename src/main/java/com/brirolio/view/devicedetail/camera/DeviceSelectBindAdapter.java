/*
 * Shows devices for selection. Each row gets the device name, a fixed room label, the device
 * picture and a background that marks whether the item is selected.
 */
package com.brirolio.view.devicedetail.camera;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.BindListModel;

import java.util.List;

public class DeviceSelectBindAdapter extends BaseQuickAdapter<BindListModel.DataDTO.ListDTO, BaseViewHolder> {

    public DeviceSelectBindAdapter(int layoutResId, List<BindListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, BindListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.tv_device_name,item.getDeviceName());
        // The room text is the same literal for every row; the item's data is not consulted.
        holder.setText(R.id.tv_room_name,"客厅");
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(getContext()).load(item.getPic()).into((ImageView) holder.getView(R.id.iv_device_pic));
        } else {
            // Clearing covers recycled rows, so an item without a picture does not keep another
            // device's image or a pending load.
            Glide.with(getContext()).clear((ImageView) holder.getView(R.id.iv_device_pic));
        }

        // The border changes only when a row is converted again. A change to isSelect shows once
        // the adapter rebinds that row, for example after notifyItemChanged.
        holder.setBackgroundResource(R.id.constraint,item.isSelect()?R.drawable.border_ff7a47_ffffff_16:R.drawable.bg_ffffff_16);
    }
}
