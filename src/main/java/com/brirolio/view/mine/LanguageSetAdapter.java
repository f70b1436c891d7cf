/*
 * Draws each language row from a CommonLangListModel.DataDTO.ListDTO item: the name text always,
 * plus the select icon and a bold typeface only when the item's is_select flag is set. The
 * activity changes the selection by flipping flags and passing the list back through setList.
 */
package com.brirolio.view.mine;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CommonLangListModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LanguageSetAdapter extends BaseQuickAdapter<CommonLangListModel.DataDTO.ListDTO, BaseViewHolder> {


    public LanguageSetAdapter(int layoutResId, @Nullable List<CommonLangListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CommonLangListModel.DataDTO.ListDTO listDTO) {

        holder.setText(R.id.name, listDTO.getLangName());

        // The icon's visibility follows is_select on every bind, so only the flagged row shows it.
        holder.setVisible(R.id.select_icon, listDTO.isIs_select());

        TextView name = holder.getView(R.id.name);
        // Both typefaces are set explicitly, so a recycled row never keeps the bold style from a
        // previously selected item.
        name.setTypeface(listDTO.isIs_select() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

    }
}
