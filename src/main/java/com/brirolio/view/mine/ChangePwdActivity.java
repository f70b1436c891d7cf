/*
 * Runs a two-step password change screen: step 0 checks the current password with the server, and
 * step 1 takes a new password twice and submits it. The "isPassword" intent extra, read in
 * initData before initUI, decides whether step 0 is skipped. After that, curStep decides which
 * panel updateStep shows and what the back button does. Every button click goes through click,
 * which checks input locally before calling userPassword or userUpdatePassword; both send the
 * MD5.MD5Pwd result of the entered text and report results with toasts. Three Boolean flags track
 * whether each field shows its text.
 */
package com.brirolio.view.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.brirolio.common.MD5;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.login.ForgetPWDActivity;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;

    @BindView(R.id.new_pwd_on)
    ImageView mNewPwdOn;
    @BindView(R.id.new_pwd_et)
    EditText mNewPwdEt;

    @BindView(R.id.new_confirm_pwd_on)
    ImageView mNewConfirmPwdOn;
    @BindView(R.id.new_confirm_pwd_et)
    EditText mNewConfirmPwdEt;


    @BindView(R.id.step_1_view)
    LinearLayout mStep1View;
    @BindView(R.id.step_2_view)
    LinearLayout mStep2View;

    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Collects subscriptions passed to onSubscribe, which here means the verification request from
     * userPassword, so that onDestroy can dispose them.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    /**
     * Visibility flags for the current, new and confirm fields, in that order. Each starts false
     * and is flipped only by its own toggle button in click.
     */
    private Boolean isShowPwd = false;
    private Boolean isShowPwdNew = false;
    private Boolean isShowPwdConfirm = false;

    //0没密码
    private int isPassword = 0;

    // 0/1
    private int curStep = 0;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI, because initUI reads isPassword to decide whether to
        // jump straight to the new-password step.
        initData();
        initUI();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy keeps a pending verification response from calling
        // updateStep or showing a toast on this destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }


    private void initUI() {
        // Binding must come first, since every view field used below stays null until this call
        // fills it.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_text_changePassword));

        CustomTextView.changeEditTextCursor(mNewConfirmPwdEt);
        CustomTextView.changeEditTextCursor(mNewPwdEt);
        CustomTextView.changeEditTextCursor(mPwdEt);

        //特殊字符禁用
        InputFilter passwordFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null keeps the inserted text as typed, and returning "" drops the
                // whole inserted chunk, not just its bad characters. The whole source is tested,
                // so pasting "ab#12" inserts nothing while "ab12" goes in. Spaces are rejected as
                // well, so trim in click has nothing to strip from typed text.
                if (source == null || source.toString().matches("[a-zA-Z0-9]*")) {
                    //如果是英文字母和数字
                    return null;
                }
                return "";//不允许输入
            }
        };

        // Each field gets its own array, but all three hold the same filter instance; the filter
        // keeps no state, so one instance serves all three.
        mPwdEt.setFilters(new InputFilter[]{passwordFilter});
        mNewPwdEt.setFilters(new InputFilter[]{passwordFilter});
        mNewConfirmPwdEt.setFilters(new InputFilter[]{passwordFilter});

        // With no existing password there is nothing to verify, so the screen opens directly on
        // the new-password panel. Otherwise updateStep is not called here, and the starting panels
        // are whatever the layout shows.
        if (isPassword == 0) {
            curStep = 1;
            updateStep();
        }
    }


    @Override
    protected void initData() {
        // A missing extra defaults to 0, which takes the no-password path.
        isPassword = getIntent().getIntExtra("isPassword", 0);
    }

    /**
     * Every bound button lands here, and click tells them apart by view id.
     */
    @OnClick({R.id.step_2_btn, R.id.step_1_btn, R.id.new_confirm_pwd_button, R.id.new_pwd_button, R.id.pwd_button, R.id.left_botton, R.id.forget_pwd})
    void click(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.left_botton:

                // In the no-password flow step 0 was never shown, so back leaves the screen
                // instead of returning to that step.
                if (isPassword == 0) {
                    finish();
                    return;
                }

                if (curStep == 0) {
                    finish();
                } else {
                    // From step 1, back returns to step 0 (verify the current password) and keeps
                    // whatever was typed in the fields.
                    curStep = curStep - 1;

                    updateStep();
                }

                break;
            case R.id.pwd_button:
                try {
                    // The shown state uses login_3 with HideReturnsTransformationMethod (plain
                    // text), and the hidden state uses login_2 with PasswordTransformationMethod
                    // (masked).
                    if (isShowPwd) {
                        isShowPwd = false;
                        mPwdOn.setBackgroundResource(R.mipmap.login_2);
                        mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    } else {
                        isShowPwd = true;
                        mPwdOn.setBackgroundResource(R.mipmap.login_3);
                        mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.new_pwd_button:

                try {
                    // Same toggle as the current-password field, applied to the new-password field
                    // with its own flag.
                    if (isShowPwdNew) {
                        isShowPwdNew = false;
                        mNewPwdOn.setBackgroundResource(R.mipmap.login_2);
                        mNewPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    } else {
                        isShowPwdNew = true;
                        mNewPwdOn.setBackgroundResource(R.mipmap.login_3);
                        mNewPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.new_confirm_pwd_button:
                try {
                    // Same toggle again, for the confirmation field and isShowPwdConfirm.
                    if (isShowPwdConfirm) {
                        isShowPwdConfirm = false;
                        mNewConfirmPwdOn.setBackgroundResource(R.mipmap.login_2);
                        mNewConfirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    } else {
                        isShowPwdConfirm = true;
                        mNewConfirmPwdOn.setBackgroundResource(R.mipmap.login_3);
                        mNewConfirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.step_1_btn:

                // Only emptiness is checked before verification; the server judges whether the
                // password is right.
                String pwd = mPwdEt.getText().toString().trim();

                if (pwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_pleaseInputAPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                //验证密码
                userPassword(pwd);

                break;
            case R.id.step_2_btn:
                //完成

                String newPwd = mNewPwdEt.getText().toString().trim();

                // Checks run in order and stop at the first failure, each with its own toast:
                // empty new password, empty confirmation, mismatch, then length.
                if (newPwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_pleaseInputAPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                String confirmPwd = mNewConfirmPwdEt.getText().toString().trim();
                if (confirmPwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.login_title_enterNewPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }


                if (!newPwd.equals(confirmPwd)) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_toast_passwordEnteredTwiceInconsistent), Gravity.CENTER, 0, 0, 0);
                    return;
                }


                // Length is checked only after the two entries match, so it covers both. For
                // example, "abcd1234" (8 characters) passes, while "abc1234" (7 characters) and a
                // 13-character entry are rejected with the same toast.
                if (newPwd.length() < 8 || newPwd.length() > 12) {
                    CustomToast.showCustomToast(mContext, getString(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters), Gravity.CENTER, 0, 0, 0);

                    return;
                }


                // Only the new password is sent; the current password verified in step 0 is not
                // part of this request.
                userUpdatePassword(newPwd);

                break;
            case R.id.forget_pwd:
                //忘记密码

                Intent intent1 = new Intent(mContext, ForgetPWDActivity.class);
                // This screen stays on the back stack beneath the forgotten-password screen.
                startActivity(intent1);

                break;
        }
    }


    private void updateStep() {

        // curStep 0 shows only step_1_view and curStep 1 shows only step_2_view. Any other value
        // would hide both, so callers keep curStep at 0 or 1.
        mStep1View.setVisibility(curStep == 0 ? View.VISIBLE : View.GONE);
        mStep2View.setVisibility(curStep == 1 ? View.VISIBLE : View.GONE);
    }


    private void userPassword(String proPwd) {

        // The text is passed through MD5.MD5Pwd first, and only that result goes into the request
        // map.
        String md5key = MD5.MD5Pwd(proPwd);

        Map<String, Object> map = new HashMap<>();

        map.put("password", md5key);

        //获取请求体
        Map<String, Object> param = ApiClient.createParam(map);

        // The request runs on the io scheduler, and results are delivered on the main thread,
        // where the views can be touched.
        Single<HttpSuccessModel> postsOb = apiService.userPassword(param);
        postsOb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel posts) {
                        // Only code "200" moves the screen to step 1. Any other code shows the
                        // server's message and stays on step 0, so the user can try again.
                        if (posts.getCode().equals("200")) {
                            curStep = 1;
                            updateStep();
                        } else {
                            CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure shows one fixed network-error text, and
                        // the throwable itself is not used.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void userUpdatePassword(String proPwd) {

        // Same hashing and request body shape as userPassword, sent to the update endpoint
        // instead.
        String md5key = MD5.MD5Pwd(proPwd);

        Map<String, Object> map = new HashMap<>();
        map.put("password", md5key);
        //获取请求体
        Map<String, Object> param = ApiClient.createParam(map);

        Single<HttpSuccessModel> postsOb = apiService.userUpdatePassword(param);
        postsOb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel posts) {

                        // The server's message is shown for success and failure alike; only code
                        // "200" also closes the screen.
                        CustomToast.showCustomToast(mContext, posts.getMsg(), Gravity.CENTER, 0, 0, 0);


                        if (posts.getCode().equals("200")) {
                            finish();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

}
