/*
 * Walks the user through replacing the bound phone number or email in three steps, with type 0
 * choosing phone and any other value the email path, and curStep (0 to 2) choosing which step view
 * updateStep shows. Step 0 sends an MD5 hash of the entered password. A reply code of "200" moves
 * to step 1, where the new account is checked by a phone or email verify call, and a "200" there
 * moves to step 2. Entering step 2 requests a one-time code through getCode, whose reply either
 * opens a captcha page for result or starts the shared 60-second countdown; onActivityResult
 * starts the same countdown after the captcha returns. changeApi joins the four single-character
 * code boxes and sends them with the new account, and a "200" reply finishes the activity.
 */
package com.brirolio.view.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.FilterUtils;
import com.brirolio.common.MD5;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.VerificationCodeModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CaptchaWebViewActivity;
import com.brirolio.view.common.CountryListActivity;
import com.brirolio.view.login.ForgetPWDActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State shared across steps: type, curStep, newAccount and areaCode feed every request, while
 * isCanGetCode and currentTime gate getCode during a countdown.
 */
public class ChangeMobileActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.account)
    TextView mAccount;
    @BindView(R.id.step_1_des)
    TextView mStep1Des;
    @BindView(R.id.step_1_des2)
    TextView mStep1Des2;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;
    @BindView(R.id.step_1_btn)
    TextView mStep1Btn;
    @BindView(R.id.step_1_view)
    LinearLayout mStep1View;
    @BindView(R.id.step_2_title)
    TextView mStep2Title;
    @BindView(R.id.step_2_btn)
    TextView mStep2Btn;
    @BindView(R.id.step_2_view)
    LinearLayout mStep2View;
    @BindView(R.id.country_code)
    TextView mCountryCode;
    @BindView(R.id.step_2_des)
    TextView mStep2Des;
    @BindView(R.id.agree_text)
    TextView mAgreeText;
    @BindView(R.id.agree_icon)
    ImageView mAgreeIcon;
    @BindView(R.id.step_3_view)
    LinearLayout mStep3View;
    @BindView(R.id.country_name)
    TextView mCountryName;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.input_mobile_lv)
    LinearLayout mInputMobileLv;
    @BindView(R.id.email_et)
    EditText mEmailEt;
    @BindView(R.id.input_email_lv)
    LinearLayout mInputEmailLv;
    @BindView(R.id.new_account_tv)
    TextView mNewAccountTv;
    @BindView(R.id.step_1_des3)
    TextView mStep1Des3;
    @BindView(R.id.step_3_btn)
    TextView mStep3Btn;
    @BindView(R.id.code_1)
    EditText mCode1;
    @BindView(R.id.code_2)
    EditText mCode2;
    @BindView(R.id.code_3)
    EditText mCode3;
    @BindView(R.id.code_4)
    EditText mCode4;
    @BindView(R.id.get_code_btn)
    TextView mGetCodeBtn;

    /**
     * Holds this activity as the context for toasts, intents, spans and the loading dialog.
     */
    private Context mContext = this;
    /**
     * Fetched again in onResume, so requests made after a resume use the service returned at that
     * point.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * type is 0 for phone and any other value for the email path, though only 1 shows the email
     * input; curStep runs 0 to 2 and is moved by network replies and the back button.
     */
    private int type = 0, curStep = 0;
    /**
     * newAccount is set from the trimmed input when the step 2 button is pressed, then reused by
     * the verify, code and bind requests.
     */
    private String oldAccount = "", newAccount = "";//原账号、新账号
    private Boolean isShowPwd = false;
    private boolean isAgree = false;
    private String areaCode = "", countryName = "";
    /**
     * Seconds left. Written under the activity's lock by the task and by startDownCount, and it
     * goes below zero while the ticks keep running.
     */
    private int currentTime = 60;//计时器
    /**
     * Cleared only by startDownCount and set again by the task once currentTime reaches zero;
     * getCode does nothing while it is false.
     */
    private boolean isCanGetCode = true;
    /**
     * Loading dialog, created anew by each initUI; shown before requests and cancelled in their
     * callbacks or in toCaptcha.
     */
    private Dialog dialog;
    /**
     * Created by the first startDownCount and never cleared, so later countdowns reuse the same
     * schedule by resetting currentTime.
     */
    private Timer timer = null;
    /**
     * One task instance serves every countdown. It runs on the Timer's background thread and
     * touches views only through runOnUiThread. Once currentTime reaches zero or below, each tick
     * shows the plain retry label and turns isCanGetCode back on. The ticks keep running after
     * that, until onDestroy cancels the timer.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Locks on the activity, the same monitor startDownCount holds when it resets the
            // counter to 60.
            synchronized (ChangeMobileActivity.this) {
                currentTime--;
            }

            // The Timer thread cannot touch views, so the update is posted to the UI thread; by
            // the time it runs, currentTime may have changed again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: the first tick after a fresh start takes 60 to 59 and shows the
                    // retry label with (59s) in gray.
                    mGetCodeBtn.setText(
                            getText(R.string.login_button_again) + "(" + currentTime + "s)");
                    mGetCodeBtn.setTextColor(Color.parseColor("#999999"));

                    // On the zero tick the lines above still run first, then the count suffix is
                    // dropped and the dark colour restored.
                    if (currentTime <= 0) {
                        mGetCodeBtn.setText(getText(R.string.login_button_again) );
                        mGetCodeBtn.setTextColor(Color.parseColor("#383231"));

                        isCanGetCode = true;
                    }
                }
            });
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_change_mobile;
    }

    /**
     * Does no setup of its own; views are bound and filled in onResume through initUI.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    /**
     * Binds views and wires every widget. It is called from each onResume, so it runs again
     * whenever the activity returns to the front.
     */
    private void initUI(){
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Each of these text pairs uses the phone string when type is 0 and the email string
        // otherwise.
        mCenterText.setText(getString(type == 0 ? R.string.personCenter_title_changePhone : R.string.MY_ChangeEmail_PgName));
        mStep1Des.setText(getString(type == 0 ? R.string.personCenter_text_currentBoundMobilePhoneNumber : R.string.personCenter_text_currentBoundMail));
        mStep1Des2.setText(getString(type == 0 ? R.string.personCenter_text_toRebindYourPhoneNumberYouNeedToEnterYourPasswordForConfirmation : R.string.personCenter_text_toRebindYourMailNumberYouNeedToEnterYourPasswordForConfirmation));
        mStep2Title.setText(getString(type == 0 ? R.string.personCenter_text_enterNewPhone : R.string.personCenter_title_enterNewMail));
        mStep2Des.setText(getString(type == 0 ? R.string.personCenter_text_enterYourNewPhone : R.string.personCenter_text_enterYourNewMail));

        // areaCode, countryName and oldAccount must already be set by initData, which onResume
        // calls just before.
        mCountryCode.setText(areaCode);
        mCountryName.setText(countryName);
        mAccount.setText(oldAccount);

        CustomTextView.changeEditTextCursor(mMobileEt);
        CustomTextView.changeEditTextCursor(mEmailEt);
        CustomTextView.changeEditTextCursor(mPwdEt);
        CustomTextView.changeEditTextCursor(mCode1);
        CustomTextView.changeEditTextCursor(mCode2);
        CustomTextView.changeEditTextCursor(mCode3);
        CustomTextView.changeEditTextCursor(mCode4);

        FilterUtils.setNumericInputFilter(mMobileEt,20);

        //step1 输入框内容添加可点击
        String step1Des2 = getString(R.string.personCenter_text_ifNoPasswordWasOriginallySetPlease) + getString(R.string.personCenter_button_setPassword) + getString(R.string.personCenter_text_reBind);
        // The set-password words are located with indexOf in the joined string. Example: a
        // 20-character prefix and an 8-character button text make the span cover 20 to 28. If the
        // same text also appeared in the prefix, the first match would be used.
        SpannableString des2 = new SpannableString(step1Des2);
        des2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
//绑定：设置密码；重新绑定：修改密码
                Intent psdIntent = new Intent(mContext, ChangePwdActivity.class);
                psdIntent.putExtra("isPassword", 0);
                startActivity(psdIntent);
            }
        }, step1Des2.indexOf(getString(R.string.personCenter_button_setPassword)), step1Des2.indexOf(getString(R.string.personCenter_button_setPassword)) + getString(R.string.personCenter_button_setPassword).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same start and end as the clickable span, so only the set-password words are coloured.
        des2.setSpan(new ForegroundColorSpan(Color.parseColor("#383231")), step1Des2.indexOf(getString(R.string.personCenter_button_setPassword)), step1Des2.indexOf(getString(R.string.personCenter_button_setPassword)) + getString(R.string.personCenter_button_setPassword).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStep1Des3.setText(des2);
        // LinkMovementMethod is what lets the TextView deliver taps to its ClickableSpan.
        mStep1Des3.setMovementMethod(LinkMovementMethod.getInstance());



        // Only one input row is shown; a type other than 0 or 1 would hide both.
        mInputMobileLv.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mInputEmailLv.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // Accepts an insertion only if all of its text is letters or digits. Returning an empty
        // string drops the whole insertion and null keeps it, so pasting ab!c adds nothing while
        // pasting ab3c adds all four characters.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int spandStart, int spandEnd) {
                if (source != null && !source.toString().matches("[a-zA-Z0-9]*")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, including any length filter coming
        // from the layout.
        mPwdEt.setFilters(new InputFilter[]{inputFilter});

        // 监听并处理手动输入和粘贴事件
        setupCodeInput(mCode1, mCode2);
        // Boxes 1 to 3 each pass focus forward; box 4 has no next box and gets its own watcher
        // below.
        setupCodeInput(mCode2, mCode3);
        setupCodeInput(mCode3, mCode4);

        // 处理最后一个验证码输入框的情况
        setupLastCodeInput(mCode4);

        // 处理回退事件
        setupDeleteKeyListener(mCode2, mCode1);
        // Only boxes 2 to 4 listen for delete, since box 1 has no box before it.
        setupDeleteKeyListener(mCode3, mCode2);
        setupDeleteKeyListener(mCode4, mCode3);



        //同意隐私政策管理
        String agreeTextString = getString(R.string.login_text_readAgreement)  + getString(R.string.login_text_userServiceAgreement) + getString(R.string.login_text_and) + getString(R.string.login_text_Privacy);
        // Both links are located with indexOf in the joined text, like the step 1 span. Each is
        // built by TextUtils.getClickableSpan from a value stored in shared preferences.
        SpannableString spannableString = new SpannableString(agreeTextString);
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPUserAgreement), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)), agreeTextString.indexOf(getString(R.string.login_text_userServiceAgreement)) + getString(R.string.login_text_userServiceAgreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(TextUtils.getClickableSpan(mContext, SharedPreferencesUtils.getStringValue(StaticDataUtils.APPPrivacyPolicy), null, "#383231", true), agreeTextString.indexOf(getString(R.string.login_text_Privacy)), agreeTextString.indexOf(getString(R.string.login_text_Privacy)) + getString(R.string.login_text_Privacy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeText.setText(spannableString);
        mAgreeText.setMovementMethod(LinkMovementMethod.getInstance());



        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }


    /**
     * One handler for every button; each case either moves between steps or starts a request based
     * on the current state.
     */
    @OnClick({R.id.agree_icon_btn, R.id.step_1_btn, R.id.step_2_btn, R.id.step_3_btn, R.id.forget_pwd, R.id.country_code, R.id.pwd_button, R.id.get_code_btn, R.id.left_botton})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                // At step 0 the back button closes the screen; otherwise it goes back one step.
                // Example: from step 2 it returns to 1 and shows the new-account input again.
                if (curStep == 0) {
                    finish();
                } else {
                    curStep = curStep - 1;
                    updateStep();
                }
                break;
            case R.id.step_1_btn:
                // The trimmed text is checked; an empty value shows a toast and sends nothing.
                String pwd = mPwdEt.getText().toString().trim();
                if (pwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_pleaseInputAPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                userPassword(pwd);
                break;
            case R.id.step_2_btn:
                // Agreement must be ticked before the new account is read or sent.
                if (!isAgree) {
                    CustomToast.showCustomToast(mContext, getString(R.string.common_toast_pleaseAgreeToThePrivacyPolicyFirst), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                // Reads whichever input matches type; the trimmed text goes as is to the verify
                // call.
                if (type == 0) {
                    newAccount = mMobileEt.getText().toString().trim();
                } else {
                    newAccount = mEmailEt.getText().toString().trim();
                }

                userBindVerifyPhone();

                break;
            case R.id.step_3_btn:
                changeApi();
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(mContext, ForgetPWDActivity.class));
                break;
            case R.id.agree_icon_btn:
                // Flips the flag and swaps the checkbox image to match.
                if (isAgree) {
                    isAgree = false;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
                } else {
                    isAgree = true;
                    mAgreeIcon.setBackgroundResource(R.mipmap.checkbox_check);
                }
                break;
            case R.id.country_code:
                Intent intent = new Intent(mContext, CountryListActivity.class);
                startActivity(intent);
                break;
            case R.id.pwd_button:
                try {
                    // HideReturnsTransformationMethod shows the plain text and
                    // PasswordTransformationMethod masks it again; isShowPwd tracks which one is
                    // active.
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
            case R.id.get_code_btn:
                // getCode returns at once while a countdown is running.
                getCode();
                break;
        }
    }

    /**
     * Shows exactly one of the three step views for curStep 0, 1 or 2. Entering step 2 also copies
     * newAccount to the screen and asks for a code. getCode skips that request while isCanGetCode
     * is false, so stepping back and forward during a countdown sends no second request.
     */
    private void updateStep() {
        mStep1View.setVisibility(curStep == 0 ? View.VISIBLE : View.GONE);
        mStep2View.setVisibility(curStep == 1 ? View.VISIBLE : View.GONE);
        mStep3View.setVisibility(curStep == 2 ? View.VISIBLE : View.GONE);

        if (curStep == 2) {
            mNewAccountTv.setText(newAccount);
            getCode();
        }
    }

    /**
     * Watches one code box. When its text length becomes exactly one, focus moves to the next box,
     * and the filled box gets a dark border while the next gets a light one. An empty box, or one
     * holding two characters, leaves focus where it is.
     */
    private void setupCodeInput(final EditText currentEditText, final EditText nextEditText) {
        currentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    nextEditText.requestFocus();
                    updateBackground(currentEditText, nextEditText);
                }
            }
        });
    }

    /**
     * Box 4 only gets the dark border once it holds one character; focus stays on it.
     */
    private void setupLastCodeInput(final EditText lastEditText) {
        lastEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 1) {
                    lastEditText.setBackgroundResource(R.drawable.border_383231_16);
                }
            }
        });
    }

    /**
     * The first argument gets the dark border and the second the light one; the delete listener
     * calls it with the arguments swapped.
     */
    private void updateBackground(EditText currentEditText, EditText nextEditText) {
        currentEditText.setBackgroundResource(R.drawable.border_383231_16);
        nextEditText.setBackgroundResource(R.drawable.border_dddddd_16);
    }

    /**
     * On a delete key press in an empty box, focus goes back to the previous box, which turns dark
     * while this one turns light. The character in the previous box is not removed by that press.
     * Returning false leaves the key event to the box's own handling.
     */
    private void setupDeleteKeyListener(final EditText currentEditText, final EditText previousEditText) {
        currentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (currentEditText.getText().toString().isEmpty()) {
                        previousEditText.requestFocus();
                        updateBackground(previousEditText, currentEditText);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles the code-request reply from getCode and closes the loading dialog that getCode
     * opened. On code 200 with captcha equal to 1, the captcha page opens for result with the new
     * account, area code, type and the same topic getCode sent, and the countdown waits for
     * onActivityResult. Any other 200 reply starts the countdown now, and non-200 replies only
     * show the server message.
     */
    private void toCaptcha(VerificationCodeModel verificationCodeModel){
        dialog.cancel();
        if (verificationCodeModel.getCode().equals("200")) {

            if (verificationCodeModel.getData().getCaptcha() == 1) {
                //需要图形验证
                Intent intent = new Intent(mContext, CaptchaWebViewActivity.class);
                intent.putExtra("url", "file:///android_asset/captcha.html");
                intent.putExtra("account", newAccount);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("loginType", type);
                intent.putExtra("topic", type == 0 ? "app-phone-bind" : "app-email-bind");
                startActivityForResult(intent, StaticDataUtils.codeToCaptcha);
            } else {
                //不需要图形验证
                CustomToast.showCustomToast(mContext, verificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                startDownCount();
            }
        } else {
            CustomToast.showCustomToast(mContext, verificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
        }
    }


    /**
     * Sends the MD5 hash of the password, not the plain text. A 200 reply moves to step 1 and
     * anything else shows the server message; network errors show a generic toast and leave the
     * step unchanged.
     */
    private void userPassword(String pwd) {
        String md5Pwd = MD5.MD5Pwd(pwd);
        Map<String, Object> dict = new HashMap<>();
        dict.put("password", md5Pwd);
        Map<String, Object> params = ApiClient.createParam(dict);

        dialog.show();
        apiService.userPassword(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSuccess(HttpSuccessModel httpSuccessModel) {
                dialog.cancel();
                if (httpSuccessModel.getCode().equals("200")){
                    curStep = 1;
                    updateStep();
                }else {
                    CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                dialog.cancel();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    //验证手机
    private void userBindVerifyPhone() {
        // Checks the new account before any code is sent. The phone branch sends phone and
        // areaCode, the email branch sends email only, and both include appId. Both move to step 2
        // on a 200 reply, and updateStep then requests the code.
        Map<String, Object> dict = new HashMap<>();
        dict.put("appId", Contacts.appId);

        dialog.show();
        if (type == 0) {
            dict.put("phone", newAccount);
            dict.put("areaCode", areaCode);

            Map<String, Object> params = ApiClient.createParam(dict);
            apiService.userBindVerifyPhone(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
                @Override
                public void onSuccess(HttpSuccessModel httpSuccessModel) {
                    // Logs the whole reply as JSON at error level before handling it.
                    Log.e("ApiService", "Posts: " + new Gson().toJson(httpSuccessModel));
                    dialog.cancel();
                    if (httpSuccessModel.getCode().equals("200")) {
                        curStep = 2;
                        updateStep();
                    } else {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    dialog.cancel();
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            dict.put("email", newAccount);
            //邮箱验证
            Map<String, Object> params = ApiClient.createParam(dict);
            apiService.userBindVerifyEmail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
                @Override
                public void onSuccess(HttpSuccessModel httpSuccessModel) {
                    Log.e("ApiService", "Posts: " + new Gson().toJson(httpSuccessModel));
                    dialog.cancel();
                    if (httpSuccessModel.getCode().equals("200")) {
                        curStep = 2;
                        updateStep();
                    } else {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    dialog.cancel();
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }

    //获取验证码-新账号
    private void getCode() {
        // Guard set by startDownCount and cleared by the timer task; it also covers the automatic
        // call from updateStep.
        if (!isCanGetCode) {
            return;
        }
        dialog.show();

        Map<String, Object> dict = new HashMap<>();
        dict.put("appId", Contacts.appId);
        if (type == 0) {
            dict.put("phone", newAccount);
            dict.put("areaCode", areaCode);
            // This topic matches the one toCaptcha passes to the captcha page for the same type.
            dict.put("topic", "app-phone-bind");

            Map<String, Object> params = ApiClient.createParam(dict);
            apiService.verificationCodeSms(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerificationCodeModel>() {
                @Override
                public void onSuccess(VerificationCodeModel verificationCodeModel) {
                    toCaptcha(verificationCodeModel);
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    dialog.cancel();
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            dict.put("email", newAccount);
            dict.put("topic", "app-email-bind");

            Map<String, Object> params = ApiClient.createParam(dict);
            apiService.verificationCodeEmail(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerificationCodeModel>() {
                @Override
                public void onSuccess(VerificationCodeModel verificationCodeModel) {
                    toCaptcha(verificationCodeModel);
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    dialog.cancel();
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }


    //验证码倒计时
    private void startDownCount() {

        // Blocks further code requests until the task sees currentTime reach zero.
        isCanGetCode = false;

        // The first call schedules the task every 1000 ms starting at once, so the label shows 59s
        // right away and reaches zero about 59 seconds later. Later calls reuse that running task
        // and only put the counter back to 60.
        if (timer == null) {
            timer = new Timer();

            timer.schedule(task, 0, 1000);
        } else {
            synchronized (this) {
                currentTime = 60;
            }
        }
    }

    private void changeApi() {
        // Joins the four boxes in order and sends nothing if the total is under four characters.
        // The check is on the total, so 1, empty, 3, 4 gives 134 and stops, while 12, empty, 3, 4
        // gives 1234 and is sent.
        String code = mCode1.getText().toString() + mCode2.getText().toString() + mCode3.getText().toString() + mCode4.getText().toString();
        if (code.length()<4){
            return;
        }

        Map<String, Object> dict = new HashMap<>();
        dict.put("appId", Contacts.appId);
        // Phone binding sends the code as smsCode with areaCode, and email binding sends it as
        // emailCode. A 200 reply finishes the activity; any other reply shows the server message.
        if (type == 0) {
            dict.put("phone", newAccount);
            dict.put("areaCode", areaCode);
            dict.put("smsCode", code);

            Map<String, Object> params = ApiClient.createParam(dict);
            // No loading dialog is shown for this request, and a network error only shows a toast.
            apiService.userBindPhoneBind(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
                @Override
                public void onSuccess(HttpSuccessModel httpSuccessModel) {
                    if (httpSuccessModel.getCode().equals("200")) {
                        finish();
                    } else {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } else {
            dict.put("email", newAccount);
            dict.put("emailCode", code);

            Map<String, Object> params = ApiClient.createParam(dict);
            apiService.userBindEmailBind(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
                @Override
                public void onSuccess(HttpSuccessModel httpSuccessModel) {
                    Log.e("ApiService", "Posts: " + httpSuccessModel.getMsg());
                    if (httpSuccessModel.getCode().equals("200")) {
                        finish();
                    } else {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }

    @Override
    protected void initData() {
        // Reads the old account and type from the launching intent, with type defaulting to 0.
        oldAccount = getIntent().getStringExtra("account");
        type = getIntent().getIntExtra("type", 0);

        // An empty stored area code or country name falls back to the Contacts default. Each
        // stored value is read twice, once for the test and once as the result.
        areaCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode).equals("") ? Contacts.areaCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
        countryName = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName).equals("") ? Contacts.countryName : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryName);
    }

    @Override
    protected void onResume() {
        // Fetches the service again, then reloads data before initUI uses it. The order matters
        // because initUI shows type, areaCode, countryName and oldAccount.
        apiService = ApiClient.getApiService();

        initData();
        initUI();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // timer stays set, so a code reply arriving after this resets the counter rather
            // than scheduling the spent task again (which throws).
            timer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Starts the countdown only when the captcha page returns backToCode for the codeToCaptcha
        // request; any other result leaves the code button usable.
        if (resultCode == StaticDataUtils.backToCode) {
            if (requestCode == StaticDataUtils.codeToCaptcha) {
                //倒计时
                startDownCount();
            }
        }
    }
}
