/*
 * Shows each sterilization option as its title with a left icon that marks whether it is checked.
 * Rebinding a row after a change in isCheck is what updates the icon.
 */
package com.brirolio.view.pet;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetSterilizationModel;

import java.util.List;

public class PetSterilizationAdapter extends BaseQuickAdapter<PetSterilizationModel, BaseViewHolder> {

  public PetSterilizationAdapter(int layoutResId, @Nullable List<PetSterilizationModel> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PetSterilizationModel item) {
    TextView textView = helper.getView(R.id.tv_pet_title);
    textView.setText(item.getTitle());
    // A checked item shows pet_add_19 and an unchecked one shows pet_add_18. Since there are only
    // two states, the icon depends on nothing but isCheck.
    Drawable drawable = item.isCheck() ? ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_19) :
        ContextCompat.getDrawable(getContext(), R.mipmap.pet_add_18);
    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
  }
}
