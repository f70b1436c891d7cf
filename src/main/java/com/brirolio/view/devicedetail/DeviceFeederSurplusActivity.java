/*
 * Shows a pet feeder's grain-bucket status: whether food is running low, when the bucket was last
 * reset and a cleaning reminder message, and lets the user change the reminder interval. Each
 * onResume reads the device from the intent, rebinds the views and starts two independent
 * requests. One is a proxied property GET through devicesControl that sets the food-level icon and
 * text. The other is devicesMaintainList, which fills eventKey, days, sysDays, useDays and
 * resetDate and builds noticeStr. The interval dialog depends on that second response: it does
 * nothing until eventKey is set. Confirming it posts the chosen days and a reset, and each success
 * reloads the list.
 */
package com.brirolio.view.devicedetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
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
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

// 投喂器
public class DeviceFeederSurplusActivity extends BaseActivity implements RulerView.OnValueSelectedListener {
    /**
     * The activity doubles as the Context for dialogs, inflaters and toasts, so they live only as
     * long as this screen.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the "device_model" intent extra; every request reads its serial, so
     * the launching intent must carry that extra.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * Set only by the LackFood GET response; true selects the insufficient-margin image and text,
     * false the adequate ones.
     */
    private boolean LackFood = false;

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.type_img_1)
    ImageView mTypeImg1;
    @BindView(R.id.type_tv_1)
    TextView mTypeTv1;
    @BindView(R.id.clean_time)
    TextView mCleanTime;
    @BindView(R.id.value_5)
    TextView mValue5;

    /**
     * One snap helper is kept for the screen and handed to RulerView.initRuler each time the
     * interval dialog opens.
     */
    private LinearSnapHelper snapHelper = new LinearSnapHelper();
    /**
     * Points at the label in the most recently opened interval dialog; onValueSelected writes to
     * it, so it must be assigned before the ruler is initialised.
     */
    TextView mDateSize;
    /**
     * Ruler upper bound; stays 0 until initNoticeTv sees the grain-bucket event key, which sets it
     * to 60.
     */
    private int maxNoticeDays = 0;
    private String noticeStr = "";
    /**
     * Empty until a maintenance list response contains the "message_grainBucketCleaning" entry;
     * showNoticeNumDialog and the request bodies depend on it.
     */
    private String eventKey = "";
    private String resetDate = "";
    /**
     * Reminder interval in days: first loaded from the server, then overwritten by the ruler
     * through onValueSelected and sent by devicesMaintainRestDays.
     */
    private int days = 0;
    private int sysDays = 0;
    private int useDays = 0;
    /**
     * Holds only the help dialog from showHelpDialog, so the lifecycle methods can pause and
     * resume its video; the interval dialog uses a local of the same name instead.
     */
    private Dialog centerDialog;
    /**
     * Only the maintenance-list subscription is added here; the other requests' onSubscribe
     * callbacks leave their Disposable untracked.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The order matters: initData must load device_model before initApi reads its serial.
        // Running all three on every resume refreshes the status whenever the screen returns to
        // the foreground.
        initData();

        initUI();

        initApi();

        // If the help dialog was left open when the activity paused, its video restarts here.
        if (centerDialog != null)
        {
            if (centerDialog.isShowing()) {
                VideoView videoView = centerDialog.findViewById(R.id.help_video);
                if (!videoView.isPlaying()) {
                    videoView.start();//视频开始播放
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the help video while the activity is not in the foreground; onResume starts it
        // again.
        if (centerDialog != null)
        {
            if (centerDialog.isShowing()) {
                VideoView videoView = centerDialog.findViewById(R.id.help_video);
                if (videoView.isPlaying()) {
                    videoView.pause();//视频暂停
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Disposes the tracked list request, so its callback cannot write to views after the
        // activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    private void initUI()
    {
        // Binding runs on each resume, not once in onCreate, so the bound fields are set again
        // each time.
        ButterKnife.bind(this);

        mCenterText.setText(getText(R.string.petFeeder_label_grainBarrelSurplus));

        // Fills the status bar with a light grey at full opacity; the next call switches its icons
        // to dark so they stay visible.
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0 );
        Utils.setAndroidNativeLightStatusBar(this, true); //白底黑字
    }

    @Override
    protected void initData() {

        // The extra is cast straight to the list DTO type; the serial and product id used by the
        // requests come from it.
        device_model = (DevicesModel.DataDTO.ListDTO)getIntent().getSerializableExtra("device_model");

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder_surplus;
    }

    private void initApi()
    {
        GetLackFood();

        devicesMaintainList();
    }

    /**
     * Reached through the click listeners attached by the view-binding class; left_botton closes
     * the screen and action_5 opens the interval dialog.
     */
    @OnClick({R.id.left_botton, R.id.action_5})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_5:
                showNoticeNumDialog();
                break;
        }
    }

    private void showNoticeNumDialog()
    {
        // Without an event key there is no maintenance item to change, so the dialog stays closed
        // until devicesMaintainList has succeeded.
        if (eventKey.isEmpty()) {
            return;
        }
        // This local shadows the centerDialog field, so onResume and onPause never act on this
        // dialog.
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_num_view, null);
        centerDialog.setContentView(view);

        TextView title_name = view.findViewById(R.id.title_name);
        TextView submit_btn = view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.catLitterBox_title_modifyReminderFrequency));
        // The field is repointed here so that onValueSelected updates the label in this dialog and
        // not one from an earlier opening.
        mDateSize = view.findViewById(R.id.date_size);
        RelativeLayout close_btn = view.findViewById(R.id.close_btn);
        LinearLayout help_lv = view.findViewById(R.id.help_lv);
        TextView notice_tv = view.findViewById(R.id.notice_tv);
        TextView help_des = view.findViewById(R.id.help_des);
        // Must run before initRuler because it sets maxNoticeDays, which is passed to the ruler
        // below.
        initNoticeTv(notice_tv, help_des);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        // Shows the raw day count at first; onValueSelected replaces it with the formatted label
        // once the ruler reports a value.
        mDateSize.setText("" + days);
        // The current days, 0, maxNoticeDays and this activity as listener are passed in; ruler
        // selections come back through onValueSelected, which updates days.
        RulerView.initRuler(mContext, recyclerView, snapHelper, mDateSize, days, 0, maxNoticeDays, this);

        help_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHelpDialog();
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonDialog.showCommonConfirmDialog(mContext, getString(R.string.personCenter_title_remind), getString(R.string.common_label_resetUseDays), getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                            // The two requests are started one after the other without waiting, so
                            // they run concurrently. Each success calls devicesMaintainList, so
                            // the list can reload twice, in either order.
                            devicesMaintainRestDays();
                            devicesMaintainRest();

                            // The bottom dialog closes as soon as the user confirms, before either
                            // request has answered.
                            centerDialog.cancel();
                    }
                });
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void initNoticeTv(TextView notice_tv, TextView help_des)
    {
        // Only the grain-bucket key is handled; any other key would leave maxNoticeDays and the
        // help text as they were.
        switch (eventKey) {
            case "message_grainBucketCleaning": {                          //粮桶清洗
                maxNoticeDays = 60;
                help_des.setText(getString(R.string.common_text_howToClean));
                break;
            }
        }

        // noticeStr comes from the last successful list response and is an empty string before the
        // first one.
        notice_tv.setText(noticeStr);
    }

    @SuppressLint("CheckResult")
    private void devicesMaintainList()
    {
        Map<String, Object> paramMap = new HashMap<>();

        // The list is filtered by device serial and product id, both taken from the intent's
        // device.
        paramMap.put("deviceSerial",device_model.getDeviceSerial());
        paramMap.put("devicesProductId",device_model.getDevicesProductId());

        Map<String, Object> param =  ApiClient.createParam(paramMap);

        apiService.devicesMaintainList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesMaintainListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking this Disposable lets onDestroy cancel the request before its
                        // callback touches views.
                        disposables.add(d);

                    }

                    @Override
                    public void onSuccess(DevicesMaintainListModel posts) {

                        Log.e("ApiService devicesMaintainList", "Posts: " + new Gson().toJson(posts));

                        // Only the grain-bucket entry is copied into the fields. If several match,
                        // the last one wins; if none match, the fields keep their earlier values.
                        for (int i = 0; i < posts.getData().getList().size(); i++) {
                            if (posts.getData().getList().get(i).getEventKey().equals("message_grainBucketCleaning")) {
                                eventKey = posts.getData().getList().get(i).getEventKey();
                                resetDate = posts.getData().getList().get(i).getResetDate();
                                days = posts.getData().getList().get(i).getDays();
                                sysDays = posts.getData().getList().get(i).getSysDays();
                                useDays = posts.getData().getList().get(i).getUseDays();
                            }
                        }

                        // Remaining days are counted against the smaller of the user interval and
                        // the system interval. For example, days 30, sysDays 45 and useDays 10
                        // give 30 - 10 = 20. Days 60, sysDays 45 and useDays 50 give 45 - 50 = -5.
                        int last_days = days < sysDays? (days - useDays):(sysDays - useDays);
                        // With the user interval shorter, a positive remainder gives "used X days,
                        // clean after Y days", e.g. 10 and 20. A zero or negative remainder gives
                        // the bacteria warning.
                        if (days < sysDays)
                        {
                            if (last_days > 0)
                            {
                                noticeStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, last_days);
                            }
                            else
                            {
                                noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                            }
                        }
                        else
                        {
                            // With the user interval at or above the system one, usage still below
                            // sysDays gives the "used X days and good" message.
                            if (useDays < sysDays)
                            {
                                noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
                            }
                            else {
                                if (last_days > 0)
                                {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, last_days);
                                }
                                else
                                {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                                }
                            }
                        }

                        // An interval of 0 means no reminder, so the "good" message replaces
                        // whatever was chosen above.
                        if (days == 0)
                        {
                            noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
                        }

                        mValue5.setText(noticeStr);
                        mCleanTime.setText(resetDate);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the views keep whatever the previous
                        // successful response showed.
                        Log.e("ApiService", "Error: " +  e.getMessage());
                    }
                }
        );
    }

    /**
     * Sends the interval currently held in days, which is the ruler's last selection, for the
     * grain-bucket event key.
     */
    private void devicesMaintainRestDays()
    {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceSerial", device_model.getDeviceSerial());
        paramMap.put("eventKey", eventKey);
        paramMap.put("days", days);

        Map<String, Object> param =  ApiClient.createParam(paramMap);

        apiService.devicesMaintainRestDays(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel posts) {

                        // Shows the server's message, then reloads the list so the notice and
                        // reset date reflect the new interval.
                        CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesMaintainList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " +  e.getMessage());
                        // A fixed network-error string is shown instead of the server's message,
                        // because there is no response to read.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                }
        );
    }

    @SuppressLint("CheckResult")
    private void devicesMaintainRest() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("deviceSerial", device_model.getDeviceSerial());
        paramMap.put("eventKey", eventKey);

        Map<String, Object> param =  ApiClient.createParam(paramMap);

        apiService.devicesMaintainRest(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel posts) {

                        Log.e("ApiService devicesMaintainRest", "Posts: " + new Gson().toJson(posts));
                        devicesMaintainList();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " +  e.getMessage());
                    }
                }
        );
    }

    private void showHelpDialog()
    {
        String title_text = "";
        String content_text = "";
        int help_video = 0;
        // The help content depends on the event key; for any other key the dialog would get empty
        // strings and resource id 0.
        switch (eventKey) {
            case "message_grainBucketCleaning": {                          //粮桶清洗
                title_text = getString(R.string.petFeeder_label_clean1);
                content_text = getString(R.string.petFeeder_label_clean2);
                help_video = R.raw.feeder_1;
                break;
            }
        }

        // Kept in the field so onPause and onResume can pause and restart the dialog's video.
        centerDialog = CommonDialog.showHelpDialog(mContext, "video", title_text, help_video, "", content_text, "");
    }

    private void GetLackFood() {

        // The method string selects the GET branch in devicesControl's response handling.
        final String Method = "GET";

        final String deviceOtapProp = Contacts.deviceOtapProp;

        // These headers describe the property query: the LackFood property of the PetFeederRes
        // resource at local index 0 on this device's serial, serialized to a string by
        // ParseJsonUtils.
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "LackFood");
        String headersStr = ParseJsonUtils.getHeadersStr(headers);

        // A GET needs no body, so an empty map is serialized.
        Map<String, Object> bodys = new HashMap<>();
        String bodysStr = ParseJsonUtils.getParamStr(bodys);

        // The key name "LackFood" selects the branch that updates the food-level views.
        devicesControl(deviceOtapProp, Method, headersStr, bodysStr, "LackFood");
    }

    @SuppressLint("CheckResult")
    private void devicesControl(String url, String Method, String headersStr, String bodysStr, String keyName)
    {
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("url",url);
        paramMap.put("method",Method);
        paramMap.put("headers",headersStr);
        paramMap.put("body",bodysStr);

        Map<String, Object> param =  ApiClient.createParam(paramMap);

        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Map<String, Object> posts) {

                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        Log.e("ApiService", "method: " + Method);
                        Log.e("ApiService", "headers: " + headersStr);
                        Log.e("ApiService", "body: " + bodysStr);

                        // The expected reply nests the value as {"data": {"data": value}}; without
                        // an outer "data" map nothing is updated.
                        Map<String, Object> dataMap = (Map<String, Object>) posts.get("data");
                        if (dataMap == null) {
                            return;
                        }

                        switch (Method)
                        {
                            case "GET":

                                // A missing inner value leaves the food-level views unchanged.
                                if (dataMap.get("data") == null)
                                {
                                    break;
                                }

                                switch (keyName)
                                {
                                    case "LackFood":
                                    {
                                        // The value must deserialize as a Boolean for this
                                        // unboxing cast. false selects device_detail_28 and the
                                        // adequate-margin text; true selects device_detail_29 and
                                        // the insufficient-margin text.
                                        LackFood = (boolean) dataMap.get("data");
                                        mTypeImg1.setBackgroundResource(!LackFood? R.mipmap.device_detail_28 : R.mipmap.device_detail_29);
                                        mTypeTv1.setText(!LackFood? getText(R.string.petFeeder_title_adequateMargin) : getText(R.string.petFeeder_text_insufficientMargin));
                                        break;
                                    }
                                }

                                break;
                            case "PUT":

                                Map<String, Object> resultMap = (Map<String, Object>) dataMap.get("meta");

                                switch (keyName)
                                {

                                }
                                break;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "Error: " +  e.getMessage());
                    }
                }
        );
    }

    @Override
    public void onValueSelected(int value) {

        this.days = value;

        // 0 shows the "do not remind" text at 24sp in the dark colour.
        if (value == 0)
        {
            mDateSize.setText(getString(R.string.common_label_doNotRemind));

            mDateSize.setTextColor(Color.parseColor("#383231"));
            mDateSize.setTextSize(24);
        }
        else
        {
            // Any other value, e.g. 15, sets the base text to grey at 12sp. It then passes the
            // "every X days" string and "15" to setColoredSizeEdText with the dark colour and size
            // 32.
            String oneStr = getString(R.string.common_text_everyXDays);
            String twoStr = String.valueOf(value);
            mDateSize.setTextColor(Color.parseColor("#999999"));
            mDateSize.setTextSize(12);
            TextUtils.setColoredSizeEdText(mDateSize, oneStr, twoStr, Color.parseColor("#383231"), 32, true);
        }

    }
}
