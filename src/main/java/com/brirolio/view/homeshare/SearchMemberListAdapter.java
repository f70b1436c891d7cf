/*
 * Binds one person in the member search results: nickname, avatar cropped to a circle with a
 * default image on load error, and an action button. For the signed-in user, whose id is read from
 * shared preferences, the row adds a "myself" label and hides the button. For anyone else the
 * button shows only when the status is 1.
 */
package com.brirolio.view.homeshare;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.SearchMemberModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SearchMemberListAdapter extends BaseQuickAdapter<SearchMemberModel.DataDTO.ListDTO, BaseViewHolder> { //继承BaseQuickAdapter
    public SearchMemberListAdapter(int layoutResId, @Nullable List<SearchMemberModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull SearchMemberModel.DataDTO.ListDTO item) {
        // Compares the row's userId with the stored current user id.
        if (item.getUserId().equals(SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId))) {
            // For example, nickname "Sam" becomes "Sam(" plus the localized myself text plus ")".
            baseViewHolder.setText(R.id.user_name, item.getNikename() + "(" + getContext().getString(R.string.personCenter_text_myself) + ")");

            // The current user cannot act on their own row, so the button is hidden.
            baseViewHolder.setVisible(R.id.iv_btn, false);
        } else {
            baseViewHolder.setText(R.id.user_name, item.getNikename());

            // The button is visible for status 1 and hidden for every other status.
            baseViewHolder.setVisible(R.id.iv_btn, item.getStatus() == 1);
        }

        ImageView userImg = (ImageView) baseViewHolder.getView(R.id.user_img);
        // If the avatar cannot be loaded, default_user_img is shown instead.
        Glide.with(getContext())
                .asBitmap()
                .load(item.getAvatarUrl())
                .apply(new RequestOptions().centerCrop())
                .error(R.mipmap.default_user_img)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(userImg);

        // Registered while binding, so taps on iv_btn go to the adapter's child-click listener
        // instead of the row's item click.
        addChildClickViewIds(R.id.iv_btn);

    }

}
