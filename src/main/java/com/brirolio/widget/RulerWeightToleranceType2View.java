/*
 * Turns a caller-supplied RecyclerView into a horizontal snapping ruler and shows a weight band
 * for whichever tick settles at its center. initRuler sets up the layout manager, adapter, snap
 * helper and an idle-scroll listener. It then posts a step that runs after layout, pads the list
 * so the first and last ticks can reach the center, and scrolls to the default tick. Both that
 * step and the scroll listener end in updateSelectedItem, which moves the adapter's highlight,
 * sets the band text and calls the listener. Positions count from minValue, so the default is
 * passed as defaultValue - minValue.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.common.RulerMarkWeightToleranceType2Adapter;

public class RulerWeightToleranceType2View {
    /**
     * @param context     上下文
     * @param recyclerView 标尺RecyclerView
     * @param sizeTextView 显示数值的TextView
     * @param defaultValue 默认值
     * @param minValue 最小值
     * @param maxValue 最大值
     */
    public static void initRuler(Context context,
                               RecyclerView recyclerView, LinearSnapHelper snapHelper,
                               TextView sizeTextView,
                               int defaultValue, int minValue, int maxValue,
                               OnValueSelectedListener listener) {
        // 设置LinearLayoutManager为水平方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // 创建适配器
        RulerMarkWeightToleranceType2Adapter adapter = new RulerMarkWeightToleranceType2Adapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);
        // 使用dp适配尺寸
        final int itemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 
                40,
                context.getResources().getDisplayMetrics());
        // Deferred because getWidth is only meaningful after layout. With a 1080 px wide list and
        // a 40 dp item at density 3 (120 px), padding is (1080 - 120) / 2 = 480 px, which puts one
        // item exactly in the middle. clipToPadding false lets ticks draw inside that padding.
        recyclerView.post(() -> {
            // 计算左右padding使刻度居中
            int padding = (recyclerView.getWidth() - itemWidth) / 2;
            // 设置RecyclerView的左右padding
            recyclerView.setPadding(padding, 0, padding, 0);
            // 设置剪切子视图以便滚动到边界元素
            recyclerView.setClipToPadding(false);
            // 选中默认值
            setDefaultValue(context, recyclerView, adapter, itemWidth, defaultValue - minValue, sizeTextView, listener, snapHelper);
        });
        // 使用LinearSnapHelper使标尺自动对齐
        snapHelper.attachToRecyclerView(recyclerView);
        // 添加滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, after a drag or fling and the snap that follows
                // have finished, so the text and the listener change once per gesture rather than
                // on every frame. findSnapView returns null when no child is laid out, and then
                // nothing is updated.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取中心位置的View
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View centerView = snapHelper.findSnapView(lm);
                    if (centerView != null) {
                        int position = lm.getPosition(centerView);
                        updateSelectedItem(context, adapter, position, sizeTextView, listener);
                    }
                }
            }
        });
    }
    
    /**
     * Runs one post after the padding step, so the scroll uses the final padding.
     * scrollToPositionWithOffset(position, 0) aligns the item with the start of the padded area,
     * which the padding already centers. An out-of-range position, such as a default below
     * minValue, falls back to index 0. A second post waits for that scroll's layout before reading
     * the centered view. The reported value comes from the view that is actually centered, not
     * from the requested index.
     */
    private static void setDefaultValue(Context context, RecyclerView recyclerView,
                                        RulerMarkWeightToleranceType2Adapter adapter, int itemWidth,
                                        int position, TextView sizeTextView,
                                        OnValueSelectedListener listener, LinearSnapHelper snapHelper) {
        recyclerView.post(() -> {
            // 使用LinearLayoutManager进行精确的滚动定位
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) return;
            // 滚动到指定位置
            if (position >= 0 && position < adapter.getData().size()) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            } else {
                // 如果位置不合法，滚动到第一个位置
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            recyclerView.post(() -> {
                // 获取中心位置的View
                View centerView = snapHelper.findSnapView(layoutManager);
                if (centerView != null) {
                    int pos = layoutManager.getPosition(centerView);
                    snapHelper.attachToRecyclerView(null); // 先解绑
                    snapHelper.attachToRecyclerView(recyclerView); // 再绑定，这会触发对齐
                    updateSelectedItem(context, adapter, pos, sizeTextView, listener);
                }
            });
        });
    }
    
    /**
     * Called from both the initial positioning and each idle scroll. Notifying the old and then
     * the new position makes both rows rebind, so the previous highlight clears and the new one
     * appears. When both are the same index, that row is simply rebound twice.
     */
    private static void updateSelectedItem(Context context,
                                           RulerMarkWeightToleranceType2Adapter adapter, int position,
                                           TextView sizeTextView, OnValueSelectedListener listener) {
        // 更新适配器中的选中位置
        int oldPosition = adapter.getSelectedPosition();
        adapter.notifyItemChanged(oldPosition);
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);
        
        // 计算选中的值
        int value = adapter.getItem(position);
        // The band is chosen from value * 50 with strict comparisons, so each upper bound falls in
        // the lower band. For example, value 17 gives 850 and shows "801~1200", value 24 gives
        // exactly 1200 and also shows "801~1200", and zero or negative values show "0~250".
        int wValue = value * 50;
        if (wValue > 1200) {
            sizeTextView.setText("1201~1500");
        } else if (wValue > 800) {
            sizeTextView.setText("801~1200");
        } else if (wValue > 500) {
            sizeTextView.setText("501~800");
        } else if (wValue > 250) {
            sizeTextView.setText("251~500");
        } else {
            sizeTextView.setText("0~250");
        }
        
        // 回调通知外部
        if (listener != null) {
            // The listener receives the raw adapter value, not the value multiplied by 50.
            listener.onValueSelected(value);
        }
    }
    
    /**
     * Receives the adapter value at the centered tick, both after the initial positioning and
     * after each scroll comes to rest.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
