/*
 * Fills one device row in the family detail list: device name and picture, room icon and room
 * name, the claimer's nickname and a round avatar. Each image is loaded with Glide every time the
 * row is bound, so recycled rows get their images replaced.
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

public class FamilyDetailDeviceAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> {

    public FamilyDetailDeviceAdapter(int layoutResId, @Nullable List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DevicesModel.DataDTO.ListDTO item) {

        // 设备名称
        helper.setText(R.id.device_name, item.getDeviceName());
        // 设备图片
        ImageView deviceImg = helper.getView(R.id.device_img);
        // 认领人头像
        ImageView userImg = helper.getView(R.id.user_img);
        // 房间icon
        ImageView roomIcon = helper.getView(R.id.room_icon);

        // The device picture is center-cropped to fill its view.
        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(getContext())
                .asBitmap()
                .load(item.getPic())
                .apply(options)
                .into(deviceImg);

        // 房间icon
        RequestOptions options2 = new RequestOptions().centerCrop();
        // The room icon is loaded the same way and has no fallback image, so a failed load leaves
        // the view to Glide's default handling.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getRoomIconUrl())
                .apply(options2)
                .into(roomIcon);

        // 房间名称
        helper.setText(R.id.room_name, item.getRoomName());
        // 认领人
        helper.setText(R.id.user_name, item.getNikename());

        //设置圆形头像
        RequestOptions options3 = new RequestOptions().centerCrop();
        // The avatar is drawn as a circle, and if loading fails the default user image is shown
        // instead.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(options3)
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userImg);
    }
}
