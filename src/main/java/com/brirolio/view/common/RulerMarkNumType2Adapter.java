/*
 * Builds the same numbered ruler as RulerMarkNumAdapter but inflates
 * item_ruler_mark_feed_num_view_type2. It adds one item per integer from startValue to endValue
 * inclusive, so 1 and 3 give labels 1, 2 and 3. Each bound row shows its number and the unselected
 * mark. selectedPosition starts at -1 and changes only through setSelectedPosition.
 */
package com.brirolio.view.common;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

public class RulerMarkNumType2Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = -1;

    public RulerMarkNumType2Adapter(int startValue, int endValue) {
        super(R.layout.item_ruler_mark_feed_num_view_type2);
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
        TextView numView = holder.getView(R.id.num);

        numView.setVisibility(View.VISIBLE);
        // Concatenating with an empty string gives the decimal text of the Integer, for example -3
        // becomes "-3".
        numView.setText(item + "");

        selectionView.setVisibility(View.GONE);
        unselectionView.setVisibility(View.VISIBLE);
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
