/*
 * Fills each row of a device list with the device name, a prefixed serial number and the device
 * picture. It also registers a bind button in the row whose taps are reported to the adapter's
 * owner.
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

public class DeviceSelectAdapter extends BaseQuickAdapter<BindListModel.DataDTO.ListDTO, BaseViewHolder> {

    public DeviceSelectAdapter(int layoutResId, List<BindListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);

        // Registers tv_device_bind for child clicks, which BaseQuickAdapter reports to its
        // item-child click listener together with the row position.
        addChildClickViewIds(R.id.tv_device_bind);
    }

    @Override
    protected void convert(BaseViewHolder holder, BindListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.tv_device_name,item.getDeviceName());
        holder.setText(R.id.tv_device_serial,getContext().getString(R.string.petCamera_text_serialNumber)+item.getDeviceSerial());
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(getContext()).load(item.getPic()).into((ImageView) holder.getView(R.id.iv_device_pic));
        } else {
            // Rows are recycled, so clearing the ImageView cancels any pending load and removes a
            // previous device's picture when this item has none.
            Glide.with(getContext()).clear((ImageView) holder.getView(R.id.iv_device_pic));
        }

        // The divider is hidden only on the last row; with three items, the row at position 2 has
        // no line. The else branch restores the line on a recycled row that was last before.
        if (holder.getAdapterPosition()==getData().size()-1){
            holder.setVisible(R.id.view_line,false);
        }else{
            holder.setVisible(R.id.view_line,true);
        }

    }
}
