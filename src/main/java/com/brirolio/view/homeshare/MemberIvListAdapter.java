/*
 * Binds each family member to a row, showing the nickname, a circular avatar loaded by Glide, a
 * manage icon and a role badge. The manage icon and the badge both depend on the member type. The
 * constructor registers the cancel button as a child-click view. Taps on that button then reach
 * any child click listener the host sets, not the row click listener.
 */
package com.brirolio.view.homeshare;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.MemberListModel;

import java.util.List;

public class MemberIvListAdapter extends BaseQuickAdapter<MemberListModel.DataDTO.ListDTO, BaseViewHolder> {

    public MemberIvListAdapter(int layoutResId, @Nullable List<MemberListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // Without this registration, taps on cancel_btn would not reach a child click listener.
        addChildClickViewIds(R.id.cancel_btn);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.user_name, item.getNikename());

        // Loads the avatar URL as a bitmap and draws it cropped to a circle. If the load fails,
        // the default user image is shown instead.
        ImageView mUserImg = (ImageView) helper.getView(R.id.user_img);
        // 设置头像框

        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(new RequestOptions().centerCrop())
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mUserImg);

        // 普通成员不显示管理图标
        if (item.getMemberType() == 2){
            // Both branches set visibility because row views are recycled. Only member type 2
            // hides the icon, so creators, admins and any other value show it.
            helper.setVisible(R.id.manage_icon,false);
        }else{
            helper.setVisible(R.id.manage_icon,true);
        }

        TextView mRoleNameTran = (TextView) helper.getView(R.id.role_name);

        // Uses the same mapping as the family list: 0 is creator, 1 is admin and 2 is ordinary
        // member. Any other value leaves the recycled badge unchanged.
        switch (item.getMemberType()) {
            case 0:
                helper.setText(R.id.role_name, R.string.personCenter_text_creator);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleNameTran.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 1:
                helper.setText(R.id.role_name, R.string.personCenter_title_admin);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleNameTran.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 2:
                helper.setText(R.id.role_name, R.string.personCenter_text_ordinaryMembers);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_f2f2f2_20);
                mRoleNameTran.setTextColor(Color.parseColor("#383231"));
                break;
        }

    }
}
