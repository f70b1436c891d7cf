/*
 * Shows the filter cartridge status of one device taken from the intent extra "device_model". On
 * create it binds the views and requests property DP008, and it shows the returned number as a
 * percentage in mValue1. The reset button opens a confirmation dialog, and confirming sends a PUT
 * for DP019 with body "1", which on success fetches DP008 again. Both requests go through
 * devicesControl, which bundles url, method, headers and body into one parameter map, runs the
 * call on the IO scheduler and handles the result on the main thread.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceAirPurifierFilterElementActivity extends BaseActivity {
    /**
     * Of these bound views, the code below writes only to mValue1 and mCenterText.
     */
    @BindView(R.id.value_1) TextView mValue1;
    @BindView(R.id.value_2) TextView mValue2;
    @BindView(R.id.value_3) TextView mValue3;
    @BindView(R.id.right_botton_icon) ImageView mRightBottonIcon;
    @BindView(R.id.right_botton) LinearLayout mRightBotton;
    @BindView(R.id.center_text) TextView mCenterText;
    @BindView(R.id.type_tv_1) TextView mTypeTv1;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the serialized intent extra; its device serial goes into every
     * request header.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    private String StartDate = "";
    private  int RemainingDays = 0;
    private String  buyUrl = "";
    /**
     * Holds only GET subscriptions, added in onSubscribe, and cleared in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_air_purifier_filter_element;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs first because the request in initApi needs the device serial, and initUI
        // binds mValue1 before any response can write to it.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Disposes the tracked DP008 requests so their results do not update views after destroy.
        // A DP019 PUT is not tracked, so it can still finish and start a new DP008 fetch.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI(){

        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.air_purifier_text_cartridgeStatus));
        // Sets a light grey status bar with zero alpha and switches to dark status bar icons to
        // match.
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        device_model = (DevicesModel.DataDTO.ListDTO) intent.getSerializableExtra("device_model");
    }

    private void initApi(){

       GetDP008();

    }

    @OnClick({R.id.left_botton,R.id.reset,R.id.right_botton})
    void click(View v) {
        // Only reset and left_botton have a case; the other id listed in @OnClick reaches no
        // branch.
        switch (v.getId()) {
            case R.id.reset:
                showReset();
                break;
            case R.id.left_botton:
                finish();
                break;
        }
    }
    private void showHelpDialog(){
        String tip = getString(R.string.petFeeder_label_clean7);
        String imgTip = getString(R.string.petFeeder_label_clean8);
        String compatibleTip = getString(R.string.petFeeder_label_clean9);
        CommonDialog.showHelpDialog(mContext,"img",tip, R.mipmap.feeder_help_img_1,imgTip,compatibleTip,"");

    }
    private void showReset() {
        // A new dialog is built on each reset tap; the close button, the cancel button and
        // confirming all dismiss it.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);
        centerDialog.setContentView(view);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView textStr = view.findViewById(R.id.text_str);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView submitBtn = view.findViewById(R.id.submit_btn);
        RelativeLayout closeBtn = view.findViewById(R.id.close_btn);
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.petFeeder_button_confirmReset));
        titleName.setText(getString(R.string.air_purifier_text_resetFilterElement));
        textStr.setText(getString(R.string.air_purifier_text_theFilterElementIsAboutToResetPleaseConfirmToUpdateTheFilterElement));
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PUT is asynchronous, so the dialog closes at once without waiting for the
                // reply.
                SetDP019();
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * 获取设置状态DP008
     **/
    private  void  GetDP008() {
        // The header map names the property: same serial, localIndex 0, "global" category and
        // "customDomain" domain for both properties, with propIdentifier choosing DP008.
        // ParseJsonUtils turns it into a single string that is sent as the "headers" field.
        Map<String, Object> dp008HeaderMap = new HashMap<>();
        dp008HeaderMap.put("Content-Type", "application/json");
        dp008HeaderMap.put("deviceSerial", device_model.getDeviceSerial());
        dp008HeaderMap.put("localIndex", 0);
        dp008HeaderMap.put("resourceCategory", "global");
        dp008HeaderMap.put("domainIdentifier", "customDomain");
        dp008HeaderMap.put("propIdentifier", "DP008");
        // DP008 is read with an empty body map.
        Map<String, Object> bodyMap = new HashMap<>();
        // "DP008" is passed again as the last argument so the response handler can choose its
        // branch.
        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(dp008HeaderMap), ParseJsonUtils.getParamStr(bodyMap), "DP008");
    }

    private void SetDP019() {
        Map<String, Object> dp019HeaderMap = new HashMap<>();
        dp019HeaderMap.put("Content-Type", "application/json");
        dp019HeaderMap.put("deviceSerial", device_model.getDeviceSerial());
        dp019HeaderMap.put("localIndex", 0);
        dp019HeaderMap.put("resourceCategory", "global");
        dp019HeaderMap.put("domainIdentifier", "customDomain");
        dp019HeaderMap.put("propIdentifier", "DP019");
        Map<String, Object> dp019BodyMap = new HashMap<>();
        // The body is the literal string "1", not a serialized map; only the PUT method and the
        // DP019 identifier differ from the DP008 request.
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(dp019HeaderMap), "1", "DP019");
    }

    /**
     * Sends a device property request and handles the result for the given property.
     **/
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        // The device request is described as data and handed to apiService.devicesControl after
        // ApiClient.createParam wraps it; url is the shared Contacts.deviceOtapProp endpoint for
        // both properties.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        paramsMap.put("method", method);
        paramsMap.put("headers", headers);
        paramsMap.put("body", body);
        Map<String, Object> params = ApiClient.createParam(paramsMap);
        // Results come back on the main thread, so onSuccess can set text and colour on views
        // directly.
        apiService.devicesControl(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Only reads are added to mDisposables; writes are left untracked.
                        if ("GET".equals(method)) {
                            mDisposables.add(d);
                        }
                    }
                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The response must carry a "data" map; when it is absent, the handler
                        // returns with no change on screen.
                        Map<String, Object> dataMap = (Map<String, Object>) posts.get("data");
                        if (dataMap == null) {
                            return;
                        }
                        switch (method) {
                            case "GET":
                                switch (propIdentifier) {
                                    case "DP008":
                                        if (dataMap.get("data") == null) {
                                            break;
                                        }
                                        // The inner "data" value is cast to double and truncated
                                        // to int, so 42.7 shows "42%". A value above 15 uses dark
                                        // text #383231, while 15 or less, for example 15.9
                                        // truncated to 15, turns it red #FF2742.
                                        mValue1.setText((int) (double) dataMap.get("data") +"%");
                                        mValue1.setTextColor(Color.parseColor((int) (double) dataMap.get("data") > 15 ? "#383231":"#FF2742"));
                                        break;
                                }
                                break;
                            case "PUT":
                                Map<String, Object> dataRes = (Map<String, Object>) dataMap.get("meta");
                                switch (propIdentifier) {
                                    case "DP019":
                                        // A successful reset triggers a fresh DP008 read, so
                                        // mValue1 shows the value after the reset.
                                        GetDP008();
                                        break;
                                }
                                break;
                        }
                    }

                    // Failures are only logged; the screen keeps its previous text and nothing is
                    // retried.
                    @Override
                    public void onError(Throwable e) {
                        // 处理错误
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }
}
