/*
 * Turns a horizontal RecyclerView into a snapping number ruler using RulerMarkNumType2Adapter,
 * with a second TextView that describes the chosen number of servings. initRuler sets up the
 * adapter, snap helper and scroll listener and posts the padding and initial scroll;
 * setDefaultValue jumps to the initial value and selects whatever the snap helper finds centred,
 * and every settled scroll also selects. updateSelectedItem is the one place that moves the
 * highlight, writes both texts and calls the listener, so the listener also fires for the initial
 * value.
 */
package com.brirolio.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.homerun.petsmart.R;
import com.brirolio.view.common.RulerMarkNumType2Adapter;

public class RulerViewType2 {

    public interface OnValueSelectedListener {
        void onValueSelected(int value);
    }

    public static void initRuler(
            Context context,
            RecyclerView recyclerView,
            LinearSnapHelper snapHelper,
            TextView valueTextView,
            TextView title_name_sub,
            int initialValue,
            int minValue,
            int maxValue,
            OnValueSelectedListener listener) {

        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);

        RulerMarkNumType2Adapter adapter = new RulerMarkNumType2Adapter(minValue, maxValue);
        recyclerView.setAdapter(adapter);



        int itemSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics()
        );

        // Runs after layout so getWidth is known; equal padding of (width - 40dp) / 2 per side
        // lets the end items reach the centre, and clip-to-padding off keeps them visible there.
        recyclerView.post(() -> {
            int padding = (recyclerView.getWidth() - itemSize) / 2;
            recyclerView.setPadding(padding, 0, padding, 0);
            recyclerView.setClipToPadding(false);

            // Converts the value into a position, for example initialValue 4 with minValue 1 gives
            // position 3.
            setDefaultValue(context, recyclerView, adapter, itemSize,
                    initialValue - minValue, valueTextView, title_name_sub, listener, snapHelper);
        });

        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Selection happens only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    View snapView = snapHelper.findSnapView(lm);
                    if (snapView != null) {
                        int position = lm.getPosition(snapView);
                        updateSelectedItem(context, adapter, position, valueTextView, title_name_sub, listener);
                    }
                }
            }
        });
    }

    private static void setDefaultValue(
            Context context,
            RecyclerView recyclerView,
            RulerMarkNumType2Adapter adapter,
            int itemSize,
            int defaultValue,
            TextView valueTextView,
            TextView title_name_sub,
            OnValueSelectedListener listener,
            LinearSnapHelper snapHelper) {

        recyclerView.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null) return;

            // Positions outside the adapter's data fall back to 0.
            int position = (defaultValue >= 0 && defaultValue < adapter.getData().size())
                    ? defaultValue : 0;

            // Offset 0 puts the item at the start padding edge, which the padding makes the
            // centre.
            lm.scrollToPositionWithOffset(position, 0);

            recyclerView.post(() -> {
                // Runs in a second post so the scroll has been applied; the snapped view's
                // position is what gets selected.
                View snapView = snapHelper.findSnapView(lm);
                if (snapView != null) {
                    int actualPos = lm.getPosition(snapView);
                    snapHelper.attachToRecyclerView(null);
                    snapHelper.attachToRecyclerView(recyclerView);
                    updateSelectedItem(context, adapter, actualPos, valueTextView, title_name_sub, listener);
                }
            });
        });
    }

    private static void updateSelectedItem(
            Context context,
            RulerMarkNumType2Adapter adapter,
            int position,
            TextView valueTextView,
            TextView title_name_sub,
            OnValueSelectedListener listener) {

        // 1. 刷新 Adapter 样式
        adapter.notifyItemChanged(adapter.getSelectedPosition());
        // Set between the two refreshes: the old position was notified first so it redraws
        // unhighlighted, and the new one redraws highlighted.
        adapter.setSelectedPosition(position);
        adapter.notifyItemChanged(position);

        // 2. 获取选中的值
        int servings = adapter.getItem(position);

        // 3. 更新第一行文本：几份 (例如 "3")
        valueTextView.setText(String.valueOf(servings));

        // 4. 更新第二行文本 title_name_sub：份数、份数*8、份数*12
        String weightStr = String.valueOf(servings * 8);
        // With 3 servings, weightStr is "24" and eggStr is "36".
        String eggStr = String.valueOf(servings * 12);

        // 拼接语句通过国际化填充
        String txtMsg = String.format(context.getString(R.string.petFeeder_text_numberOfServingsAndWeight),servings+"",weightStr,eggStr);

        // The resource string receives servings, the weight and the egg number as three strings in
        // that order; a placeholder beyond the third throws MissingFormatArgumentException.
        title_name_sub.setText(txtMsg);

        // 5. 回调
        if (listener != null) {
            // Reports the servings count, not the derived numbers.
            listener.onValueSelected(servings);
        }
    }
}
