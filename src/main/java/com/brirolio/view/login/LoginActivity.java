/*
 * Login screen where the user picks phone or email login, sees a country and area code, accepts
 * the user agreement and privacy policy, and is then sent with the typed account to
 * LoginByCodeActivity. Each onResume reloads the country fields from preferences, rebinds the
 * views and starts up to two requests: the country list, only until a first-open flag is stored,
 * and the app config, on every resume. The country-list response picks the entry matching the
 * device country and writes it to preferences. The config response stores the agreement and policy
 * links that yszcView and showYszcDialog turn into clickable text. isAgree gates submission, and
 * every request subscription is held in one CompositeDisposable that onDestroy disposes.
 */
package com.brirolio.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.dns.OkHttpDns;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CountryListModel;
import com.brirolio.model.SystemAppModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CountryListActivity;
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
 * Views are bound in initUI, not onCreate, so the fields annotated with BindView are only usable
 * after the first onResume.
 */
public class LoginActivity extends BaseActivity {
    private Context mContext = this;

    /**
     * Replaced again at the start of every onResume, so each resume uses whatever instance
     * ApiClient hands out at that moment.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Last set of config entries from systemApp; each successful response replaces the whole list.
     */
    private List<SystemAppModel.DataDTO.ListDTO> list = new ArrayList<>();

    @BindView(R.id.left_switch)
    TextView mLeftSwitch;

    @BindView(R.id.right_switch)
    TextView mRightSwitch;

    @BindView(R.id.input_mobile_lv)
    LinearLayout mInputMobileLv;

    @BindView(R.id.input_email_lv)
    LinearLayout mInputEmailLv;

    @BindView(R.id.error_account_tv)
    TextView mErrorAccountTv;

    @BindView(R.id.mobile_et)
    EditText mMobileEt;

    @BindView(R.id.email_et)
    EditText mEmailEt;

    @BindView(R.id.country_code)
    TextView mCountryCode;

    @BindView(R.id.country)
    TextView mCountry;

    @BindView(R.id.login_notice_tv)
    TextView mLoginNoticeTv;

    @BindView(R.id.agree_text)
    TextView mAgreeText;

    @BindView(R.id.agree_icon)
    ImageView mAgreeIcon;

    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    @BindView(R.id.other_login_type)
    TextView tvOtherLoginType;

    @BindView(R.id.left_botton)
    LinearLayout linearLayoutLeft;

    /**
     * 0 means phone login and 1 means email login; the two switch taps set it, and switchType and
     * toCodeLogin read it.
     */
    private int loginType = 0;

    /**
     * Shown in mCountryCode; filled by initData, then overwritten by getList when the device
     * country matches a list entry.
     */
    private String areaCode = "";

    private String langType = "";

    private String country = "";

    private String countryCode = "";

    /**
     * Shown in mCountry and set from the same two sources as areaCode.
     */
    private String countryName = "";

    private Dialog dialog;

    /**
     * Every request adds its subscription here in onSubscribe, so a single dispose call stops all
     * pending callbacks from reaching the views.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Consent state for this activity instance, starting false; the checkbox toggles it, the
     * dialog's agree button sets it, and systemApp checks it before showing the consent dialog.
     */
    private boolean isAgree = false;

    /**
     * 用户协议
     */
    private String APPUserAgreement = "";

    /**
     * 隐私条款
     */
    private String APPPrivacyPolicy = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no response callback runs against a destroyed
        // activity.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Runs on every resume, after initData, so the country texts show the values that were just
     * reloaded.
     */
    private void initUI() {
        ButterKnife.bind(this);
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);
        CustomTextView.changeEditTextCursor(mMobileEt);
        CustomTextView.changeEditTextCursor(mEmailEt);
        //对mMobileEt明确设置输入的filter，只允许数字
        FilterUtils.setNumericInputFilter(mMobileEt, 20);
        // The loading dialog is created once, on the first resume. getList shows it, and both request
        // callbacks cancel it.
        if (dialog == null) {
            dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
        }

        //设置状态栏背景
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        //状态栏黑色字体
        StatusBarUtil.setLightMode(this);

