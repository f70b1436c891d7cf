/*
 * Starts password recovery: the user picks the phone or email tab, types an account, and the
 * server is asked whether that account exists before ForgetPWDByCodeActivity is opened. Each
 * resume reloads the area code, region, country name and country code from shared preferences,
 * using Contacts defaults where none are stored, and shows them in the country rows; tapping
 * either row opens CountryListActivity to change them. One click handler serves every bound tap,
 * and loginType decides which input is read, which endpoint is called and which row is outlined
 * red when the server rejects the account. Requests run on the io scheduler and report back on the
 * main thread, where the shared loading dialog is closed.
 */
package com.brirolio.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.VerifyAccountModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CountryListActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetPWDActivity extends BaseActivity {

    /**
     * Used as the context for intents and the loading dialog; anonymous observers also use it
     * because their own this is not the activity.
     */
    private Context mContext = this;
    @BindView(R.id.left_switch)
    TextView mLeftSwitch;
    @BindView(R.id.right_switch)
    TextView mRightSwitch;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.login_notice_tv)
    TextView mLoginNoticeTv;
    @BindView(R.id.other_login_type)
    TextView mOtherLoginType;
    @BindView(R.id.input_mobile_lv)
    LinearLayout mInputMobileLv;
    @BindView(R.id.input_email_lv)
    LinearLayout mInputEmailLv;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.error_account_tv)
    TextView mErrorAccountTv;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.country)
    TextView mCountry;
    private int currentTime = 60;
    /**
     * Also read by both verify callbacks and sent to the next screen as the loginType extra.
     */
    private int loginType = 0;//默认手机号==0，0是手机号，1是邮箱
    /**
     * Replaced with a fresh ApiClient service on every resume.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Created lazily in initUI, so accountIsExist, which calls show on it, relies on onResume
     * having run first.
     */
    private Dialog dialog;
    private String region = "";
    /**
     * Sent only with phone lookups, but passed to the next screen in both modes.
     */
    private String areaCode = "";
    private String countryName = "";
    /**
     * Sent as countryCode in both the phone and the email request.
     */
    private String countryCode = "";


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the region fields and redoes the binding on every resume, not just on create.
     * Returning from CountryListActivity therefore shows whatever region values preferences now
     * hold. The side effect is that ButterKnife.bind also runs on each resume; the loading dialog
     * is created once, on the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        apiService = ApiClient.getApiService();
        initData();
        initUI();
    }

    private void initUI() {
        // Must run before the view calls below, because the @BindView fields stay null until
        // binding sets them.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        CustomTextView.changeEditTextCursor(mMobileEt);
        CustomTextView.changeEditTextCursor(mEmailEt);
        //其他方式登录隐藏
        mOtherLoginType.setVisibility(View.GONE);
        // These values come from initData, which onResume calls just before this method.
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);
        if (dialog == null) {
            dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
        }
        // Only the value JP shows the find-password description; every other language hides the
        // notice.
        String lang = LanguageUtils.getCurLanguage().get("language");
        if (lang.equals("JP")) {
            mLoginNoticeTv.setText(getString(R.string.login_text_findPassword_des));
            mLoginNoticeTv.setVisibility(View.VISIBLE);
        } else {
            mLoginNoticeTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Each value is the stored preference unless it equals "", in which case the Contacts
        // default is used; for example, if no area code was ever saved, areaCode becomes
        // Contacts.areaCode.
        areaCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode).equals("") ? Contacts.areaCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
        region = SharedPreferencesUtils.getStringValue(StaticDataUtils.region).equals("") ? Contacts.region : SharedPreferencesUtils.getStringValue(StaticDataUtils.region);
        countryName = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName).equals("") ? Contacts.countryName : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName);
        countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode).equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
    }

    @OnClick({R.id.left_switch, R.id.right_switch, R.id.submit_btn, R.id.main_view, R.id.left_botton, R.id.country_code_lv, R.id.country_lv})
    void click(View view) {
        // The tab cases set loginType before switchType, so the restyle reads the new mode.
        switch (view.getId()) {
            case R.id.left_switch:
                loginType = 0;
                switchType();
                break;
            case R.id.right_switch:
                loginType = 1;
                switchType();
                break;
            case R.id.submit_btn:
                //进行接口验证，用户是否存在，有跳转到验证码发送页面，没有显示错误提示
                toCodeFindPwd();
                break;
            case R.id.main_view:
                // getCurrentFocus returns null when no view has focus, and then there is no
                // keyboard to hide.
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.left_botton:
                finish();
                break;
            // The country picker saves its choice elsewhere; this screen picks it up through
            // onResume and initData when it returns.
            case R.id.country_code_lv:
            case R.id.country_lv:
                startActivity(new Intent(mContext, CountryListActivity.class));
                break;
        }
    }

    private void switchType() {
        //切换登录方式
        mLeftSwitch.setTextColor(Color.parseColor(loginType == 0 ? "#383231" : "#999999"));
        mRightSwitch.setTextColor(Color.parseColor(loginType == 1 ? "#383231" : "#999999"));
        mLeftSwitch.setTypeface(loginType == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mRightSwitch.setTypeface(loginType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mInputMobileLv.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        mInputEmailLv.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        // Switching hides any old error and empties both inputs, so an account typed in one mode
        // is never submitted in the other.
        mErrorAccountTv.setVisibility(View.INVISIBLE);
        mMobileEt.setText("");
        mEmailEt.setText("");
        // Rewrites the country rows from the fields loaded by initData.
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);

    }

    private void toCodeFindPwd() {
        String account;
        if (loginType == 0) {
            // Only the field that matches loginType is read; its trimmed text goes on unchecked,
            // and the server's reply decides whether it is accepted.
            account = mMobileEt.getText().toString().trim();
        } else {
            account = mEmailEt.getText().toString().trim();
        }
        accountIsExist(account);
    }

    private void accountIsExist(String account) {
        // appId and countryCode go into both requests; phone mode adds phone and areaCode, while
        // email mode adds only email, and ApiClient.createParam builds the final map from them.
        Map<String, Object> keVal = new HashMap<>();
        keVal.put("appId", Contacts.appId);
        keVal.put("countryCode", countryCode);
        // Shown before the request starts and cancelled in both onSuccess and onError, so every
        // outcome closes it.
        dialog.show();
        if (loginType == 0) {
            keVal.put("phone", account);
            keVal.put("areaCode", areaCode);
            Map<String, Object> params = ApiClient.createParam(keVal);
            // subscribeOn moves the call onto the io scheduler and observeOn brings the result
            // back to the main thread, where the callbacks can touch views.
            apiService.loginVerifyPhone(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerifyAccountModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(VerifyAccountModel o) {
                    dialog.cancel();
                    // Only the string code "200" counts as an existing account; any other code
                    // shows the server's message under the input.
                    if (o.getCode().equals("200")) {
                        // Puts back the normal border in case an earlier attempt turned it red.
                        mInputMobileLv.setBackgroundResource(R.drawable.border_dddddd_16);
                        mErrorAccountTv.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(mContext, ForgetPWDByCodeActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("loginType", loginType);
                        intent.putExtra("areaCode", areaCode);
                        // The userId from the response data goes to the code screen together with
                        // the account, the mode and the area code.
                        intent.putExtra("userId", o.getData().getUserId());
                        startActivity(intent);
                    } else {
                        // Outlines the phone row in red to mark the rejected account.
                        mInputMobileLv.setBackgroundResource(R.drawable.border_ff2742_16);
                        mErrorAccountTv.setText(o.getMsg());
                        mErrorAccountTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On a network or parse failure the dialog closes and the network error is shown;
                    // the input border stays as it was.
                    dialog.cancel();
                    mErrorAccountTv.setText(getText(R.string.ys_net_errcode_100009));
                    mErrorAccountTv.setVisibility(View.VISIBLE);
                }
            });
        } else {

            // Email mode sends neither phone nor areaCode, only the address with the common keys.
            keVal.put("email", account);
            Map<String, Object> params = ApiClient.createParam(keVal);
            apiService.loginVerifyEmail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerifyAccountModel>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(VerifyAccountModel o) {
                    dialog.cancel();
                    // Same rule as the phone branch: only "200" moves on, and the email row's
                    // border is reset first.
                    if (o.getCode().equals("200")) {
                        mInputEmailLv.setBackgroundResource(R.drawable.border_dddddd_16);
                        mErrorAccountTv.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(mContext, ForgetPWDByCodeActivity.class);
                        intent.putExtra("account", account);
                        intent.putExtra("loginType", loginType);
                        intent.putExtra("areaCode", areaCode);
                        intent.putExtra("userId", o.getData().getUserId());
                        startActivity(intent);
                    } else {
                        // The email row, not the phone row, is outlined red here.
                        mInputEmailLv.setBackgroundResource(R.drawable.border_ff2742_16);
                        mErrorAccountTv.setText(o.getMsg());
                        mErrorAccountTv.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // As in the phone branch, the dialog closes and the network error text is
                    // shown, leaving the border unchanged.
                    dialog.cancel();
                    mErrorAccountTv.setText(getText(R.string.ys_net_errcode_100009));
                    mErrorAccountTv.setVisibility(View.VISIBLE);
                }
            });

        }


    }


}
