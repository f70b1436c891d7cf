/*
 * Fills one row of the device message list from a MessageListModel.DataBean, loading the device
 * picture with Glide.
 */
package com.brirolio.view.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.MessageListModel;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageListModel.DataBean, BaseViewHolder> {
    public MessageListAdapter(int layoutResId, List<MessageListModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListModel.DataBean item) {
        helper.setText(R.id.device_name, item.getDeviceName());
        // String concatenation renders a null family or room name as "null", for example "Home |
        // null".
        helper.setText(R.id.family_name, item.getFamilyName() + " | " + item.getRoomName());
        helper.setText(R.id.message, item.getBody());
        helper.setText(R.id.time, item.getDateTime());
        // Hides the unread badge unless the count is positive, yet still sets its text; for 0 the
        // view holds "0" while hidden.
        helper.setVisible(R.id.read_num, item.getNoReadNum() > 0);
        helper.setText(R.id.read_num, item.getNoReadNum() + "");
        ImageView imageView = helper.getView(R.id.device_img);

        // Center-crops the bitmap so pictures of any aspect ratio fill the image view.
        Glide.with(getContext()) //配置上下文
                .asBitmap().load(item.getPic())
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
