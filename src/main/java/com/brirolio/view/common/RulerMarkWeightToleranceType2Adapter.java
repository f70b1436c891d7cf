/*
 * Binds a fixed six-step ruler: item index 0 to 5 maps to a hard-coded label, and the right-hand
 * segment is hidden only on the last step. The selected position is only stored and returned.
 */
package com.brirolio.view.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

public class RulerMarkWeightToleranceType2Adapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int selectedPosition = -1; // 当前选中位置
    public RulerMarkWeightToleranceType2Adapter(int start, int end) {
        super(R.layout.item_ruler_mark_weight_tolerance_view_type2); // 绑定布局
        for (int i = start; i <= end; i++) {
            addData(i); // 填充刻度数据
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer index) {
        // 获取需要控制显示的视图

       LinearLayout      linear_right = helper.getView(R.id.linear_right);
        TextView tvNum = helper.getView(R.id.num);
        // Indexes outside 0 to 5 leave the text untouched, so a recycled view would keep whatever
        // label it last showed.
        switch (index){
            case 0:
                tvNum.setText("0");break;
            case 1:
                tvNum.setText("250");break;
            case 2:
                tvNum.setText("500");break;
            case 3:
                tvNum.setText("800");break;
            case 4:
                tvNum.setText("1200");break;
            case 5:
                tvNum.setText("1500");break;
        }
        // Index 5 is the final step, so its right-hand segment is hidden. INVISIBLE keeps the
        // step's width the same as the others.
        linear_right.setVisibility(index==5? View.INVISIBLE:View.VISIBLE);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
