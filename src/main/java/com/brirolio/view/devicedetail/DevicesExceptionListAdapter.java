/*
 * Fills the rows of the device exception list. Each row shows the item's description text. The
 * more button is hidden when the url is an empty string and shown otherwise. The close button is
 * shown only for the key catLitterBox_push_sandReplenishmentBucketNotInstalled. The notice text
 * and close button are registered as child click targets, so taps on them reach the adapter's
 * child-click listener.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesExceptionListModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class DevicesExceptionListAdapter extends BaseQuickAdapter<DevicesExceptionListModel.DataDTO.ListDTO, BaseViewHolder> {
    public DevicesExceptionListAdapter(int layoutResId, @Nullable List<DevicesExceptionListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.notice_tv, R.id.close_btn);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DevicesExceptionListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.notice_tv, item.getDetailsTopDes());
        ImageView closeBtn = helper.getView(R.id.close_btn);
        ImageView moreBtn = helper.getView(R.id.more_btn);
        moreBtn.setVisibility(item.getUrl().equals("") ? View.GONE : View.VISIBLE);
        closeBtn.setVisibility(item.getDetailsTopKey().equals("catLitterBox_push_sandReplenishmentBucketNotInstalled") ? View.VISIBLE : View.GONE);
    }
}
