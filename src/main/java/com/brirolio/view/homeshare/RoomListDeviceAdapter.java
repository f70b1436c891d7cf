/*
 * Binds one device row inside a room: device name, owner nickname, the owner's avatar cropped to a
 * circle with a default image when loading fails, and the device picture. It keeps no state beyond
 * the list it is given, and RoomListAdapter creates a new one each time a room row is bound.
 */
package com.brirolio.view.homeshare;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RoomListDeviceAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> { //继承BaseQuickAdapter
    public RoomListDeviceAdapter(int layoutResId, @Nullable List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull DevicesModel.DataDTO.ListDTO item) {
        baseViewHolder.setText(R.id.device_name, item.getDeviceName());

        ImageView userImg = (ImageView) baseViewHolder.getView(R.id.user_img);
        baseViewHolder.setText(R.id.user_name, item.getNikename());
        // If the avatar cannot be loaded, default_user_img is shown instead.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(new RequestOptions().centerCrop())
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userImg);

        ImageView deviceImg = (ImageView) baseViewHolder.getView(R.id.device_img);
        // Unlike the avatar, the device picture has no error image set.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getPic())
                .apply(new RequestOptions().centerCrop())
                .into(deviceImg);

    }
}
