/*
 * Turns a horizontal RecyclerView into a snapping mark ruler backed by RulerMarkAdapter, where the
 * selected mark sits in the third 12dp slot from the left rather than the centre. initRuler sets
 * up the adapter, snap helper and scroll listener, posts the padding and initial scroll, and
 * returns the adapter so callers can move the highlight later through the public
 * updateSelectedItem. The isInitByUser flag decides whether the initial selection reaches the
 * listener; scroll-driven selections always pass true, and only when the settled mark differs from
 * the adapter's current selection.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.common.RulerMarkAdapter;

public class RulerWdView {

    // 记录上次选中的刻度位置
    private static int lastSelectedPosition = -1;

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    public static RulerMarkAdapter initRuler(
            Context context,
            RecyclerView recyclerView,
            LinearSnapHelper snapHelper,
            int initialValue,
            int minValue,
            int maxValue,
            OnValueSelectedListener listener,
            boolean isInitByUser) {

        Log.e("initialNum", "" + initialValue);

        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        RulerMarkAdapter adapter = new RulerMarkAdapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);

        // Each mark is taken to be 12dp wide; the padding arithmetic below depends on it.
        int itemWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics()
        );

        recyclerView.post(() -> {
            // Start padding of two marks puts the first mark in the third slot; end padding fills
            // the rest of the width so the last mark can reach that slot too. With width 1080px
            // and mark 36px, padding is 72px and 972px.
            int paddingStart = itemWidth * 2;
            int paddingEnd = recyclerView.getWidth() - paddingStart - itemWidth;
            recyclerView.setPadding(paddingStart, 0, paddingEnd, 0);
            recyclerView.setClipToPadding(false);

            // 初始化滚动位置
            setDefaultValue(recyclerView, adapter, itemWidth,
                    initialValue - minValue, listener, snapHelper, isInitByUser);
        });

        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(lm);
                    if (snapView != null) {
                        // Compared with this ruler's own adapter selection, so each ruler is
                        // tracked on its own. Settling on the already selected mark gives no
                        // callback.
                        int position = lm.getPosition(snapView);

                        // 只有当位置变化时才回调
                        if (position != adapter.getSelectedPosition()) {
                            // lastSelectedPosition is static, so it is shared by every ruler built
                            // here.
                            lastSelectedPosition = position;
                            // 滑动时 isInitByUser = true
                            updateSelectedItem(adapter, position, listener, true);
                        }
                    }
                }
            }
        });

        return adapter;
    }

    private static void setDefaultValue(
            RecyclerView recyclerView,
            RulerMarkAdapter adapter,
            int itemWidth,
            int defaultValue,
            OnValueSelectedListener listener,
            LinearSnapHelper snapHelper,
            boolean isInitByUser) {

        recyclerView.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null) return;

            // A position outside the adapter's data falls back to 0.
            int position = (defaultValue >= 0 && defaultValue < adapter.getData().size())
                    ? defaultValue : 0;

            int paddingStart = itemWidth * 2;
            // Offset is measured from the start padding, so 0 puts the mark in the third slot,
            // where the snap helper settles.
            int offset = 0;

            Log.e("Ruler", "Initial Num: " + defaultValue);
            Log.e("Ruler", "Adjusted Value: " + position);
            Log.e("Ruler", "Target Offset: " + offset);

            lm.scrollToPositionWithOffset(position, offset);

            recyclerView.post(() -> {
                // A second post lets the scroll land before the snapped view is read; that view's
                // position, not the requested one, is selected.
                View snapView = snapHelper.findSnapView(lm);
                if (snapView != null) {
                    int actualPos = lm.getPosition(snapView);
                    snapHelper.attachToRecyclerView(null);
                    snapHelper.attachToRecyclerView(recyclerView);
                    // 将 isInitByUser 继续传递
                    updateSelectedItem(adapter, actualPos, listener, isInitByUser);
                }
            });
        });
    }

    // 更新选中刻度，isInitByUser 为 false 时不回调 listener
    public static void updateSelectedItem(
            RulerMarkAdapter adapter,
            int position,
            OnValueSelectedListener listener,
            boolean isInitByUser) {

        // Refreshes the old position, then records and refreshes the new one, so the highlight
        // moves in two item redraws. The list is not scrolled here, so a caller using this
        // directly must scroll separately to keep the highlighted mark in the third slot.
        adapter.notifyItemChanged(adapter.getSelectedPosition());
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);

        // The listener receives the adapter's item at this position, not the position itself.
        int value = adapter.getItem(position);

        // 逻辑：如果 isInitByUser 为 false (传入false)，则不回调 listener
        if (listener != null && isInitByUser) {
            listener.onValueSelected(value);
        }
    }
}
