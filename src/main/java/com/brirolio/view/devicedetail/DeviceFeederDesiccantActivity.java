/*
 * Shows a pet feeder's desiccant status and lets the user reset it. On creation it reads the
 * device from the launching intent, binds the views, then sends two requests. The first is a GET
 * of the device's Desiccant property through the generic devicesControl call; its answer fills in
 * the remaining days, the start date and a date derived from it. The second only stores a purchase
 * URL. The reset dialog's confirm button sends a PUT action through the same devicesControl path,
 * and a successful reply puts the full 30-day value back into the remaining-days text.
 */
package com.brirolio.view.devicedetail;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.EzUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CatDeviceGoodsDesiccantModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceFeederDesiccantActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.by_lv)
    LinearLayout mByLv;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.type_tv_1)
    TextView mTypeTv1;
    @BindView(R.id.value_1)
    TextView mValue1;
    @BindView(R.id.value_2)
    TextView mValue2;
    @BindView(R.id.value_3)
    TextView mValue3;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Replaced in initData by the intent's device_model extra; if the caller sends none, it
     * becomes null and building the headers in GetDesiccant throws.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
    /**
     * StartDate and RemainingDays hold the last values read from the Desiccant property; before
     * any successful GET they stay empty and 0.
     */
    private String StartDate = "";
    private int RemainingDays = 0;
    /**
     * Filled by catDeviceGoodsDesiccant when its response arrives; until then, or if that request
     * fails, a tap on by_lv opens the web view with an empty url.
     */
    private String buyUrl = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_feeder_desiccant;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the device must be read before initApi builds headers from its serial,
        // and the views must be bound before any response callback writes to them.
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();
    }

    @Override
    protected void onDestroy() {
        // Clearing cancels a Desiccant GET still in flight, so its callback cannot write to views
        // after destruction; clear, unlike dispose, leaves the container usable.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.petFeeder_title_desiccantLifespan));
        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.common_help_icon_1);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mByLv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    private void initApi() {
        GetDesiccant();
        catDeviceGoodsDesiccant();
    }


    /**
     * All four tappable views arrive here and are told apart by id; by_lv passes whatever buyUrl
     * holds at the moment of the tap.
     */
    @OnClick({R.id.right_botton, R.id.reset, R.id.left_botton, R.id.by_lv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_botton:
                showHelpDialog();
                break;
            case R.id.reset:
                showReset();
                break;
            case R.id.by_lv:
                Intent i = new Intent(mContext, DWebViewActivity.class);
                i.putExtra("url", buyUrl);
                startActivity(i);
                break;
        }
    }

    private void showHelpDialog() {
        String contentType = getString(R.string.petFeeder_label_clean7);
        String title = getString(R.string.petFeeder_label_clean8);
        String titleTip = getString(R.string.petFeeder_label_clean9);
        CommonDialog.showHelpDialog(mContext, "img", contentType, R.mipmap.feeder_help_img_1, title, titleTip, "");
    }

    private void showReset() {
        Dialog dialog = null;
        // Built with the BottomDialog style, but CommonDialog.setWindow places it in the center
        // just before it is shown.
        dialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice, null);

        dialog.setContentView(contentView);
        TextView title_name = contentView.findViewById(R.id.title_name);
        TextView text_str = contentView.findViewById(R.id.text_str);
        TextView cancel_btn = contentView.findViewById(R.id.cancel_btn);
        TextView submit_btn = contentView.findViewById(R.id.submit_btn);
        cancel_btn.setText(getString(R.string.common_button_cancel));
        submit_btn.setText(getString(R.string.petFeeder_button_confirmReset));
        title_name.setText(getString(R.string.petFeeder_title_desiccantReset));
        text_str.setText(getString(R.string.petFeeder_text_theDesiccantIsAboutToResetPleaseConfirmToUpdateTheDesiccant));

        // dialog is assigned twice, so it is not effectively final and the anonymous listeners
        // below cannot capture it; finalDialog gives them a copy they can capture.
        Dialog finalDialog = dialog;
        contentView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.cancel();
            }
        });

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalDialog.cancel();
            }
        });

        // Confirm sends the reset and closes the dialog at once without waiting for the reply; the
        // remaining-days text changes only if the PUT succeeds.
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PutDesiccantReset();
                finalDialog.cancel();
            }
        });
        CommonDialog.setWindow(dialog, Gravity.CENTER);
        dialog.show();
    }

    /**
     * Reads the Desiccant property at localIndex 0 of the device. The empty param map becomes the
     * request body, and Desiccant is passed again as the key that selects the GET branch of the
     * response handler.
     */
    private void GetDesiccant() {
        Map<String, Object> param = new HashMap<>();
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);
        headers.put("resourceCategory", "PetFeederRes");
        headers.put("domainIdentifier", "global");
        headers.put("propIdentifier", "Desiccant");
        String mHeadersStr = ParseJsonUtils.getHeadersStr(headers);
        String mParamStr = ParseJsonUtils.getParamStr(param);
        devicesControl(Contacts.deviceOtapProp, "GET", mHeadersStr, mParamStr, "Desiccant");
    }

    private void PutDesiccantReset() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("deviceSerial", device_model.getDeviceSerial());
        headers.put("localIndex", 0);

        // resourceCategory is PetFeederRes in every case but one: outside the domestic
        // environment, devices that EzUtils.isSpecialPid accepts send global instead. For example,
        // a non-domestic build with such a serial sends resourceCategory global.
        if (ApiUtils.isDomesticEnvironment()){
            headers.put("resourceCategory", "PetFeederRes");
        }else {
            if(EzUtils.isSpecialPid(device_model.getDeviceSerial())){
                headers.put("resourceCategory", "global");
            }else {
                headers.put("resourceCategory", "PetFeederRes");
            }
        }

        headers.put("domainIdentifier", "global");
        headers.put("actionIdentifier", "DesiccantReset");
        String mHeadersStr = ParseJsonUtils.getHeadersStr(headers);
        // The body is the literal string true, and DesiccantReset routes the reply to the reset
        // branch of the handler.
        devicesControl(Contacts.deviceOtapAction, "PUT", mHeadersStr, "true", "DesiccantReset");
    }

    /**
     * Wraps the target url, HTTP method, JSON header string and body into one request to
     * apiService.devicesControl. The reply is handled on the main thread, where method and
     * propIdentifier, captured from this call, choose what the screen shows.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        param.put("method", method);
        param.put("headers", headers);
        param.put("body", body);
        Map<String, Object> params = ApiClient.createParam(param);
        Single<Map<String, Object>> call = apiService.devicesControl(params);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The reset PUT is not disposed, so leaving at once still resets.
                        if ("GET".equals(method)) mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(Map<String, Object> posts) {
                        try {
                            Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                            Log.e("ApiService", "method: " + method);
                            Log.e("ApiService", "headers: " + headers);
                            Log.e("ApiService", "body: " + body);
                            // Both branches read the outer data object; a reply without it, or of
                            // another shape, throws here and is caught below, leaving the views as
                            // they were.
                            Map<String, Object> dataMap = (Map<String, Object>) posts.get("data");
                            switch (method) {
                                case "PUT":
                                    Map<String, Object> meta = (Map<String, Object>) dataMap.get("meta");

                                    switch (propIdentifier) {
                                        case "DesiccantReset":
                                            // A successful reset shows the full lifespan of 30
                                            // days in mValue1 without fetching the property again;
                                            // mValue2, mValue3, StartDate and RemainingDays keep
                                            // their old values.
                                            String remainingDaysStr = String.format(getString(R.string.common_text_xDays), 30);
                                            mValue1.setText(remainingDaysStr);
                                            break;
                                    }
                                    break;
                                case "GET":
                                    switch (propIdentifier) {
                                        case "Desiccant":
                                            // The property values sit one level deeper, in
                                            // data.data of the reply.
                                            Map<String, Object> data = (Map<String, Object>) dataMap.get("data");
                                            Set<Map.Entry<String, Object>> entrySet = data.entrySet();
                                            // Gson parses numbers as Double; turn them into ints
                                            for (Map.Entry<String, Object> entry : entrySet) {
                                                if (entry.getValue() instanceof Double) {
                                                    int intValue = ((Double) entry.getValue()).intValue();
                                                    entry.setValue(intValue);
                                                }
                                            }
                                            StartDate = (String) data.get("StartDate");
                                            // The cast works only because of the conversion above:
                                            // a reply with RemainingDays 27.0 becomes 27 and is
                                            // formatted into the days text as 27. If the key is
                                            // missing, unboxing null throws before any text is
                                            // set, and the catch leaves the views unchanged.
                                            RemainingDays = (int) data.get("RemainingDays");
                                            String remainingDaysStr1 = String.format(getString(R.string.common_text_xDays), RemainingDays);
                                            // The lifespan title always uses 30 days, the same
                                            // value the reset branch writes.
                                            String desiccantLifespanOfXDays = String.format(getString(R.string.petFeeder_title_desiccantLifespanOfXDays), 30);
                                            mTypeTv1.setText(desiccantLifespanOfXDays);
                                            mValue1.setText(remainingDaysStr1);
                                            mValue2.setText(StartDate);
                                            // mValue3 shows whatever DateUtil.nextMonth returns
                                            // for the start date; if that call throws, the texts
                                            // set above have already changed.
                                            String s = DateUtil.nextMonth(StartDate);
                                            mValue3.setText(s);
                                            break;
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server errors are only logged; the screen keeps its current
                        // text and RemainingDays stays as it was.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Requests the desiccant goods info with an empty parameter map. Its subscription is not added
     * to mDisposables, so it can still complete after onDestroy; its success only logs and stores
     * buyUrl.
     */
    private void catDeviceGoodsDesiccant() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(params);
        Single<CatDeviceGoodsDesiccantModel> call = apiService.catDeviceGoodsDesiccant(param);
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CatDeviceGoodsDesiccantModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(CatDeviceGoodsDesiccantModel posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        buyUrl = posts.getData().getBuyUrl();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
