package com.vivo.push.guide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.homerun.petsmart.R;
import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.RestructureManager;

/**
 * Shows the notification guide dialog on the activity when NotifyGuideDialogManager's conditions
 * allow it, and reports the outcome to the listener: the condition's code (8105, 8106, 8107) when
 * it may not show, 0 once it is shown. Confirm opens the app's notification settings.
 */
class ShowGuideDialogRunnable implements Runnable {
    private final Activity activity;
    private final IPushActionListener listener;

    /** manager is the caller; its condition check is static, so only activity and listener are kept. */
    ShowGuideDialogRunnable(NotifyGuideDialogManager manager, Activity activity, IPushActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        int state = NotifyGuideDialogManager.checkShowCondition(activity);
        if (state != 0) {
            listener.onStateChanged(state);
            return;
        }
        activity.runOnUiThread(this::showDialog);
    }

    private void showDialog() {
        // The activity may have gone, or a dialog appeared, since the check on the worker thread.
        int state = NotifyGuideDialogManager.checkShowCondition(activity);
        if (state != 0) {
            listener.onStateChanged(state);
            return;
        }
        final RestructureManager.GuideDialogState dialogState = RestructureManager.getInstance().getGuideDialogState();
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.common_text_systemNotification)
                .setPositiveButton(R.string.common_button_confirm, (d, which) -> openNotificationSettings())
                .setNegativeButton(R.string.common_button_cancel, null)
                .create();
        dialog.setOnDismissListener(d -> dialogState.setShowing(null));
        dialog.show();
        dialogState.setShowing(activity);
        listener.onStateChanged(0);
    }

    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
