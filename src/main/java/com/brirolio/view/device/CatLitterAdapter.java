/*
 * Binds cat litter choices into a list, one row per DataBean, showing its name, its image and a
 * checkbox that is checked or unchecked from the item's select flag. One row is treated as the
 * "other" row: its name equals the "other cat litter" string resource. That row hides the common
 * layout and shows a second layout with the free-text name held by the adapter. Its box is checked
 * only when that name is non-empty.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CatLitterModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class CatLitterAdapter extends BaseQuickAdapter<CatLitterModel.DataBean, BaseViewHolder> {


    /**
     * Free-text name shown in the other row; the empty string means nothing has been entered.
     */
    private String otherCatLitterName="";

    public CatLitterAdapter(int layoutResId, @Nullable List<CatLitterModel.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Stores the name and redraws every row, since any row may be the other row that displays it.
     */
    public void setOtherCatLitterName(String otherCatLitterName){
        this.otherCatLitterName=otherCatLitterName;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CatLitterModel.DataBean item) {
        holder.setText(R.id.name, item.getName());
        holder.setBackgroundResource(R.id.img, item.getUrl());
        holder.setBackgroundResource(R.id.select_icon, item.isSelect() ? R.mipmap.checkbox_check : R.mipmap.checkbox_uncheck);

        LinearLayout common_lv=holder.getView(R.id.common_lv);
        LinearLayout select_other=holder.getView(R.id.select_other);
        holder.setText(R.id.other_name, otherCatLitterName);
        // The other row is recognised only by comparing its display text with the localized
        // string, so the item name must match that resource exactly.
        if (item.getName().equals(getContext().getString(R.string.initialSetup_text_otheCatLitter))){
            common_lv.setVisibility(View.GONE);
            select_other.setVisibility(View.VISIBLE);
        }else {
            common_lv.setVisibility(View.VISIBLE);
            select_other.setVisibility(View.GONE);
        }
        holder.setBackgroundResource(R.id.select_icon_other, otherCatLitterName.equals("") ? R.mipmap.checkbox_uncheck : R.mipmap.checkbox_check);

    }
}
