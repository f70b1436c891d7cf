/*
 * Thin horizontal slider that draws a rounded track, a filled progress bar and a circular thumb,
 * and maps horizontal drags to a value from 0 to max. Moves call setProgress, which stores the
 * value, redraws and notifies the listener. Lifting the finger reports the final value when it
 * changed and, with auto-hide on, schedules a fade-out. Thumb visibility lives in thumbAlpha,
 * which a single ValueAnimator drives for both showing and hiding.
 */
package com.brirolio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.homerun.petsmart.R;

public class CustomSeekBar extends View {
    private static final int DEFAULT_TRACK_HEIGHT = 2; // dp
    private static final int DEFAULT_THUMB_SIZE = 16; // dp
    private static final int DEFAULT_HIDE_DELAY = 10; // ms
    private Paint trackPaint, progressPaint, thumbPaint;
    private RectF trackRect = new RectF();
    private Path progressPath = new Path();
    /**
     * Reused on every draw for the progress path and holds an x and a y radius for each corner.
     */
    private float[] radii = new float[8]; // 四个角的半径
    private int trackHeight, thumbSize, trackColor, progressColor, thumbColor;
    private float cornerRadius;
    private boolean autoHideThumb;
    private long hideDelay;
    private int touchSlop;
    private float progress, max = 100f;
    private boolean isThumbVisible;
    /**
     * Current thumb opacity from 0 to 255. The animator updates it, and drawThumb skips the thumb
     * entirely while it is 0.
     */
    private int thumbAlpha; // 滑块透明度
    private Handler handler;
    private ValueAnimator thumbAnimator; // 透明度动画
    private OnProgressChangeListener listener;
    public CustomSeekBar(Context context) {
        this(context, null);
    }
    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        hideRunnable = () -> hideThumbAnimated();
        // Starting at -1 means the first release reports any progress reached by dragging, since
        // dragging clamps the value to 0 or more.
        lastFinalProgress = -1;
        init(context, attrs);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSeekBar);
        trackHeight = a.getDimensionPixelSize(R.styleable.CustomSeekBar_trackHeight, dp2px(DEFAULT_TRACK_HEIGHT));
        thumbSize = a.getDimensionPixelSize(R.styleable.CustomSeekBar_thumbSize, dp2px(DEFAULT_THUMB_SIZE));
        trackColor = a.getColor(R.styleable.CustomSeekBar_trackColor, Color.GRAY);
        progressColor = a.getColor(R.styleable.CustomSeekBar_progressColor, Color.WHITE);
        thumbColor = a.getColor(R.styleable.CustomSeekBar_thumbColor, Color.WHITE);
        cornerRadius = a.getDimension(R.styleable.CustomSeekBar_cornerRadius, trackHeight / 2f);
        autoHideThumb = a.getBoolean(R.styleable.CustomSeekBar_autoHideThumb, false);
        hideDelay = a.getInt(R.styleable.CustomSeekBar_hideDelay, DEFAULT_HIDE_DELAY);
        a.recycle();

        trackPaint = createPaint(trackColor);
        progressPaint = createPaint(progressColor);
        thumbPaint = createPaint(thumbColor);
        // The thumb starts invisible, and drawThumb returns early until an animation raises
        // thumbAlpha.
        thumbPaint.setAlpha(0); // 默认隐藏滑块

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        setLayerType(LAYER_TYPE_HARDWARE, null); // 硬件加速提升性能
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    private void drawTrack(Canvas canvas) {
        trackRect.set(
                getPaddingLeft(),
                getHeight() / 2f - trackHeight / 2f,
                getWidth() - getPaddingRight(),
                getHeight() / 2f + trackHeight / 2f
        );
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
    }

    private void drawProgress(Canvas canvas) {
        // The bar width scales with progress over the padded width: progress 25 of max 100 on a
        // 400 px inner width gives 100 px. endX is capped at the right padding edge, so progress
        // above max cannot run past the track.
        float progressRatio = progress / max;
        float progressWidth = progressRatio * (getWidth() - getPaddingLeft() - getPaddingRight());
        float endX = Math.min(getPaddingLeft() + progressWidth, getWidth() - getPaddingRight());

        // 判断是否为满进度
        boolean isFullProgress = (progress >= max);

        // 完整的圆角半径数组（按 [左上, 左上, 右上, 右上, 右下, 右下, 左下, 左下] 顺序）
        radii[0] = radii[1] = cornerRadius; // 左上角
        radii[2] = radii[3] = isFullProgress ? cornerRadius : 0; // 右上角（仅满进度时圆角）
        radii[4] = radii[5] = isFullProgress ? cornerRadius : 0; ; // 右下角（仅满进度时圆角）
        radii[6] = radii[7] = cornerRadius; // 左下角

        progressPath.rewind();
        // Uses trackRect's top and bottom, so drawTrack must run before this in onDraw for the bar
        // to line up vertically.
        progressPath.addRoundRect(
                new RectF(getPaddingLeft(), trackRect.top, endX, trackRect.bottom),
                radii,
                Path.Direction.CW
        );

        canvas.drawPath(progressPath, progressPaint);
    }

    private void drawThumb(Canvas canvas) {
        if (thumbAlpha == 0) return;

        // The thumb uses the same x as the end of the bar, clamped so the whole circle stays
        // inside the padded area. At progress 0 its center sits half a thumb right of the left
        // padding.
        float thumbX = getPaddingLeft() + (progress / max) * (getWidth() - getPaddingLeft() - getPaddingRight());
        thumbX = Math.max(getPaddingLeft() + thumbSize / 2f, // 左边界
                Math.min(thumbX, getWidth() - getPaddingRight() - thumbSize / 2f) // 右边界
        );

        // 绘制模糊阴影
        setLayerType(LAYER_TYPE_SOFTWARE, null); // 软件绘制，模糊滤镜才生效
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#323161"));
        paint.setAlpha(38);
        paint.setStyle(Paint.Style.FILL);
        BlurMaskFilter blurMask = new BlurMaskFilter(16f, BlurMaskFilter.Blur.NORMAL);
        paint.setMaskFilter(blurMask);
        // The shadow radius is 10 px larger than the thumb's, and it is drawn first so the thumb
        // covers its center.
        canvas.drawCircle(thumbX, getHeight() / 2f, thumbSize / 2f + 10, paint);

        // The alpha is set again on every draw because the animator changes only thumbAlpha, not
        // the paint.
        thumbPaint.setAlpha(thumbAlpha);
        canvas.drawCircle(thumbX, getHeight() / 2f, thumbSize / 2f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is consumed, unlisted ones too, so the view keeps getting the rest of the
        // gesture. A down alone leaves progress unchanged; only a move sets it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                return true;
        }
        return true;
    }

    private void handleActionDown() {
        // 显示滑块（透明度200ms渐变为255）
        showThumbAnimated();
        requestFocus();
    }

    private void handleActionUp() {
        // 延迟隐藏滑块（hideDelay毫秒后透明度渐变为0）
        if (autoHideThumb) {
            handler.postDelayed(hideRunnable, hideDelay);
        }

        // 执行结束回调
        if (listener != null && lastFinalProgress != progress) {
            // Fires only when the value differs from the last one reported, so releasing again
            // without moving does not repeat the callback.
            listener.onStopTrackingTouch(progress);
            lastFinalProgress = progress; // 更新最终值
        }
    }

    private void updateProgress(float touchX) {
        // Converts x to a fraction of the padded width and clamps the result to 0..max. With 20 px
        // left padding and a 200 px inner width, x = 120 gives 0.5, which is 50 of max 100. Drags
        // past either end stay at the limit.
        float percentage = (touchX - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight());
        setProgress(Math.max(0, Math.min(max, percentage * max)));
    }

    public void setProgress(float progress) {
        // Equal values are ignored, so repeated positions cause no redraw and no
        // onProgressChanged.
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(progress);
            }
        }
    }

    public float getProgress() {
        return progress;
    }

    // 显示滑块动画
    public void showThumbAnimated() {
        // Cancels any pending delayed hide so that a new touch keeps the thumb shown.
        handler.removeCallbacks(hideRunnable);
        startAlphaAnimation(thumbAlpha, 255);
    }

    // 滑块隐藏动画
    private Runnable hideRunnable;
    private void hideThumbAnimated() {
        // Fades from the current alpha rather than from 255, so it carries on from a partly
        // finished fade-in.
        startAlphaAnimation(thumbAlpha, 0);
    }

    // 控制透明度
    private void startAlphaAnimation(int start, int end) {
        // Only one fade runs at a time. Cancelling the old one keeps it from writing thumbAlpha
        // alongside the new one.
        if (thumbAnimator != null) thumbAnimator.cancel();

        thumbAnimator = ValueAnimator.ofInt(start, end);
        thumbAnimator.addUpdateListener(animator -> {
            thumbAlpha = (int) animator.getAnimatedValue();
            invalidate();
        });
        thumbAnimator.setDuration(200);
        thumbAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height wraps the thumb plus vertical padding, and the width follows the parent's
        // spec.
        int desiredHeight = thumbSize + getPaddingTop() + getPaddingBottom();
        int resolvedHeight = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolvedHeight
        );
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    // 设置是否自动隐藏滑块
    public void setAutoHideEnabled(boolean enabled) {
        autoHideThumb = enabled;
        // Turning auto-hide off fades the thumb in so it stays visible. Turning it on hides
        // nothing until the next release.
        if (!enabled)
            showThumbAnimated();
    }

    // 设置最大值的方法
    public void setMax(float maxValue) {
        // Progress is not clamped to the new max; the draw code caps the bar and thumb positions
        // instead.
        this.max = maxValue;
        invalidate(); // 值变化后重新绘制
    }

    /** 进度变化监听接口 */
    public interface OnProgressChangeListener {
        void onStartTrackingTouch(); // 触摸开始
        void onProgressChanged(float progress); // 实时进度变化
        void onStopTrackingTouch(float finalProgress); // 触摸结束（最终值）
    }

    private float lastFinalProgress; // 记录最后一次回调的最终值
}
