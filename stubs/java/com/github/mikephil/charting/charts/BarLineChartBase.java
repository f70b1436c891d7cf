// Stand-in for MPAndroidChart (not rebuilt): the chart view shared by LineChart and BarChart, written for this project from its callers.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Keeps the data, axes and selection, and draws them plainly: grid, axis lines, the data through
 * the renderer, the highlight, value and axis labels, legend and marker. All data is shown at
 * once (no zoom or scroll); a tap selects the nearest entry.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Transformer mLeftTransformer = new Transformer(mViewPortHandler);
    private final Transformer mRightTransformer = new Transformer(mViewPortHandler);
    protected DataRenderer mRenderer;
    private IMarker mMarker;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mHighlightPerTap = true;
    private Highlight[] mIndicesToHighlight;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLabelPaint.setTextSize(Utils.dp(10f));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                if (h != null && mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0])) {
                    h = null; // a second tap on the selected entry clears the selection
                }
                highlightValue(h, true);
                return true;
            }
        });
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftTransformer : mRightTransformer;
    }

    public void setRenderer(DataRenderer renderer) {
        if (renderer != null) {
            mRenderer = renderer;
        }
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /** All entries are always in view here, so the y range already fits the visible data. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    /** This chart never scales or zooms; the callers only switch it off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart never zooms; the callers only switch it off. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Selects h (null clears the selection) without calling the listener. */
    public void highlightValue(Highlight h) {
        highlightValue(h, false);
    }

    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = mData == null ? null : mData.getEntryForHighlight(h);
        mIndicesToHighlight = e == null ? null : new Highlight[]{h};
        invalidate();
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, h);
            }
        }
    }

    /** The entry whose point is nearest to the touch, or null without data. */
    private Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; mData != null && i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; set.isVisible() && j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                // Every data set is mapped through the left axis transformer here, whatever axis
                // it depends on, so a set on the right axis is hit-tested against left-axis
                // pixels; the library uses the transformer of each set's own axis.
                MPPointD p = mLeftTransformer.getPixelForValues(e.getX(), e.getY());
                double d = Math.hypot(p.x - x, p.y - y);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    /**
     * Only taps are acted on in this stub, so dragging, pinch or double-tap zooming do nothing,
     * unlike the library, where these gestures are on by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !mHighlightPerTap) {
            return super.onTouchEvent(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /** The x range the data needs; BarChart widens it to fit whole bars. */
    protected void calcXRange(float xMin, float xMax) {
        mXAxis.calculate(xMin, xMax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mRenderer == null) {
            return;
        }
        float[] b = mData.getBounds();
        calcXRange(b[0], b[1]);
        // Both y axes are recalculated from the data on every draw, and YAxis.calculate adds room
        // only above the data; the library by default also leaves 10% of the range free below the
        // data.
        mAxisLeft.calculate(b[2], b[3]);
        mAxisRight.calculate(b[2], b[3]);
        calculateOffsets();
        mLeftTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        drawGridAndAxisLines(canvas);
        mRenderer.drawData(canvas);
        if (mIndicesToHighlight != null) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        }
        mRenderer.drawValues(canvas);
        drawAxisLabels(canvas);
        drawLegend(canvas);
        // The description is never drawn here, even when enabled; the library draws its text in
        // the bottom-right corner while it is enabled, which it is by default.
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                if (e != null) {
                    // The marker is placed through the left transformer at the highlight's own x
                    // and y; the library uses the draw position the renderer recorded and skips
                    // markers whose point falls outside the content area.
                    MPPointD p = mLeftTransformer.getPixelForValues(h.getX(), h.getY());
                    mMarker.refreshContent(e, h);
                    mMarker.draw(canvas, (float) p.x, (float) p.y);
                }
            }
        }
    }

    private float textHeight() {
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float widestLabel(YAxis axis) {
        float widest = 0f;
        for (float v : axis.computeLabelValues()) {
            widest = Math.max(widest, mLabelPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest;
    }

    private void calculateOffsets() {
        // Each side gets 8 dp plus room for its labels or legend; the library's minimum offset is
        // 15 dp.
        float pad = Utils.dp(8f);
        float gap = Utils.dp(4f);
        float left = pad;
        float top = pad;
        float right = pad;
        float bottom = pad;
        if (showsLabels(mAxisLeft)) {
            left += widestLabel(mAxisLeft) + gap;
        }
        if (showsLabels(mAxisRight)) {
            right += widestLabel(mAxisRight) + gap;
        }
        if (showsLabels(mXAxis)) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += textHeight() + gap;
            } else {
                top += textHeight() + gap;
            }
        }
        if (mLegend.isEnabled()) {
            bottom += textHeight() + gap;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private void drawGridAndAxisLines(Canvas c) {
        float l = mViewPortHandler.contentLeft();
        float r = mViewPortHandler.contentRight();
        float t = mViewPortHandler.contentTop();
        float b = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            setLine(mXAxis.getGridColor(), mXAxis.getGridLineWidth(), mXAxis);
            for (float v : mXAxis.computeLabelValues()) {
                float x = (float) mLeftTransformer.getPixelForValues(v, 0f).x;
                c.drawLine(x, t, x, b, mLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                setLine(axis.getGridColor(), axis.getGridLineWidth(), axis);
                for (float v : axis.computeLabelValues()) {
                    float y = (float) getTransformer(axis.getAxisDependency()).getPixelForValues(0f, v).y;
                    c.drawLine(l, y, r, y, mLinePaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setLine(mXAxis.getAxisLineColor(), mXAxis.getAxisLineWidth(), null);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? b : t;
            c.drawLine(l, y, r, y, mLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setLine(mAxisLeft.getAxisLineColor(), mAxisLeft.getAxisLineWidth(), null);
            c.drawLine(l, t, l, b, mLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            setLine(mAxisRight.getAxisLineColor(), mAxisRight.getAxisLineWidth(), null);
            c.drawLine(r, t, r, b, mLinePaint);
        }
    }

    /** Sets the line paint; the grid dash of gridOf is used when given. */
    private void setLine(int color, float widthDp, AxisBase gridOf) {
        mLinePaint.setColor(color);
        mLinePaint.setStrokeWidth(Utils.dp(widthDp));
        mLinePaint.setPathEffect(gridOf == null ? null : gridOf.getGridDashPathEffect());
    }

    private void drawAxisLabels(Canvas c) {
        float gap = Utils.dp(4f);
        float ascent = -mLabelPaint.getFontMetrics().ascent;
        if (showsLabels(mXAxis)) {
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                    ? mViewPortHandler.contentBottom() + gap + ascent
                    : mViewPortHandler.contentTop() - gap - mLabelPaint.getFontMetrics().descent;
            for (float v : mXAxis.computeLabelValues()) {
                float x = (float) mLeftTransformer.getPixelForValues(v, 0f).x;
                c.drawText(mXAxis.getFormattedLabel(v), x, y, mLabelPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!showsLabels(axis)) {
                continue;
            }
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mLabelPaint.setColor(axis.getTextColor());
            mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mViewPortHandler.contentLeft() - gap : mViewPortHandler.contentRight() + gap;
            for (float v : axis.computeLabelValues()) {
                float y = (float) getTransformer(axis.getAxisDependency()).getPixelForValues(0f, v).y;
                c.drawText(axis.getFormattedLabel(v), x, y + ascent / 3f, mLabelPaint);
            }
        }
    }

    /** One colored square and label per labelled data set, along the bottom edge. */
    private void drawLegend(Canvas c) {
        if (!mLegend.isEnabled()) {
            return;
        }
        float size = Utils.dp(8f);
        float x = Utils.dp(8f);
        float baseline = getHeight() - Utils.dp(8f) - mLabelPaint.getFontMetrics().descent;
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        Paint box = new Paint();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            box.setColor(set.getColor(0));
            c.drawRect(x, baseline - size, x + size, baseline, box);
            x += size + Utils.dp(4f);
            mLabelPaint.setColor(mLegend.getTextColor());
            c.drawText(set.getLabel(), x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + Utils.dp(12f);
        }
    }
}
