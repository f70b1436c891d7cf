/*
 * Shows each sex option as a text view with an icon on its left. The icon depends on the option's
 * type and whether it is checked. Changing the check state only shows up after the row is bound
 * again.
 */
package com.brirolio.view.pet;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetSexModel;

import java.util.List;

public class PetSexAdapter extends BaseQuickAdapter<PetSexModel, BaseViewHolder> {

  public PetSexAdapter(int layoutResId, @Nullable List<PetSexModel> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PetSexModel item) {
    // The default icon is used for any type other than 1 or 2, so an unknown type looks the same
    // as an unchecked type 2.
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_14);
    TextView tvPetSex = helper.getView(R.id.tv_pet_sex);
    tvPetSex.setText(item.getSex());
    // Type 1 shows pet_add_17 when checked and pet_add_15 when not. Type 2 shows pet_add_16 when
    // checked and pet_add_14 when not.
    switch (item.getType()) {
      case 1: {
        drawable = item.isCheck() ? ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_17) :
            ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_15);
        break;
      }
      case 2: {
        drawable = item.isCheck() ? ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_16) :
            ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_14);
        break;
      }
    }
    // The icon is placed on the left and uses its own intrinsic size.
    tvPetSex.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }
}
