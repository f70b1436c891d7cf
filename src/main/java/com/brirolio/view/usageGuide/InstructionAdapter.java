/*
 * Shows each product list item's name in a row and hides the row's divider line on the final row,
 * so the list ends without a trailing separator.
 */
package com.brirolio.view.usageGuide;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesProductModel;

import java.util.List;

public class InstructionAdapter extends BaseQuickAdapter<DevicesProductModel.DataDTO.ListDTO, BaseViewHolder> {

    public InstructionAdapter(int layoutResId, List<DevicesProductModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DevicesProductModel.DataDTO.ListDTO item) {
        holder.setText(R.id.name, item.getName());
        // With 3 items, position 2 equals 3 - 1 and hides the line, while positions 0 and 1 show
        // it. Both branches set visibility because recycled rows may carry the previous state.
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setVisible(R.id.view_line, false);
        } else {
            holder.setVisible(R.id.view_line, true);
        }
    }
}
