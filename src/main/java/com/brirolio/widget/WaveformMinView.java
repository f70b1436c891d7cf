/*
 * Draws a small row of 26 rounded white bars that animate for as long as the view is attached. An
 * endless ValueAnimator acts as a frame tick: each frame recomputes every bar's target height and
 * eases toward it, then redraws. If updateAmplitude has not been called in the last 500 ms, a
 * symmetric idle pulse runs out from the centre. Otherwise a travelling sine scaled by the last
 * amplitude and some random jitter drives the bars. The long/short bar pattern is chosen at random
 * once, at construction.
 */
package com.brirolio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;
import java.util.Random;

public class WaveformMinView extends View {
    // 常量配置
    private static final float BAR_WIDTH_DP = 1.0f;
    private static final float BAR_SPACING_DP = 2.0f;
    /**
     * The idle wave uses 13 as its centre, which is half of this count, so changing it shifts the
     * wave off-centre unless that value changes too.
     */
    private static final int TOTAL_BARS = 26;
    private static final float SHORT_HEIGHT_DP = 1.5f;
    private static final float LONG_HEIGHT_DP = 4.0f;
    private static final float BASE_WAVE_AMPLITUDE = 1.2f;
    /**
     * Serves both as the animator's duration and as the wall-clock period of the wave phase.
     */
    private static final long WAVE_CYCLE = 2200;
    private static final float MAX_AMPLITUDE_FACTOR = 1.5f;
    /**
     * Used as both the offset and the scale of the jitter: (r − 0.5) × 0.5 + 1 lies in [0.75,
     * 1.25).
     */
    private static final float RANDOM_FACTOR = 0.5f;

    // 成员变量
    private final Paint mPaint = new Paint();
    private final boolean[] mIsLongColumn = new boolean[TOTAL_BARS];
    private final float[] mBaseHeights = new float[TOTAL_BARS];
    /**
     * These are half-heights, because bars are drawn above and below the centre. They start at 0,
     * so the bars grow from flat over the first frames.
     */
    private final float[] mCurrentHeights = new float[TOTAL_BARS];
    private final Random mRandom = new Random();

    private int mBarWidthPx;
    private int mBarSpacingPx;
    private int mShortHeightPx;
    private int mLongHeightPx;
    private float mRadiusPx;

    private float mAmplitude = 0f;
    /**
     * Starts at 0, so the view is in the idle pulse until the first updateAmplitude call.
     */
    private long mLastAudioTime = 0;
    private ValueAnimator mAnimator;

    public WaveformMinView(Context context) {
        super(context);
        init();
    }

