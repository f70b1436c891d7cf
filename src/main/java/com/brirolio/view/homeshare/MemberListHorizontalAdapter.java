/*
 * Binds each member into a compact horizontal item showing the nickname and a circle-cropped
 * avatar, with the default image if loading fails. It shows the manage icon for any member whose
 * type is not 2.
 */
package com.brirolio.view.homeshare;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.MemberListModel;

import java.util.List;

public class MemberListHorizontalAdapter extends BaseQuickAdapter<MemberListModel.DataDTO.ListDTO, BaseViewHolder> {

    public MemberListHorizontalAdapter(int layoutResId, List<MemberListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.user_name, item.getNikename());
        ImageView mUserImg = helper.getView(R.id.user_img);

        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(new RequestOptions().centerCrop())
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mUserImg);

        // Types 0 and 1 show the icon. Type 2 hides it through the base holder's setVisible.
        helper.setVisible(R.id.manage_icon, item.getMemberType() != 2);
    }

}
