/*
 * Shows a bottom sheet of running modes for a device, lets the user tap one row, and reports the
 * chosen name and row index through OnRunningModeSelectedListener on submit. The rows come from
 * DataUtils.getModelList. The tap handler and the submit button share the selection through
 * one-element arrays, because anonymous classes can only capture effectively final locals. The
 * close button dismisses the sheet without a callback.
 */
package com.brirolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.DataUtils;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.view.common.CommonSelectAdapter;

import java.util.List;

public class DeviceDryerDialog {

    public static void showSelectModelDialog(Context context, String modelName, String categ, String model , final OnRunningModeSelectedListener listener) {
        // 1.创建dialog
        Dialog centerDialog =  new Dialog(context, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(dialogView);

        TextView titleName = dialogView.findViewById(R.id.title_name);
        TextView submitBtn = dialogView.findViewById(R.id.submit_btn);
        titleName.setText(context.getString(R.string.petDryer_title_modeSelection));
        RelativeLayout closeBtn = dialogView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);

        // Holds the name that submit reports, starting with the current mode.
        final String[] selectName = {modelName};
        // Submitting without a tap reports modelName with the index of the row holding that name.
        final int[] pos = {0};

        // The loop stops at the first row whose name equals modelName. With no match, pos stays 0
        // while selectName stays modelName.
        List<CommonSelectModel.DataBean> list = DataUtils.getModelList(context, modelName, categ, model);
        for (int i = 0; list != null && i < list.size(); i++) {
            if (modelName != null && modelName.equals(list.get(i).getValueName())) {
                pos[0] = i;
                break;
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_img_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row's flag is cleared before the tapped one is set, so exactly one row is
                // marked. setList then redraws the rows from the updated list.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                ((BaseQuickAdapter) adapter).setList(list);
                selectName[0] = list.get(position).getValueName();
                pos[0] = position;
            }

        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button just closes the sheet without reporting
                // anything.
                if (listener != null) {
                    listener.onRunningModeSelected(selectName[0], pos[0]);
                }
                centerDialog.cancel();
            }
        });

        // 3.设置窗口大小和位置
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        // 4.显示
        centerDialog.show();
    }

    // 定义接口，用于回调选择的模式名称和位置
    public interface OnRunningModeSelectedListener {
        void onRunningModeSelected(String selectedModeName, int position);
    }
}
