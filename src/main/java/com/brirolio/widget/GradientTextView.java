/*
 * Draws the view's text as a single line filled with a horizontal gradient between two fixed
 * colors, in place of TextView's normal text drawing. init copies the view's paint once at
 * construction, and onDraw measures the current text with that copy and stretches the gradient
 * across its width.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    private Paint textPaint;

    public GradientTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textPaint = new Paint(getPaint());
        textPaint.setAntiAlias(true);
    }

    /**
     * super.onDraw is not called, so the text is drawn without wrapping, at the left padding and
     * first baseline. A text size or color set after construction does not reach textPaint.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 获取文本内容
        String text = getText().toString();

        // 计算文本宽度
        float textWidth = textPaint.measureText(text);

        // 创建线性渐变
        LinearGradient gradient = new LinearGradient(
                0, 0, textWidth, 0,
                new int[]{0xFF7E5439, 0xFFFF7A47},
                null, Shader.TileMode.CLAMP);

        // 设置渐变色
        textPaint.setShader(gradient);

        // 绘制文本
        canvas.drawText(text, getPaddingLeft(), getBaseline(), textPaint);
    }
}
