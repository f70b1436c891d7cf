/*
 * Shows the result of configuring a device's network from values passed in the launching Intent.
 * onCreate reads the extras first and only then builds the UI. An errorCode of 0 means success:
 * the screen then offers a name field, and submitting posts the trimmed name with the device
 * serial and opens the first-setup screen. Any other code shows an error message, and submitting
 * returns to device selection. The rename request's Disposable is kept so that onDestroy can
 * cancel it.
 */
package com.brirolio.view.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class DeviceNetResultActivity extends BaseActivity {
    @BindView(R.id.left_botton)
    LinearLayout mLeftBotton;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.result_img)
    ImageView mResultImg;
    @BindView(R.id.result_text)
    TextView mResultText;
    @BindView(R.id.result_res)
    TextView mResultRes;
    @BindView(R.id.device_name)
    EditText mDeviceName;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Derived only in initData as errorCode == 0; initUI and click both branch on it.
     */
    private Boolean isSuccess=false;
    private int errorCode=0;
    private String errorMsg="";
    private String name = "";
    private String categ = "";
    private String deviceSerial = "";
    /**
     * Set in onSubscribe and disposed in onDestroy, so a reply that arrives after destruction is
     * not delivered.
     */
    private Disposable mUpdateNameDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initUI, which reads isSuccess, name and errorCode to choose images,
        // texts and visibility.
        initData();
        initUI();
    }

    /**
     * Binds the views first, because every step below touches a bound field. The left title button
     * is made invisible, so this screen has no back button in its title bar.
     */
    private void initUI(){
        //绑定控件
        ButterKnife.bind(this);

        //状态栏背景，黑色字体
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        //初始化title
        mCenterText.setText(getText(R.string.addDevice_title_deviceDistributionNetwork));
        mLeftBotton.setVisibility(View.INVISIBLE);

        //初始化配网结果
        mResultImg.setBackgroundResource(isSuccess ? R.mipmap.net_config_4 : R.mipmap.net_config_5);
        mResultText.setText(getText(isSuccess ? R.string.addDevice_text_distributionNetworkSuccessfulSetDeviceName : R.string.addDevice_text_fistributionNetworkFailure));
        mSubmitBtn.setText(getText( isSuccess ? R.string.addDevice_button_startUsing: R.string.addDevice_button_reconnect));
        mDeviceName.setText(name);


        // On failure the name field and its delete icon are hidden, and the error reason line is
        // shown.
        if(!isSuccess){
            //错误原因
            mDeviceName.setVisibility(View.GONE);
            ivDel.setVisibility(View.GONE);
            mResultRes.setVisibility(View.VISIBLE);
            // Builds a lookup key from the code; for example, errorCode 110001 gives the key
            // "ys_net_errcode_110001".
            String tagcode="ys_net_errcode_"+errorCode;
            String errorres=ModelUtils.getTextByKey(mContext,tagcode);
            // A result that still contains the key prefix is treated as having no localized text
            // for this code.
            if(errorres.contains("ys_net_errcode_")){
                // Code 4000 shows the errorMsg extra as it is; any other unmatched code shows the
                // generic 110001 message with the code appended, for example "…（1234)".
                if(errorCode == 4000){
                    mResultRes.setText(errorMsg);
                }else{
                    mResultRes.setText(getString(R.string.ys_net_errcode_110001)+"（"+errorCode+")");
                }
            }else{
                mResultRes.setText(errorres);
            }
        }

        // The delete icon is visible only while the name field holds at least one character.
        mDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length() > 0){
                    ivDel.setVisibility(View.VISIBLE);
                }else{
                    ivDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //获取传递参数
        errorCode = getIntent().getIntExtra("errorCode",0);
        // getIntExtra falls back to 0, so an Intent without errorCode counts as a success; the
        // string extras stay null when they are absent.
        errorMsg = getIntent().getStringExtra("errorMsg");
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        isSuccess = errorCode==0;

        Common.saveLogToFile("DeviceNetResultActivity设备配网步骤：categ:"+categ+"  deviceSerial:"+deviceSerial);
    }

    @OnClick({R.id.submit_btn, R.id.iv_del})
    void click(View view){
        // Clearing the name also hides the delete icon directly, in the same step as the text
        // watcher.
        switch (view.getId()){
            case R.id.iv_del:
                mDeviceName.setText("");
                ivDel.setVisibility(View.GONE);
                break;
            case R.id.submit_btn:
                // On success the button saves the name. On failure it reopens SelectDeviceActivity
                // with CLEAR_TOP and SINGLE_TOP, so an existing instance comes to the front and
                // the activities above it are closed; this screen then finishes.
                if(isSuccess){
                    devicesUpdateName();
                }else {
                    Intent intent = new Intent(mContext,SelectDeviceActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    finish();
                }
                break;
        }
    }

    private void devicesUpdateName(){
        // The name is trimmed before the check, so a name made only of spaces counts as empty and
        // is refused with a toast before any request is sent.
        name = mDeviceName.getText().toString().trim();
        if("".equals(name)){
            CustomToast.showCustomToast(mContext, getString(R.string.addDevice_text_pleaseSetNameForDevice), Gravity.CENTER,0,0,0);
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceSerial", deviceSerial);
        params.put("name", name);
        Map<String, Object> requestPay = ApiClient.createParam(params);
        // The request is made on the io scheduler and its result is observed on the main thread,
        // so the Intent and toast code in onSuccess runs on the UI thread.
        apiService.devicesUpdateName(requestPay).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mUpdateNameDisposable = d;
                    }
                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        String code = httpSuccessModel.getCode();

                        // Only the string code "200" counts as success; it opens
                        // DeviceFirstSetActivity with categ and deviceSerial and leaves this
                        // activity on the back stack.
                        if(code.equals("200")){

                            Intent intent = new Intent(mContext,DeviceFirstSetActivity.class);
                            intent.putExtra("categ",categ);
                            intent.putExtra("deviceSerial",deviceSerial);
                            startActivity(intent);
                        }else{
                            // For any other code, the server's message is shown in a centered
                            // toast.
                            CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER,0,0,0);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The Disposable is null if devicesUpdateName was never called or returned early, hence
        // the check.
        if (mUpdateNameDisposable != null) {
            mUpdateNameDisposable.dispose();
        }
        super.onDestroy();
    }

    //layout的id必须重写
    @Override
    protected int getLayoutResID(){
        // BaseActivity asks each subclass for its layout id through this method.
        return R.layout.activity_device_net_result;
    }

}
