/*
 * Sets up a horizontal snapping ruler of 8 dp ticks and shows the centered tick's value through
 * Utils.convertKg. initRuler installs the layout manager, adapter, snap helper and idle-scroll
 * listener right away. It posts a step that pads the list after layout so end ticks can reach the
 * center, then jumps to the default tick. That jump and every scroll that comes to rest go through
 * updateSelectedItem, which moves the adapter's highlight, updates the text and calls the
 * listener. Because positions start at minValue, the default is passed as defaultValue - minValue.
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

import com.brirolio.common.Utils;
import com.brirolio.view.common.RulerMarkWeightAdapter;

public class RulerWeightView {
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
        RulerMarkWeightAdapter adapter = new RulerMarkWeightAdapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);
        // 使用dp适配尺寸
        final int itemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 
                8,
                context.getResources().getDisplayMetrics());
        // getWidth is only valid after layout, hence the post. For a 1080 px list and 8 dp ticks
        // at density 3 (24 px), each side gets (1080 - 24) / 2 = 528 px, which centers a single
        // tick. Bottom padding is set to 0 here. clipToPadding false keeps ticks visible while
        // they pass through the padding.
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
                // Reacts only when the list becomes idle after a drag, fling or snap. The
                // selection therefore changes once per gesture, and not at all when findSnapView
                // finds no child.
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
     * This runs a frame after the padding step, so offset 0 puts the item at the padded start,
     * which is the center. A position outside the adapter's data, for example a default below
     * minValue, falls back to the first tick. The inner post lets that scroll lay out before the
     * centered view is read, and its position, not the requested one, becomes the selection.
     */
    private static void setDefaultValue(Context context, RecyclerView recyclerView, 
                                       RulerMarkWeightAdapter adapter, int itemWidth, 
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
     * Clears the highlight on the old row and sets it on the new one by rebinding both. The text
     * is formatted by Utils.convertKg, while the listener receives the raw adapter value.
     */
    private static void updateSelectedItem(Context context,
                                           RulerMarkWeightAdapter adapter, int position,
                                           TextView sizeTextView, OnValueSelectedListener listener) {
        // 更新适配器中的选中位置
        int oldPosition = adapter.getSelectedPosition();
        adapter.notifyItemChanged(oldPosition);
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);
        
        // 计算选中的值
        int value = adapter.getItem(position);
        sizeTextView.setText(Utils.convertKg(value));

        // 回调通知外部
        if (listener != null) {
            listener.onValueSelected(value);
        }
    }
    
    /**
     * Notified with the raw adapter value at the center after the initial jump and after every
     * scroll that comes to rest.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
