/*
 * Draws a sine wave along the view's vertical center whose height follows the last value passed to
 * updateAmplitude. Each onDraw posts another redraw 50 ms later, so the view keeps repainting
 * while attached.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** 自定义水波纹View */
public class CustomSoundWaveView extends View {
    private Paint wavePaint;
    private float amplitude = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    public CustomSoundWaveView(Context context) {
        super(context);
        init();
    }

    public CustomSoundWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSoundWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        wavePaint = new Paint();
        wavePaint.setColor(android.graphics.Color.BLUE);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(5f);
    }

    public void updateAmplitude(float newAmplitude) {
        // Divides the input by 100, so 500 gives a 5 px peak on each side of the center line.
        this.amplitude = newAmplitude / 100;
        invalidate(); // 触发重绘
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight() / 2;
        Path path = new Path();
        path.moveTo(0, height);

        // 绘制波浪
        for (int x = 0; x < width; x += 20) {
            // Points are sampled every 20 px with a phase of 0.3 per px, so neighbouring points
            // are 6 radians apart. The path is rebuilt on every frame.
            float y = (float) (height + amplitude * Math.sin(0.3 * x));
            path.lineTo(x, y);
        }
        canvas.drawPath(path, wavePaint);

        // 持续动画
        handler.postDelayed(() -> invalidate(), 50);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the redraw that onDraw posts each frame, which ends the loop once the view
        // leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
