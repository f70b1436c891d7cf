/*
 * Binds each pet in a selection list. The nickname is shown, and it turns bold with a visible
 * select icon when the entry's select flag is set. The head image comes from the avatar URL or a
 * category picture, and a divider is drawn under every row except the last.
 */
package com.brirolio.view.home;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetInfoListModel;

import java.util.List;

public class PetSelectFragmentAdapter extends BaseQuickAdapter<PetInfoListModel.DataDTO.ListDTO, BaseViewHolder> {
    public PetSelectFragmentAdapter(int layoutResId, @Nullable List<PetInfoListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetInfoListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.name, item.getNikename());
        helper.setVisible(R.id.select_icon, item.isSelect());
        TextView mName = helper.getView(R.id.name);
        // Both the typeface and the icon follow isSelect, so the row has to be rebound after the
        // flag changes for the change to show.
        mName.setTypeface(item.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            Glide.with(getContext())
                    .load(item.getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_pet_head));
        } else {
            // Fallback pictures: category 1 uses pet_add_5, 2 uses pet_add_6, and anything else
            // uses pet_add_7. Unlike the URL case, these are not circle-cropped.
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getCategory() == 1 ? R.mipmap.pet_add_5 : item.getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                    .into((ImageView) helper.getView(R.id.iv_pet_head));
        }
        // With three entries, positions 0 and 1 show view_line. Position 2 equals size minus one,
        // so it hides the divider.
        helper.setVisible(R.id.view_line, !(helper.getAdapterPosition() == getData().size() - 1));
    }
}
