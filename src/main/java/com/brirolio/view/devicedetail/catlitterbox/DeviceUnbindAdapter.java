/*
 * Binds each camera entry in a list to a row showing its channel name, a localized serial number
 * label, a remote picture and a selected or unselected icon. It also hides the divider under the
 * last row. Taps on a row's bind button are reported through the base adapter's child click
 * mechanism rather than handled here.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DeviceInfoModel;

import java.util.List;

public class DeviceUnbindAdapter extends BaseQuickAdapter<DeviceInfoModel.DataDTO.CameraListDTO,
        BaseViewHolder> {

  /**
   * Registers tv_device_bind as a child click view, so taps on it reach whatever child click
   * listener the owner sets on this adapter.
   */
  public DeviceUnbindAdapter(int layoutResId, List<DeviceInfoModel.DataDTO.CameraListDTO> datas) {
    super(layoutResId, datas);
    addChildClickViewIds(R.id.tv_device_bind);
  }

  @Override
  protected void convert(BaseViewHolder helper, DeviceInfoModel.DataDTO.CameraListDTO item) {
    helper.setText(R.id.tv_device_name, item.getChannelName());
    // Prefixes the serial with the localized label by plain concatenation. A null serial would be
    // shown as the text "null".
    helper.setText(R.id.tv_device_serial, getContext().getString(R.string.petCamera_text_serialNumber) + item
            .getDeviceSerial());
    // A null or empty picUrl starts no load; any pending load is cancelled and the image view is cleared.
    if (!TextUtils.isEmpty(item.getPicUrl())) {
      Glide.with(getContext()).load(item.getPicUrl()).into((ImageView)helper.getView(R.id.iv_device_pic));
    } else {
      Glide.with(getContext()).clear((ImageView)helper.getView(R.id.iv_device_pic));
      ((ImageView)helper.getView(R.id.iv_device_pic)).setImageDrawable(null);
    }
    // The icon is picked by isSelect and loaded through Glide from a drawable resource id. Going
    // through Glide on this recycled view also replaces any earlier load into it.
    Glide.with(getContext()).load(Integer.valueOf(item.isSelect() ? R.mipmap.pet_add_19 : R.mipmap.pet_add_18)).into((ImageView)helper.getView(R.id.iv_is_select));

    // Hides the divider only for the last item. With 3 items, the row at position 2 equals size
    // minus 1 and hides its line, while positions 0 and 1 show theirs.
    helper.setVisible(R.id.view_line, !(helper.getAdapterPosition() == getData().size() - 1));
  }

}
