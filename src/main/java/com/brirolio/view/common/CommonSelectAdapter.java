/*
 * Binds selectable option rows. Each row shows its name, shows a selection mark and bold text when
 * selected, and shows an icon that swaps when the row is selected.
 */
package com.brirolio.view.common;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.CommonSelectModel;

import java.util.List;

public class CommonSelectAdapter extends BaseQuickAdapter<CommonSelectModel.DataBean, BaseViewHolder> {

    public CommonSelectAdapter(int layoutResId, @Nullable List<CommonSelectModel.DataBean> data) {


        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommonSelectModel.DataBean item) {
        holder.setText(R.id.name, item.getName());
        ((TextView) holder.getView(R.id.name)).setTypeface(item.isIs_select() ?  Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.setVisible(R.id.select_icon, item.isIs_select());
        // An icon of 0 means no icon, so the background is cleared. Otherwise a selected row shows
        // getSelectIcon and an unselected row shows getIcon.
        if (item.getIcon() != 0) {
            holder.setBackgroundResource(butterknife.R.id.icon, item.isIs_select() ? item.getSelectIcon() : item.getIcon());
        } else {
            holder.setBackgroundResource(butterknife.R.id.icon, 0);
        }
    }
}
