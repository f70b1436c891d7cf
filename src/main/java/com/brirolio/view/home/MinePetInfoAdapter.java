/*
 * Renders one pet tile per list entry. An entry whose id is null becomes the add-pet tile. Any
 * other entry shows its avatar from a URL, or a built-in picture chosen by category when the URL
 * is empty.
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

public class MinePetInfoAdapter extends BaseQuickAdapter<PetInfoListModel.DataDTO.ListDTO, BaseViewHolder> {


    public MinePetInfoAdapter(int layoutResId, @Nullable List<PetInfoListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetInfoListModel.DataDTO.ListDTO item) {
        ImageView mDeviceImg = helper.getView(R.id.device_img);

        // A null id marks the add-pet entry: only iv_add_pet is visible, and nothing is loaded
        // into device_img.
        if (item.getId() == null) {
            helper.setVisible(R.id.iv_add_pet, true);
            helper.setVisible(R.id.device_img, false);
            helper.setVisible(R.id.iv_border, false);
        } else {
            helper.setVisible(R.id.iv_add_pet, false);
            helper.setVisible(R.id.device_img, true);
            helper.setVisible(R.id.iv_border, true);
            // With a URL, the avatar is loaded as a bitmap into device_img with a circle-crop
            // transform applied.
            if (!TextUtils.isEmpty(item.getAvatarUrl())) {
                Glide.with(getContext()).asBitmap().load(item.getAvatarUrl()).apply(new RequestOptions().centerCrop()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mDeviceImg);
            } else {
                // Category picks the fallback picture: 1 gives pet_add_5, 2 gives pet_add_6, and
                // any other value, such as 0 or 3, gives pet_add_7. No circle crop is applied on
                // this path.
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getCategory() == 1 ? R.mipmap.pet_add_5 : item.getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                        .into(mDeviceImg);
            }
        }

    }
}
