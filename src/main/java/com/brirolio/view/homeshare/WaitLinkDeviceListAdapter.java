/*
 * Binds each row of devices waiting to be linked: the name, a centre-cropped image, the pending
 * family and room from getWaitAddFamilyInfo, and a checkbox drawn from the item's select flag.
 * Taps on the selection area and on the device info area are registered as child clicks, so the
 * owner's child-click listener receives them.
 */
package com.brirolio.view.homeshare;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.SelfDevicesModel;

import java.util.List;

public class WaitLinkDeviceListAdapter extends BaseQuickAdapter<SelfDevicesModel.DataDTO.ListDTO, BaseViewHolder> {


    public WaitLinkDeviceListAdapter(int layoutResID, List<SelfDevicesModel.DataDTO.ListDTO> result) {
        super(layoutResID, result);
        addChildClickViewIds(R.id.select_icon_rl, R.id.device_info_view);
    }


    @Override
    protected void convert(BaseViewHolder holder, SelfDevicesModel.DataDTO.ListDTO item) {

        holder.setText(R.id.device_name, item.getDeviceName());


        ImageView deviceImg = holder.getView(R.id.device_img);
        holder.setVisible(R.id.select_icon_rl,true);
        Glide.with(getContext()).asBitmap().load(item.getPic()).apply(new RequestOptions().centerCrop()).into(deviceImg);
        holder.setText(R.id.home_name, item.getWaitAddFamilyInfo().getFamilyName());
        holder.setText(R.id.room_name, item.getWaitAddFamilyInfo().getRoomName());
        // The checkbox image only mirrors isSelect at bind time, so after flipping the flag the
        // row has to be rebound before the change shows.
        holder.setBackgroundResource(R.id.select_icon,item.isSelect()?R.mipmap.checkbox_check:R.mipmap.checkbox_uncheck);


    }

}
