package com.brirolio.view.usageGuide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;

import java.util.List;

/**
 * Binds each device entry to a list row by setting the device name text and loading the device
 * picture from its URL into the row's image view.
 */
public class DeviceLinkModelListAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> {

    public DeviceLinkModelListAdapter(int layoutResId, List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesModel.DataDTO.ListDTO item) {
        holder.setText(R.id.device_name, item.getDeviceName());
        ImageView imageView = (ImageView) holder.getView(R.id.device_img);

        String imageUrl = item.getPic();

        // Glide loads the URL as a bitmap, center-crops it into the image view, and ties the
        // request to the adapter's context.
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
