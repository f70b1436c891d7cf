/*
 * A first-time setup screen with a single switch for the kitten protection property of the device
 * whose serial comes from the intent. Turning the switch on opens a confirmation dialog:
 * confirming stores true and sends it, while closing or cancelling turns the switch back off.
 * Turning it off sends false at once. A touch listener marks changes made by the user, so
 * setChecked calls from the dialog send nothing. Skip and submit both resend the current value and
 * open step six. SetKittenProtection builds the property headers for a PUT, and devicesControl
 * posts url, method, headers and body as one request through apiService.devicesControl.
 */
package com.brirolio.view.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceFirstSetStepThreeCatLitterBoxActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.value_13)
    Switch mValue13;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    private String deviceSerial = "";
    /**
     * Set by any touch on the switch and cleared by the next checked change, which tells user
     * toggles apart from setChecked calls made in code.
     */
    private boolean isTouchSwitch = false;
    /**
     * Last value the user confirmed. Skip and submit send it, and cancelling the dialog moves the
     * switch back to it.
     */
    private boolean KittenProtectionSwitch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent; initUI then binds the views and attaches the switch
        // listeners.
        initData();
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mValue13.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the switch still handle the touch and toggle itself.
                isTouchSwitch = true;
                return false;
            }
        });

        mValue13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls arrive with the flag false and are ignored, so
                // they never send a request.
                if(isTouchSwitch == true){
                    isTouchSwitch = false;
                    if(isChecked){
                        // The switch already shows on while the dialog is open, but
                        // KittenProtectionSwitch stays false until the user confirms.
                        showKittenProtectionActionNoticeView();
                    }else{
                        KittenProtectionSwitch = false;
                        // Turning the switch off needs no confirmation and is sent right away.
                        SetKittenProtection(KittenProtectionSwitch);
                    }
                }
            }
        });

        // Fills the step indicator layout for this screen.
        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 6, 3);
    }

    @Override
    protected void initData() {
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        Common.saveLogToFile("DeviceFirstSetStepThreeCatLitterBoxActivity设备配网步骤：deviceSerial:" + deviceSerial);
    }

    private void showKittenProtectionActionNoticeView() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_kitten_protection_action_notice, null);
        //设置布局
        centerDialog.setContentView(view);
        TextView title_name = (TextView) view.findViewById(R.id.title_name);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.catLitterBox_title_whyActivateKittenProtection));
        RelativeLayout mCloseBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is false here, so this change is ignored by the checked listener.
                // onCancel then sets the switch to the stored value, which is false when
                // protection was off, so no request is sent.
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mValue13.setChecked(false);
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores and sends true before cancelling, so onCancel sets the switch to true,
                // which it already shows.
                KittenProtectionSwitch = true;
                SetKittenProtection(KittenProtectionSwitch);
                centerDialog.cancel();
            }
        });
        // Also runs when the dialog is cancelled with the back key, so any way of leaving except
        // confirm puts the switch back to the last confirmed value.
        centerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mValue13.setChecked(KittenProtectionSwitch);
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn})
    void click(View v) {
        int id = v.getId();
        if (id == R.id.left_botton) {
            finish();
        } else if (id == R.id.right_text) {
            // Resends the current value and opens step six without waiting, since the request
            // completes asynchronously and its result does not affect navigation.
            SetKittenProtection(KittenProtectionSwitch);
            Intent intent = new Intent(mContext, DeviceFirstSetStepSixCatLitterBoxActivity.class);
            intent.putExtra("deviceSerial", deviceSerial);
            startActivity(intent);
        } else  if (id == R.id.submit_btn) {
            SetKittenProtection(KittenProtectionSwitch);
            Intent intent = new Intent(mContext, DeviceFirstSetStepSixCatLitterBoxActivity.class);
            intent.putExtra("deviceSerial", deviceSerial);
            startActivity(intent);
        }
    }

    /**
     * The body is the boolean as text, so change true sends "true". The property is addressed
     * through header fields that ParseJsonUtils.getHeadersStr serializes into one string.
     */
    private void SetKittenProtection(boolean change){
        Map<String, Object> contentTypeHeaders = new HashMap<>();
        contentTypeHeaders.put("Content-Type", "application/json");
        contentTypeHeaders.put("deviceSerial", deviceSerial);
        contentTypeHeaders.put("localIndex", 0);
        contentTypeHeaders.put("resourceCategory", "global");
        contentTypeHeaders.put("domainIdentifier", "customDomain");
        contentTypeHeaders.put("propIdentifier", "KittenProtection");
        devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(contentTypeHeaders), change + "", "KittenProtection");
    }

    /**
     * The target url, HTTP method, header string and body are not called directly. They are packed
     * as parameters of a single request to apiService.devicesControl.
     */
    private void devicesControl(String url, String method, String headers, String body, String propIdentifier){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);
        Map<String, Object> requestBody = ApiClient.createParam(params);

        apiService.devicesControl(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> mMap) {
                        // Logs the response and the request parts at error level for tracing.
                        Log.e("ApiService", "Posts: " + new Gson().toJson(mMap));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // Reads the response's "data" entry as a map; the PUT branch further reads
                        // its "meta" entry.
                        Map map = (Map<String, Object>) mMap.get("data");
                        switch (method) {
                            case "GET":
                                if(propIdentifier.equals("KittenProtection")){

                                }
                                break;
                            case "PUT":
                                Map mMeta = (Map<String, Object>) map.get("meta");
                                if(propIdentifier.equals("KittenProtection")){

                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged: the switch and KittenProtectionSwitch keep
                        // their values, and the user sees no message.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


    @Override
    protected int getLayoutResID() {
        // Layout that supplies every id bound in this activity.
        return R.layout.activity_device_first_set_step_three_cat_litter_box;
    }
}
