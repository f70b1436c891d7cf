/*
 * Supplies one ruler mark per integer from startValue to endValue inclusive; 0 and 10 give eleven
 * marks, and a start above the end gives none. convert hides the selected mark and shows the
 * unselected one for every item. selectedPosition starts at -1 and changes only through
 * setSelectedPosition.
 */
package com.brirolio.view.common;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

public class RulerMarkAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = -1;

    public RulerMarkAdapter(int startValue, int endValue) {
        super(R.layout.item_ruler_mark_view);
        for (int i = startValue; i <= endValue; i++) {
            addData(i);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        View selectionView = holder.getView(R.id.ruler_mark_select);
        View unselectionView = holder.getView(R.id.ruler_mark_unselect);

        selectionView.setVisibility(View.GONE);
        unselectionView.setVisibility(View.VISIBLE);
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
