/*
 * Binds each HelpMoreModel row. The title goes into the name view, and isSelect picks both the
 * background and the text colour: a selected row gets bg_383231_22 with "#FFFFFF" text, and any
 * other row gets a transparent background with "#383231" text.
 */
package com.brirolio.view.common;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.HelpMoreModel;

import java.util.List;

public class MoreHelpAdapter extends BaseQuickAdapter<HelpMoreModel, BaseViewHolder> {

    public MoreHelpAdapter(int layoutResId, List<HelpMoreModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpMoreModel item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setBackgroundResource(R.id.name, item.isSelect() ? R.drawable.bg_383231_22 : R.drawable.bg_transparent);
        helper.setTextColor(R.id.name, Color.parseColor(item.isSelect() ? "#FFFFFF" : "#383231"));
    }
}
