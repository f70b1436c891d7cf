/*
 * Draws a strip of pet heads, each a circle-cropped avatar or category picture. The entry whose
 * index equals currentSelected is marked with the view_select indicator.
 */
package com.brirolio.view.home;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetInfoListModel;

import java.util.List;

public class PetTopViewAdapter extends BaseQuickAdapter<PetInfoListModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * Index into the data list of the highlighted pet. It starts at 0, so the first entry is
     * marked until updateCurrentSelected is called.
     */
    private int currentSelected;

    public PetTopViewAdapter(int layoutResId, @Nullable List<PetInfoListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        currentSelected = 0;
    }

    /**
     * Setting the index alone changes nothing on screen; notifyDataSetChanged rebinds every row so
     * the old mark clears and the new one appears. For example, moving from 0 to 2 rebinds all
     * rows, and only index 2 shows view_select.
     */
    public void updateCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, PetInfoListModel.DataDTO.ListDTO item) {
        // The item's position in the data list is what gets compared with currentSelected.
        int idx = getItemPosition(item);
        helper.setVisible(R.id.view_select, currentSelected == idx);
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(item.getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_pet_head));
        } else {
            // Category 1 maps to pet_add_5, 2 to pet_add_6, and any other value to pet_add_7. Here
            // the fallback is circle-cropped like the avatar.
            Glide.with(getContext())
                    .load(item.getCategory() == 1 ? R.mipmap.pet_add_5 : item.getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into((ImageView) helper.getView(R.id.iv_pet_head));
        }
    }
}
