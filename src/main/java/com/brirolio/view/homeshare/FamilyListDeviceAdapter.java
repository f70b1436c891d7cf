/*
 * Fills one device row with its name and picture, colouring the name by the device status. Because
 * the colour is set on every bind, a recycled row never keeps the colour of the device shown in it
 * before.
 */
package com.brirolio.view.homeshare;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;

import java.util.List;

public class FamilyListDeviceAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> {

    public FamilyListDeviceAdapter(int layoutResId, @Nullable List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DevicesModel.DataDTO.ListDTO item) {

        // 设备名称
        helper.setText(R.id.device_name, item.getDeviceName());
        // 设备图片
        ImageView deviceImg = helper.getView(R.id.device_img);

        // 按设备状态设置设备名称颜色
        int textColor = item.getStatus() == 1 ? Color.parseColor("#2E2A29") : Color.parseColor("#999999");
        helper.setTextColor(R.id.device_name, textColor);

        // The device picture is center-cropped to fill its view and loaded again on each bind.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(getContext())
                .asBitmap()
                .load(item.getPic())
                .apply(options)
                .into(deviceImg);

    }
}
