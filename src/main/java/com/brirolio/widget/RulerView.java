/*
 * Turns a horizontal RecyclerView into a snapping number ruler. initRuler installs a
 * RulerMarkNumAdapter for minValue to maxValue, attaches the snap helper and a scroll listener,
 * and posts the padding and initial scroll for after layout. setDefaultValue jumps to the initial
 * value and, in a later posted task, reads which item the snap helper finds centred. That path and
 * every scroll that comes to rest both go through updateSelectedItem, which moves the adapter's
 * highlight, writes the value into the TextView and calls the listener, so the listener fires for
 * the initial value too.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.view.common.RulerMarkNumAdapter;

public class RulerView {

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    public static void initRuler(
            Context context,
            RecyclerView recyclerView,
            LinearSnapHelper snapHelper,
            TextView valueTextView,
            int initialValue,
            int minValue,
            int maxValue,
            OnValueSelectedListener listener) {

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        RulerMarkNumAdapter adapter = new RulerMarkNumAdapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);

        // 40dp is the item width the centring padding below assumes.
        int itemSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics()
        );

        // Posted so the RecyclerView has a measured width; with width 360px and item 120px the
        // padding is 120px per side, letting the first and last items reach the centre, and
        // clip-to-padding off keeps items drawn inside the padding.
        recyclerView.post(() -> {
            int padding = (recyclerView.getWidth() - itemSize) / 2;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);

            // initialValue - minValue turns a value into a position, so 25 with minValue 10
            // becomes position 15.
            setDefaultValue(context, recyclerView, adapter, itemSize,
                    initialValue - minValue, valueTextView, listener, snapHelper);
        });

        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a scroll that has come to rest selects; positions passed during a drag or
                // fling are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(lm);
                    if (snapView != null) {
                        int position = lm.getPosition(snapView);
                        updateSelectedItem(context, adapter, position, valueTextView, listener);
                    }
                }
            }
        });
    }

    private static void setDefaultValue(
            Context context,
            RecyclerView recyclerView,
            RulerMarkNumAdapter adapter,
            int itemSize,
            int defaultValue,
            TextView valueTextView,
            OnValueSelectedListener listener,
            LinearSnapHelper snapHelper) {

        recyclerView.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null) return;

            // An out-of-range position, such as an initial value below minValue, falls back to
            // position 0.
            int position = (defaultValue >= 0 && defaultValue < adapter.getData().size())
                    ? defaultValue : 0;

            // Offset 0 aligns the item with the start padding edge, which the equal padding makes
            // the centre.
            lm.scrollToPositionWithOffset(position, 0);

            recyclerView.post(() -> {
                // The selection comes from the view the snap helper finds after the scroll lands,
                // not from the requested position.
                View snapView = snapHelper.findSnapView(lm);
                if (snapView != null) {
                    int actualPos = lm.getPosition(snapView);
                    snapHelper.attachToRecyclerView(null);
                    snapHelper.attachToRecyclerView(recyclerView);
                    updateSelectedItem(context, adapter, actualPos, valueTextView, listener);
                }
            });
        });
    }

    private static void updateSelectedItem(
            Context context,
            RulerMarkNumAdapter adapter,
            int position,
            TextView valueTextView,
            OnValueSelectedListener listener) {
        // The previous selection is refreshed first so it redraws without the highlight, then the
        // new one redraws with it.
        adapter.notifyItemChanged(adapter.getSelectedPosition());
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);

        int value = adapter.getItem(position);
        valueTextView.setText(String.valueOf(value));

        if (listener != null) {
            listener.onValueSelected(value);
        }
    }
}
