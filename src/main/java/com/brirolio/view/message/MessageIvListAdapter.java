/*
 * Renders one row per family invitation: a localized sentence naming the inviter, a round avatar,
 * the invite time, and, depending on the member status, either the two action buttons or a status
 * text. Taps on the two buttons are reported through the adapter's child-click listener, so the
 * host tells them apart by view id.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.model.InviteListModel;

import java.util.List;

public class MessageIvListAdapter extends BaseQuickAdapter<InviteListModel.DataDTO.ListDTO, BaseViewHolder> {
  public MessageIvListAdapter(int layoutResId, List<InviteListModel.DataDTO.ListDTO> data) {
    super(layoutResId, data);
    // Without registering these ids, taps on the buttons would not reach a child-click listener
    // set on this adapter.
    addChildClickViewIds(R.id.cancel_btn,R.id.submit_btn);
  }

  @Override
  protected void convert(BaseViewHolder helper, InviteListModel.DataDTO.ListDTO item) {
    // The localized text for this key gets the inviter's nickname filled in.
    helper.setText(R.id.content, ModelUtils.getTextByKey(getContext(),"personCenter_text_invitingYouToJoinHisFamily",item.getNikename()));
    ImageView userImg = (ImageView) helper.getView(R.id.user_img);
    TextView cancel_btn = (TextView) helper.getView(R.id.cancel_btn);
    TextView submit_btn = (TextView) helper.getView(R.id.submit_btn);
    TextView defend = (TextView) helper.getView(R.id.defend);
    // centerCrop fills the view, then CircleCrop rounds the result; the default user image is
    // shown when loading fails.
    Glide.with(getContext())
        .load(item.getAvatarUrl())
        .apply(new RequestOptions().centerCrop())
        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
        .error(R.mipmap.default_user_img)
        .into(userImg);
    helper.setText(R.id.time, DateUtil.formatDate(item.getInviteTime()));
    int status = item.getMemberStatus();
    // Each handled status sets the visibility of all three views because row holders are recycled:
    // a holder first bound for status 0 and reused for status 2 would otherwise keep its buttons.
    // A status without a case changes nothing, so its row shows whatever the reused holder last
    // showed.
    switch (status){
      case 0: //0是待接收 1是接受 2是拒绝 3、5是取消
        cancel_btn.setVisibility(View.VISIBLE);
        submit_btn.setVisibility(View.VISIBLE);
        defend.setVisibility(View.GONE);
        break;
      case 1:
        cancel_btn.setVisibility(View.GONE);
        submit_btn.setVisibility(View.GONE);
        defend.setVisibility(View.VISIBLE);
        helper.setText(R.id.defend, getContext().getString(R.string.personCenter_text_invitationHasBeenRevice));
        break;
      case 2:
        cancel_btn.setVisibility(View.GONE);
        submit_btn.setVisibility(View.GONE);
        defend.setVisibility(View.VISIBLE);
        helper.setText(R.id.defend, getContext().getString(R.string.personCenter_text_invitationHasBeenDeclined));
        break;
      case 3:
      case 5:
        cancel_btn.setVisibility(View.GONE);
        submit_btn.setVisibility(View.GONE);
        defend.setVisibility(View.VISIBLE);
        helper.setText(R.id.defend, getContext().getString(R.string.personCenter_text_invitationHasBeenCancel));
        break;
    }
  }
}
