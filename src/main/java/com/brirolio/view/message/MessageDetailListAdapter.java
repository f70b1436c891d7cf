/*
 * Binds each locally stored device message to a row showing its time and body, with the row's
 * title view hidden.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.TextView;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolio.model.DeviceMsgModel;

import java.util.List;

public class MessageDetailListAdapter extends BaseQuickAdapter<DeviceMsgModel, BaseViewHolder> {
    public MessageDetailListAdapter(int layoutResId, List<DeviceMsgModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceMsgModel item) {
        TextView title = helper.getView(R.id.title);
        // Hidden on every bind, so a recycled row never shows a title either.
        title.setVisibility(View.GONE);
        helper.setText(R.id.time,item.getDateTime());
        helper.setText(com.dorrelix.ble.R.id.content,item.getBody());
    }
}
