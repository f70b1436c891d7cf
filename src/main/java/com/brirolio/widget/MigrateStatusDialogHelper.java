/*
 * Shows one shared migration progress dialog held in static fields. The first show call builds its
 * texts and step list, and later calls reuse it, updating only the percent label and showing it
 * again if hidden. updateMigrateStatus writes through the stored label, and both
 * dismissMigrateStatusDialog and the dismiss listener clear the statics so that the next show
 * builds a new dialog.
 */
package com.brirolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.view.common.ProgressAdapter;

import java.util.ArrayList;
import java.util.List;

public class MigrateStatusDialogHelper {
    private static Dialog migrateDialog;
    private static TextView progress_num;

    // 显示自定义弹窗的方法
    public static void showMigrateStatusDialog(Context context, int total, int status_count, int status) {
        // total and status_count are read only here, so calls made while a dialog exists change
        // neither its text nor its step count.
        if (migrateDialog == null) {
            // 创建对话框
            migrateDialog = new Dialog(context, R.style.BottomDialog);
            // 加载对话框的内容布局
            View menuView = LayoutInflater.from(context).inflate(R.layout.dialog_migrate_status, null);
            migrateDialog.setContentView(menuView);
            migrateDialog.setOnDismissListener(d -> {
                // The identity check stops the dismissal of an older dialog from clearing a newer
                // one.
                if (migrateDialog == d) {
                    migrateDialog = null;
                    progress_num = null;
                }
            });

            TextView title = menuView.findViewById(R.id.title);
            TextView content_1 = menuView.findViewById(R.id.content_1);
            TextView content_2 = menuView.findViewById(R.id.content_2);
            RecyclerView recycler_view = menuView.findViewById(R.id.recycler_view);
            progress_num = menuView.findViewById(R.id.progress_num);

            title.setText(context.getString(R.string.migrate_status_1));
            content_1.setText(ModelUtils.getTextByKey(context, "migrate_status_2", total));
            content_2.setText(ModelUtils.getTextByKey(context, "migrate_status_3", 3));

            List<Boolean> status_list = new ArrayList<>();
            // Steps up to and including status are marked done: status_count 5 and status 2 give
            // true, true, true, false, false.
            for (int i = 0; i < status_count; i++) {
                if (i <= status) {
                    status_list.add(true);
                } else {
                    status_list.add(false);
                }
            }

            recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ((SimpleItemAnimator) recycler_view.getItemAnimator()).setSupportsChangeAnimations(false);

            // The adapter gets the list built above, so the step marks show the status at creation
            // only.
            ProgressAdapter adapter = new ProgressAdapter(R.layout.item_progress_list, status_list);
            recycler_view.setAdapter(adapter);

            // 设置对话框窗口居中
            CommonDialog.setWindow(migrateDialog, Gravity.CENTER);
        }

        // The percent is status times ten, so status 3 shows "30%".
        updateMigrateStatus(status * 10);

        // 显示对话框
        if (!migrateDialog.isShowing()) {
            migrateDialog.show();
        }
    }

    public static void updateMigrateStatus(int percent) {
        // Does nothing when no dialog is built, since progress_num is null then.
        if (progress_num != null) {
            progress_num.setText(percent + "%");
        }
    }

    // 提供一个关闭弹窗的方法
    public static void dismissMigrateStatusDialog() {
        // The statics are cleared here only if the dialog is showing. A dialog closed another way
        // is cleared by its dismiss listener, so the next show call builds a new one.
        if (migrateDialog != null && migrateDialog.isShowing()) {
            migrateDialog.dismiss();
            migrateDialog = null;
            progress_num = null;
        }
    }
}
