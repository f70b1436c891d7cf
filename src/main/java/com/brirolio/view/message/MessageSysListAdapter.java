/*
 * Shows one system notice per row by parsing the item's JSON body into a title and content,
 * alongside the item's time.
 */
package com.brirolio.view.message;

import butterknife.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolio.model.InviteMsgModel;

import java.util.List;

import org.json.JSONObject;

public class MessageSysListAdapter extends BaseQuickAdapter<InviteMsgModel, BaseViewHolder> {
    public MessageSysListAdapter(int layoutResId, List<InviteMsgModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteMsgModel item) {

        // Text is set from the parsed body; an invalid body logs and clears the title and content.
        try {
            JSONObject msgObject = new JSONObject(item.getBody());
            // Missing keys become empty strings; for example, {"title":"Hi"} shows Hi with empty
            // content.
            String title =  msgObject.optString("title", "");
            String body =  msgObject.optString("body", "");
            helper.setText(R.id.title, title);
            // The time comes from the item rather than the body, so it is set in both branches.
            helper.setText(R.id.time, item.getDateTime());
            helper.setText(com.dorrelix.ble.R.id.content , body);
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.title, "");
            helper.setText(R.id.time, item.getDateTime());
            helper.setText(com.dorrelix.ble.R.id.content , "");
        }
    }
}
