/*
 * Shows the capacity of a device's local storage chip and lets the user send a command to it after
 * confirming. Each onResume reads the device from the intent, binds the views and issues a GET for
 * the ReservedModel1 property. Confirming the dialog sends a PUT, and a successful PUT triggers
 * that GET again. Both requests go through devicesControl, which wraps URL, method, headers and
 * body into one map for ApiService and handles the reply on the main thread. The GET reply fills
 * the total, free and earliest-recording texts and sizes the fill bar; GET subscriptions are
 * collected in mDisposables and cleared on destroy.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LocalStorageChipActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.view_capacity)
    View viewCapacity;

    @BindView(R.id.tv_capacity)
    TextView mTvCapacity;
    @BindView(R.id.tv_value1)
    TextView mTvValue1;
    @BindView(R.id.tv_value2)
    TextView mTvValue2;
    @BindView(R.id.tv_value3)
    TextView mTvValue3;
    @BindView(R.id.tv1)
    TextView mTv1;

    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds only GET subscriptions (see onSubscribe in devicesControl), so onDestroy can dispose
     * pending reads before the views go away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Replaced by the intent extra in initData; the launching intent is expected to carry a
     * serializable "device_model", whose deviceSerial goes into every request header.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_local_storage_chip;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, not only on creation: the device is re-read and the views re-bound
        // before initApi, because the request reads device_model and the reply writes the bound
        // TextViews; returning to the screen therefore refreshes the figures.
        initData();
        initUI();
        initApi();

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // clear disposes the tracked GET subscriptions so their onSuccess no longer writes to this
        // activity's views; a PUT in flight is not in the set and is not disposed here.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        // Binding happens here, on each resume, so the @BindView fields stay null until the first
        // onResume.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_text_localStorageChip_content1));
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    private void initApi() {
        GetReservedModel1();
    }

    @OnClick({R.id.left_botton, R.id.tv_initialize})
    public void onClick(View view) {
        // A click that Utils.isFastClick reports as too quick is dropped before dispatch, on top
        // of the debouncing listener installed by the generated binding.
        if (Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.tv_initialize:
                showConfirmDialog();
                break;
        }
    }

    /**
     * Builds a centred dialog from dialog_notice; the close icon and Cancel only dismiss it, while
     * Confirm sends SetGeneralCmd and then dismisses at once without waiting for the reply.
     */
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(contentView);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.close_btn);
        TextView title_name = (TextView) contentView.findViewById(R.id.title_name);
        TextView text_str = (TextView) contentView.findViewById(R.id.text_str);
        TextView cancel_btn = (TextView) contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = (TextView) contentView.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.petFeeder_text_localStorageChip_content7));
        text_str.setText(getString(R.string.petFeeder_text_localStorageChip_content8));
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.common_button_confirm));
        relativeLayout.setOnClickListener(v -> dialog.cancel());
        cancel_btn.setOnClickListener(v -> dialog.cancel());
        submit_btn.setOnClickListener(v -> {
            SetGeneralCmd();
            dialog.cancel();
        });
        CommonDialog.setWindow(dialog, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Reads the ReservedModel1 property with an empty parameter body; the headers name the device,
     * local index 0, the global category, customDomain and the property, and the mark
     * "ReservedModel1" routes the reply to the capacity parsing in devicesControl.
     */
    private void GetReservedModel1() {

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("propIdentifier", "ReservedModel1");

        Map<String, Object> param = new HashMap<>();

        String method = "GET";

        devicesControl(Contacts.deviceOtapProp, method, ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(param), "ReservedModel1");
    }

    /**
     * Runs the GeneralCmd action with PUT on the action URL, sending the literal string "2" as the
     * body; on a 200 reply the screen shows a toast and reads ReservedModel1 again.
     */
    public void SetGeneralCmd() {

        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "global");
        headers.put("domainIdentifier", "customDomain");
        headers.put("actionIdentifier", "GeneralCmd");

        Map<String, Object> param = new HashMap<>();

        String method = "PUT";

        devicesControl(Contacts.deviceOtapAction, method, ParseJsonUtils.getHeadersStr(headers), "2", "GeneralCmd");
    }

    /**
     * The device request travels as data: url, method, serialized headers and body go into one
     * map, pass through ApiClient.createParam and are posted via apiService.devicesControl on the
     * io scheduler, with results delivered on the main thread; method and mark pick the branch of
     * onSuccess that handles the reply.
     */
    private void devicesControl(String deviceOtapUrl, String method, String headers, String body, String mark) {

        Map<String, Object> param = new HashMap<>();
        param.put("url", deviceOtapUrl);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);
        Map<String, Object> newParams = ApiClient.createParam(param);

        apiService.devicesControl(newParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                if ("GET".equals(method)) {
                    mDisposables.add(d);
                }
            }

            @Override
            public void onSuccess(Map<String, Object> posts) {
                try {
                    String gsonString = new Gson().toJson(posts);
                    // Every reply, whatever its code, is logged under one tag together with the
                    // request's method, headers and body.
                    Log.e("物模型操作", mark + "--Posts: " + gsonString);
                    Log.e("物模型操作", "method: "+method);
                    Log.e("物模型操作", "headers: "+headers);
                    Log.e("物模型操作", "body: "+body);
                    // Success requires the code to equal the string "200"; a missing code throws
                    // inside the try and is swallowed by the catch below, leaving the screen
                    // unchanged.
                    if (posts.get("code").equals("200")) {
                        Map<String, Object> data1 = (Map<String, Object>) posts.get("data");
                        switch (method) {
                            case "PUT": {
                                Map<String, Object> meta = (Map<String, Object>) data1.get("meta");
                                switch (mark) {
                                    case "GeneralCmd":
                                        CustomToast.showCustomToast(mContext,getString(R.string.petFeeder_text_localStorageChip_content9),Gravity.CENTER,0,0,0);
                                        // Reading the property again after the command refreshes
                                        // the capacity figures on screen.
                                        GetReservedModel1();
                                        break;
                                }
                            }
                            break;
                            case "GET": {
                                // A GET reply without an inner data object leaves the previous
                                // figures on screen.
                                if (data1.get("data") == null) {
                                    return;
                                }
                                switch (mark) {
                                    case "ReservedModel1": {
                                        Map<String, Object> jsonObject = (Map<String, Object>) data1.get("data");
                                        // Gson reads JSON numbers in an untyped map as Double, so
                                        // each one is truncated to Integer in place, and the
                                        // (Integer) casts below depend on this; values beyond the
                                        // int range clamp to Integer.MAX_VALUE or MIN_VALUE.
                                        for (Map.Entry<String, Object> stringObjectEntry : jsonObject.entrySet()) {
                                            // 判断值是否为Double
                                            if (stringObjectEntry.getValue() instanceof Double) {
                                                // 转换值为Integer
                                                jsonObject.put(stringObjectEntry.getKey(), ((Double) stringObjectEntry.getValue()).intValue());
                                            }
                                        }
                                        float totalCapacity = ((Integer) jsonObject.get("totalCapacity"));
                                        float availableCapacity = ((Integer) jsonObject.get("availableCapacity"));
                                        long earliestRecordingTime = Long.parseLong("" + ((Integer) jsonObject.get("earliestRecordingTime")));

                                        float totalGb;
                                        float availableGb;
                                        // Capacities are divided by 1024*1024 and kept to two
                                        // decimals by scaling by 100, rounding and dividing back:
                                        // totalCapacity 31457280 gives 30.0, then 3000, then 30.0,
                                        // shown as "30.0G", while 32000000 gives 30.5176, then
                                        // 3052, then 30.52.
                                        totalGb = Math.round((totalCapacity / 1048576) * 100);
                                        totalGb = totalGb / 100;
                                        availableGb = Math.round((availableCapacity / 1048576) * 100);
                                        availableGb = availableGb / 100;
                                        mTvValue1.setText(totalGb + "G");
                                        mTvValue2.setText(availableGb + "G");
                                        // A zero timestamp is shown as "-" instead of being
                                        // formatted.
                                        if (earliestRecordingTime == 0) {
                                            mTvValue3.setText("-");
                                        } else {
                                            mTvValue3.setText(DateUtil.timestampToStr(earliestRecordingTime));
                                        }
                                        // Equality is tested on the rounded values, so usage too
                                        // small to change them still selects #383231 for both
                                        // labels instead of white.
                                        if (totalGb == availableGb) {
                                            mTv1.setTextColor(Color.parseColor("#383231"));
                                            mTvCapacity.setTextColor(Color.parseColor("#383231"));
                                        } else {
                                            mTv1.setTextColor(Color.parseColor("#FFFFFF"));
                                            mTvCapacity.setTextColor(Color.parseColor("#FFFFFF"));
                                        }
                                        // The label reads total, then free, for example
                                        // "30.0G/10.0G".
                                        mTvCapacity.setText(totalGb + "G" + "/" + availableGb + "G");
                                        // The used fraction is rounded to whole percent and stored
                                        // as 0 to 1 for the bar's percent height: 20971520 used of
                                        // 31457280 gives 66.67, then 67, then 0.67. When both
                                        // capacities are 0 the division is NaN, Math.round returns
                                        // 0 and the bar is empty.
                                        float progress = Math.round(((totalCapacity - availableCapacity) / totalCapacity * 100));

                                        progress = progress / 100;
                                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewCapacity.getLayoutParams();
                                        layoutParams.matchConstraintPercentHeight = progress;
                                        // Setting the params again is needed so the changed
                                        // percent leads to a new layout pass.
                                        viewCapacity.setLayoutParams(layoutParams);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    } else {
                        // A non-200 reply shows the server's msg and appends the request headers
                        // and the full response to the log file.
                        CustomToast.showCustomToast(mContext, "" + posts.get("msg"), Gravity.CENTER, 0, 0, 0);
                        Common.saveLogToFile("物模型headers:" + headers);
                        Common.saveLogToFile("物模型res:" + gsonString);
                    }
                } catch (Exception e) {
                    // A failed cast or a missing key in the reply is caught here and only printed,
                    // so the view update stops at the failing step.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                // A transport or conversion failure shows a generic network-error toast, and
                // nothing is retried.
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }
}
