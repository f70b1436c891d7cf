/*
 * Renders a list of selectable options in which the selected item's name is bold. Ordinary rows
 * mark the selection with the select_icon. The row named like the "other cat litter" string hides
 * that icon, always shows right_icon, and shows its value name only while selected. Each row's
 * leading icon comes from the item's resource id.
 */
package com.brirolio.view.device;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CommonSelectModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class CatLitterSelectAdapter extends BaseQuickAdapter<CommonSelectModel.DataBean, BaseViewHolder> {



    public CatLitterSelectAdapter(int layoutResId, @Nullable List<CommonSelectModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CommonSelectModel.DataBean item) {
        TextView name_tv=holder.getView(R.id.name);
        holder.setText(R.id.name, item.getName());
        name_tv.setTypeface(item.isIs_select()?Typeface.DEFAULT_BOLD:Typeface.DEFAULT);
        TextView other_value = holder.getView(R.id.other_value);
        // The other row is matched by display text against the localized resource, in the same way
        // as CatLitterAdapter does it.
        if (item.getName().equals(getContext().getString(R.string.initialSetup_text_otheCatLitter))){
            holder.setVisible(R.id.select_icon,false);
            other_value.setVisibility(item.isIs_select()?View.VISIBLE:View.GONE);
            holder.setVisible(R.id.right_icon,true);
            holder.setText(R.id.other_value, item.getValueName());
        }else {
            // Rows are recycled, so other_value must be hidden here. Without it, a view last used
            // by a selected other row would keep showing its value on an ordinary row.
            holder.setVisible(R.id.select_icon,item.isIs_select());
            other_value.setVisibility(View.GONE);
            holder.setVisible(R.id.right_icon,false);
        }
        // Zero means no icon. The background is set for a non-zero resource id and cleared otherwise.
        if (item.getIcon()!=0)
        holder.setBackgroundResource(R.id.icon, item.getIcon());
        else
        holder.setBackgroundResource(R.id.icon, 0);

    }


}
