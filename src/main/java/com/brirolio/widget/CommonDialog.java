/*
 * Builds, sizes and shows the app's modal dialogs: loading, confirm, delete, rename, room and
 * weekday pickers, help with image or video, version update and permission prompts. Each builder
 * inflates a layout into a Dialog styled R.style.BottomDialog, fills its views, wires close,
 * cancel and submit clicks, places it with setWindow and then shows it; only showLoadingDialog
 * returns its dialog unshown. Results go back through the small listener interfaces declared
 * alongside, called on submit just before or after cancel(). The three weekday pickers share a
 * seven-character code where character 6 - i holds day i, Monday being day 0. They decode it into
 * a boolean array, toggle it on taps and re-encode it on submit. All picker state is local to one
 * call and captured by the click lambdas, so separate dialogs never share selections.
 */
package com.brirolio.widget;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Contacts;
import com.brirolio.common.DownloadUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.HelpMoreModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.model.VersionInfoModel;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.view.common.MoreHelpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共对话框
 */
public class CommonDialog {

    /**
     * 拉伸对话框以适应屏幕宽度
     *
     * @param dialog  对话框
     * @param gravity 位置
     */
    public static void setWindow(Dialog dialog, int gravity) {
        // No window means nothing to size, so the dialog keeps its style's layout untouched.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // MATCH_PARENT stretches the window across the screen width; the height is left as the
            // style or current attributes give it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Offsets are reset to zero so that the gravity set below alone decides the position;
            // a leftover offset from the style would shift the window off the edge.
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            // Gravity is set after the attributes, so it is the last word on placement (bottom
            // sheet or centred box).
            dialogWindow.setGravity(gravity);
        }
    }

    /**
     * 调整对话框尺寸信息
     *
     * @param dialog  对话框
     * @param gravity 对齐方式
     * @param context 上下文
     * @param x       X轴偏移
     * @param y       Y轴偏移
     */
    public static void setWindowWarp(Dialog dialog, int gravity, Context context, int x, int y) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The offsets arrive in dp and are scaled to pixels with the screen density.
            float density = context.getResources().getDisplayMetrics().density;
            // Unlike setWindow, the width wraps the content, so the offsets below can move a
            // narrow window around.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // The int cast truncates: x = 16 at density 2.75 gives 44.0, so 44 px; x = 5 at
            // density 2.5 gives 12.5, stored as 12 px.
            lp.x = (int) (x * density); // 新位置X坐标
            lp.y = (int) (y * density); // 新位置Y坐标
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(gravity);
        }
    }

    /**
     * 显示加载对话框
     *
     * @param context 上下文
     * @param message 消息内容
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        int style = R.style.BottomDialog;

        // Same BottomDialog style as every other builder; placement comes only from setWindow
        // below.
        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        dialog.setContentView(view);
        TextView notice_tv = view.findViewById(R.id.notice_tv);
        LottieAnimationView loading_img = view.findViewById(R.id.loading_img);
        notice_tv.setText(message);

        // Lottie loads the animation by file name from the app's assets, then plays it at once so
        // it spins as soon as the dialog appears.
        loading_img.setAnimation("common_loading.json");
        loading_img.playAnimation();

        setWindow(dialog, Gravity.CENTER);
        // Not cancelable, so the back key and outside touches cannot close it; the caller must
        // dismiss the returned dialog itself.
        dialog.setCancelable(false);
        // Returned without show(): the caller decides when to show it and keeps the reference to
        // dismiss it later.
        return dialog;
    }

    /**
     * 每周重复选择对话框
     *
     * @param context    上下文
     * @param tv         关联的TextView
     * @param weekRepeat 每周重复编码
     * @param listener   变更回调监听器
     */
    public static void showRepetitiveCycleSelectionDialog(Context context, TextView tv, String weekRepeat, OnWeekEnableChangeListener listener) {

        // An eight-character code carries a leading flag character; dropping it leaves the seven
        // day characters that charAt(6 - i) expects, e.g. "10000011" becomes "0000011". The code
        // must be non-null and at least seven characters after this, or charAt throws.
        if (weekRepeat.length() == 8)
            weekRepeat = weekRepeat.substring(1);

        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_picker_view_2, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(context.getString(R.string.initialSetup_label_repetitiveCycle));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        // Eight labels: indexes 0 to 6 are Monday to Sunday and index 7 is the do-not-repeat row,
        // so weekDays.length - 1 (7) identifies that row in the click handler.
        String[] weekDays = {(String) context.getText(R.string.common_text_monday), (String) context.getText(R.string.common_text_tuesday), (String) context.getText(R.string.common_text_wednesday), (String) context.getText(R.string.common_text_thursday), (String) context.getText(R.string.common_text_friday), (String) context.getText(R.string.common_text_saturday), (String) context.getText(R.string.common_text_sunday), context.getString(R.string.initialSetup_input_doNotRepeat)};
        // Only the seven days are tracked here; the do-not-repeat row lives only in list, and
        // submit encodes weekEnable alone.
        boolean[] weekEnable = new boolean[7];
        // An all-zero code opens with the do-not-repeat row ticked rather than with an empty list.
        if (weekRepeat.equals("0000000")) {
            for (int i = 0; i < 7; i++) {
                CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                string.setName(weekDays[i]);
                string.setIs_select(false);
                weekEnable[i] = false;
                list.add(string);
            }
            CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
            string.setName(weekDays[7]);
            string.setIs_select(true);
            list.add(string);
        } else {
            for (int i = 0; i < 7; i++) {
                CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                string.setName(weekDays[i]);
                // Day i is read from character 6 - i, so Monday is the rightmost character:
                // "0000101" gives i = 0 reads char 6 = '1' (Monday) and i = 2 reads char 4 = '1'
                // (Wednesday), while Sunday would sit at char 0.
                boolean enable = weekRepeat.charAt(6 - i) == '1';
                string.setIs_select(enable);
                weekEnable[i] = enable;
                list.add(string);
            }
            CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
            string.setName(weekDays[7]);
            string.setIs_select(false);
            list.add(string);
        }

        // Vertical list; the cast right after setLayoutManager relies on the default item animator
        // being a SimpleItemAnimator, and turning off change animations stops rows from
        // cross-fading each time setList rebinds them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Tapping the do-not-repeat row toggles it; switching it on clears every day in
                // both weekEnable and list, while switching it off leaves the days all off, so the
                // code stays "0000000" either way.
                if (position == weekDays.length - 1) {
                    //从选中天数切换到永不重复
                    boolean isSelectNever = !list.get(position).isIs_select();
                    list.get(position).setIs_select(isSelectNever);
                    if (isSelectNever) {
                        //将每一天切换为不选择
                        for (int i = 0; i < weekEnable.length; i++) {
                            weekEnable[i] = false;
                            list.get(i).setIs_select(false);
                        }
                    }
                } else {
                    //选择非永不重复的日期
                    //先将永不重复取消选中
                    list.get(weekDays.length - 1).setIs_select(false);

                    // The do-not-repeat row has just been unticked; the tapped day's flag flips
                    // and its row copies the new flag, keeping weekEnable and list in step.
                    weekEnable[position] = !weekEnable[position];
                    list.get(position).setIs_select(weekEnable[position]);

                }
                // setList is handed the same list, which rebinds every row so all changed ticks
                // show.
                adapter.setList(list);
            }
        });


        // Closing reports nothing and leaves tv as it was.
        close_btn.setOnClickListener(v -> {
            dialog.cancel();

        });


        submit_btn.setOnClickListener(v -> {
            // Encoding mirrors the decoding: day i sets character 6 - i. Monday (i = 0) and Friday
            // (i = 4) set indexes 6 and 2, giving "0010001"; with do-not-repeat ticked every flag
            // is false and the result is "0000000".
            StringBuilder weekString = new StringBuilder("0000000");
            for (int i = 0; i < weekEnable.length; i++) {
                if (weekEnable[i]) {
                    weekString.setCharAt(weekEnable.length - 1 - i, '1');
                }
            }
            String weekRepeat1 = weekString.toString();
            // The listener is optional and hears the new code before tv is updated and the dialog
            // closes.
            if (listener != null) {
                listener.onWeekEnableChanged(weekRepeat1);
            }

            // The text ModelUtils.getReplayStr returns for the new code replaces tv's content, so
            // the label always matches what the listener received.
            String weekStr = ModelUtils.getReplayStr(context, weekRepeat1);
            tv.setText(weekStr);
            dialog.cancel();
        });
        // Placed as a full-width sheet at the bottom of the screen.
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * 不含永不重复选项的每周重复选择对话框
     *
     * @param context    上下文
     * @param tv         关联的TextView
     * @param weekRepeat 每周重复编码
     * @param listener   变更回调监听器
     */
    public static void showRepetitiveCycleSelectionDialogNotRepeat(Context context, TextView tv, String weekRepeat, OnWeekEnableChangeListener listener) {

        // Same flag-dropping rule as the picker above; the remaining string still needs at least
        // seven characters.
        if (weekRepeat.length() == 8)
            weekRepeat = weekRepeat.substring(1);

        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_picker_view_2, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(context.getString(R.string.initialSetup_label_repetitiveCycle));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        // Only seven labels, so a row position is also the index into weekEnable.
        String[] weekDays = {(String) context.getText(R.string.common_text_monday), (String) context.getText(R.string.common_text_tuesday), (String) context.getText(R.string.common_text_wednesday), (String) context.getText(R.string.common_text_thursday), (String) context.getText(R.string.common_text_friday), (String) context.getText(R.string.common_text_saturday), (String) context.getText(R.string.common_text_sunday)};
        boolean[] weekEnable = new boolean[7];

        // There is no do-not-repeat row here: an all-zero code simply opens with nothing ticked.
        for (int i = 0; i < 7; i++) {
            CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
            string.setName(weekDays[i]);
            boolean enable = weekRepeat.charAt(6 - i) == '1';
            string.setIs_select(enable);
            weekEnable[i] = enable;
            list.add(string);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Flip the tapped day and mirror it into its row, then rebind the rows.
                weekEnable[position] = !weekEnable[position];
                list.get(position).setIs_select(weekEnable[position]);
                adapter.setList(list);
                // 判断是否至少选中了一天，没有则按钮变暗且不可点击，反之可点击
                boolean anySelected = false;
                // list mirrors weekEnable, so scanning the rows tells whether any day is on; the
                // loop stops at the first ticked row.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isIs_select()) {
                        anySelected = true;
                        break;
                    }
                }
                // With no day left, the button shows the prompt text, dims to half opacity and
                // stops taking clicks; this check runs only after a tap, so at opening the button
                // state comes from the layout.
                if (!anySelected) {
                    submit_btn.setText(context.getString(R.string.petFeeder_text_selectiveRepetitionPeriod));
                    submit_btn.setAlpha(0.5f);
                    submit_btn.setEnabled(false);
                } else {
                    submit_btn.setText(context.getString(R.string.common_button_confirm));
                    submit_btn.setAlpha(1f);
                    submit_btn.setEnabled(true);
                }
            }

        });


        close_btn.setOnClickListener(v -> {

            dialog.cancel();
        });


        // Same encoding as the other pickers: day i goes to character 6 - i of a seven-character
        // string.
        submit_btn.setOnClickListener(v -> {
            StringBuilder weekString = new StringBuilder("0000000");
            for (int i = 0; i < weekEnable.length; i++) {
                if (weekEnable[i]) {
                    weekString.setCharAt(weekEnable.length - 1 - i, '1');
                }
            }
            String weekRepeat1 = weekString.toString();
            if (listener != null) {
                listener.onWeekEnableChanged(weekRepeat1);
            }

            String weekStr = ModelUtils.getReplayStr(context, weekRepeat1);
            tv.setText(weekStr);
            dialog.cancel();
        });
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * 删除对话框
     *
     * @param context 上下文
     * @param id      联动id
     * @param cancel  取消按钮文字
     * @param submit  确认按钮文字
     * @param title   标题文字
     * @param text    提示文字
     */

    public static void showDeleteDialog(Context context, int id, String cancel, String submit, String title, String text, DeleteDialogListener listener) {
        int style = R.style.BottomDialog;

        // Uses the same notice layout as showConfirmDialog and showCommonConfirmDialog, but every
        // text comes from the caller.
        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView text_str = view.findViewById(R.id.text_str);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);

        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        cancel_btn.setText(cancel);
        submit_btn.setText(submit);
        title_name.setText(title);
        text_str.setText(text);
        // The close icon and the cancel button both just cancel, so neither tells the caller.
        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // The id is handed back unchanged so the caller knows which item to delete; listener must
        // be non-null, since it is called without a check here.
        submit_btn.setOnClickListener(v -> {
            listener.onDelete(id);
            dialog.cancel();
        });
        // Centred, unlike the pickers which sit at the bottom.
        setWindow(dialog, Gravity.CENTER);
        dialog.show();

    }

    /**
     * 删除对话框监听器
     */
    public interface DeleteDialogListener {
        /**
         * 删除回调
         *
         * @param id 联动id
         */
        public void onDelete(int id);
    }

    /**
     * 房间选择对话框
     *
     * @param context  上下文
     * @param list     房间列表
     * @param select   当前选中的房间id
     * @param listener 选择回调监听器
     */
    public static void showSelectRoomDialog(Context context, List<RoomListModel.DataDTO.ListDTO> list, int select, OnRoomSelectedListener listener) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_picker_view, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        title_name.setText(context.getString(R.string.personCenter_title_selectTheRoomAssociatedWithTheDevice));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        // A one-element array lets the click lambda update the chosen id, since captured locals
        // must be effectively final; it starts at the caller's select.
        int[] id = {select};
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        List<CommonSelectModel.DataBean> beanList = new ArrayList<>();
        // Each room becomes a row carrying its name and id; a row is pre-ticked when its id equals
        // select. If no id matches, nothing is ticked and submit still returns select; duplicate
        // ids would tick several rows.
        for (int i = 0; i < list.size(); i++) {
            CommonSelectModel.DataBean dataBean = new CommonSelectModel.DataBean();
            dataBean.setName(list.get(i).getName());
            dataBean.setValue(list.get(i).getId());
            if (select == list.get(i).getId()) dataBean.setIs_select(true);
            else dataBean.setIs_select(false);
            beanList.add(dataBean);
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, beanList);
        recyclerView.setAdapter(adapter);
        // Single choice: every row is unticked, the tapped row is ticked, the rows are rebound and
        // its id is stored.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            for (CommonSelectModel.DataBean item : beanList) {
                item.setIs_select(false);
            }
            beanList.get(position).setIs_select(true);
            adapter.setList(beanList);
            id[0] = beanList.get(position).getValue();
        });


        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // Submit reports id[0] even when the user tapped nothing, so the original select comes
        // back; close and cancel report nothing.
        submit_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRoomSelected(id[0]);
            }
            dialog.cancel();
        });

        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * 房间选择回调监听器
     */
    public interface OnRoomSelectedListener {
        /**
         * 房间选择回调
         *
         * @param id 房间id
         */
        public void onRoomSelected(int id);
    }


    /**
     * 修改名字对话框
     *
     * @param context  上下文
     * @param name     原名字
     * @param listener 修改名字回调监听器
     */
    public static void showNameDialog(Context context, String name, OnNameChangedListener listener) {

        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView error_tv = view.findViewById(R.id.error_tv);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        EditText edit_text = view.findViewById(R.id.edit_text);
        CustomTextView.changeEditTextCursor(edit_text);
        title_name.setText(context.getString(R.string.petFeeder_title_modifyDeviceName));
        // The 20-character limit is set before setText because TextView applies its filters to
        // setText too, so a longer original name is shown cut to its first 20 characters; length
        // counts UTF-16 chars.
        edit_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//限制字符最大自输入长度
        edit_text.setText(name);
        edit_text.setHint(context.getString(R.string.addDevice_text_pleaseSetNameForDevice));

        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });


        submit_btn.setOnClickListener(v -> {
            // The text is trimmed, so a name of only spaces counts as empty; the error line
            // appears and return keeps the dialog open for another try.
            String text = edit_text.getText().toString().trim();
            if (text.isEmpty()) {
                error_tv.setText(context.getString(R.string.addDevice_text_pleaseSetNameForDevice));
                error_tv.setVisibility(View.VISIBLE);
                return;
            }
            if (listener != null) {
                // The listener gets the trimmed name, not the raw field content.
                listener.onNameChanged(text);
            }
            dialog.cancel();
        });
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * 修改名字回调监听器
     */
    public interface OnNameChangedListener {
        /**
         * 名字修改回调
         *
         * @param name 名字
         */
        public void onNameChanged(String name);
    }

    /**
     * 删除设备确认对话框
     *
     * @param context  上下文
     * @param listener 确认监听器
     */
    public static void showConfirmDialog(Context context, OnConfirmListener listener) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView text_str = view.findViewById(R.id.text_str);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);

        // Fixed delete-device wording from string resources; the caller supplies only the
        // listener.
        title_name.setText(context.getString(R.string.common_button_deleteDevice));
        text_str.setText(context.getString(R.string.common_text_confirmWhetherYouWantToDeleteTheDevice));
        cancel_btn.setText(context.getString(R.string.common_button_cancel));
        submit_btn.setText(context.getString(R.string.common_button_confirm));

        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // The listener is optional; it runs before the dialog closes, and close or cancel never
        // call it.
        submit_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.cancel();
        });
        setWindow(dialog, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Shared by showConfirmDialog, showCommonConfirmDialog and showCommonConfirmOneDialog; it
     * fires only from their submit buttons.
     */
    public interface OnConfirmListener {
        /**
         * Takes no arguments: the caller must capture whatever it needs to act on.
         */
        public void onConfirm();
    }

    /**
     * 显示帮助对话框
     *
     * @param context 上下文
     * @param resType 资源类型：img图片、video视频
     * @param title   标题
     * @param res     资源ID
     * @param text1   内容
     * @param text2   内容
     * @param text3   内容
     * @return 对话框
     */
    public static Dialog showHelpDialog(Context context, String resType, String title, int res, String text1, String text2, String text3) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_help_view, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        title_name.setText(title);
        ImageView help_img = view.findViewById(R.id.help_img);
        VideoView help_video = view.findViewById(R.id.help_video);
        TextView text_1 = view.findViewById(R.id.text_1);
        TextView des_1 = view.findViewById(R.id.des_1);
        TextView des_2 = view.findViewById(R.id.des_2);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);

        // A paragraph whose text is exactly "" is hidden so it leaves no gap; text1, text2 and
        // text3 must be non-null or equals throws.
        text_1.setVisibility(text1.equals("") ? View.GONE : View.VISIBLE);
        text_1.setText(text1);
        des_1.setVisibility(text2.equals("") ? View.GONE : View.VISIBLE);
        des_1.setText(text2);
        des_2.setVisibility(text3.equals("") ? View.GONE : View.VISIBLE);
        des_2.setText(text3);
        Uri uri;
        // Only "img" and "video" are handled; any other type leaves both media views as the layout
        // has them, and a null type throws in the switch.
        switch (resType) {
            case "img":
                help_img.setVisibility(View.VISIBLE);
                help_video.setVisibility(View.GONE);

                // res is an int, so Glide loads it as a drawable resource id.
                Glide.with(context).load(res).into(help_img);
                break;
            case "video":
                help_img.setVisibility(View.GONE);
                help_video.setVisibility(View.VISIBLE);

                // The video is played from a raw resource through an android.resource URI built
                // from the package name and the resource id.
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + res);
                help_video.setVideoURI(uri);
                // Restarting on completion makes the clip loop for as long as the dialog is open.
                help_video.setOnCompletionListener(p0 -> help_video.start());
                help_video.start();
                break;
        }
        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        submit_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // cancel() also ends in dismiss, so every way of closing passes here and stops a playing
        // video.
        dialog.setOnDismissListener(dialog1 -> {
            if (help_video.isPlaying()) {
                help_video.stopPlayback();
            }
        });

        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
        // Returned already shown so the caller can close it from outside.
        return dialog;
    }

    /**
     * 显示多步骤帮助对话框
     *
     * @param context        上下文
     * @param title          标题
     * @param helpMoreModels 帮助内容列表
     * @return 对话框
     */
    public static Dialog showHelpMoreDialog(Context context, String title, List<HelpMoreModel> helpMoreModels) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_help_view, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        title_name.setText(title);
        ImageView help_img = view.findViewById(R.id.help_img);
        VideoView help_video = view.findViewById(R.id.help_video);
        TextView text_1 = view.findViewById(R.id.text_1);
        TextView des_1 = view.findViewById(R.id.des_1);
        TextView des_2 = view.findViewById(R.id.des_2);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Only this variant shows the step tabs, laid out horizontally on the same help layout.
        recyclerView.setVisibility(View.VISIBLE);
        // Horizontal tabs; the cast below again assumes a SimpleItemAnimator and turns off change
        // animations for rebinding.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        MoreHelpAdapter moreHelpAdapter = new MoreHelpAdapter(R.layout.item_room_switch_view, helpMoreModels);
        recyclerView.setAdapter(moreHelpAdapter);
        moreHelpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Single choice across steps; setSelect changes the caller's own HelpMoreModel
                // objects, so the last tapped step stays marked in the caller's list after the
                // dialog closes.
                for (int x = 0; x < helpMoreModels.size(); x++) {
                    helpMoreModels.get(x).setSelect(false);
                }
                helpMoreModels.get(i).setSelect(true);
                moreHelpAdapter.setList(helpMoreModels);
                // The content area is redrawn from the tapped step's texts, media and button
                // label.
                updateMoreHelpView(context, help_img, help_video, text_1, des_1, des_2, submit_btn, helpMoreModels.get(i));
            }
        });

        // Initial content: every step flagged selected is rendered in list order, so the last one
        // wins; with none flagged, texts, media and button keep their layout defaults.
        for (int x = 0; x < helpMoreModels.size(); x++) {
            if (helpMoreModels.get(x).isSelect()) {
                updateMoreHelpView(context, help_img, help_video, text_1, des_1, des_2, submit_btn, helpMoreModels.get(x));
            }
        }


        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        submit_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // As in showHelpDialog, any dismissal stops a playing video.
        dialog.setOnDismissListener(dialog1 -> {
            if (help_video.isPlaying()) {
                help_video.stopPlayback();
            }
        });

        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }

    /**
     * 更新帮助内容视图
     *
     * @param context     上下文
     * @param help_img    帮助图片
     * @param help_video  帮助视频
     * @param text_1      第一段文字
     * @param des_1       第二段文字
     * @param des_2       第三段文字
     * @param submit_btn  提交按钮
     * @param helpMoreModel 帮助模型
     */
    public static void updateMoreHelpView(Context context, ImageView help_img, VideoView help_video, TextView text_1, TextView des_1, TextView des_2, TextView submit_btn, HelpMoreModel helpMoreModel) {
        // Same rule as showHelpDialog: an exact "" hides the paragraph, and a null text throws.
        text_1.setVisibility(helpMoreModel.getText1().equals("") ? View.GONE : View.VISIBLE);
        text_1.setText(helpMoreModel.getText1());
        des_1.setVisibility(helpMoreModel.getText2().equals("") ? View.GONE : View.VISIBLE);
        des_1.setText(helpMoreModel.getText2());
        des_2.setVisibility(helpMoreModel.getText3().equals("") ? View.GONE : View.VISIBLE);
        des_2.setText(helpMoreModel.getText3());

        // The submit button text changes per step; the button still only closes the dialog.
        submit_btn.setText(helpMoreModel.getBtnText());

        Uri uri;
        // The resource type is logged at error level on every call, so each tab tap leaves a log
        // line.
        Log.e("updateMoreHelpView", helpMoreModel.getResType());
        // As above, only "img" and "video" change the media views; a null type throws here or
        // already in the Log call.
        switch (helpMoreModel.getResType()) {
            case "img":
                help_img.setVisibility(View.VISIBLE);
                help_video.setVisibility(View.GONE);

                // Integer.valueOf makes Glide pick its Integer overload, which loads a resource
                // id.
                Glide.with(context).load(Integer.valueOf(helpMoreModel.getRes())).into(help_img);
                break;
            case "video":
                help_img.setVisibility(View.GONE);
                help_video.setVisibility(View.VISIBLE);

                // getRes is joined into an android.resource URI the same way showHelpDialog builds
                // it from res.
                uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + helpMoreModel.getRes());
                help_video.setVideoURI(uri);
                help_video.setOnCompletionListener(p0 -> help_video.start());
                help_video.start();
                break;
        }
    }

    /**
     * 版本升级对话框
     *
     * @param context          上下文
     * @param versionInfoModel 版本信息模型
     */
    public static void showVersionUpdateDialog(Context context, VersionInfoModel.DataDTO versionInfoModel) {
        Dialog centerDialog = new Dialog(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_update, null);
        centerDialog.setContentView(view);
        TextView title = view.findViewById(R.id.title);
        TextView version_tv = view.findViewById(R.id.version_tv);
        TextView content = view.findViewById(R.id.content);
        TextView update_btn = view.findViewById(R.id.update_btn);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView other_update_btn = view.findViewById(R.id.other_update_btn);

        title.setText(context.getString(R.string.personCenter_title_invitingExperienceNewVersion));
        // Version label and release notes are shown exactly as the model holds them.
        version_tv.setText(versionInfoModel.getShowVersion());
        content.setText(versionInfoModel.getContent());


        // Type 1 offers a cancel button and allows back and outside dismissal; type 2 hides the
        // button and blocks them; any other type keeps the layout's button visibility and the
        // Dialog's default cancelability.
        switch (versionInfoModel.getType()) {
            case 1:
                // 普通升级
                cancel_btn.setVisibility(View.VISIBLE);
                centerDialog.setCancelable(true);
                break;
            case 2:
                // 强制升级
                cancel_btn.setVisibility(View.GONE);
                centerDialog.setCancelable(false);
                break;
            default:
                break;
        }

        // Only reachable while the cancel button is visible.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 下载
                if (ApiUtils.isDomesticEnvironment()) {
                    // The file name joins Contacts.appName, "_", the version and ".apk", so
                    // version "2.1.0" gives appName + "_2.1.0.apk"; both environment branches
                    // build the same DownloadUtils.
                    new DownloadUtils(context, versionInfoModel.getUrl(), Contacts.appName + "_" + versionInfoModel.getVersion() + ".apk");
                } else {
                    new DownloadUtils(context, versionInfoModel.getUrl(), Contacts.appName + "_" + versionInfoModel.getVersion() + ".apk");
                }
                // cancel() closes even a type 2 dialog, since setCancelable only governs the back
                // key and outside touches.
                centerDialog.cancel();

            }
        });
        setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * 通用确认对话框
     *
     * @param context   上下文
     * @param title     标题
     * @param text      提示文字
     * @param cancel    取消按钮文字
     * @param submit    确认按钮文字
     * @param listener  确认监听器
     */
    public static void showCommonConfirmDialog(Context context, String title, String text, String cancel, String submit, OnConfirmListener listener) {
        int style = R.style.BottomDialog;
        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView text_str = view.findViewById(R.id.text_str);
        TextView cancel_btn = view.findViewById(R.id.cancel_btn);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);

        // All four texts come from the caller, which makes this the general form of
        // showConfirmDialog.
        title_name.setText(title);
        text_str.setText(text);
        cancel_btn.setText(cancel);
        submit_btn.setText(submit);

        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        cancel_btn.setOnClickListener(v -> {
            dialog.cancel();
        });
        // The listener is optional and runs before the dialog closes; close and cancel skip it.
        submit_btn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dialog.cancel();
        });
        setWindow(dialog, Gravity.CENTER);
        dialog.show();
    }

    /**
     * 单按钮确认对话框
     *
     * @param context  上下文
     * @param title    标题
     * @param text     提示文字
     * @param listener 确认监听器
     */
    public static void showCommonConfirmOneDialog(Context context, String title, String text, OnConfirmListener listener){
        Dialog centerDialog = new Dialog(context, R.style.BottomDialog);
        // A one-button layout: there is no cancel button, only the close icon and submit.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notice_one, null);
        centerDialog.setContentView(view);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        TextView text_str = view.findViewById(R.id.text_str);
        TextView title_name = view.findViewById(R.id.title_name);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        title_name.setText(title);
        text_str.setText(text);
        // Closing by the icon does not call the listener.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onConfirm();
                }
                centerDialog.cancel();

            }
        });
        setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * 权限请求对话框
     *
     * @param context         上下文
     * @param title           标题
     * @param text            提示文字
     * @param permissionTitle 权限标题
     * @param permissionDes   权限说明
     * @param res             图标资源
     * @param listener        确认监听器
     */
    public static void PermissionDialog(Context context, String title, String text, String permissionTitle, String permissionDes, int res, View.OnClickListener listener) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_view, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        ImageView permission_icon = view.findViewById(R.id.permission_icon);
        TextView permission_title = view.findViewById(R.id.permission_title);
        TextView permission_des = view.findViewById(R.id.permission_des);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView submit = view.findViewById(R.id.submit);
        TextView text_tv = view.findViewById(R.id.text);

        title_name.setText(title);
        text_tv.setText(text);
        permission_title.setText(permissionTitle);
        permission_des.setText(permissionDes);
        // The icon is set as the view's background, not its image source.
        permission_icon.setBackgroundResource(res);
        // One shared handler for the close icon and the cancel button; neither tells the caller.
        View.OnClickListener cancel_listener = v -> {
            dialog.cancel();
        };
        close_btn.setOnClickListener(cancel_listener);
        cancel.setOnClickListener(cancel_listener);
        // The dialog is cancelled first, then the listener gets the submit view, so it runs with
        // the dialog already closing.
        submit.setOnClickListener(v -> {
            dialog.cancel();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 权限请求对话框2
     *
     * @param context         上下文
     * @param title           标题
     * @param text            提示文字
     * @param permissionTitle 权限标题
     * @param permissionDes   权限说明
     * @param res             图标资源
     * @param listener1       取消监听器
     * @param listener2       确认监听器
     */
    public static void PermissionDialog2(Context context, String title, String text, String permissionTitle, String permissionDes, int res, View.OnClickListener listener1, View.OnClickListener listener2) {
        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_view, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        ImageView permission_icon = view.findViewById(R.id.permission_icon);
        TextView permission_title = view.findViewById(R.id.permission_title);
        TextView permission_des = view.findViewById(R.id.permission_des);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView submit = view.findViewById(R.id.submit);
        TextView text_tv = view.findViewById(R.id.text);

        title_name.setText(title);
        text_tv.setText(text);
        permission_title.setText(permissionTitle);
        permission_des.setText(permissionDes);
        permission_icon.setBackgroundResource(res);
        // Unlike PermissionDialog, the close icon and the cancel button both report to listener1
        // after cancelling; the back key still cancels without calling either listener.
        close_btn.setOnClickListener(v -> {
            dialog.cancel();
            if (listener1 != null) {
                listener1.onClick(v);
            }
        });
        cancel.setOnClickListener(v -> {
            dialog.cancel();
            if (listener1 != null) {
                listener1.onClick(v);
            }
        });
        // Submit cancels first and then reports to listener2 with the submit view.
        submit.setOnClickListener(v -> {
            dialog.cancel();
            if (listener2 != null) {
                listener2.onClick(v);
            }
        });
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 循环周期选择对话框，编码可带首位的永不重复标记
     *
     * @param context     上下文
     * @param tv          关联的TextView
     * @param weekRepeat  每周的循环编码
     * @param listener    变更回调监听器
     */
    public static void showVFRepetitiveCycleSelectionDialog(Context context, TextView tv, String weekRepeat, OnWeekEnableChangeListener listener) {

        int style = R.style.BottomDialog;

        final Dialog dialog = new Dialog(context, style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_picker_view_2, null);
        dialog.setContentView(view);
        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(context.getString(R.string.initialSetup_label_repetitiveCycle));
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);


        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        String[] weekDays = {(String) context.getText(R.string.common_text_monday), (String) context.getText(R.string.common_text_tuesday), (String) context.getText(R.string.common_text_wednesday), (String) context.getText(R.string.common_text_thursday), (String) context.getText(R.string.common_text_friday), (String) context.getText(R.string.common_text_saturday), (String) context.getText(R.string.common_text_sunday), context.getString(R.string.initialSetup_input_doNotRepeat)};
        boolean[] weekEnable = new boolean[7];
        // Eight-character codes carry a leading flag: "1" ticks only the do-not-repeat row and
        // ignores the other seven characters, e.g. "10000011" opens with no days; any other first
        // character is dropped and the rest decoded, e.g. "00000011" ticks Monday and Tuesday.
        if (weekRepeat.length() == 8) {
            if (weekRepeat.startsWith("1")) {
                for (int i = 0; i < 7; i++) {
                    CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                    string.setName(weekDays[i]);
                    string.setIs_select(false);
                    weekEnable[i] = false;
                    list.add(string);
                }
                CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                string.setName(weekDays[7]);
                string.setIs_select(true);
                list.add(string);
            } else {
                String repeat = weekRepeat.substring(1);
                for (int i = 0; i < 7; i++) {
                    CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                    string.setName(weekDays[i]);
                    boolean enable = repeat.charAt(6 - i) == '1';
                    string.setIs_select(enable);
                    weekEnable[i] = enable;
                    list.add(string);
                }
                CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                string.setName(weekDays[7]);
                string.setIs_select(false);
                list.add(string);
            }
        } else {

            // Any other length decodes its first seven characters directly; here "0000000" leaves
            // every row unticked, including do-not-repeat, and a string shorter than seven throws
            // in charAt.
            for (int i = 0; i < 7; i++) {
                CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
                string.setName(weekDays[i]);
                boolean enable = weekRepeat.charAt(6 - i) == '1';
                string.setIs_select(enable);
                weekEnable[i] = enable;
                list.add(string);
            }
            CommonSelectModel.DataBean string = new CommonSelectModel.DataBean();
            string.setName(weekDays[7]);
            string.setIs_select(false);
            list.add(string);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        CommonSelectAdapter adapter = new CommonSelectAdapter(R.layout.item_picker_view, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Same toggle rules as showRepetitiveCycleSelectionDialog: ticking do-not-repeat
                // clears all days, and ticking a day unticks do-not-repeat.
                if (position == weekDays.length - 1) {
                    //从选中天数切换到永不重复
                    boolean isSelectNever = !list.get(position).isIs_select();
                    list.get(position).setIs_select(isSelectNever);
                    if (isSelectNever) {
                        //将每一天切换为不选择
                        for (int i = 0; i < weekEnable.length; i++) {
                            weekEnable[i] = false;
                            list.get(i).setIs_select(false);
                        }
                    }
                } else {
                    //选择非永不重复的日期
                    //先将永不重复取消选中
                    list.get(weekDays.length - 1).setIs_select(false);

                    weekEnable[position] = !weekEnable[position];
                    list.get(position).setIs_select(weekEnable[position]);

                }
                adapter.setList(list);
            }
        });


        close_btn.setOnClickListener(v -> {
            dialog.cancel();
        });


        submit_btn.setOnClickListener(v -> {
            // The result is always seven characters with no leading flag, so choosing
            // do-not-repeat and clearing every day both give "0000000".
            StringBuilder weekString = new StringBuilder("0000000");
            for (int i = 0; i < weekEnable.length; i++) {
                if (weekEnable[i]) {
                    weekString.setCharAt(weekEnable.length - 1 - i, '1');
                }
            }
            String weekRepeat1 = weekString.toString();
            if (listener != null) {
                listener.onWeekEnableChanged(weekRepeat1);
            }

            // As in the other pickers, tv shows the getReplayStr text for the submitted code
            // before the dialog closes.
            String weekStr = ModelUtils.getReplayStr(context, weekRepeat1);
            tv.setText(weekStr);
            dialog.cancel();
        });
        setWindow(dialog, Gravity.BOTTOM);
        dialog.show();

    }

    /**
     * 每周状态变更回调监听器
     */
    public interface OnWeekEnableChangeListener {
        /**
         * 状态修改回调
         *
         * @param repeat 当前的每周编码
         */
        public void onWeekEnableChanged(String repeat);
    }
}
