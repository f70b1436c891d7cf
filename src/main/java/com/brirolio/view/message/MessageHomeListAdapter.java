/*
 * Binds family entries to name rows and styles the selected one: isSelect picks a filled
 * background with white text, otherwise a transparent background with dark text.
 */
package com.brirolio.view.message;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.FamilyListModel;

import java.util.List;

public class MessageHomeListAdapter extends BaseQuickAdapter<FamilyListModel.DataDTO.ListDTO, BaseViewHolder> {
    public MessageHomeListAdapter(int layoutResId, List<FamilyListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.name,item.getName());
        // Background and color are both set on every bind, so a recycled row loses an earlier
        // selection style.
        helper.setBackgroundResource(R.id.name, item.isSelect() ? R.drawable.bg_383231_22 : R.drawable.bg_transparent);
        helper.setTextColor(R.id.name, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#383231"));
    }
}
