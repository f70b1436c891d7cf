/*
 * Collects the Wi‑Fi name and password a device should join and hands them to the next pairing
 * screen. onCreate reads the device details from the launching intent in initData, then binds the
 * views and styles the status bar in initUI. click handles the back button, the show‑password
 * toggle and submit. Submit checks both fields and marks the first empty one; otherwise it starts
 * the AP or the Bluetooth configuration screen, chosen by the from extra, and passes on every
 * collected value.
 */
package com.brirolio.view.device;

import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class DeviceInputWifiActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.error_account_tv)
    TextView mErrorAccountTv;
    @BindView(R.id.error_pwd_tv)
    TextView mErrorPwdTv;
    @BindView(R.id.pwd_lv)
    LinearLayout mPwdLv;

    private Context mContext = this;
    private String wifiSsid = "";
    private String wifiPwd = "";
    private String name = ""; // 设备名
    private String categ = "";
    private String deviceSerial = ""; //设备序列号
    private int from = 0; // 0 正常走Ap配网 ; 1 通过蓝牙配网跳转过来
    private String address = "";
    private int bleType = 0;
    private ScanResult scanResult;
    /**
     * Starts hidden; each toggle flips this flag together with the icon and the password field's
     * transformation.
     */
    private Boolean isShowPwd = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_input_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before ButterKnife.bind in initUI, so it must not touch the bound views.
        initData();
        initUI();
    }

    /**
     * 控件
     */
    private void initUI() {
        ButterKnife.bind(this);
        // 状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.addDevice_text_wifiConfiguration));
    }

    /**
     * 数据
     */
    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        categ = getIntent().getStringExtra("categ");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        wifiSsid = getIntent().getStringExtra("wifiSsid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        address = getIntent().getStringExtra("address");
        from = getIntent().getIntExtra("from", 0);
        // The scan result is read only for a Bluetooth entry without a serial, and only that case
        // sets bleType to 1. For example, from=1 with deviceSerial "" gives bleType 1. from=1 with
        // a serial leaves bleType 0 and scanResult null, and both values are still forwarded on
        // submit.
        if (from == 1 && deviceSerial.equals("")) {
            scanResult = getIntent().getParcelableExtra("scanResult");
            bleType = 1;
        }
    }

    /**
     * 事件
     */
    @OnClick({R.id.left_botton, R.id.submit_btn, R.id.pwd_button})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.pwd_button: // 显示密码
                try {
                    if (!isShowPwd) {
                        isShowPwd = true;
                        mPwdOn.setBackgroundResource(R.mipmap.login_3);
                        // 显示密码
                        mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        isShowPwd = false;
                        mPwdOn.setBackgroundResource(R.mipmap.login_2);
                        // 隐藏密码
                        mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.submit_btn:
                Intent intent;
                // The typed values replace the ones read from the intent in initData; because of
                // the trim, a field holding only spaces counts as empty.
                wifiSsid = mNameEt.getText().toString().trim();
                wifiPwd = mPwdEt.getText().toString().trim();

                // The SSID is checked first and the method returns on the first failure, so each
                // tap marks at most one field.
                if (wifiSsid.equals("")) {
                    mErrorAccountTv.setVisibility(View.VISIBLE);
                    mNameEt.setBackgroundResource(R.drawable.border_ff2742_16);
                    mErrorAccountTv.setText(getString(R.string.addDevice_input_pleaseEnterWifiName));
                    return;
                }
                if (wifiPwd.equals("")) {
                    mErrorPwdTv.setVisibility(View.VISIBLE);
                    mPwdEt.setBackgroundResource(R.drawable.border_ff2742_16);
                    mErrorPwdTv.setText(getString(R.string.addDevice_input_pleaseEnterWifiPassword));
                    return;
                }
                // The error texts and red borders are cleared only once both fields pass.
                mErrorAccountTv.setVisibility(View.INVISIBLE);
                mErrorPwdTv.setVisibility(View.INVISIBLE);
                mNameEt.setBackgroundResource(R.drawable.bg_ffffff_16);
                mPwdEt.setBackgroundResource(R.drawable.bg_ffffff_16);
                // A from value of 0 goes to AP configuration. Any other value goes to Bluetooth
                // configuration, and only that path receives bleType and scanResult.
                if (from == 0) {
                    intent = new Intent(mContext, DeviceNetApConfigActivity.class); //跳转 Ap配网页面
                } else {
                    intent = new Intent(mContext, DeviceNetConfigActivity.class); //跳转 蓝牙配网页面
                    intent.putExtra("bleType", bleType);
                    intent.putExtra("scanResult", scanResult);
                }
                intent.putExtra("wifiSsid", wifiSsid);
                intent.putExtra("wifiPwd", wifiPwd);
                intent.putExtra("name", name);
                intent.putExtra("categ", categ);
                intent.putExtra("deviceSerial", deviceSerial);
                intent.putExtra("address", address);
                // This activity is not finished, so it stays on the back stack under the next
                // screen.
                startActivity(intent);
                break;
        }
    }
}
