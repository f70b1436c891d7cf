/*
 * Shows the user's devices in a list. A row with a null id shows the add-placeholder icon instead
 * of a photo. Any other row loads the device's picture into a circular image.
 */
package com.brirolio.view.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.SelfDevicesModel;

import java.util.List;

public class MineDeviceAdapter extends BaseQuickAdapter<SelfDevicesModel.DataDTO.ListDTO, BaseViewHolder> {
    public MineDeviceAdapter(int layoutResId, List<SelfDevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfDevicesModel.DataDTO.ListDTO item) {
        ImageView imgView = holder.getView(R.id.device_img);
        // An item without an id is the "add" placeholder
        if (item.getId() == null) {
            holder.setVisible(R.id.iv_add_pet, true);
            holder.setVisible(R.id.device_img, false);
        } else {
            holder.setVisible(R.id.iv_add_pet, false);
            holder.setVisible(R.id.device_img, true);
            // Glide is tied to the adapter's context, and loading into imgView replaces any
            // earlier request on that recycled view.
            Glide.with(getContext()).asBitmap().load(item.getPic2()).apply(new RequestOptions().centerCrop()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imgView);
        }
    }
}
