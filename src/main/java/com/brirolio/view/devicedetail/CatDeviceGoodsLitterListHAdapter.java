/*
 * Fills each row of the goods-litter list with a localized name looked up from the item's type
 * key, giving the selected item the bg_ffffff_22 background and every other row a transparent one.
 * Clicks on a row's notice and close views are reported through the adapter's child-click
 * listener.
 */
package com.brirolio.view.devicedetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.model.CatDeviceGoodsLitterListModel;

import java.util.List;

public class CatDeviceGoodsLitterListHAdapter extends BaseQuickAdapter<CatDeviceGoodsLitterListModel.DataDTO.ListDTO, BaseViewHolder> {
    public CatDeviceGoodsLitterListHAdapter(int layoutResId, List<CatDeviceGoodsLitterListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.notice_tv ,R.id.close_btn);
    }
    @Override
    protected void convert(BaseViewHolder holder, CatDeviceGoodsLitterListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.name, ModelUtils.getTextByKey(getContext(), item.getTypeKey()));
        holder.setBackgroundResource(R.id.name, item.isSelect() ? R.drawable.bg_ffffff_22 : R.drawable.bg_transparent);
    }

}