    public WaveformMinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        convertDimensions();
        setupPaint();
        generateColumnPattern();
        initBaseHeights();
        startWaveAnimation();
    }

    private void convertDimensions() {
        mBarWidthPx = dpToPx(BAR_WIDTH_DP);
        mBarSpacingPx = dpToPx(BAR_SPACING_DP);
        mShortHeightPx = dpToPx(SHORT_HEIGHT_DP);
        mLongHeightPx = dpToPx(LONG_HEIGHT_DP);
        mRadiusPx = mBarWidthPx / 2f;
    }

    private void setupPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Index 0 is always short. Each later column has a 30% chance of being long, and the extra i++
     * skips the neighbour of a long column, so two long bars are never adjacent.
     */
    private void generateColumnPattern() {
        Arrays.fill(mIsLongColumn, false);
        int lastLongColumn = -2;

        for (int i = 0; i < TOTAL_BARS; i++) {
            if (i > 0 && mRandom.nextFloat() < 0.3f && (i - lastLongColumn) > 1) {
                mIsLongColumn[i] = true;
                lastLongColumn = i;
                i++;
            }
        }
    }

    private void initBaseHeights() {
        for (int i = 0; i < TOTAL_BARS; i++) {
            mBaseHeights[i] = mIsLongColumn[i] ? mLongHeightPx : mShortHeightPx;
        }
    }

    public void updateAmplitude(float maxAmplitude) {
        // Normalises against 32768, clamps at 1, then scales by 1.5. For example, 16384 gives 0.5
        // × 1.5 = 0.75, and any value from 32768 up gives 1.5.
        mAmplitude = Math.min(maxAmplitude / 32768.0f, 1.0f) * MAX_AMPLITUDE_FACTOR;
        mLastAudioTime = System.currentTimeMillis();
    }

    private void startWaveAnimation() {
        mAnimator = ValueAnimator.ofFloat(0, 1);
        mAnimator.setDuration(WAVE_CYCLE);
        // The animated value itself is never read. The animator only triggers a recompute and
        // redraw on each frame, and the phase comes from the wall clock.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            updateWaveform();
            invalidate();
        });
        mAnimator.start();
    }

    private void updateWaveform() {
        long currentTime = System.currentTimeMillis();
        // Audio counts as silent after 500 ms without updateAmplitude; for example, a last update
        // at t = 1000 means idle mode from t = 1501.
        boolean isQuietPeriod = (currentTime - mLastAudioTime) > 500;
        float phase = (currentTime % WAVE_CYCLE) / (float) WAVE_CYCLE;

        for (int i = 0; i < TOTAL_BARS; i++) {
            float targetScale;
            float baseHeight = mBaseHeights[i];

            if (isQuietPeriod) {
                // Bar 13 gets position 0 and the full swing; bar 0 gets 1, so its scale stays 1,
                // and its phase lags by 0.3 of a cycle.
                float normalizedPos = Math.abs(i - 13f) / 13f;
                float wavePhase = phase - normalizedPos * 0.3f;
                float waveValue = (float) Math.sin(waveValue2Rad(wavePhase));
                targetScale = 1 + BASE_WAVE_AMPLITUDE * waveValue * (1 - normalizedPos);
            } else {
                // Neighbouring bars are offset by 0.05 of a cycle. abs() keeps the scale at or
                // above 1, so loud audio only ever lengthens the bars.
                float position = i * 0.05f + phase;
                float baseWave = (float) Math.sin(waveValue2Rad(position));
                float randomFactor = 1 + (mRandom.nextFloat() - RANDOM_FACTOR) * RANDOM_FACTOR;
                targetScale = 1 + Math.abs(baseWave) * BASE_WAVE_AMPLITUDE * mAmplitude * randomFactor;
            }

            // Capping at 40% of the view height keeps the mirrored bar within 80% of the height.
            float targetHeight = Math.min(
                    baseHeight * targetScale,
                    getHeight() * 0.4f
            );

            // Moves 25% of the remaining gap each frame, which smooths both the random jitter and
            // the switches between modes.
            mCurrentHeights[i] += (targetHeight - mCurrentHeights[i]) * 0.25f;
        }
    }

    private double waveValue2Rad(float value) {
        return value * Math.PI * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until layout has given the view a height.
        if (getHeight() == 0) return;

        int centerY = getHeight() / 2;
        // At density 2 the bars are 2 px wide with 4 px gaps: 26 × 2 + 25 × 4 = 152 px, centred by
        // (width − 152) / 2.
        int totalWidth = TOTAL_BARS * mBarWidthPx + (TOTAL_BARS - 1) * mBarSpacingPx;
        int startX = (getWidth() - totalWidth) / 2;

        for (int i = 0; i < TOTAL_BARS; i++) {
            float barHeight = mCurrentHeights[i];
            float left = startX + i * (mBarWidthPx + mBarSpacingPx);
            float right = left + mBarWidthPx;
            canvas.drawRoundRect(
                    left,
                    centerY - barHeight,
                    right,
                    centerY + barHeight,
                    mRadiusPx,
                    mRadiusPx,
                    mPaint
            );
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach handler cancels the animator, so it is restarted here when the view is
        // attached again.
        if (mAnimator != null && !mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel; at density 2.75, 1.5 dp gives 4.125 + 0.5 =
        // 4.625, which truncates to 4 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
