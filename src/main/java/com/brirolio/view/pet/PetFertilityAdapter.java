/*
 * Binds each PetFertilityModel to a row that shows its title, with a left icon that is pet_add_19
 * when the item is checked and pet_add_18 otherwise.
 */
package com.brirolio.view.pet;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetFertilityModel;

import java.util.List;

public class PetFertilityAdapter extends BaseQuickAdapter<PetFertilityModel,BaseViewHolder> {


    public PetFertilityAdapter(int layoutResId, List<PetFertilityModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PetFertilityModel item) {
        TextView textView = (TextView) helper.getView(R.id.tv_pet_title);
        textView.setText(item.getTitle());

        // Assigned in both branches, so a recycled row always gets the icon for its current item.
        Drawable left;
        if (item.isCheck()) {
            left = ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_19);
        } else {
            left = ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_18);
        }

        // The drawable's bounds are set to its own intrinsic size. Without bounds, a compound
        // drawable would not appear.
        textView.setCompoundDrawablesWithIntrinsicBounds( left, null, null, null);
    }
}
