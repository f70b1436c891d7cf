/*
 * Hands requests to show a guide dialog to thread-pool runnables and supplies the status check
 * those requests can use. The immediate path only drops null listeners. The delayed path also
 * throttles callers against the time of the previous delayed attempt, kept in the one shared
 * singleton instance. checkShowCondition reduces an activity's state to one status code.
 */
package com.vivo.push.guide;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClientManager;
import com.vivo.push.restructure.RestructureManager;
import com.vivo.push.util.LogUtil;
import com.vivo.push.util.ThreadPoolUtil;

public final class NotifyGuideDialogManager {
    // 保存上一次尝试弹框的时间
    private long lastShowTime = 0;

    private NotifyGuideDialogManager() {
    }

    /**
     * 静态内部类单例模式
     */
    private static final class SingletonHolder {
        /**
         * Built the first time getInstance loads this holder class, so there is one instance per
         * class loader.
         */
        private static final NotifyGuideDialogManager instance = new NotifyGuideDialogManager();
    }

    /**
     * 单例模式，获取实例
     */
    public static NotifyGuideDialogManager getInstance() {
        return NotifyGuideDialogManager.SingletonHolder.instance;
    }

    /**
     * The caller returns at once and the runnable runs on a pool thread; this path neither checks
     * nor updates lastShowTime.
     */
    public final void showGuideDialog(Activity activity, IPushActionListener listener) {
        if (listener == null) {
            return;
        }
        ThreadPoolUtil.getExecutor().execute(new ShowGuideDialogRunnable(this, activity, listener));
    }

    public final void showGuideDialogDelayed(Activity activity, IPushActionListener listener, long delayMillis) {
        if (listener == null) {
            return;
        }
        PushClientManager.getInstance();
        // Too soon after the last recorded attempt, the listener gets 1002 on the caller's thread
        // and nothing is scheduled.
        if (!PushClientManager.checkCallInterval(lastShowTime)) {
            LogUtil.i("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        // Recorded before scheduling, so the attempt counts toward throttling even if no dialog is
        // later shown.
        lastShowTime = SystemClock.elapsedRealtime();
        ThreadPoolUtil.getExecutor().execute(new DelayedShowGuideDialogRunnable(this, activity, listener, delayMillis));
    }

    /**
     * 检查弹框条件：8105 页面不可见，8106 功能不可用，8107 当前页面不允许弹框，0 可以弹框
     */
    static int checkShowCondition(Activity activity) {
        // A null or finishing activity returns 8105 here, so
        // the later checks never receive a null activity.
        if ((activity != null && !activity.isFinishing() && activity.getWindow() != null
                && activity.getWindow().getDecorView() != null
                && activity.getWindow().getDecorView().getVisibility() == View.VISIBLE ? 1 : 0) == 0) {
            return 8105;
        }
        if (!RestructureManager.getInstance().getFeatureConfig().isFeatureEnabled(16384)) {
            return 8106;
        }
        // Reached only with a visible, non-finishing activity, so isShowing never gets null here.
        if (RestructureManager.getInstance().getGuideDialogState().isShowing(activity)) {
            return 8107;
        }
        return 0;
    }
}
