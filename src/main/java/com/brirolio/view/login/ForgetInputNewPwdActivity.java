/*
 * Final step of a password reset: the user types a new password for the userId passed in the
 * starting Intent. On submit, the length is checked locally and the MD5 of the password is sent
 * with the userId. On success, the stored access token is emptied and the task restarts at a login
 * screen chosen by country code; otherwise a server or network message appears under the field.
 * onCreate runs initData before initUI, so userId is read before any view is touched, and every
 * bound click goes through click, which dispatches on view id.
 */
package com.brirolio.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.FilterUtils;
import com.brirolio.common.MD5;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetInputNewPwdActivity extends BaseActivity {

    /**
     * Holds the activity so the anonymous observer can use it as the Intent's context, since
     * `this` there refers to the observer.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    @BindView(R.id.other_login_type)
    TextView mOtherLoginType;

    @BindView(R.id.input_mobile_lv)
    LinearLayout mInputMobileLv;

    @BindView(R.id.pwd_on)
    ImageView mPwdOn;

    @BindView(R.id.pwd_et)
    EditText mPwdEt;

    @BindView(R.id.pwd_lv)
    LinearLayout mPwdLv;


    @BindView(R.id.error_pwd_tv)
    TextView mErrorPwdTv;


    /**
     * Whether the password is currently shown as plain text; pwd_button toggles it.
     */
    private Boolean isShowPwd = false;

    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
    }


    private void initUI() {
        // The binding finds views in the window's decor view, so the layout must already be in
        // place; a missing required id makes binding fail.
        ButterKnife.bind(this);

        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);


        // Only the password row stays visible here; the mobile input and the other-login link are
        // hidden.
        mInputMobileLv.setVisibility(View.GONE);
        mOtherLoginType.setVisibility(View.GONE);
        mPwdLv.setVisibility(View.VISIBLE);

        // The filter gets 12, the same upper bound that submit checks.
        FilterUtils.setPwdInputFilter(mPwdEt, 12);
        initText();
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_forget_input_new_pwd;
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default.
        userId = getIntent().getStringExtra("userId");

    }


    private void initText() {

        mSubmitBtn.setText(getText(R.string.common_button_complete));

    }

    @OnClick({R.id.main_view, R.id.left_botton, R.id.pwd_button, R.id.submit_btn})
    void click(android.view.View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.main_view:
                // Tapping the background closes the keyboard; hiding it needs the window token of
                // the focused view, and getCurrentFocus returns null when nothing has focus.
                android.view.View currentView = getCurrentFocus();
                if (currentView != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;

            case R.id.pwd_button:
                try {
                    // HideReturnsTransformationMethod shows the characters and
                    // PasswordTransformationMethod masks them; the eye icon is swapped in the same
                    // step so it matches the state.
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
                // The text is trimmed before counting, so " abcd1234 " counts as 8 and is sent,
                // while "abc1234" (7) shows the error and sends nothing.
                String pwd = mPwdEt.getText().toString().trim();
                if (pwd.length() < 8 || pwd.length() > 12) {
                    mPwdLv.setBackgroundResource(R.drawable.border_ff2742_16);
                    mErrorPwdTv.setText(this.getText(R.string.login_text_passwordNeedsConsistEightToTwelveDigitsOrLetters));
                    mErrorPwdTv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the error line's space, so the layout does
                    // not shift when the message toggles.
                    mPwdLv.setBackgroundResource(R.drawable.border_dddddd_16);
                    mErrorPwdTv.setVisibility(View.INVISIBLE);
                    changPwd(pwd);


                }
                break;


        }
    }


    private void changPwd(String pwd) {
        // Only the MD5 hash and the userId go into the request map.
        String pwdMd5 = MD5.MD5Pwd(pwd);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("password", pwdMd5);
        Map<String, Object> map1 = ApiClient.createParam(map);
        // The request runs on the io scheduler and the callbacks run on the main thread, which
        // lets them update views directly.
        apiService.loginUpdatePassword(map1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<HttpSuccessModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onSuccess(@NonNull HttpSuccessModel s) {
                // Success is an exact string match on "200"; any other code shows the server's own
                // message under the field.
                if (s.getCode().equals("200")) {
                    Intent intent = new Intent();
                    // A country code of CN leads to LoginActivity; any other code leads to
                    // LoginByPwdActivity.
                    if (Contacts.countryCode.equals("CN")) {
                        intent.setClass(mContext, LoginActivity.class);
                    } else {
                        intent.setClass(mContext, LoginByPwdActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot
                    // return to the reset screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The access token is overwritten with an empty string before the login screen
                    // starts.
                    SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, "");
                    startActivity(intent);
                } else {


                    mPwdLv.setBackgroundResource(R.drawable.border_ff2742_16);
                    mErrorPwdTv.setText(s.getMsg());
                    mErrorPwdTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any failure of the request shows a fixed network-error string instead of a
                // server message.
                mPwdLv.setBackgroundResource(R.drawable.border_ff2742_16);
                mErrorPwdTv.setText(getText(R.string.ys_net_errcode_100009));
                mErrorPwdTv.setVisibility(View.VISIBLE);
            }
        });

    }
}
