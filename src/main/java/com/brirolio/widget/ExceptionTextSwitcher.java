/*
 * Drives a TextSwitcher that slides between single-line texts, using a java.util.Timer that calls
 * a listener each interval so the listener can supply the next text. createTextSwitcher installs
 * the view factory once per switcher, then sets the animations and starts a new timer on every
 * call. clearResources cancels that timer and removes the animations. The callback runs on the
 * timer's background thread, not the main thread.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.homerun.petsmart.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 例外TextSwitcher工作类
 */
public class ExceptionTextSwitcher {

    /**
     * 构造TextSwitcher
     * @return 定时器
     */
    public static Timer createTextSwitcher(Context context, TextSwitcher textSwitcher, float textSize,
                                           int gravity, String textColor, long intervalMillis,
                                           final TimerUpdateListener onUpdateListener) {
        if (textSwitcher == null || context == null) {
            throw new IllegalArgumentException("TextSwitcher and Context must not be null");
        }

        // 如果 textSwitcher 没有被设置 factory，则设置 factory
        if (!Boolean.TRUE.equals(textSwitcher.getTag())) {
            // The Boolean tag marks a switcher whose factory has already made its TextViews, so
            // later calls skip this block and their text size, gravity and color never reach those
            // views.
            textSwitcher.setFactory(() -> {
                // 创建 TextView
                TextView textView = new TextView(context);
                // 设置 TextView 的基本属性
                textView.setTextSize(textSize);
                textView.setGravity(gravity);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // Throws IllegalArgumentException if textColor cannot be parsed as a color.
                textView.setTextColor(Color.parseColor(textColor));

                // 动态获取高度值
                int heightInPixel = (int) (42 * context.getResources().getDisplayMetrics().density);
                // 42 dp converted to pixels: at density 2.0 the TextView is 84 px tall.
                textView.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        heightInPixel
                ));
                return textView;
            });

            // 标记 textSwitcher 已经设置过 factory
            textSwitcher.setTag(Boolean.TRUE);
        }

        // 加载动画
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.slide_out_top);

        // 设置动画
        textSwitcher.setInAnimation(slideIn);
        textSwitcher.setOutAnimation(slideOut);

        // 创建定时器
        Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (onUpdateListener != null) {
                    // 调用回调接口
                    onUpdateListener.onUpdate();
                }
            }
        };

        // 启动定时任务
        timer.schedule(timerTask, intervalMillis, intervalMillis);

        // The first tick comes after intervalMillis and then every intervalMillis, and zero or
        // less makes schedule throw IllegalArgumentException. Cancelling this timer is the
        // caller's only handle on the task.
        return timer;
    }

    /**
     * 清除TextSwitcher动画
     */
    public static void clearResources(Timer timer, TimerTask timerTask, TextSwitcher textSwitcher) {
        if (timerTask != null) {
            timerTask.cancel(); // 停止TimerTask
        }
        if (timer != null) {
            // A cancelled Timer takes no new tasks, so restarting needs another createTextSwitcher
            // call.
            timer.cancel(); // 停止Timer
            timer.purge(); // 清除Timer中的任务
        }
        if (textSwitcher != null) {
            // Later text changes then switch without sliding.
            textSwitcher.setInAnimation(null);
            textSwitcher.setOutAnimation(null);
        }
    }

    /**
     * 定时器回调接口
     */
    public interface TimerUpdateListener {
        void onUpdate();
    }

}
