/*
 * Binds one tolerance-ruler tick per integer from start to end inclusive, using the same long,
 * medium and short cycle as the weight ruler. Here the label shows the index times 5. Hidden marks
 * use INVISIBLE, so they keep their space in the layout. The selected position is only stored and
 * returned.
 */
package com.brirolio.view.common;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

public class RulerMarkWeightToleranceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int selectedPosition = -1; // 当前选中位置
    public RulerMarkWeightToleranceAdapter(int start, int end) {
        super(R.layout.item_ruler_mark_weight_tolerance_view); // 绑定布局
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
        View rulerMarkUnSelect1 = helper.getView(R.id.ruler_mark_unselect_1);
        View rulerMarkUnSelect2 = helper.getView(R.id.ruler_mark_unselect_2);
        View rulerMarkUnSelect3 = helper.getView(R.id.ruler_mark_unselect_3);
        TextView tvNum = helper.getView(R.id.num);
        // Text is set for every item, even when it stays hidden. For example, index 20 shows
        // "100", and index 7 gets "35" but hides it.
        tvNum.setText((index*5)+"");
        // 根据刻度序号进行判断，显示不同的视图
        if (index % 10 == 0) {
            // 长刻度（带数字）
            tvNum.setVisibility(View.VISIBLE);
            rulerMarkUnSelect1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so each mark still takes its layout space.
            rulerMarkUnSelect2.setVisibility(View.INVISIBLE);
            rulerMarkUnSelect3.setVisibility(View.INVISIBLE);
        } else if (index % 5 == 0) {
            // 中刻度
            tvNum.setVisibility(View.GONE); // 不显示数字
            rulerMarkUnSelect1.setVisibility(View.INVISIBLE);
            rulerMarkUnSelect2.setVisibility(View.VISIBLE); // 显示中刻度短线
            rulerMarkUnSelect3.setVisibility(View.INVISIBLE);
        } else {
            // 短刻度
            tvNum.setVisibility(View.GONE);
            rulerMarkUnSelect1.setVisibility(View.INVISIBLE);
            rulerMarkUnSelect2.setVisibility(View.INVISIBLE);
            rulerMarkUnSelect3.setVisibility(View.VISIBLE); // 显示短刻度短线
        }

    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
