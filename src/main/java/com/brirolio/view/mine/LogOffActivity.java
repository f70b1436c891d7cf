/*
 * Runs the account log-off screen. The user types their password, confirms in a dialog, and then
 * two requests run in a chain: userPassword checks the password, and only if that succeeds does
 * userCancel close the account. If userCancel returns "200", the app calls
 * MyApplication.getInstance().outLogin(""). initUI must bind the views before anything uses them.
 * click routes the four bound buttons, and a clickable span in the step text opens
 * ChangePwdActivity for users who never set a password.
 */
package com.brirolio.view.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.MD5;
import com.brirolio.common.MyApplication;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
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

public class LogOffActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.pwd_on)
    ImageView mPwdOn;
    @BindView(R.id.pwd_et)
    EditText mPwdEt;
    @BindView(R.id.step_1_des)
    TextView mStep1Des;

    /**
     * The activity itself, used as the context for intents, toasts and the confirmation dialog.
     */
    private Context mContext = LogOffActivity.this;

    private ApiService apiService = ApiClient.getApiService();
    /**
     * Flipped by the pwd_button case in click. While it is false, the next tap shows the password
     * as plain text, and while it is true, the next tap masks it again.
     */
    private Boolean isShowPwd = false;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_log_off;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        // Fills the @BindView fields through the generated LogOffActivity_ViewBinding. Every later
        // line in initUI uses those fields, which stay null until this call runs.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        CustomTextView.changeEditTextCursor(mPwdEt);

        final String mLabelText1 = getString(R.string.personCenter_text_ifNoPasswordWasOriginallySetPlease);
        final String mLabelText2 = getString(R.string.personCenter_button_setPassword);
        final String mLabelText3 = getString(R.string.personCenter_text_reBind);
        // The three strings are joined into one so that the position of the middle piece inside
        // the full text can be found for the spans below.
        String mLabelText = mLabelText1 + mLabelText2 + mLabelText3;

        SpannableString spannable = new SpannableString(mLabelText);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, ChangePwdActivity.class);
                // Passes 0 under the key "isPassword", so ChangePwdActivity opens on the branch
                // for an account with no password.
                intent.putExtra("isPassword", 0);
                startActivity(intent);
            }
        };
        // The span starts at the first place the middle piece appears and ends after its length.
        // If the first piece is 10 characters long and the middle piece 12, the span covers
        // offsets 10 to 22.
        spannable.setSpan(clickableSpan, mLabelText.indexOf(mLabelText2), mLabelText.indexOf(mLabelText2) + mLabelText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Gives the same range as the clickable span a fixed text color, so the link stands out
        // from the rest of the description.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#383231")), mLabelText.indexOf(mLabelText2), mLabelText.indexOf(mLabelText2) + mLabelText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStep1Des.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // span would do nothing.
        mStep1Des.setMovementMethod(LinkMovementMethod.getInstance());
        initText();

    }

    private void initText() {
        mCenterText.setText(getString(R.string.personCenter_title_logOffAccount));
    }

    /**
     * Receives every tap from the four ids. The binding wraps each one in ButterKnife's debouncing
     * listener before forwarding it here.
     */
    @OnClick({R.id.left_botton, R.id.forget_pwd, R.id.pwd_button, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(mContext, ForgetPWDActivity.class));
                break;
            case R.id.pwd_button:
                try {
                    // Showing the password swaps in HideReturnsTransformationMethod and the
                    // login_3 icon. Hiding it restores PasswordTransformationMethod and login_2.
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
                // Trimming means input made only of spaces counts as empty. In that case a toast
                // appears and no dialog opens.
                String pwd = mPwdEt.getText().toString().trim();
                if (pwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_pleaseInputAPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                // Only opens the confirmation dialog. Nothing is sent until the dialog's own
                // confirm button is pressed.
                showLogOff();
                break;
        }
    }

    private void showLogOff() {
        // The dialog is built fresh on each submit from dialog_notice_common with the BottomDialog
        // style. Its texts are replaced with the log-off wording below.
        final Dialog mActivityDialog = new Dialog(mContext, R.style.BottomDialog);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_common, null);
        mActivityDialog.setContentView(inflate);

        TextView title_name = inflate.findViewById(R.id.title_name);
        TextView text_str = inflate.findViewById(R.id.text_str);
        TextView cancel_btn = inflate.findViewById(R.id.cancel_btn);
        TextView submit_btn = inflate.findViewById(R.id.submit_btn);
        cancel_btn.setText(getString(R.string.personCenter_button_doNotLogOff));
        submit_btn.setText(getString(R.string.personCenter_title_logOffAccount));
        title_name.setText(getString(R.string.personCenter_title_sureLogOffAccount));
        text_str.setText(getString(R.string.personCenter_text_afterLogOffAccountCannotBeRestored));

        RelativeLayout close_btn = inflate.findViewById(R.id.close_btn);
        // Both the close icon and the "do not log off" button just cancel the dialog and send
        // nothing.
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityDialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read again when the user confirms, so the password sent is whatever
                // the field holds at that moment, and the empty check runs a second time.
                String pwd = mPwdEt.getText().toString().trim();
                if (pwd.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_pleaseInputAPassword), Gravity.CENTER, 0, 0, 0);
                    return;
                }
                userPassword(pwd);
                // The dialog closes right after the request starts, without waiting for the reply.
                // Results and errors then appear as toasts over the activity.
                mActivityDialog.cancel();
            }
        });

        CommonDialog.setWindow(mActivityDialog, Gravity.CENTER);
        mActivityDialog.show();
    }

    /**
     * Sends the MD5.MD5Pwd form of the password, never the typed text. Only a code of "200" moves
     * on to userCancel. Any other code shows the server message, and a failed request shows
     * the network error message.
     */
    private void userPassword(String password) {
        String mPwd = MD5.MD5Pwd(password);

        Map<String, Object> params = new HashMap<>();
        params.put("password", mPwd);
        Map<String, Object> mParam = ApiClient.createParam(params);
        // The request runs on the io scheduler and its callbacks come back on the main thread, so
        // the observer can show toasts and start the next request there.
        apiService.userPassword(mParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel baseModel) {
                        // The code is compared as a string, so only the exact text "200" counts as
                        // a correct password.
                        if (baseModel.getCode().equals("200")) {
                            userCancel();
                        } else {
                            CustomToast.showCustomToast(mContext, baseModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Runs only after userPassword got "200". It sends an empty parameter map through
     * ApiClient.createParam, because the server call needs no extra fields for this step.
     */
    private void userCancel() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> mParam = ApiClient.createParam(params);
        apiService.userCancel(mParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(HttpSuccessModel baseModel) {
                        // The server's message is shown whatever the code is. Only a code of "200"
                        // then calls outLogin("") to leave the signed-in state.
                        CustomToast.showCustomToast(mContext, baseModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (baseModel.getCode().equals("200")) {
                            MyApplication.getInstance().outLogin("");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }
}
