/*
 * Drives the code step of password recovery: it requests a one-time code for the account passed in
 * the launching Intent, collects it in four single-character boxes, and verifies it before opening
 * ForgetInputNewPwdActivity. A loginType of 0 sends both requests to the phone endpoints with the
 * stored or default area code, and any other value uses the email endpoints. A code reply that
 * asks for a captcha hands off to CaptchaWebViewActivity, and the resend countdown then starts
 * only when that screen returns with backToCode; otherwise a successful reply starts it directly.
 * The shared loading dialog, the currentTime counter and the isCanGetCode flag tie the requests,
 * the timer task and the click handler together.
 */
package com.brirolio.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.VerificationCodeModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CaptchaWebViewActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ForgetPWDByCodeActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.get_code_btn)
    TextView mGetCodeBtn;
    @BindView(R.id.mobile)
    TextView mMobile;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;
    @BindView(R.id.other_login_type)
    TextView mOtherLoginType;
    @BindView(R.id.code_1)
    EditText mCode1;
    @BindView(R.id.code_2)
    EditText mCode2;
    @BindView(R.id.code_3)
    EditText mCode3;
    @BindView(R.id.code_4)
    EditText mCode4;
    @BindView(R.id.error_account_tv)
    TextView mErrorAccountTv;
    /**
     * Account from the Intent: sent as the phone number when loginType is 0, otherwise as the
     * email address.
     */
    private String account = "";
    private int loginType = 0;
    private String areaCode = "";
    private String userId = "";
    /**
     * Seconds left before another code can be requested; it is decremented on the Timer thread and
     * read on the main thread, so writes are synchronized on the activity.
     */
    private int currentTime = 60;
    /**
     * False from the start of a countdown until the counter reaches zero; getCode returns at once
     * while it is false.
     */
    private boolean isCanGetCode = true;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Stays null until the first countdown, which is how startDownCount tells a first start from a
     * restart.
     */
    private Timer timer = null;
    /**
     * One loading dialog shared by both requests; it is created in initUI, so anything that shows
     * it must run after that.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initText reads account and loginType, and initUI must
        // run before getCode because getCode shows the dialog created there; a code is requested
        // as soon as the screen opens.
        initData();
        initUI();
        getCode();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mOtherLoginType.setVisibility(View.GONE);
        CustomTextView.changeEditTextCursor(mCode1);
        CustomTextView.changeEditTextCursor(mCode2);
        CustomTextView.changeEditTextCursor(mCode3);
        CustomTextView.changeEditTextCursor(mCode4);
        initText();
        // Each box moves focus to the next once it holds a character, and Del in an empty box
        // steps back, so the four boxes behave as one code field.
        setupCodeInput(mCode1, mCode2);
        setupCodeInput(mCode2, mCode3);
        setupCodeInput(mCode3, mCode4);
        setupLastCodeInput(mCode4);
        setupDeleteKeyListener(mCode2, mCode1);
        setupDeleteKeyListener(mCode3, mCode2);
        setupDeleteKeyListener(mCode4, mCode3);
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
    }

    private void initText() {
        mSubmitBtn.setText(getString(R.string.common_button_nextStep));
        mOtherLoginType.setText(getString(R.string.login_button_usePasswordLogin));
        mGetCodeBtn.setPaintFlags(mGetCodeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Phone numbers are masked for display; email addresses are shown as given.
        if (loginType == 0) {
            mMobile.setText(Utils.maskPhoneNumber(account));
        } else {
            mMobile.setText(account);
        }
    }

    @Override
    protected void initData() {
        account = getIntent().getStringExtra("account");
        loginType = getIntent().getIntExtra("loginType", 0);
        userId = getIntent().getStringExtra("userId");
        // Uses the stored area code, or Contacts.areaCode when the stored value is empty.
        areaCode = (SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode).equals("")) ? Contacts.areaCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_p_w_d_by_code;
    }

    @OnClick({R.id.main_view, R.id.left_botton, R.id.submit_btn, R.id.get_code_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.main_view:
                // Tapping the background hides the soft keyboard for whichever view holds focus;
                // with nothing focused there is nothing to hide.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                findPwdApi();
                break;
            case R.id.get_code_btn:
                // getCode ignores this while a countdown is running.
                getCode();
                break;
        }
    }

    private void setupCodeInput(EditText currentEditText, EditText nextEditText) {
        currentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // findPwdApi is called for every filled box, but it returns early while the joined
                // code is shorter than four characters.
                if (s.length() == 1) {
                    nextEditText.requestFocus();
                    updateBackground(currentEditText, nextEditText);
                    findPwdApi();
                }
            }
        });
    }

    private void setupLastCodeInput(EditText lastEditText) {
        lastEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next box to move to and, unlike the others, does not call
                // findPwdApi; it only switches to the focused border.
                if (s.length() == 1) {
                    lastEditText.setBackgroundResource(R.drawable.border_383231_16);
                }
            }
        });
    }

    private void setupDeleteKeyListener(EditText currentEditText, EditText previousEditText) {
        currentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Del on an already empty box moves back, so the first press clears the digit
                // and a second press changes focus. Returning false leaves the event unconsumed so
                // the normal key handling still runs.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && currentEditText.getText().toString().isEmpty()) {
                    previousEditText.requestFocus();
                    updateBackground(previousEditText, currentEditText);
                }
                return false;
            }
        });
    }

    /**
     * The first box gets the border_383231_16 background and the second gets border_dddddd_16, so
     * callers pass the box that receives focus first.
     */
    private void updateBackground(EditText focusedEditText, EditText otherEditText) {
        focusedEditText.setBackgroundResource(R.drawable.border_383231_16);
        otherEditText.setBackgroundResource(R.drawable.border_dddddd_16);
    }

    private void toCaptcha(VerificationCodeModel verificationCodeModel){
        // Both outcomes end the loading state that getCode started.
        dialog.cancel();
        // Codes arrive as strings; a reply other than "200" only shows the server message and
        // leaves isCanGetCode true, so the user can retry at once.
        if (verificationCodeModel.getCode().equals("200")) {
            // 发送验证码成功
            if(verificationCodeModel.getData().getCaptcha() == 1)
            {
                // A captcha value of 1 defers the countdown: the request code codeToCaptcha lets
                // onActivityResult recognise the return and start it there, and the topic matches
                // the one getCode sent.
                Intent intent = new Intent(mContext, CaptchaWebViewActivity.class);
                intent.putExtra("url", "file:///android_asset/captcha.html");
                intent.putExtra("account", account);
                intent.putExtra("areaCode", areaCode);
                intent.putExtra("loginType", loginType);
                intent.putExtra("topic", "app-forget");
                startActivityForResult(intent, StaticDataUtils.codeToCaptcha);
            }
            else {
                CustomToast.showCustomToast(mContext, verificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                // Any other captcha value counts as the code having been sent, so the resend
                // countdown starts immediately.
                startDownCount();
            }
        }
        else
        {
            CustomToast.showCustomToast(mContext, verificationCodeModel.getMsg(), Gravity.CENTER, 0, 0, 0);
        }
    }

    private void getCode() {
        // While a countdown runs, a tap does nothing at all, not even showing the dialog.
        if(!isCanGetCode)
        {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appId", Contacts.appId);
        map.put("topic", "app-forget");
        dialog.show();
        // Phone accounts also send areaCode; email accounts send only the address.
        if (loginType == 0) {
            map.put("phone", account);
            map.put("areaCode", areaCode);
            Map<String, Object> finalMap = ApiClient.createParam(map);
            apiService.verificationCodeSms(finalMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<VerificationCodeModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(VerificationCodeModel verificationCodeModel) {
                            toCaptcha(verificationCodeModel);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // A failed request closes the dialog and shows the network error.
                            dialog.cancel();
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });

        } else {
            map.put("email", account);
            Map<String, Object> finalMap = ApiClient.createParam(map);
            apiService.verificationCodeEmail(finalMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<VerificationCodeModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(VerificationCodeModel verificationCodeModel) {
                            toCaptcha(verificationCodeModel);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dialog.cancel();
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });
        }
    }

    /**
     * Runs on the Timer thread, so only the counter changes here. UI updates are posted to the
     * main thread. The task keeps ticking after zero until the activity is destroyed. At or below zero,
     * each tick restores the plain label and re-enables requests.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Uses the same lock as the reset in startDownCount, so a reset to 60 and a decrement
            // never interleave.
            synchronized (ForgetPWDByCodeActivity.this) {
                currentTime--;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The label shows the counter each second (59s, 58s, ...); on the tick that
                    // reaches 0, this text is immediately replaced by the plain label and requests
                    // are re-enabled.
                    mGetCodeBtn.setText(getText(R.string.login_button_again) + "(" + currentTime + "s)");
                    mGetCodeBtn.setTextColor(Color.parseColor("#999999"));
                    if (currentTime <= 0) {
                        mGetCodeBtn.setText(getText(R.string.login_button_again));
                        mGetCodeBtn.setTextColor(Color.parseColor("#383231"));
                        isCanGetCode = true;
                    }
                }
            });
        }
    };

    private void startDownCount() {
        isCanGetCode = false;
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 runs the first tick at once, so the label shows 59s immediately; a
            // TimerTask can be scheduled only once, so later calls reset the counter instead.
            timer.schedule(task, 0, 1000);
        } else {
            synchronized (this) {
                // A restart works even after the counter has passed zero: the next tick decrements
                // from 60 and disables the plain-label branch again.
                currentTime = 60;
            }
        }
    }

    private void findPwdApi () {
        String code1 = mCode1.getText().toString(),
                code2 = mCode2.getText().toString(),
                code3 = mCode3.getText().toString(),
                code4 = mCode4.getText().toString();
        String code = code1 + code2 + code3 + code4;
        // Example: boxes "1", "2", "", "4" join to "124", length 3, so nothing is sent and the
        // dialog is not shown.
        if (code.length() < 4) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // userId comes from the launching Intent and is forwarded unchanged to the next screen on
        // success.
        map.put("userId", userId);
        dialog.show();
        if (loginType == 0) {
            map.put("smsCode", code);
            Map<String, Object> finalMap = ApiClient.createParam(map);
            apiService.loginVerifyPhoneCode(finalMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<HttpSuccessModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(HttpSuccessModel httpSuccessModel) {
                            Log.e("ApiService", "Posts: " + httpSuccessModel.getCode());
                            Log.e("ApiService", "Posts: " + httpSuccessModel.getMsg());
                            dialog.cancel();
                            // On "200" the user moves on to set a new password while this screen
                            // stays open underneath; any other code puts the server message in the
                            // inline error view.
                            if (httpSuccessModel.getCode().equals("200")) {
                                Intent intent = new Intent(mContext, ForgetInputNewPwdActivity.class);
                                intent.putExtra("userId", userId);
                                startActivity(intent);
                            } else {
                                mErrorAccountTv.setVisibility(View.VISIBLE);
                                mErrorAccountTv.setText(httpSuccessModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("ApiService", "Error: " + e.getMessage());
                            dialog.cancel();
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });

        } else {
            // Same flow as the phone branch, except that the code goes under emailCode and the
            // email verification endpoint is used.
            map.put("emailCode", code);
            Map<String, Object> finalMap = ApiClient.createParam(map);
            apiService.loginVerifyEmailCode(finalMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<HttpSuccessModel>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onSuccess(HttpSuccessModel httpSuccessModel) {
                            Log.e("ApiService", "Posts: " + httpSuccessModel.getCode());
                            Log.e("ApiService", "Posts: " + httpSuccessModel.getMsg());
                            dialog.cancel();
                            if (httpSuccessModel.getCode().equals("200")) {
                                Intent intent = new Intent(mContext, ForgetInputNewPwdActivity.class);
                                intent.putExtra("userId", userId);
                                startActivity(intent);
                            } else {
                                mErrorAccountTv.setVisibility(View.VISIBLE);
                                mErrorAccountTv.setText(httpSuccessModel.getMsg());
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.e("ApiService", "Error: " + e.getMessage());
                            dialog.cancel();
                            CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both values must match: only a return from the captcha screen launched in toCaptcha with
        // the backToCode result starts the countdown, and any other result leaves requests
        // enabled.
        if(resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.codeToCaptcha)
        {
            startDownCount();
        }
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
}
