/*
 * Shows one row per family in a selectable list, with the name in bold and a check icon for the
 * current family and a share label for entries whose member type is non-zero. The base adapter
 * calls convert with each row's holder and item, and rows are recycled.
 */
package com.brirolio.view.home;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.FamilyListModel;

import java.util.List;

public class FamilySelectAdapter extends BaseQuickAdapter<FamilyListModel.DataDTO.ListDTO, BaseViewHolder> {

    public FamilySelectAdapter(int layoutResId, List<FamilyListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.name, item.getName());
        TextView mNameTv = helper.getView(R.id.name);
        ImageView mSelectIconImg = helper.getView(R.id.select_icon);
        TextView mIsShareTv = helper.getView(R.id.is_share);
        // Both branches set typeface and icon visibility because a recycled row may still show the
        // previous item's bold style, e.g. a row reused after the current family scrolls away.
        if (item.getCurrent() == 1) {
            mNameTv.setTypeface(Typeface.DEFAULT_BOLD);
            mSelectIconImg.setVisibility(View.VISIBLE);
        } else {
            mNameTv.setTypeface(Typeface.DEFAULT);
            mSelectIconImg.setVisibility(View.GONE);
        }
        // Any non-zero member type, such as 1 or 2, shows the share label, and only 0 hides it.
        if (item.getMemberType() != 0) {
            mIsShareTv.setVisibility(View.VISIBLE);
        } else {
            mIsShareTv.setVisibility(View.GONE);
        }
    }
}
