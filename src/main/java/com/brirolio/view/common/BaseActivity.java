/*
 * Base for screens: onCreate inflates the layout a subclass names through getLayoutResID, then
 * calls initViews and then initData, both empty by default. attachBaseContext swaps in a
 * language-adjusted context from LanguageUtils before anything else runs, and falls back to the
 * plain context when that fails.
 */
package com.brirolio.view.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.common.Common;
import com.brirolio.common.LanguageUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initViews, so subclasses can look up views there, and
        // initData runs after both so it can fill them.
        setContentView(getLayoutResID());
        initViews();
        initData();
    }

    /**
     * Hook for finding and wiring views; the default does nothing.
     */
    protected void initViews() {
    }

    protected void initData() {

    }

    /**
     * Subclasses return the layout resource this activity shows.
     */
    protected abstract int getLayoutResID();

    /**
     * 设置全局异常处理器
     */
    private void setGlobalExceptionHandler() {
        // 为所有未捕获的异常设置默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {

            try {
                // 记录异常
                Log.e("UncaughtException", "Unhandled exception caught", throwable);
                Common.saveLogToFile("异常: "+ Log.getStackTraceString(throwable));
            } catch (Exception e) {
                // 捕获处理过程中的异常
                Log.e("ExceptionHandler", "Error handling exception", e);
            }
        });
    }

    private void handleThreadException(Thread thread, Throwable throwable) {
        try {
            // 根据异常类型做不同的处理
            if (throwable instanceof NullPointerException) {
                Log.w("ExceptionHandler", "NullPointerException handled gracefully.");
            } else {
                Log.w("ExceptionHandler", "Other exception handled gracefully.");
            }

            if ( !thread.getName().equalsIgnoreCase("main")) {
                thread.interrupt();  // 结束当前非主线程
            }
        } catch (Exception e) {
            Log.e("ExceptionHandler", "Error recovering from thread exception", e);
        }
    }

    /**
     * 设置语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            // A null result from LanguageUtils falls back to the context passed in, so super
            // always receives some context.
            if (newBase != null) {
                Context context = LanguageUtils.attachBaseContext(newBase);
                super.attachBaseContext(context != null ? context : newBase);
            } else {
                super.attachBaseContext(newBase);
            }
        } catch (Exception e) {
            // On failure, the error is logged and written to the log file, and the unmodified
            // context is attached so the activity can still start without the language change.
            Log.e("设置语言异常", e.getMessage());
            Common.saveLogToFile("设置语言异常:"+ e.getMessage());
            try {
                LanguageUtils.attachBaseContext(newBase);
            } catch (Exception retryError) {
                Log.e("设置语言异常", "retry failed", retryError);
            }
            e.printStackTrace();
            super.attachBaseContext(newBase);
        }

    }

}
