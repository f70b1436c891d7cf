/*
 * Binds each member row to a nickname, a circular avatar, a role label styled by the row's member
 * type, a "self" tag, and a swipe-left gesture that reveals a delete button. The adapter-wide
 * memberType works together with each row's own member type and the current user id from shared
 * preferences. Together they decide whether the change icon and the swipe gesture are enabled. The
 * role and delete buttons are registered as child clicks, so the owning screen gets those taps
 * through the base adapter's child-click listener. Rows are recycled, so every bind resets the
 * delete button, the content translation and the touch listener.
 */
package com.brirolio.view.homeshare;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.MemberListModel;

import java.util.List;

public class MemberListAdapter extends BaseQuickAdapter<MemberListModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * Adapter-wide member type, 0 by default. The value 2 turns off the change icon and the swipe
     * gesture for every row.
     */
    private int memberType = 0;

    public MemberListAdapter(int layoutResId, List<MemberListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // Registers these ids so taps on them go to the base adapter's child-click listener
        // instead of being handled here.
        addChildClickViewIds(R.id.role_btn, R.id.delete_btn);
    }

    public int getMemberType() {
        return memberType;
    }

    /**
     * Redraws all rows, because the change icon and swipe gates in convert read this field on each
     * bind.
     */
    public void setMemberType(int memberType) {
        this.memberType = memberType;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberListModel.DataDTO.ListDTO item) {
        ImageView mChangeIcon = helper.getView(R.id.change_icon);
        TextView isSelfTv = helper.getView(R.id.is_self);
        ImageView mUserImg = helper.getView(R.id.user_img);
        helper.setText(R.id.user_name, item.getNikename());

        // Loads the avatar as a bitmap and circle-crops it. If the load fails, the default user
        // image is shown.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(new RequestOptions().centerCrop())
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mUserImg);

        // Read on every bind, so each row compares itself against the user id stored at that
        // moment.
        String mCurUserId = SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId);
        TextView mRoleName = helper.getView(R.id.role_name);
        LinearLayout mRoleBtn = helper.getView(R.id.role_btn);

        // A member type other than 0, 1 or 2 matches no case. The label text and colours then stay
        // as the recycled view last had them.
        switch (item.getMemberType()) {
            case 0:
                helper.setText(R.id.role_name, R.string.personCenter_text_creator);
                mRoleBtn.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleName.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 1:
                helper.setText(R.id.role_name, R.string.personCenter_title_admin);
                mRoleBtn.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleName.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 2:
                helper.setText(R.id.role_name, R.string.personCenter_text_ordinaryMembers);
                mRoleBtn.setBackgroundResource(R.drawable.bg_f2f2f2_20);
                mRoleName.setTextColor(Color.parseColor("#383231"));
                break;
        }

        // The icon shows only when all three hold: the adapter type is not 2, the row is not the
        // current user, and the row's type is not 0. For example, with adapter type 1, another
        // user's type-2 row shows it, while a type-0 row hides it.
        if (memberType != 2 && !item.getUserId().equals(mCurUserId) && item.getMemberType() != 0) {
            mChangeIcon.setVisibility(View.VISIBLE);
        } else {
            mChangeIcon.setVisibility(View.GONE);
        }

        if (item.getUserId().equals(mCurUserId)) {
            isSelfTv.setVisibility(View.VISIBLE);
        } else {
            isSelfTv.setVisibility(View.GONE);
        }

        TextView mDeleteBtn = helper.getView(R.id.delete_btn);
        RelativeLayout mContentView = helper.getView(R.id.content_view);
        // Recycled views may still be swiped open, so the delete button is hidden and the content
        // is snapped back before the gesture is re-enabled.
        mDeleteBtn.setVisibility(View.GONE);
        mContentView.animate().cancel();
        mContentView.setTranslationX(0);

        // The last row gets a different delete background from the other rows.
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            mDeleteBtn.setBackgroundResource(R.drawable.bg_ff2742_0_0_15_0);
        } else {
            mDeleteBtn.setBackgroundResource(R.drawable.bg_ff2742);
        }

        // Uses the same three-part gate as the change icon, so only rows that show that icon can
        // be swiped.
        if (memberType != 2 && !item.getUserId().equals(mCurUserId) && item.getMemberType() != 0) {
            helper.itemView.setOnTouchListener(new View.OnTouchListener() {
                // Each listener keeps its own start point, set on ACTION_DOWN and read by later
                // moves.
                private float startX = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Negative when dragging left. For example, down at x=400 and a move
                            // to x=250 gives -150, which is below -100, so delete appears and the
                            // content slides by -150. Values from -100 to 0 change nothing.
                            float moveX = event.getX() - startX;
                            if (moveX < -100) {
                                mDeleteBtn.setVisibility(View.VISIBLE);
                                mContentView.animate().translationX(moveX).setDuration(200).start();
                            } else if (moveX > 0) {
                                mDeleteBtn.setVisibility(View.GONE);
                                mContentView.animate().translationX(0).setDuration(200).start();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // On release, the content snaps left by exactly the delete button's
                            // width if delete was revealed, and otherwise back to 0.
                            if (mDeleteBtn.getVisibility() == View.VISIBLE) {
                                mContentView.animate().translationX(-mDeleteBtn.getWidth()).setDuration(200).start();
                            } else {
                                mContentView.animate().translationX(0).setDuration(200).start();
                            }
                            break;
                        default:
                            break;
                    }
                    // Consumes every event the listener receives, so itemView's own click handling
                    // does not run for them.
                    return true;
                }
            });
        } else {
            // Removes any swipe listener left from an earlier bind of this recycled view.
            helper.itemView.setOnTouchListener(null);
        }
    }

}
