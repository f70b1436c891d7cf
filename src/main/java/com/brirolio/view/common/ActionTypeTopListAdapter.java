/*
 * Binds ActionTypeModel items to a row of labels, where the selected item gets a different text
 * color and a bold face and the others a normal face.
 */
package com.brirolio.view.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.ActionTypeModel;

import java.util.List;

public class ActionTypeTopListAdapter extends BaseQuickAdapter<ActionTypeModel, BaseViewHolder> {
    public ActionTypeTopListAdapter(int layoutId, List<ActionTypeModel> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionTypeModel item) {
        holder.setText(R.id.type, item.getName());
        holder.setTextColor(R.id.type, Color.parseColor(item.isSelect() ? "#383231" : "#999999"));
        TextView tv = (TextView) holder.getView(R.id.type);
        // The typeface is reset in both branches because rows are reused; setting only bold would
        // leave a previously selected label bold.
        if(item.isSelect()){
            //加粗
            tv.setTypeface(null, Typeface.BOLD);
        }else {
            //不加粗
            tv.setTypeface(null, Typeface.NORMAL);
        }

    }
}
