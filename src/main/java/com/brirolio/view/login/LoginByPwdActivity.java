/*
 * Password-login screen that signs a user in with a phone number or an email plus a password.
 * Every onResume re-runs initData, initUI, initPackage and initApi in that order: region values
 * are read from preferences, the form and loading dialog are rebuilt, the layout is adjusted for
 * the build's default country, and on first launch the country list is fetched. The region fields
 * (areaCode, countryCode, region, countryName, country) are shared by three steps: initData loads
 * them, getList may overwrite them, and loginApi sends them. Requests run through ApiService with
 * RxJava, and on success the token is stored and the user is sent to the next screen.
 */
package com.brirolio.view.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.FilterUtils;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.MD5;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.SystemUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.dns.OkHttpDns;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CountryListModel;
import com.brirolio.model.LoginModel;
import com.brirolio.model.SystemAppModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CountryListActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 密码登录
 */

public class LoginByPwdActivity extends BaseActivity {
    /**
     * Butter Knife view fields. They stay null until ButterKnife.bind runs inside initUI, so any
     * code that touches them must run after initUI in onResume.
     */
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.left_switch)
    TextView mLeftSwitch;
    @BindView(R.id.right_switch)
    TextView mRightSwitch;
    @BindView(R.id.agree_icon)
    ImageView mAgreeIcon;
    @BindView(R.id.agree_text)
    TextView mAgreeText;
    @BindView(R.id.input_mobile_lv)
    LinearLayout mInputMobileLv;
    @BindView(R.id.input_email_lv)
    LinearLayout mInputEmailLv;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.pwd_lv)
    LinearLayout mPwdLv;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.left_botton)
    LinearLayout linearLayoutLeft;
    @BindView(R.id.other_login_type)
    TextView mOtherLoginType;
    @BindView(R.id.error_account_tv)
    TextView mErrorAccountTv;
    @BindView(R.id.error_pwd_tv)
    TextView mErrorPwdTv;
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;
    @BindView(R.id.forget_pwd)
    TextView mForgetPwd;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.country)
    TextView mCountry;
    @BindView(R.id.login_notice_tv)
    TextView mLoginNoticeTv;
    private Context mContext = this;
    /**
     * Agreement checkbox state. While it is false, toLogin shows the agreement dialog instead of
     * sending a request. initUI also shows that dialog on every resume until it becomes true.
     */
    private boolean isAgree = false;
    /**
     * Also picks the endpoint and the account key that loginApi uses ("phone" with areaCode, or
     * "email") and the input row that switchType shows.
     */
    private int loginType = 0;//登录类型  0-手机号登录 其他-邮箱登录
    /**
     * Loading dialog. initUI recreates it on each resume, loginApi and getList show it, and their
     * callbacks cancel it.
     */
    private Dialog dialog;
    /**
     * Password visibility flag, flipped by the pwd_button branch of click.
     */
    private Boolean isShowPwd = false;
    /**
     * The region values below are filled by initData from preferences, can be replaced by
     * getList's matching country entry, and are sent by loginApi.
     */
    private String areaCode = "";
    private String langType = "";
    private String country = "";
    private String countryName = "";
    private String countryCode = "";
    private String region = "";
    /**
     * Read again at the start of each onResume, so requests use whatever ApiClient returns at that
     * moment.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Collects the subscription of every request made here. onDestroy clears it, so callbacks are
     * no longer delivered to a destroyed screen.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private List<SystemAppModel.DataDTO.ListDTO> list = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Each value comes from SharedPreferences, and an empty stored string falls back to the
        // Contacts default. For example, a stored areaCode of "" yields Contacts.areaCode, while a
        // stored non-empty value is kept as is.
        country = SharedPreferencesUtils.getStringValue(StaticDataUtils.country).equals("") ? Contacts.country : SharedPreferencesUtils.getStringValue(StaticDataUtils.country);
        areaCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode).equals("") ? Contacts.areaCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);//区号
        langType = LanguageUtils.getCurLangType();
        countryName = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName).equals("") ? Contacts.countryName : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName);
        countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode).equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        region = SharedPreferencesUtils.getStringValue(StaticDataUtils.region).equals("") ? Contacts.region : SharedPreferencesUtils.getStringValue(StaticDataUtils.region);

    }

    /**
     * Runs on every resume, so the binding, input filters, agreement spans and loading dialog are
     * rebuilt each time the screen comes back.
     */
    private void initUI() {
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // The mobile field gets FilterUtils' numeric filter with 20 as its argument. The password
        // field gets the password filter with 12, the same upper bound that toLogin checks.
        FilterUtils.setNumericInputFilter(mMobileEt, 20);
        FilterUtils.setPwdInputFilter(mPwdEt, 12);

        CustomTextView.changeEditTextCursor(mPwdEt);
        CustomTextView.changeEditTextCursor(mEmailEt);
        CustomTextView.changeEditTextCursor(mMobileEt);

        // Only a starting state. initPackage runs after initUI and sets the final visibility of
        // this view.
        mOtherLoginType.setVisibility(View.GONE);
        mPwdLv.setVisibility(View.VISIBLE);
        mForgetPwd.setVisibility(View.VISIBLE);
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);
        initText();

        // Prompts for agreement on each resume until the user accepts.
        if (!isAgree) {
            showYszcDialog();
        }
        // Each span is located by indexOf on the concatenated text. If the read-agreement prefix
        // is 10 chars and the agreement phrase is 8, the first span covers 10 to 18. A phrase that
        // also appears earlier in the text would match that first occurrence instead.
        String agreeTextString = getString(R.string.login_text_readAgreement) + getString(R.string.login_text_userServiceAgreement) + getString(R.string.login_text_and) + getString(R.string.login_text_Privacy);
        SpannableString spannableString = new SpannableString(agreeTextString);
        // The clickable spans use the addresses stored under APPUserAgreement and
        // APPPrivacyPolicy. LinkMovementMethod on the TextView is what lets the spans receive
        // taps.
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPUserAgreement), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)) + getString(R.string.login_text_userServiceAgreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPPrivacyPolicy), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_Privacy)), agreeTextString.indexOf(getString(R.string.login_text_Privacy)) + getString(R.string.login_text_Privacy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeText.setText(spannableString);
        mAgreeText.setMovementMethod(LinkMovementMethod.getInstance());

        // Dismisses the previous resume's loading dialog before a new one replaces the reference.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    private void initText() {
        mSubmitBtn.setText(getString(R.string.login_button_login));
        mLoginNoticeTv.setText(getString(R.string.login_text_enterAccountAndPassword));
    }


    /**
     * The order matters. initData fills the region fields that initUI displays, and initUI binds
     * views and creates the dialog that getList (via initApi) shows and that switchType restyles.
     * Returning from another screen, such as the country list, also re-reads the stored region
     * values.
     */
    @Override
    protected void onResume() {
        apiService = ApiClient.getApiService();
        initData();
        initUI();
        initPackage();
        initApi();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * The country list is fetched only while the isFirstOpenApp preference is not "true". getList
     * sets it to "true" after a "200" response, so a failed or non-200 attempt is retried on the
     * next resume.
     */
    private void initApi() {
        if (!SharedPreferencesUtils.getStringValue(StaticDataUtils.isFirstOpenApp).equals("true")) {
            getList();
        }
    }


    /**
     * 根据不同包型，显示不同包型布局
     */
    private void initPackage() {
        // Branches on the default Contacts.countryCode, not the user-selected countryCode field.
        // "CN" shows the back row and hides the other-login link; any other value hides the back
        // row and shows the link labelled for SMS-code login.
        if (Contacts.countryCode.equals("CN")) {
            linearLayoutLeft.setVisibility(View.VISIBLE);
            mOtherLoginType.setVisibility(View.GONE);
        } else {
            linearLayoutLeft.setVisibility(View.GONE);
            mOtherLoginType.setVisibility(View.VISIBLE);
            mOtherLoginType.setText(getString(R.string.login_button_useSMSCodeLogin));
        }
    }


    /**
     * Single Butter Knife handler for every tappable id, dispatched on view.getId().
     */
    @OnClick({R.id.agree_icon_btn, R.id.submit_btn, R.id.main_view, R.id.country_lv, R.id.country_code_lv, R.id.forget_pwd, R.id.left_switch, R.id.right_switch, R.id.other_login_type, R.id.pwd_button, R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            // Flips the agreement state and swaps the checkbox image to match.
            case R.id.agree_icon_btn:
                if (isAgree) {
                    isAgree = false;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
                } else {
                    isAgree = true;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                }
                break;
            // A tap on the background hides the keyboard for whichever view has focus. Nothing
            // happens if no view has focus.
            case R.id.main_view:
                View view1 = getCurrentFocus();
                if (view1 != null) {
                    InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(view1.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // Both the country name row and the area code row open the same country list screen.
            case R.id.country_lv:
            case R.id.country_code_lv:
                startActivity(new Intent(mContext, CountryListActivity.class));
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(mContext, ForgetPWDActivity.class));
                break;
            // Tab taps set loginType and let switchType restyle the form. switchType also clears
            // both account inputs.
            case R.id.left_switch:
                loginType = 0;
                switchType();
                break;
            case R.id.right_switch:
                loginType = 1;
                switchType();
                break;
            case R.id.pwd_button:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it. The eye icon changes with each toggle.
                try {
                    if (!isShowPwd) {
                        isShowPwd = true;
                        mPwdOn.setBackgroundResource(R.mipmap.login_3);
                        mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        isShowPwd = false;
                        mPwdOn.setBackgroundResource(R.mipmap.login_2);
                        mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.submit_btn:
                toLogin();
                break;
            // Closes this screen and returns to the previous one.
            case R.id.left_botton:
                finish();
                break;
            // Opens LoginActivity without finishing this screen, so back returns here.
            case R.id.other_login_type:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }


    /**
     * Restyles the two tabs, shows the matching input row, hides the account error and clears both
     * inputs. For loginType 1, the right tab becomes bold #383231, the left tab regular #999999,
     * and only the email row is visible. Called from the tab clicks and from getList after a
     * country match.
     */
    private void switchType() {
        mLeftSwitch.setTextColor(Color.parseColor(loginType == 0 ? "#383231" : "#999999"));
        mRightSwitch.setTextColor(Color.parseColor(loginType == 1 ? "#383231" : "#999999"));
        mLeftSwitch.setTypeface(loginType == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mRightSwitch.setTypeface(loginType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        mInputMobileLv.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        mInputEmailLv.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        mErrorAccountTv.setVisibility(View.INVISIBLE);
        mMobileEt.setText("");
        mEmailEt.setText("");
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);
    }

    /**
     * Only the password is checked locally; the account is sent trimmed with no check. The length
     * is measured after trim and must be 8 to 12 inclusive. For example, "abc1234" (7) shows the
     * error, while "abcd12345" (9) goes on to loginApi.
     */
    private void toLogin() {
        if (!isAgree) {
            showYszcDialog();
            return;
        }
        String account = loginType == 0 ? mMobileEt.getText().toString().trim() : mEmailEt.getText().toString().trim();
        String pwd = mPwdEt.getText().toString().trim();
        if (pwd.length() < 8 || pwd.length() > 12) {
            mPwdLv.setBackgroundResource(R.drawable.border_ff2742_16);
            mErrorPwdTv.setText(getText(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters));
            mErrorPwdTv.setVisibility(View.VISIBLE);
            return;
        }
        // Clears any earlier password error styling before the request is sent.
        mPwdLv.setBackgroundResource(R.drawable.border_dddddd_16);
        mErrorPwdTv.setVisibility(View.INVISIBLE);
        loginApi(account, pwd);
    }

    /**
     * 用户协议弹窗
     */
    private void showYszcDialog() {
        // Builds a new dialog on each call without keeping a reference to it. Close and disagree
        // only cancel, leaving isAgree false. Agree sets isAgree and ticks the checkbox but does
        // not retry the login, so the user taps submit again.
        final Dialog mCenterDialog = new Dialog(this.mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_yszc, null);
        mCenterDialog.setContentView(contentView);
        TextView title = contentView.findViewById(R.id.title_name);
        TextView cancelButton = contentView.findViewById(R.id.cancel_btn);
        TextView submitButton = contentView.findViewById(R.id.submit_btn);
        TextView yszc_text = contentView.findViewById(R.id.yszc_text);
        title.setText(getString(R.string.login_text_serviceAgreementAndPrivacyProtection));
        RelativeLayout close_btn = contentView.findViewById(R.id.close_btn);

        cancelButton.setText(getText(R.string.common_button_disagree));
        submitButton.setText(getText(R.string.common_button_agree));
        // The spans are placed with the same indexOf lookup as in initUI, on this longer text.
        String agreeTextString = getString(R.string.login_text_orderProtectLegitimateRightsAndInterestsReadAndAgreeAgreement) + getString(R.string.login_text_userServiceAgreement) + getString(R.string.login_text_Privacy) + getString(R.string.login_text_unregisteredPhoneNumbersAndAutomaticallyCreateAccount);
        SpannableString spannableString = new SpannableString(agreeTextString);
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPUserAgreement), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)) + getString(R.string.login_text_userServiceAgreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPPrivacyPolicy), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_Privacy)), agreeTextString.indexOf(getString(R.string.login_text_Privacy)) + getString(R.string.login_text_Privacy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yszc_text.setText(spannableString);
        yszc_text.setMovementMethod(LinkMovementMethod.getInstance());
        //关闭按钮
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterDialog.cancel();
            }
        });
        //取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCenterDialog.cancel();
            }
        });
        //确定按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgree = true;
                mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                mCenterDialog.cancel();
            }
        });
        // CommonDialog.setWindow is given Gravity.BOTTOM before the dialog is shown.
        CommonDialog.setWindow(mCenterDialog, Gravity.BOTTOM);
        mCenterDialog.show();
    }

    /**
     * The response code is compared as the string "200". On success the token is saved under
     * accessToken. A true isRegister goes to RegisterSuccessActivity, and a null isRegister counts
     * as false and goes home. finish() removes this screen from the back stack. Any other code
     * shows the server's msg under the password field.
     */
    private void loginSuccess(String account, LoginModel loginModel) {
        dialog.cancel();
        if (loginModel.getCode().equals("200")) {
            SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, loginModel.getData().getToken());
            Intent intent;
            if (loginModel.getData().getIsRegister() != null && loginModel.getData().getIsRegister()) {
                // A phone account is prefixed with the area code: areaCode "44" and account
                // "7700900000" give "447700900000". An email account is passed unchanged.
                String migrateAccount = loginType == 0 ? areaCode + account : account;
                intent = new Intent(mContext, RegisterSuccessActivity.class);
                intent.putExtra("migrateAccount", migrateAccount);
            } else {
                intent = new Intent(mContext, HomeActivity.class);
            }
            startActivity(intent);
            finish();
        } else {
            //登录失败处理
            mPwdLv.setBackgroundResource(R.drawable.border_ff2742_16);
            mErrorPwdTv.setText(loginModel.getMsg());
            mErrorPwdTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the common region and app params, then adds the branch-specific ones. The password is
     * passed through MD5.MD5Pwd, and only that result goes into the map. The dialog is shown
     * before subscribing, and each callback cancels it. subscribeOn(io) runs the call off the main
     * thread, and observeOn(mainThread) lets the callbacks update views.
     */
    private void loginApi(final String account, String pwd) {
        String md5pwd = MD5.MD5Pwd(pwd);
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        params.put("region", region);
        params.put("langType", langType);
        params.put("appId", Contacts.appId);
        dialog.show();
        // The phone variant also sends areaCode. The email variant below omits it and sends
        // "email" instead of "phone".
        if (loginType == 0) {
            params.put("areaCode", areaCode);
            params.put("phone", account);
            params.put("password", md5pwd);
            params.put("deviceId", SystemUtils.getDeviceId());
            params.put("model", SystemUtils.getSystemModel());
            Map<String, Object> requestBody = ApiClient.createParam(params);
            apiService.loginPhonePassword(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LoginModel>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(LoginModel loginModel) {
                    dialog.cancel();
                    loginSuccess(account, loginModel);
                }

                // A network or parsing failure shows only a generic toast and leaves the form's
                // error labels unchanged.
                @Override
                public void onError(Throwable e) {
                    dialog.cancel();
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                }
            });
        } else {
            params.put("email", account);
            params.put("password", md5pwd);
            params.put("deviceId", SystemUtils.getDeviceId());
            params.put("model", SystemUtils.getSystemModel());
            Map<String, Object> requestBody = ApiClient.createParam(params);
            apiService.loginEmailPassword(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LoginModel>() {
                @Override
                public void onSubscribe(Disposable d) {
                    compositeDisposable.add(d);
                }

                @Override
                public void onSuccess(LoginModel loginModel) {
                    dialog.cancel();
                    loginSuccess(account, loginModel);
                }

                @Override
                public void onError(Throwable e) {
                    // Same failure handling as the phone branch.
                    dialog.cancel();
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                }
            });
        }
    }

    /**
     * Requests the country list with an empty param map. On "200" it takes the device country from
     * LanguageUtils, logs it, marks the first open as done, then scans every entry for a matching
     * countryCode. On a non-200 code nothing changes and the flag stays unset.
     */
    private void getList() {
        dialog.show();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestBody = ApiClient.createParam(params);
        apiService.countryList(requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<CountryListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(CountryListModel countryListModel) {
                dialog.cancel();
                String regionCountryCode;
                if (countryListModel.getCode().equals("200")) {
                    regionCountryCode = LanguageUtils.getCurCountry();
                    Common.saveLogToFile("首次进入app默认地区:"+regionCountryCode);
                    // The flag is set even when no entry matches; in that case the values from
                    // initData stay in place.
                    SharedPreferencesUtils.setStringValue(StaticDataUtils.isFirstOpenApp, "true");
                    //跟随手机切换默认地区
                    for (int i = 0; i < countryListModel.getData().getList().size(); i++) {
                        if (regionCountryCode.equals(countryListModel.getData().getList().get(i).getCountryCode())) {
                            country = countryListModel.getData().getList().get(i).getCountry();
                            countryCode = countryListModel.getData().getList().get(i).getCountryCode();
                            areaCode = countryListModel.getData().getList().get(i).getAreaCode();
                            countryName = countryListModel.getData().getList().get(i).getCountryName();
                            region = countryListModel.getData().getList().get(i).getRegion();

                            // Persists the matched entry, including its apiDomain, and sets
                            // isChangeIP to "true" so later launches read these values in
                            // initData.
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.areaCode, countryListModel.getData().getList().get(i).getAreaCode());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.countryName, countryListModel.getData().getList().get(i).getCountryName());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode, countryListModel.getData().getList().get(i).getCountryCode());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, countryListModel.getData().getList().get(i).getApiDomain());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.country, countryListModel.getData().getList().get(i).getCountry());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.region, countryListModel.getData().getList().get(i).getRegion());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP, "true");
                            // OkHttpDns.clear is called right after the new apiDomain is stored.
                            OkHttpDns.clear();
                            // Refreshes the area code and country labels with the matched values.
                            // It also clears anything the user has already typed in the account
                            // inputs.
                            switchType();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.cancel();
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
        });
    }
}
