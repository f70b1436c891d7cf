/*
 * Fills each row of a list with the name of one popular pet variety. The caller supplies the row
 * layout, which must contain the tv_pet_popular_variety text view.
 */
package com.brirolio.view.pet;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetVarietyListModel;

import java.util.List;

public class PetPopularVarietyAdapter extends BaseQuickAdapter<PetVarietyListModel.DataDTO.PopularDTO,
    BaseViewHolder> {

  public PetPopularVarietyAdapter(int layoutResId, @Nullable List<PetVarietyListModel.DataDTO.PopularDTO> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, PetVarietyListModel.DataDTO.PopularDTO item) {
    // Only the name is shown. Nothing else on the item is used.
    helper.setText(R.id.tv_pet_popular_variety, item.getName());
  }
}
