/*
 * Chart marker for MPAndroidChart that shows a date line and a message line next to the
 * highlighted point. Callers pick a placement with setOffset, which replaces the offset field with
 * one of five fixed positions. The chart reads that field through getOffset when it draws, and the
 * two text setters fill the labels directly.
 */
package com.brirolio.widget;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.homerun.petsmart.R;

public class CustomMarkerView extends MarkerView {

    private TextView tvDate;
    private TextView tvMsg;

    /**
     * Shift from the highlighted point to the marker's top-left corner. The setOffsetFor helpers
     * replace it, and getOffset returns it as is.
     */
    private MPPointF offset;


    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvDate = findViewById(R.id.tv_date);
        tvMsg = findViewById(R.id.tv_msg);
        offset = new MPPointF(-getWidth() - 20, -getHeight() / 2);
    }

    public void refreshContent(Entry e, Highlight highlight) {
        // A null entry blanks both labels before the base class runs, so text from an earlier
        // highlight does not stay on screen.
        if (e == null){
            tvDate.setText("");
            tvMsg.setText("");
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return offset;
    }

    // 用于居中的点，箭头在底部
    private void setOffsetForCenterValue() {
        offset = new MPPointF(-(getWidth() / 2), -getHeight() - 20);
    }
    // 最左边，箭头在右边
    private void setOffsetForLeftValue() {
        offset = new MPPointF(-getWidth() - 20, -getHeight() / 2);
    }
    // 最左边上面，箭头在右底部
    private void setOffsetForLeftTopValue() {
        offset = new MPPointF(-getWidth() - 20, -getHeight() - 20);
    }
    // 最右边，箭头在左边
    private void setOffsetForRightValue() {

        offset = new MPPointF(20, -getHeight() / 2);
    }
    // 最右边上面，箭头在左底部
    private void setOffsetForRightTopValue() {
        offset = new MPPointF(20, -getHeight() - 20);
    }

    /**
     * Indexes below 3 place the marker right of the point and the rest place it left. An id of 0
     * instead puts it above, at a corner only for index 0 or index equal to dataSize. For example,
     * index 1 with id 0 centers it above the point, and index 5 with id 1 places it on the left.
     */
    public void setOffset(int index, int dataSize, int id) {
        if (index < 3) {
            if (id == 0) {
                if (index == 0) {
                    setOffsetForRightTopValue();
                } else {
                    setOffsetForCenterValue();
                }
            } else {
                setOffsetForRightValue();
            }
        } else {
            if (id == 0) {
                if (index == dataSize) {
                    setOffsetForLeftTopValue();
                } else {
                    setOffsetForCenterValue();
                }
            } else {
                setOffsetForLeftValue();
            }
        }
    }

    public void setTvDateContent(String str) {
        if ( null != tvDate) {
            tvDate.setText(str);
        }
    }

    public void setTvMsgContent(String str) {
        if (null != tvMsg) {
            tvMsg.setText(str);
        }
    }

}