        //隐私政策view加载
        yszcView();
    }

    private void initApi() {
        // The country list is fetched only while the stored flag is not "true". getList sets that
        // flag on a "200" response, so a failed request leaves it unset and the request is retried
        // on the next resume.
        if (!SharedPreferencesUtils.getStringValue(StaticDataUtils.isFirstOpenApp).equals("true")){
            getList();
        }
        // The config request runs on every resume, whatever the flag says.
        systemApp();
    }

    @Override
    protected void initData() {
        // Each of these four fields takes the stored preference unless it is the empty string, and
        // then falls back to the matching Contacts default; for example, an unset areaCode becomes
        // Contacts.areaCode.
        country = SharedPreferencesUtils.getStringValue(StaticDataUtils.country).equals("")?Contacts.country:SharedPreferencesUtils.getStringValue(StaticDataUtils.country);
        countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode).equals("")?Contacts.countryCode:SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        areaCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode).equals("")?Contacts.areaCode:SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
        countryName = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName).equals("")?Contacts.countryName:SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName);
        langType = LanguageUtils.getCurLangType();
    }

    /**
     * Builds the agreement line under the submit button. The line is rebuilt here on each resume
     * and again after systemApp stores fresh links.
     */
    private void yszcView() {
        // The sentence is the read-agreement prefix, the agreement title, the joining word and the
        // privacy title. The spans below are found by indexOf, which returns the first occurrence,
        // so a title that also appears earlier in the text would be linked there instead.
        String text = getString(R.string.login_text_readAgreement)+ getString(R.string.login_text_userServiceAgreement)+ getString(R.string.login_text_and) + getString(R.string.login_text_Privacy);
        SpannableString spannableString = new SpannableString(text);
        // The span covers start to start plus the title length; for example, a 10-character prefix
        // and a 4-character title give the range 10 to 14. The link is whatever APPUserAgreement
        // holds when this runs.
        spannableString.setSpan(
                TextUtils.getClickableSpan(mContext, APPUserAgreement,  null, "#383231", true),
                text.indexOf(getString(R.string.login_text_userServiceAgreement)),
                text.indexOf(getString(R.string.login_text_userServiceAgreement)) + getString(R.string.login_text_userServiceAgreement).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                TextUtils.getClickableSpan(mContext, APPPrivacyPolicy,  null, "#383231", true),
                text.indexOf(getString(R.string.login_text_Privacy)),
                text.indexOf(getString(R.string.login_text_Privacy)) + getString(R.string.login_text_Privacy).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        mAgreeText.setText(spannableString);
        // Without LinkMovementMethod the clickable spans would draw but would not respond to taps.
        mAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Decided by the Contacts.countryCode constant, not the user's chosen country. With "CN" the
     * back row is hidden and the password-login entry is shown; any other value reverses this.
     */
    private void initPackage() {
        if (Contacts.countryCode.equals("CN")){
            linearLayoutLeft.setVisibility(View.GONE);
            tvOtherLoginType.setVisibility(View.VISIBLE);
        }else{
            linearLayoutLeft.setVisibility(View.VISIBLE);
            tvOtherLoginType.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // The order matters: initData fills the fields before initUI writes them to views, and
        // initUI creates the loading dialog before initApi may show it in getList.
        apiService = ApiClient.getApiService();
        initData();
        initUI();
        initApi();
        initPackage();
        super.onResume();
    }

    @OnClick({R.id.agree_icon_btn, R.id.submit_btn, R.id.country_lv, R.id.country_code_lv, R.id.left_switch, R.id.right_switch, R.id.main_view, R.id.left_botton,R.id.other_login_type})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.left_switch:
                // Both switch taps go through switchType, which also clears both inputs, so
                // switching modes discards typed text.
                loginType = 0;
                switchType();
                break;

            case R.id.right_switch:
                loginType = 1;
                switchType();
                break;

            case R.id.agree_icon_btn:
                // Flips the consent flag and swaps the checkbox image to match.
                if (isAgree) {
                    isAgree = false;
                    //未选中
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
                } else {
                    isAgree = true;
                    //已选中
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                }
                break;
            case R.id.other_login_type:
                startActivity(new Intent(mContext,LoginByPwdActivity.class));
                break;
            case R.id.submit_btn:
                toCodeLogin();
                break;

            // The chosen country is not returned to this screen directly. Any value the list
            // screen stores in preferences is read back by initData on the next onResume.
            case R.id.country_lv:
            case R.id.country_code_lv:
                startActivity(new Intent(mContext, CountryListActivity.class));
                break;

            case R.id.main_view:
                //隐藏软键盘
                Context mContext = this;
                // getCurrentFocus can be null when no view holds focus, and in that case there is
                // no window token to hide the keyboard from.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 隐私条款弹窗
     */
    private void showYszcDialog() {
        try {
            //自定义dialog
            Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
            //指定Layout
            View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_yszc, null);
            //加载自定义View
            centerDialog.setContentView(v);
            TextView mTitleNameTv = (TextView) v.findViewById(R.id.title_name);
            TextView cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
            TextView submitBtn = (TextView) v.findViewById(R.id.submit_btn);//提交按钮
            TextView mYszcText = (TextView) v.findViewById(R.id.yszc_text);
            //标题
            mTitleNameTv.setText(getString(R.string.login_text_serviceAgreementAndPrivacyProtection));
            RelativeLayout closeBtn = (RelativeLayout) v.findViewById(R.id.close_btn);
            //取消按钮
            cancelBtn.setText(getText(R.string.common_button_disagree));
            //确认按钮
            submitBtn.setText(getText(R.string.common_button_agree));
            // Here the agreement title and the privacy title sit next to each other with no
            // joining string between them; the spans are placed with the same indexOf rule as in
            // yszcView.
            String text = getString(R.string.login_text_orderProtectLegitimateRightsAndInterestsReadAndAgreeAgreement)+ getString(R.string.login_text_userServiceAgreement)+ getString(R.string.login_text_Privacy)+ getString(R.string.login_text_unregisteredPhoneNumbersAndAutomaticallyCreateAccount);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(
                    TextUtils.getClickableSpan(mContext, APPUserAgreement,  null, "#383231", true),
                    text.indexOf(getString(R.string.login_text_userServiceAgreement)),
                    text.indexOf(getString(R.string.login_text_userServiceAgreement)) + getString(R.string.login_text_userServiceAgreement).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    TextUtils.getClickableSpan(mContext, APPPrivacyPolicy,  null, "#383231", true),
                    text.indexOf(getString(R.string.login_text_Privacy)),
                    text.indexOf(getString(R.string.login_text_Privacy)) + getString(R.string.login_text_Privacy).length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            mYszcText.setText(spannableString);
            mYszcText.setMovementMethod(LinkMovementMethod.getInstance());

            //关闭dialog
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close and disagree buttons only dismiss the dialog and leave isAgree
                    // unchanged.
                    centerDialog.cancel();
                }
            });

            //取消按钮
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    centerDialog.cancel();
                }
            });

            //确认按钮
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Agreeing only sets the flag and the checkbox; the user still has to tap
                    // submit to continue.
                    isAgree = true;
                    //已选中
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                    centerDialog.cancel();
                }
            });

            // The window gravity is set before show so the dialog opens at the bottom of the
            // screen.
            CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
            centerDialog.show(); //显示dialog

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restyles the two tabs from loginType: the active tab gets "#383231" in bold, and the other
     * gets "#999999" in normal weight. For example, with loginType 1 the right tab is bold, the
     * email row is visible and the mobile row is gone.
     */
    private void switchType() {
        mLeftSwitch.setTextColor(Color.parseColor(loginType == 0 ? "#383231" : "#999999"));
        mRightSwitch.setTextColor(Color.parseColor(loginType == 1 ? "#383231" : "#999999"));
        mLeftSwitch.setTypeface(loginType == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mRightSwitch.setTypeface(loginType == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mInputMobileLv.setVisibility(loginType == 0 ? View.VISIBLE : View.GONE);
        mInputEmailLv.setVisibility(loginType == 1 ? View.VISIBLE : View.GONE);
        mLoginNoticeTv.setText(getString(loginType == 0 ? R.string.login_text_unregisteredPhoneAutoRegistered: R.string.login_text_unregisteredEmailAutoRegistered));
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when the error appears.
        mErrorAccountTv.setVisibility(View.INVISIBLE);

        //清空输入手机、邮箱
        mMobileEt.setText("");
        mEmailEt.setText("");
        // Rewrites the country texts from the fields; this is why getList calls switchType after
        // it changes them.
        mCountryCode.setText(areaCode);
        mCountry.setText(countryName);
    }

    private void toCodeLogin() {
        // Without consent, submit opens the consent dialog instead of navigating.
        if (!isAgree) {
            //提示勾选隐私条款and Service agreement
            //弹出隐私政策dialog
            showYszcDialog();
        } else {
            // The phone number when loginType is 0 and the email when it is 1. It is trimmed and may
            // be empty.
            String account = loginType == 0 ? mMobileEt.getText().toString().trim() : mEmailEt.getText().toString().trim();
            // No format check is made here; the account and the mode are passed as the "account"
            // and "loginType" extras.
            Intent intent = new Intent(mContext, LoginByCodeActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("loginType", loginType);
            startActivity(intent);
        }
    }

    /**
     * 获取国家区域列表
     */
    private void getList() {
        // Relies on initUI having created the dialog, which onResume guarantees by calling initUI
        // before initApi.
        dialog.show();
        // The request has no fields of its own; createParam wraps the empty map.
        Map<String, Object> obj = new HashMap<String, Object>();
        Map<String, Object> map = ApiClient.createParam(obj);
        //调接口
        apiService.countryList(map)
                .subscribeOn(Schedulers.io())            //订阅 请求 工作线程
                .observeOn(AndroidSchedulers.mainThread())    //响应在主线程
                .subscribe(new SingleObserver<CountryListModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(CountryListModel model) {
                        dialog.cancel();
                        // The response code is compared as the string "200"; any other code leaves
                        // the fields and preferences unchanged.
                        if (model.getCode().equals("200")) {
                            String deviceCountryCode = LanguageUtils.getCurCountry();
                            Common.saveLogToFile("首次进入app默认地区:"+deviceCountryCode);
                            // The flag is set on any "200" response, even one with no matching
                            // country, so the list is not requested again.
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.isFirstOpenApp, "true");
                            // Scans every entry. Each match overwrites the fields, so if several
                            // entries share the device country code, the last one wins; if none
                            // match, the defaults from initData stay.
                            for (int i = 0; i < model.getData().getList().size(); i++){
                                if (deviceCountryCode.equals(model.getData().getList().get(i).getCountryCode())){
                                    country = model.getData().getList().get(i).getCountry();
                                    countryCode = model.getData().getList().get(i).getCountryCode();
                                    areaCode = model.getData().getList().get(i).getAreaCode();
                                    countryName = model.getData().getList().get(i).getCountryName();
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.areaCode,model.getData().getList().get(i).getAreaCode());
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.countryName,model.getData().getList().get(i).getCountryName());
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode,model.getData().getList().get(i).getCountryCode());
                                    // Besides the display fields, the matched entry's apiDomain
                                    // and region are stored, isChangeIP is set to "true", and
                                    // OkHttpDns.clear is called.
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain,model.getData().getList().get(i).getApiDomain());
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.country,model.getData().getList().get(i).getCountry());
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.region,model.getData().getList().get(i).getRegion());
                                    SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP, "true");
                                    OkHttpDns.clear();
                                    // Refreshes the country texts on screen; as a side effect,
                                    // both inputs are cleared and the tabs are restyled for the
                                    // current loginType.
                                    switchType();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.cancel();
                        // On failure the flag stays unset, so getList runs again on the next
                        // resume.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * 获取服务端APP配置（用户协议、隐私政策）
     */
    private void systemApp() {
        Map<String, Object> obj = new HashMap<String, Object>();
        Map<String, Object> map = ApiClient.createParam(obj);
        //调接口
        apiService.systemApp(map)
                .subscribeOn(Schedulers.io())            //订阅 请求 工作线程
                .observeOn(AndroidSchedulers.mainThread())    //响应在主线程
                .subscribe(new SingleObserver<SystemAppModel>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(SystemAppModel model) {
                        // Both requests cancel the same loading dialog, so whichever finishes
                        // first hides it, even though only getList shows it.
                        dialog.cancel();
                        if (model.getCode().equals("200")) {
                            list = model.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                // Only the two agreement codes are used; other entries are kept in
                                // list but otherwise ignored.
                                switch (list.get(i).getCode()){
                                    case "APPUserAgreement":
                                        SharedPreferencesUtils.setStringValue(StaticDataUtils.APPUserAgreement,list.get(i).getVal());
                                        APPUserAgreement = list.get(i).getVal();
                                        break;
                                    case "APPPrivacyPolicy":
                                        SharedPreferencesUtils.setStringValue(StaticDataUtils.APPPrivacyPolicy,list.get(i).getVal());
                                        APPPrivacyPolicy = list.get(i).getVal();
                                        break;
                                }
                            }
                            // A stored "true" suppresses the consent dialog once: it is reset to
                            // "false" and the dialog is skipped. Otherwise the dialog opens on
                            // every resume until the user agrees.
                            if (SharedPreferencesUtils.getStringValue(StaticDataUtils.isShowAgree).equals("true")) {
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.isShowAgree, "false");
                            } else {
                                if (!isAgree) {
                                    //弹出隐私政策dialog
                                    showYszcDialog();
                                }
                            }
                            // Rebuilds the agreement line so its spans use the links just
                            // received.
                            yszcView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous links stay in place and no message is shown.
                        dialog.cancel();
                    }
                });
    }
}
