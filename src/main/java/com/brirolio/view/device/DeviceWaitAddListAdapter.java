/*
 * Binds entries of devices waiting to be added into rows of image, name, serial and background.
 * The image, name and serial depend on whether the item's id is 0. The background marks a selected
 * item with an orange-bordered drawable, but only for items that the current linkType allows to be
 * highlighted.
 */
package com.brirolio.view.device;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModelsModel;

import java.util.List;

public class DeviceWaitAddListAdapter extends BaseQuickAdapter<DevicesModelsModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * Read only in convert; after changing it, the rows already bound keep their old backgrounds
     * until they are bound again.
     */
    private int linkType=0;//0配网  1蓝牙

    public DeviceWaitAddListAdapter(int layoutResId, @Nullable List<DevicesModelsModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesModelsModel.DataDTO.ListDTO item) {
        RequestOptions options = new RequestOptions().centerCrop();
        ImageView imageView = (ImageView) helper.getView(R.id.device_img);
        // Items with id 0 show a local placeholder image and take name and address from
        // getDorreLixPeripheral, which must then be non-null.
        if(item.getId() == 0){
            Glide.with(getContext()).asBitmap().load(R.mipmap.device_detail_60).apply(options).into(imageView);

            helper.setText(R.id.device_name,item.getDorreLixPeripheral().getName());
            helper.setText(R.id.device_serial,item.getDorreLixPeripheral().getAddress());
        }else{
            Glide.with(getContext()).asBitmap().load(item.getPic()).apply(options).into(imageView);

            helper.setText(R.id.device_name,item.getName());
            // The serial text is empty when the item has no peripheral.
            helper.setText(R.id.device_serial,item.getDorreLixPeripheral() != null ? item.getDorreLixPeripheral().getDeviceSerial() : "");
        }




        // With linkType 0, only items that have a peripheral can show the selected border. With
        // any other value, only items without one can. All other items get the plain background.
        if(linkType==0){
            if(item.getDorreLixPeripheral() != null){
                helper.setBackgroundResource(R.id.item_bg, item.isSelect() ? R.drawable.border_ff7a47_ffffff_16:R.drawable.bg_ffffff_16);
            }else{
                helper.setBackgroundResource(R.id.item_bg, R.drawable.bg_ffffff_16);
            }
        }else{
            if(item.getDorreLixPeripheral() != null){
                helper.setBackgroundResource(R.id.item_bg, R.drawable.bg_ffffff_16);
            }else{
                helper.setBackgroundResource(R.id.item_bg, item.isSelect() ? R.drawable.border_ff7a47_ffffff_16:R.drawable.bg_ffffff_16);
            }
        }
    }
}
