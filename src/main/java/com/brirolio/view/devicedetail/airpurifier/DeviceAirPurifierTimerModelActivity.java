/*
 * Lets the user add a timer entry to a device, or edit one, by picking a start time and then an
 * end time in two bottom TimePicker dialogs and sending them to the server. The device and, when
 * editing, the entry being edited arrive as Intent extras; onCreate reads them, fills the time
 * labels, then loads the device's existing timers into list. The selected times live in shared
 * fields that the dialogs overwrite and their cancel buttons restore. On submit the two times are
 * packed into one string, checked against list by ModelUtils.isExistTimerModel, and sent to
 * powerOnOffAdd or powerOnOffUpdate; the screen closes once the server answers code "200".
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceTimerModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceAirPurifierTimerModelActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    /**
     * Field initializers run after the Activity object exists, so this is a valid Context
     * reference for dialogs and toasts.
     */
    private Context mContext = this;
    private Dialog dialog;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the "device_model" extra; its getDeviceSerial() identifies the
     * device in every request.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Timers already on the device, filled by powerOnOffList and used by the overlap check before
     * create or update.
     */
    private List<DeviceTimerModel.DataDTO.ListDTO> list = new ArrayList<>();

    /**
     * Non-null only when the screen was opened to edit an existing entry; it selects update over
     * create throughout.
     */
    private DeviceTimerModel.DataDTO.ListDTO updateTime;

    /**
     * Held as "HH:mm"; an empty value means nothing has been picked yet, and submit rejects that.
     */
    private String selectStartTime = "";
    private String selectEndTime = "";

    /**
     * Set to the chosen times each time the start picker opens. Cancel restores from these values.
     */
    private String curSelectStartTime;
    private String curSelectEndTime;

    /**
     * Index of updateTime inside list, set once the list loads; it stays -1 when creating or when
     * no id matches.
     */
    private int changePosition = -1;

    // Guards against sending the same timer request twice
    private Boolean isSubmitting = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_air_purifier_timer_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initUI reads updateTime and initApi reads device_model.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Binding must happen before any @BindView field such as mCenterText is touched.
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.airPurifier_newTimingAdded));

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // In edit mode the stored time string is split by position: characters 1–4 are the start
        // and 5–8 the end, after a one-character prefix; "108301730" gives 08:30 and 17:30.
        if (updateTime != null) {
            selectStartTime = updateTime.getTime().substring(1,3) + ":" + updateTime.getTime().substring(3,5);
            selectEndTime = updateTime.getTime().substring(5,7) + ":" + updateTime.getTime().substring(7,9);

            tvStartTime.setText(selectStartTime);
            tvEndTime.setText(selectEndTime);
        }
    }

    private void initApi() {
        powerOnOffList();
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
        updateTime = (DeviceTimerModel.DataDTO.ListDTO) getIntent().getSerializableExtra("updateTime");
    }

    @OnClick({R.id.left_botton,R.id.constraint_start,R.id.constraint_end,R.id.submit_btn})
    void click(View view) {
        // A second debounce on top of the binding's DebouncingOnClickListener; rapid repeat taps
        // are dropped here.
        if (Utils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.constraint_start:
            // Both rows open the start picker, whose confirm button then chains into the end
            // picker, so a user always sets the pair in that order.
            case R.id.constraint_end:
                showSelectStartTimeDialog();
                break;
            case R.id.submit_btn:
                if (selectStartTime.isEmpty() || selectEndTime.isEmpty()) {
                    CustomToast.showCustomToast(
                            mContext,
                            getString(R.string.airPurifier_theCurrentTimingMode_content3),
                            Gravity.CENTER, 0, 0, 0
                    );
                    return;
                }

                // Equal start and end would make an empty span, so it is refused before any
                // request.
                if (selectStartTime.equals(selectEndTime)) {
                    CustomToast.showCustomToast(
                            mContext,
                            getString(R.string.petFeeder_VF20_camreaPlanTips),
                            Gravity.CENTER, 0, 0, 0
                    );
                    return;
                }

                // Cleared again in every outcome of the request path: overlap toast, success or
                // error.
                if (isSubmitting) return;

                isSubmitting = true;

                if (updateTime != null) {
                    updateTimerModel();
                } else {
                    createTimerModel();
                }
                break;
        }
    }

    private void createTimerModel() {
        // The plan string is a "1" prefix followed by start and end without colons, e.g. 08:30 to
        // 17:30 gives "108301730".
        String timerPlanStr = "1" + selectStartTime.replace(":", "") + selectEndTime.replace(":","");
        Log.i("TAG", "timerPlanStr: " + timerPlanStr);
        // Passes -1 for a new entry, where updateTimerModel passes changePosition for the entry
        // being edited.
        if (ModelUtils.isExistTimerModel(timerPlanStr, list, -1)) {
            isSubmitting = false;
            CustomToast.showCustomToast(
                    mContext,
                    getString(R.string.petFeeder_VF20_camreaPlanOverlap),
                    Gravity.CENTER, 0, 0, 0
            );
        } else {
            powerOnOffAdd(timerPlanStr);
        }
    }

    private void updateTimerModel() {
        // Keeps the edited entry's original first character as the prefix, so editing "208301730"
        // to 09:00–18:00 sends "209001800".
        String num = "" + updateTime.getTime().charAt(0);
        String timerPlanStr = num + selectStartTime.replace(":", "") + selectEndTime.replace(":","");
        Log.i("TAG", "timerPlanStr: " + timerPlanStr);
        if (ModelUtils.isExistTimerModel(timerPlanStr, list, changePosition)) {
            isSubmitting = false;
            CustomToast.showCustomToast(
                    mContext,
                    getString(R.string.petFeeder_VF20_camreaPlanOverlap),
                    Gravity.CENTER, 0, 0, 0
            );
        } else {
            powerOnOffUpdate(timerPlanStr);
        }
    }

    private void showSelectStartTimeDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time,null);
        centerDialog.setContentView(view);
        TextView tvTitleName = view.findViewById(R.id.title_name);
        TextView tvConfirm = view.findViewById(R.id.submit_btn);
        tvTitleName.setText(getString(R.string.petFeeder_text_selectTheCameraStartTime));

        RelativeLayout rlCancel = view.findViewById(R.id.close_btn);
        TimePicker timePicker = view.findViewById(R.id.time_picker);

        // Both values are snapshotted before the next line overwrites the start, so cancel in
        // either dialog can restore them.
        curSelectStartTime = selectStartTime;
        curSelectEndTime = selectEndTime;
        // The picker opens at the current time, not at the previous selection. Assigned now
        // because onTimeChanged fires only when the wheel moves. Confirming untouched keeps the
        // current time.
        selectStartTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));

        ModelUtils.setPickerHourTime(timePicker, selectStartTime);
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Zero-padded to two digits so the string matches the "HH:mm" layout the
                // plan-string builders strip colons from.
                selectStartTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both times go back to what they were before this dialog opened.
                selectStartTime = curSelectStartTime;
                selectEndTime = curSelectEndTime;
                tvStartTime.setText(selectStartTime);
                tvEndTime.setText(selectEndTime);
                centerDialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvStartTime.setText(selectStartTime);
                // The end dialog opens before this one closes; the start value chosen here stays
                // in selectStartTime while the end is picked.
                showSelectEndTimeDialog();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void showSelectEndTimeDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_time,null);
        centerDialog.setContentView(view);
        TextView tvTitleName = view.findViewById(R.id.title_name);
        TextView tvConfirm = view.findViewById(R.id.submit_btn);
        tvTitleName.setText(getString(R.string.petFeeder_text_selectTheCameraEndTime));

        RelativeLayout rlCancel = view.findViewById(R.id.close_btn);
        TimePicker timePicker = view.findViewById(R.id.time_picker);

        // Like the start picker, this opens at the current time and confirming without moving the
        // wheel keeps that time; no snapshot is taken here because the start dialog already stored
        // curSelectEndTime.
        selectEndTime = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));

        ModelUtils.setPickerHourTime(timePicker, selectEndTime);
        timePicker.setIs24HourView(true);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectEndTime = String.format("%02d:%02d", hourOfDay, minute);
            }
        });

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmed start stays; the end goes back to what it was before.
                selectEndTime = curSelectEndTime;
                // The start label is refreshed because the start confirm already wrote
                // selectStartTime, so it now shows that new start alongside the restored end.
                tvStartTime.setText(selectStartTime);
                tvEndTime.setText(selectEndTime);
                centerDialog.cancel();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int startTime = Utils.timeFormatToSeconds(selectStartTime);
                int endTime = Utils.timeFormatToSeconds(selectEndTime);
                // An end earlier than the start is treated as crossing midnight: 22:00 to 06:00
                // labels the end with the next-day text, while the stored selectEndTime stays
                // "06:00".
                if (startTime > endTime) {
                    tvEndTime.setText(getString(R.string.common_text_theNextDay) + selectEndTime);
                } else {
                    tvEndTime.setText(selectEndTime);
                }

                tvStartTime.setText(selectStartTime);
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * 添加定時
     */
    private void powerOnOffAdd(String time) {

        // The plan string goes out as "time" with the device serial; ApiClient.createParam wraps
        // the map into the final request parameters.
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceSerial", device_model.getDeviceSerial());
        paramsMap.put("time", time);

        Map<String, Object> params = ApiClient.createParam(paramsMap);

        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // touch views and the isSubmitting flag.
        apiService.powerOnOffAdd(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpSuccessModel infoModel) {
                isSubmitting = false;
                // Any other code leaves the screen open with isSubmitting cleared, so the user can
                // submit again.
                if (infoModel.getCode().equals("200")) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                isSubmitting = false;
                CustomToast.showCustomToast(
                        mContext,
                        getString(R.string.ys_net_errcode_100009),
                        Gravity.CENTER, 0, 0, 0
                );
            }
        });
    }

    /**
     * 更新定時
     */
    private void powerOnOffUpdate(String time) {

        Map<String,Object> paramsMap = new HashMap<>();
        // The edited entry's id tells the server which timer to replace; the rest matches
        // powerOnOffAdd.
        paramsMap.put("id", updateTime.getId());
        paramsMap.put("deviceSerial", device_model.getDeviceSerial());
        paramsMap.put("time", time);

        Map<String, Object> params = ApiClient.createParam(paramsMap);

        apiService.powerOnOffUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpSuccessModel infoModel) {
                isSubmitting = false;
                if (infoModel.getCode().equals("200")) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                isSubmitting = false;
                CustomToast.showCustomToast(
                        mContext,
                        getString(R.string.ys_net_errcode_100009),
                        Gravity.CENTER, 0, 0, 0
                );
            }
        });
    }


    /**
     * 获取定時列表
     */
    private void powerOnOffList() {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> params = ApiClient.createParam(paramsMap);

        apiService.powerOnOffList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<DeviceTimerModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(DeviceTimerModel model) {
                if (model.getCode().equals("200")) {
                    // Clearing first keeps repeated loads from stacking duplicate entries.
                    list.clear();
                    list.addAll(model.getData().getList());

                    if (updateTime != null) {
                        // The loop does not stop at the first match, so if ids repeated, the last
                        // matching index would win.
                        for (int i = 0; i < list.size(); i++) {
                            if (updateTime.getId().equals(list.get(i).getId())) {
                                changePosition = i;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showCustomToast(
                        mContext,
                        getString(R.string.ys_net_errcode_100009),
                        Gravity.CENTER, 0, 0, 0
                );
            }
        });
    }
}
