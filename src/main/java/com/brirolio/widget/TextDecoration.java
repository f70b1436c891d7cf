/*
 * ItemDecoration that writes a grey 12 sp number under every tenth tick of a ruler RecyclerView,
 * used by RulerWeightToleranceView. On each frame it walks the visible children, turns each
 * adapter position into its real value by adding minValue, and labels the positions whose value is
 * a multiple of ten.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TextDecoration extends RecyclerView.ItemDecoration {
    private final Paint mTextPaint;
    private final int mItemWidth;
    private final int mMinValue;
    public TextDecoration(Context context, int itemWidth, int minValue) {
        // The tick width is given in dp and converted to pixels here, for example 20 dp at density
        // 3 gives 60 px.
        mItemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, itemWidth,
                context.getResources().getDisplayMetrics());
        mMinValue = minValue;
        
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size is in sp, so it follows the user's font scale, and centered alignment lets x
        // be the tick's midpoint.
        mTextPaint.setTextSize(sp2px(context, 12));
        mTextPaint.setColor(Color.parseColor("#999999"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    /**
     * Drawn after the children, so the labels sit on top of the ticks. They land 12 dp below the
     * tick in the bottom padding, which can only be seen because the ruler disables clipToPadding.
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 获取可见的子视图
        int childCount = parent.getChildCount();
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        
        int itemCount = adapter.getItemCount();
        
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            
            // 只在整10刻度绘制文字
            if (isLongMark(position) && position < itemCount) {
                // 计算文字位置
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getBottom() + dp2px(parent.getContext(), 12); // 刻度线底部向下偏移
                // 显示刻度值：(位置加最小值)乘以5
                int actualValue = position + mMinValue;
                // The label is the tick's real value, the same value isLongMark tests, times 5,
                // as the ruler's text shows it: with minValue 0 and position 20 it reads "100".
                c.drawText(actualValue * 5 + "", x, y, mTextPaint);
            }
        }
    }
    
    private boolean isLongMark(int position) {
        // 由于position从0开始，需要知道实际值
        int actualValue = position + mMinValue;
        // Java's % gives 0 for negative multiples of ten too, so -10 also counts as a long mark.
        return actualValue % 10 == 0;
    }
    
    private int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
    
    private float sp2px(Context context, float spValue) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }
}
