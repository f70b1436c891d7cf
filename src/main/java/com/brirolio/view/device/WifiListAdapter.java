/*
 * Binds each scanned Wi-Fi entry to a list row. The row shows the entry's SSID, a saved marker
 * when a password is stored and a check icon when the entry is selected, and rows that should not
 * be offered are hidden.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.WifiListModel;

import java.util.List;

public class WifiListAdapter extends BaseQuickAdapter<WifiListModel.DataBean, BaseViewHolder> {
  /**
   * When false, rows whose frequency falls in the range tested in convert are hidden. It is read
   * only in convert, so rows already on screen keep their state until they are rebound.
   */
  private boolean isShow=false;
  public WifiListAdapter(int layoutResId, @Nullable List<WifiListModel.DataBean> data) {
    super( layoutResId, data);
  }
  public void setShow(boolean show) {
    isShow = show;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, WifiListModel.DataBean dataDTO) {
    holder.setText(R.id.ssid, dataDTO.getSSID());

    RelativeLayout itemBg= holder.getView(R.id.item_bg);
    TextView isSave= holder.getView(R.id.is_save);
    if (dataDTO.getWifiPwd().equals("")){
      isSave.setVisibility(View.GONE);
    }else {
      isSave.setVisibility(View.VISIBLE);
    }
    holder.setVisible(R.id.select_icon,dataDTO.isSelect());

    //当前Wi-Fi频率在4900MHz到5900MHz之间的 都是5G Wi-Fi 不显示
    if(dataDTO.getFrequency()>=4900 && dataDTO.getFrequency()<=5900 && !isShow){
      itemBg.setVisibility(View.GONE);
    }else if (dataDTO.getSSID().equals("")){
      itemBg.setVisibility(View.GONE);
    }else {
      itemBg.setVisibility(View.VISIBLE);
    }

    dataDTO.getLevel();
  }
}
