/*
 * Shows the maintenance reminders for one device and lets the user change how often each reminder
 * fires. Every resume reads the device from the launching intent and reloads its reminder list
 * from the server into the adapter. Tapping a row copies that row's event key, reset date and day
 * counts into activity fields. The reminder-frequency sheet, the help video dialog and both reset
 * requests all read those shared fields. Confirming in the sheet starts a request carrying the
 * chosen interval and a reset request, and the list is reloaded once the reset succeeds.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.TextUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesMaintainListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceMaintenanceActivity extends BaseActivity implements RulerView.OnValueSelectedListener {

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Empty placeholder until initData replaces it with the intent's "device_model" extra; all
     * three requests read the device serial from it, and the list request also reads the product
     * id.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private DevicesMaintenanceAdapter devicesMaintenanceAdapter;
    /**
     * Starts empty so the adapter can be built before any data arrives; a successful load replaces
     * this reference with the server's list.
     */
    private List<DevicesMaintainListModel.DataDTO.ListDTO> deviceMaintainList = new ArrayList<>();
    /**
     * Only showHelpDialog assigns this, so onResume and onPause can reach the help video only
     * after the help dialog has been opened at least once.
     */
    private Dialog centerDialog;
    /**
     * Upper bound for the ruler in the sheet, set per event key by initNoticeTv (7, 30 or 60); it
     * stays 0 until that method has matched a key.
     */
    private int maxNoticeDays = 0;
    /**
     * Points at the day label of the most recently built sheet; onValueSelected rewrites it
     * whenever the ruler value changes.
     */
    TextView mDateSize;
    LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * State of the most recently tapped row, shared by the sheet text, the help dialog and the two
     * reset requests.
     */
    private String eventKey = "";
    private String resetDate = "";
    /**
     * days is the interval the ruler edits and the interval request sends; sysDays and useDays
     * come from the tapped row and only feed the notice text.
     */
    private int days = 0, sysDays = 0, useDays = 0;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_maintenance;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must run before initApi because the list request reads device_model, and initUI
        // must run before it because a successful response hands the list to the adapter.
        initData();
        initUI();
        initApi();
        // Restarts the help video if the help dialog was still open when the activity went to the
        // background.
        if (centerDialog != null && centerDialog.isShowing()) {
            VideoView helpVideo = centerDialog.findViewById(R.id.help_video);
            if (!helpVideo.isPlaying()) {
                helpVideo.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the help video while the activity is not in the foreground; onResume starts it
        // again.
        if (centerDialog != null && centerDialog.isShowing()) {
            VideoView helpVideo = centerDialog.findViewById(R.id.help_video);
            if (helpVideo.isPlaying()) {
                helpVideo.pause();
            }
        }
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_label_equipmentMaintenanceReminder));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        devicesMaintenanceAdapter = new DevicesMaintenanceAdapter(R.layout.item_device_maintenance_view, deviceMaintainList);
        mRecyclerView.setAdapter(devicesMaintenanceAdapter);
        devicesMaintenanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reads the row from the adapter's own data, so the position always matches the
                // list being displayed.
                DevicesMaintainListModel.DataDTO.ListDTO maintainListDTO = (DevicesMaintainListModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(i);
                eventKey = maintainListDTO.getEventKey();
                resetDate = maintainListDTO.getResetDate();
                days = maintainListDTO.getDays();
                sysDays = maintainListDTO.getSysDays();
                useDays = maintainListDTO.getUseDays();
                // The sheet reads the fields set just above, so they must be assigned before it is
                // built.
                showNoticeNumDialog();

            }
        });
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    private void initApi() {
        devicesMaintainList();
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        if (view.getId() == R.id.left_botton) {
            finish();
        }
    }

    /**
     * Builds a new bottom sheet on every call, wires its help, close and submit buttons, and binds
     * its ruler to the current days value.
     */
    private void showNoticeNumDialog() {
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_num_view, null);
        bottomDialog.setContentView(contentView);
        TextView mTitleName = contentView.findViewById(R.id.title_name);
        TextView mSubmitBtn = contentView.findViewById(R.id.submit_btn);
        mTitleName.setText(getString(R.string.catLitterBox_title_modifyReminderFrequency));
        mDateSize = contentView.findViewById(R.id.date_size);
        RelativeLayout mCloseBtn = contentView.findViewById(R.id.close_btn);
        LinearLayout mHelpBtn = contentView.findViewById(R.id.help_lv);
        TextView mNoticeTv = contentView.findViewById(R.id.notice_tv);
        TextView mHelpDes = contentView.findViewById(R.id.help_des);
        RecyclerView mRecyclerView = contentView.findViewById(R.id.recycler_view);
        // Shows the bare number first; the text becomes formatted once the ruler calls
        // onValueSelected.
        mDateSize.setText(days + "");
        // Must run before initRuler, because it sets maxNoticeDays for the current event key;
        // "message_toiletCleaning", for example, limits the ruler to 7.
        initNoticeTv(mNoticeTv, mHelpDes);
        // Ruler spans 0 to maxNoticeDays, starts at days, and reports each selection to this
        // activity through onValueSelected.
        RulerView.initRuler(mContext, mRecyclerView, snapHelper, mDateSize, days, 0, maxNoticeDays, this);
        mHelpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.cancel();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialog.showCommonConfirmDialog(mContext, getString(R.string.personCenter_title_remind), getString(R.string.common_label_resetUseDays), getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Both requests start one after the other, but neither waits for the
                        // other; only the reset request reloads the list when it succeeds.
                        devicesMaintainRestDays();
                        devicesMaintainRest();
                        bottomDialog.cancel();
                    }
                });
            }
        });
        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();
    }

    /**
     * Picks the help label and the notice sentence for the tapped event key from days, sysDays and
     * useDays, and sets maxNoticeDays as a side effect.
     */
    private void initNoticeTv(TextView noticeTv, TextView helpDes) {
        String noticeTvStr = "";
        int noOtherDays;
        // The remaining days count from whichever is smaller, days or sysDays; e.g. days 30,
        // sysDays 45, useDays 10 gives 30 - 10 = 20, while days 60, sysDays 30, useDays 40 gives
        // 30 - 40 = -10.
        if (days < sysDays) {
            noOtherDays = days - useDays;
        } else {
            noOtherDays = sysDays - useDays;
        }
        // Remaining days measured against the chosen interval only; the last three event keys use
        // this value instead of noOtherDays.
        int noTodayDays = days - useDays;
        // An event key matching no case leaves the text empty and keeps maxNoticeDays at its
        // previous value.
        switch (eventKey) {
            case "message_InfraredWipingOfGrainOutlet":
                maxNoticeDays = 60;
                helpDes.setText(getString(R.string.common_text_howToWipe));
                if (days < sysDays) {
                    // Interval shorter than sysDays: with the first example above (20 days left)
                    // the wipe reminder shows useDays 10 and 20.
                    if (noOtherDays > 0) {
                        noticeTvStr = String.format(getString(R.string.CLB_Reminder_srvdata_Need2Wipe), useDays, noOtherDays);
                    } else {
                        noticeTvStr = String.format(getString(R.string.petFeeder_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), useDays);
                    }
                } else {
                    // Interval at or beyond sysDays: below sysDays of use the device is reported
                    // as fine, otherwise noOtherDays decides; the second example above (-10)
                    // selects the urgent wipe text.
                    if (useDays < sysDays) {
                        noticeTvStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
                    } else {
                        if (noOtherDays > 0) {
                            noticeTvStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, noOtherDays);
                        } else {
                            noticeTvStr = String.format(getString(R.string.petFeeder_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), useDays);
                        }
                    }
                }
                break;
            case "message_grainBucketCleaning":
                maxNoticeDays = 60;
                helpDes.setText(getString(R.string.common_text_howToClean));
                if (days < sysDays) {
                    if (noOtherDays > 0) {
                        noticeTvStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, noOtherDays);
                    } else {
                        noticeTvStr = String.format(getString(R.string.petFeeder_input_suggestCleaningAfterXDays), useDays);
                    }
                } else {
                    if (useDays < sysDays) {
                        noticeTvStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
                    } else {
                        if (noOtherDays > 0) {
                            noticeTvStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, noOtherDays);
                        } else {
                            noticeTvStr = String.format(getString(R.string.petFeeder_input_suggestCleaningAfterXDays), useDays);
                        }
                    }
                }
                break;
            case "message_infraredWiping":
                maxNoticeDays = 30;
                helpDes.setText(getString(R.string.common_text_howToWipe));
                if (noTodayDays > 0) {
                    noticeTvStr = String.format(getString(R.string.CLB_Reminder_srvdata_Need2Wipe), useDays, noTodayDays);
                } else {
                    noticeTvStr = String.format(getString(R.string.petFeeder_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), useDays);
                }
                break;
            case "message_sandSiloCleaning":
                maxNoticeDays = 60;
                helpDes.setText(getString(R.string.common_text_howToClean));
                if (noTodayDays > 0) {
                    noticeTvStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, noTodayDays);
                } else {
                    noticeTvStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                }
                break;
            case "message_toiletCleaning":
                maxNoticeDays = 7;
                helpDes.setText(getString(R.string.common_text_howToClean));
                if (noTodayDays > 0) {
                    noticeTvStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, noTodayDays);
                } else {
                    noticeTvStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                }
                break;
        }
        // A zero interval means no reminder, so it overrides any sentence chosen above with the
        // usage-only message.
        if (days == 0) {
            noticeTvStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
        }
        noticeTv.setText(noticeTvStr);
    }

    /**
     * Chooses a title, description and raw video for the current event key; an unmatched key
     * leaves both strings empty and the video id at 0.
     */
    private void showHelpDialog() {
        String modelTip = "video", tip = "", tips = "";
        int videoId = 0;
        switch (eventKey) {
            case "message_InfraredWipingOfGrainOutlet":
                tip = getString(R.string.petFeeder_label_clean3);
                tips = getString(R.string.petFeeder_label_clean4);
                videoId = R.raw.feeder_2;
                break;
            case "message_grainBucketCleaning":
                tip = getString(R.string.petFeeder_label_clean1);
                tips = getString(R.string.petFeeder_label_clean2);
                videoId = R.raw.feeder_1;
                break;
            case "message_infraredWiping":
                tip = getString(R.string.catLitterBox_title_titleOfDisassemblySteps);
                tips = getString(R.string.catLitterBox_text_specificContentOfDisassemblyStepsSpecificContentOfDisassemblyStepsSpecificContentOfDisassemblyStepsSpecificContentOfDisassemblySteps);
                videoId = R.raw.cat_litter_box_help_4;
                break;
            case "message_sandSiloCleaning":
                tip = getString(R.string.catLitterBox_title_cleanTheSandBin);
                tips = getString(R.string.petFeeder_label_clean5);
                videoId = R.raw.cat_litter_box_help_5;
                break;
            case "message_toiletCleaning":
                tip = getString(R.string.catLitterBox_title_cleanTheToiletBox);
                tips = getString(R.string.petFeeder_label_clean6);
                videoId = R.raw.cat_litter_box_help_6;
                break;
        }
        // Keeping the returned dialog lets onResume and onPause control its help video.
        centerDialog = CommonDialog.showHelpDialog(mContext, modelTip, tip, videoId, "", tips, "");
    }

    /**
     * Requests the reminder rows for this device and shows them once the response reaches the main
     * thread.
     */
    private void devicesMaintainList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("devicesProductId", device_model.getDevicesProductId());
        Map<String, Object> data = ApiClient.createParam(params);
        apiService.devicesMaintainList(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesMaintainListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(DevicesMaintainListModel devicesMaintainListModel) {
                        // Replaces the field's reference and hands the new list to the adapter in
                        // the same step.
                        deviceMaintainList =  devicesMaintainListModel.getData().getList();
                        devicesMaintenanceAdapter.setList(deviceMaintainList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the adapter keeps showing whatever it held
                        // before.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends the interval currently held in days, which onValueSelected last set from the ruler,
     * for the current event key.
     */
    private void devicesMaintainRestDays() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("eventKey", eventKey);
        params.put("days", days);
        Log.e("ApiService", "days: " + days);
        Map<String, Object> data = ApiClient.createParam(params);
        apiService.devicesMaintainRestDays(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Resets the current event key for this device, then reloads the list on success so the rows
     * show the new counts.
     */
    private void devicesMaintainRest() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("eventKey", eventKey);
        Map<String, Object> data = ApiClient.createParam(params);
        apiService.devicesMaintainRest(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesMaintainList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    @Override
    public void onValueSelected(int value) {
        days = value;
        if (value == 0) {
            mDateSize.setText(getString(R.string.common_label_doNotRemind));
            mDateSize.setTextColor(Color.parseColor("#383231"));
            mDateSize.setTextSize(24);

        } else {
            String string = getString(R.string.common_text_everyXDays);
            String substring = String.valueOf(value);
            mDateSize.setTextColor(Color.parseColor("#999999"));
            mDateSize.setTextSize(12);
            // Passes the template and the number as text, with the dark color and size 32 that set
            // the number apart from the grey size-12 base.
            TextUtils.setColoredSizeEdText(mDateSize, string,
                    substring, Color.parseColor("#383231"), 32, true);
        }
    }
}
