/*
 * Binds one ruler tick per integer from start to end inclusive. Every multiple of 10 becomes a
 * long tick labelled with the value divided by 10, every other multiple of 5 a medium tick, and
 * the rest short ticks. The number's original pixel size is captured once, so it can be restored
 * after a label has been shrunk. The selected position is only stored and returned; convert never
 * reads it and always hides the selected mark.
 */
package com.brirolio.view.common;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;

public class RulerMarkWeightAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means no position has been set yet.
     */
    private int selectedPosition = -1; // 当前选中位置
    /**
     * A negative value means the size has not been captured yet; the first convert call fills it
     * in.
     */
    private float defaultNumTextSize = -1f; // 布局中数字的原始字号（像素）

    public RulerMarkWeightAdapter(int start, int end) {
        super(R.layout.item_ruler_mark_pet_weight); // 绑定布局
        // Each value is stored as its own item, so position 0 holds start. For example, 0..300
        // gives 301 items.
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
        View rulerMarkSelect = helper.getView(R.id.ruler_mark_select);
        View rulerMarkUnSelect1 = helper.getView(R.id.ruler_mark_unselect_1);
        View rulerMarkUnSelect2 = helper.getView(R.id.ruler_mark_unselect_2);
        View rulerMarkUnSelect3 = helper.getView(R.id.ruler_mark_unselect_3);
        TextView tvNum = helper.getView(R.id.num);
        // Captured only once, before any setTextSize call, because recycled holders may already
        // carry a shrunk size.
        if (defaultNumTextSize < 0) {
            defaultNumTextSize = tvNum.getTextSize();
        }

        // 选中视图始终隐藏
        rulerMarkSelect.setVisibility(View.GONE);

        // 根据刻度序号进行判断，显示不同的视图
        if (index % 10 == 0) {
            // 长刻度（带数字）
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText((index / 10) + ""); // 显示刻度值
            rulerMarkUnSelect1.setVisibility(View.VISIBLE);
            rulerMarkUnSelect2.setVisibility(View.GONE);
            rulerMarkUnSelect3.setVisibility(View.GONE);
            // Labels of 10 and up are set to 9 sp. For example, index 120 shows "12" at 9 sp,
            // while index 80 shows "8" at the captured size.
            if(index/10>=10){
                tvNum.setTextSize(9);
            } else {
                // Restores the captured pixel size explicitly, since a recycled holder may still
                // have 9 sp from an earlier label.
                tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultNumTextSize);
            }
        } else if (index % 5 == 0) {
            // 中刻度
            tvNum.setVisibility(View.GONE); // 不显示数字
            rulerMarkUnSelect1.setVisibility(View.GONE);
            rulerMarkUnSelect2.setVisibility(View.VISIBLE); // 显示中刻度短线
            rulerMarkUnSelect3.setVisibility(View.GONE);
        } else {
            // 短刻度
            tvNum.setVisibility(View.GONE);
            rulerMarkUnSelect1.setVisibility(View.GONE);
            rulerMarkUnSelect2.setVisibility(View.GONE);
            rulerMarkUnSelect3.setVisibility(View.VISIBLE); // 显示短刻度短线
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
