/*
 * Fills one device row in the room screen with the device name, its picture, the claimer's
 * nickname and a round avatar. Images are loaded with Glide into the row's views each time a row
 * is bound.
 */
package com.brirolio.view.homeshare;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;

import java.util.List;

public class DeviceListByRoomAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> {

    public DeviceListByRoomAdapter(int layoutResId, @Nullable List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);

        // Registers link_btn as a child-click view, so a child-click listener set on this adapter
        // would receive its taps. The room screen sets only the row listener.
        addChildClickViewIds(R.id.link_btn);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DevicesModel.DataDTO.ListDTO item) {

        // 设备名称
        helper.setText(R.id.device_name, item.getDeviceName());
        // 设备图片
        ImageView deviceImg = helper.getView(R.id.device_img);
        // 认领人头像
        ImageView userImg = helper.getView(R.id.user_img);

        // The device picture is center-cropped to fill its view.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(getContext())
                .asBitmap()
                .load(item.getPic())
                .apply(options)
                .into(deviceImg);

        // 认领人
        helper.setText(R.id.user_name, item.getNikename());

        //设置圆形头像
        RequestOptions options2 = new RequestOptions().centerCrop();
        // The avatar is drawn as a circle, and if loading fails the default user image is shown
        // instead.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(options2)
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userImg);
    }
}
