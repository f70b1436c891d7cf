/*
 * Fills a list with cat-litter-box actions, one row per DataBean, showing the item's name as text
 * and loading its url value as an image resource.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CatLitterActionModel;

import java.util.List;

public class DeviceCatLitterBoxActionAdapter extends BaseQuickAdapter<CatLitterActionModel.DataBean, BaseViewHolder> {

    /**
     * layoutResId is the row layout used for every item, and it must contain tv_action_name and
     * iv_action_pic for convert to bind.
     */
    public DeviceCatLitterBoxActionAdapter(int layoutResId, @Nullable List<CatLitterActionModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CatLitterActionModel.DataBean item) {
        // Integer.valueOf on the url string below throws NumberFormatException when the value is
        // not a decimal integer, so that row fails to bind.
        helper.setText(R.id.tv_action_name, item.getName());

        // the url field holds a drawable resource id
        Glide.with(getContext()).load(Integer.valueOf(item.getUrl())).into(((ImageView) helper.getView(R.id.iv_action_pic)));

    }
}
