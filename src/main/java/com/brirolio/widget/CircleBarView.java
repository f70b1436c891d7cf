/*
 * Draws a half-ring gauge: a track arc across the top half of an oval, with a second arc filled
 * clockwise from the left in proportion to nowPro / max. Below the arcs it draws a value string
 * with its unit beside it, and a label line above them. setProgress moves nowPro through a
 * one-second decelerating ValueAnimator, and each frame invalidates so onDraw repaints the fill.
 * onMeasure may overwrite the height field, which onSizeChanged then uses with radius to place the
 * oval and the centre.
 */
package com.brirolio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 喂食
 */
public class CircleBarView extends View {
    private Paint outPaint;
    private Paint innerPaint;
    private Paint mTextPaint;
    private Paint mValueTextPaint;
    private Paint mUnitTextPaint;
    // 外圈 圆弧间隔
    private int smallMargin;
    // 字母 与 数测 间隔 默认5dp
    private int textMargin;
    // 圆环的宽度 默认10dp
    private int roundWidth;
    // 半径 默认60dp
    private int radius;
    private int roundColor;
    private int valueColor;

    /**
     * Arc bounds shared by both arcs, recomputed in onSizeChanged.
     */
    private final RectF oval = new RectF();

    // 圆弧的高度
    private int height;

    // 最大进度
    private int max = 100;
    // 当前进度
    private int progress = 0;
    // 圆下方显示的label文字
    private String text = "";
    // 圆下方显示的value文字
    private String valueText = "";
    private String unitText = "";

    /**
     * Animated progress as a float; onDraw reads this rather than progress, so the fill moves
     * smoothly between whole values.
     */
    private float nowPro = 0;

    // 圆的中心
    private final Point centerPoint = new Point();

    private final Rect textRect = new Rect();


    private ValueAnimator animator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundColor = Color.parseColor("#FFC86B");
        valueColor = Color.parseColor("#FFFFFF");
        initAttrs(context);
    }


    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(final int progress) {

        // The update listener writes progress on every frame, so this compares against the last
        // truncated animated value.
        if (this.progress == progress) {
            return;
        }
        // Cancelling first stops an earlier animation from writing nowPro; the new animation
        // starts at the current nowPro, so the fill continues from where it is shown.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(nowPro, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener((animation) -> {
            nowPro = (float) animation.getAnimatedValue();
            this.progress = (int) nowPro;
            invalidate();
        });
        animator.start();
    }

    public String getText() {
        return text;
    }

    /**
     * The text, valueText and unitText setters do not invalidate; the new string appears on the
     * next draw, such as one caused by a progress animation.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getValueText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public String getUnitText() {
        return unitText;
    }

    public void setUnitText(String unitText) {
        this.unitText = unitText;
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        mValueTextPaint.setColor(valueColor);
        invalidate();
    }

    //初始化属性

    private void initAttrs(Context context) {
        // At density 2: textMargin is 10px, roundWidth 20px and radius 120px, so height starts at
        // 120 and smallMargin at 10.
        textMargin = dp2px(context, 5);
        roundWidth = dp2px(context, 10);
        radius = dp2px(context, 60);
        height = radius;
        smallMargin = roundWidth / 2;
        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint.setColor(Color.parseColor("#5A74F8"));
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeCap(Paint.Cap.ROUND);
        outPaint.setStrokeWidth(roundWidth);
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerPaint.setColor(Color.parseColor("#5A74F8"));
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);
        innerPaint.setStrokeWidth(roundWidth);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mTextPaint.setTextSize(sp2px(getContext(), 12));
        mValueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValueTextPaint.setColor(valueColor);
        mValueTextPaint.setTextSize(sp2px(getContext(), 24));

        mUnitTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnitTextPaint.setColor(Color.parseColor("#FFFFFF"));
        mUnitTextPaint.setTextSize(sp2px(getContext(), 12));

        animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener((animation) -> {
            nowPro = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widModel = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        // When neither dimension is AT_MOST, no branch runs, so the size from super.onMeasure
        // stands and the height field keeps its value from initAttrs.
        if (widModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST) {// 都是wrap_content
            setMeasuredDimension(width, this.height);
        } else if (widModel == MeasureSpec.AT_MOST) {// 宽度是wrap_content
            setMeasuredDimension(width, height);
            // Stores the offered height so onSizeChanged and onDraw lay out against the full view
            // height.
            this.height = height;
        } else if (heightModel == MeasureSpec.AT_MOST) {// 高度是wrap_content
            setMeasuredDimension(width, this.height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the height field rather than h, so the centre and the oval follow what onMeasure
        // stored.
        centerPoint.set(getWidth() / 2, height / 2);
        // At width 300, radius 120, roundWidth 20 and height 120, the oval runs from (30, 20) to
        // (270, 200), and only its upper half is drawn.
        oval.set(getWidth() / 2f - radius, roundWidth,
                getWidth() / 2f + radius, height * 2 - roundWidth * 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画外圆
        canvas.drawArc(oval, 180, 180, false, outPaint);
        // Once any progress is shown the fill uses roundColor; at zero it returns to the track
        // color.
        if (nowPro > 0) {
            innerPaint.setColor(roundColor);
        } else {
            innerPaint.setColor(Color.parseColor("#5A74F8"));
        }
        // Scales nowPro to 180 degrees: nowPro 50 with max 100 gives 90, which fills from the left
        // end up to the top.
        canvas.drawArc(oval, 180, nowPro * 180 / max, false, innerPaint);

        // 绘制value和单位文字
        int textY = height - smallMargin;
        float valueWidth = mValueTextPaint.measureText(valueText);
        float unitWidth = mUnitTextPaint.measureText(unitText);


        // Centres value and unit as one run: with valueWidth 60, unitWidth 20 and centre x 100,
        // the value spans 60 to 120 and the unit starts at 130, after a smallMargin gap of 10.
        canvas.drawText(valueText, centerPoint.x - (valueWidth + unitWidth) / 2, textY, mValueTextPaint);
        canvas.drawText(unitText, centerPoint.x + valueWidth / 2 - unitWidth / 2 + smallMargin, textY, mUnitTextPaint);


        // 绘制label文字
        mValueTextPaint.getTextBounds(text, 0, text.length(), textRect);
        float textWidth = mTextPaint.measureText(text);
        // The label baseline sits above the value baseline by the bound height (measured with
        // mValueTextPaint) plus textMargin.
        float textY1 = textY - textRect.height() - textMargin;
        canvas.drawText(text, centerPoint.x - textWidth / 2, textY1, mTextPaint);
    }

    /**
     * dp 2 px
     */
    private int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 +
        // 0.5 = 8px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 2 px
     */
    private int sp2px(Context context, float spVal) {
        // Uses scaledDensity, so text sizes also follow the user's font scale.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spVal * fontScale + 0.5f);
    }
}
