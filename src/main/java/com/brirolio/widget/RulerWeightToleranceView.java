/*
 * Builds a horizontal snapping ruler with narrow 8 dp ticks, shows the centered tick's value times
 * five, and labels every tenth tick through TextDecoration. initRuler wires the layout manager,
 * adapter, snap helper, idle-scroll listener and decoration right away. Padding and the jump to
 * the default tick are deferred to posted steps that run after layout. setDefaultValue and the
 * scroll listener both call updateSelectedItem, which moves the adapter's highlight, sets the text
 * and notifies the listener. The default position is passed as defaultValue - minValue because
 * adapter positions start at minValue.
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

import com.brirolio.view.common.RulerMarkWeightToleranceAdapter;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class RulerWeightToleranceView {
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
        RulerMarkWeightToleranceAdapter adapter = new RulerMarkWeightToleranceAdapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);
        // 使用dp适配尺寸
        final int itemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 
                8,
                context.getResources().getDisplayMetrics());
        // Runs after the synchronous setPadding at the end of initRuler, so it replaces that
        // call's 21 px sides with centering padding, for example (1080 - 24) / 2 = 528 px for a
        // 1080 px list and 8 dp at density 3. The 16 dp bottom is kept through getPaddingBottom,
        // leaving room for the labels drawn below the ticks.
        recyclerView.post(() -> {
            // 计算左右padding使刻度居中
            int padding = (recyclerView.getWidth() - itemWidth) / 2;
            // 设置RecyclerView的左右padding
            recyclerView.setPadding(padding, 0, padding, recyclerView.getPaddingBottom());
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
                // Acts only once scrolling and snapping have stopped. A null snap view, which
                // happens when no child is laid out, leaves the selection unchanged.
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
        // The decoration is given the start value minValue so it can tell which positions are
        // multiples of ten. It draws each label 12 dp below the tick's bottom edge, inside the
        // bottom padding.
        recyclerView.addItemDecoration(new TextDecoration(context, 20, minValue));
        // This is a temporary padding that applies until the posted step above runs. Only its
        // bottom value survives that step.
        recyclerView.setPadding(21, 0, 21, AutoSizeUtils.dp2px(context, 16));
    }
    
    /**
     * Posted again after the padding step, so the scroll sees the final centering padding. Offset
     * 0 aligns the item with the padded start, which is the middle. An index outside the adapter's
     * data falls back to 0. The nested post waits for the scroll's layout, then takes the value
     * from the view that really sits at the center.
     */
    private static void setDefaultValue(Context context, RecyclerView recyclerView, 
                                       RulerMarkWeightToleranceAdapter adapter, int itemWidth, 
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
     * Rebinds the previously selected row and the new one so the highlight moves. Repeating the
     * same index only rebinds that row twice.
     */
    private static void updateSelectedItem(Context context,
                                           RulerMarkWeightToleranceAdapter adapter, int position, 
                                           TextView sizeTextView, OnValueSelectedListener listener) {
        // 更新适配器中的选中位置
        int oldPosition = adapter.getSelectedPosition();
        adapter.notifyItemChanged(oldPosition);
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);
        
        // 计算选中的值
        int value = adapter.getItem(position);
        // The display uses the same scale as the decoration labels: value 24 shows "120". The
        // listener still gets the unscaled 24.
        sizeTextView.setText(value * 5 + "");

        // 回调通知外部
        if (listener != null) {
            listener.onValueSelected(value);
        }
    }
    
    /**
     * Called with the unscaled adapter value at the centered tick, once at start-up and again each
     * time scrolling stops.
     */
    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }
}
