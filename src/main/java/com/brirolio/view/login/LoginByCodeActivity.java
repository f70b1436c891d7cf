/*
 * Second step of a code-based sign-in: it gets an account and a login type (0 for phone, any other
 * value for email) from the launching intent, requests a four-character verification code as soon
 * as it is created, and signs in once all four single-character boxes are filled. Code responses
 * go through toCaptcha, which either opens a captcha page or starts a 60-second resend countdown.
 * onActivityResult starts the same countdown when the captcha page returns. The isCanGetCode flag
 * and the currentTime counter are shared between the UI thread and the timer thread. A successful
 * login stores the access token and opens either a registration-success screen or the home screen.
 */
package com.brirolio.view.login;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.SystemUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.LoginModel;
import com.brirolio.model.VerificationCodeModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CaptchaWebViewActivity;
import com.brirolio.view.home.HomeActivity;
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

public class LoginByCodeActivity extends BaseActivity {
  private Context mContext = this;
  @BindView(R.id.get_code_btn)
  TextView mGetCodeBtn;
  @BindView(R.id.mobile)
  TextView mMobile;
  @BindView(R.id.error_account_tv)
  TextView mErrorAccountTv;
  @BindView(R.id.other_login_type)
  TextView mOtherLoginType;
  @BindView(R.id.submit_btn)
  TextView mSubmitBtn;

  @BindView(R.id.code_1)
  EditText mCode1;

  @BindView(R.id.code_2)
  EditText mCode2;

  @BindView(R.id.code_3)
  EditText mCode3;

  @BindView(R.id.code_4)
  EditText mCode4;
  /**
   * Phone number or email address from the intent; loginType decides which one it is.
   */
  private String account = "";
  /**
   * 0 selects the SMS endpoints and the phone parameters; any other value selects the email ones.
   */
  private int loginType = 0;
  private String areaCode = "";
  private String langType = "";
  private String countryCode = "";
  private String region = "";
  /**
   * Seconds left before another code may be requested; the timer thread decrements it and
   * startDownCount resets it to 60, both under the activity's lock.
   */
  private int currentTime = 60;
  /**
   * Gate for getCode: false from the start of a countdown until the timer task sees currentTime
   * reach zero.
   */
  private boolean isCanGetCode = true;
  private ApiService apiService = ApiClient.getApiService();
  private Dialog dialog;
  /**
   * Created by the first startDownCount so that task, which can be scheduled only once, is
   * scheduled a single time.
   */
  private Timer timer = null;
  /**
   * Runs every second on the timer's background thread; the label is changed inside runOnUiThread
   * because views may only be touched on the UI thread.
   */
  TimerTask task = new TimerTask() {
    @Override
    public void run() {
      synchronized (LoginByCodeActivity.this) {
        currentTime--;
      }
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // With 59 seconds left, for example, the label shows the again-text followed by "(59s)"
          // in grey.
          mGetCodeBtn.setText(getText(R.string.login_button_again) + "(" + currentTime + "s)");
          mGetCodeBtn.setTextColor(Color.parseColor("#999999"));
          // At zero the countdown text is replaced by the plain label and requests are allowed
          // again; the task keeps running, so later ticks go below zero and land in this branch
          // each time, keeping the label reset.
          if (currentTime <= 0) {
            mGetCodeBtn.setText(getText(R.string.login_button_again));
            mGetCodeBtn.setTextColor(Color.parseColor("#383231"));
            isCanGetCode = true;
          }
        }
      });
    }
  };

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_login_by_code;
  }

  @Override
  protected void initData() {
    // getStringExtra gives null when the launcher supplied no account; loginType defaults to 0
    // (phone).
    Intent intent = getIntent();
    account = intent.getStringExtra("account");
    loginType = intent.getIntExtra("loginType", 0);
    areaCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
    // Falls back to the Contacts default when nothing is stored; an empty stored areaCode yields
    // Contacts.areaCode, otherwise the stored value is read again. Country code and region below
    // follow the same pattern.
    areaCode = areaCode.equals("") ? Contacts.areaCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.areaCode);
    langType = LanguageUtils.getCurLangType();
    countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
    countryCode = countryCode.equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
    region = SharedPreferencesUtils.getStringValue(StaticDataUtils.region);
    region = region.equals("") ? Contacts.region : SharedPreferencesUtils.getStringValue(StaticDataUtils.region);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Order matters: initData sets loginType and account for initText, and initUI creates the
    // loading dialog that getCode shows right away.
    initData();
    initUI();
    getCode();
  }

  private void initUI() {
    ButterKnife.bind(this);
    // 将状态栏设置为全透明
    StatusBarUtil.setTranslucentForImageView(LoginByCodeActivity.this, 0, null);
    // 设置状态栏深色模式
    StatusBarUtil.setLightMode(LoginByCodeActivity.this);

    initText();
    // Chains the boxes so that typing one character moves focus forward; the fourth box instead
    // triggers loginApi.
    setupCodeInput(mCode1, mCode2);
    setupCodeInput(mCode2, mCode3);
    setupCodeInput(mCode3, mCode4);
    setupLastCodeInput(mCode4);
    CustomTextView.changeEditTextCursor(mCode1);
    CustomTextView.changeEditTextCursor(mCode2);
    CustomTextView.changeEditTextCursor(mCode3);
    CustomTextView.changeEditTextCursor(mCode4);
    // Delete on an empty box steps back, mirroring the forward chain; mCode1 has no box before it
    // and gets no key listener.
    setupDeleteKeyListener(mCode2, mCode1);
    setupDeleteKeyListener(mCode3, mCode2);
    setupDeleteKeyListener(mCode4, mCode3);
    // Only the first box offers the custom paste menu.
    setupPasteListener(mCode1);

    dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
  }

  private void initText() {
    mSubmitBtn.setText(getString(R.string.login_button_login));
    mOtherLoginType.setText(getString(R.string.login_button_usePasswordLogin));
    mGetCodeBtn.setPaintFlags(mGetCodeBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    if (loginType == 0) {
      mMobile.setText(Utils.maskPhoneNumber(account));
    } else {
      mMobile.setText(account);
    }
  }

  @OnClick({R.id.other_login_type, R.id.left_botton, R.id.submit_btn, R.id.get_code_btn, R.id.main_view})
  void click(View view) {
    switch (view.getId()) {
      case R.id.left_botton:
        finish();
        break;
      case R.id.other_login_type:
        startActivity(new Intent(mContext, LoginByPwdActivity.class));
        break;
      case R.id.get_code_btn:
        getCode();
        break;
      case R.id.submit_btn:
        loginApi();
        break;
      case R.id.main_view:
        // Tapping the background hides the soft keyboard when some view has focus; with nothing
        // focused there is no window token to pass.
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView != null) {
          InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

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
        // Focus moves on only when the box holds exactly one character, so clearing a box leaves
        // focus where it is.
        if (s.length() == 1) {
          // 跳转到下一个输入框
          nextEditText.requestFocus();
          updateBackground(currentEditText, nextEditText);
        }
      }
    });
  }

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
        // Filling the last box submits at once; loginApi still returns early unless the four boxes
        // together hold at least four characters.
        if (s.length() == 1) {
          // 更新最后一个输入框背景并登录
          lastEditText.setBackgroundResource(R.drawable.border_383231_16);
          loginApi();
        }
      }
    });
  }

  // 更新输入框背景
  private void updateBackground(EditText currentEditText, EditText nextEditText) {
    // A dark border marks a filled box and a light border marks the box to fill next.
    currentEditText.setBackgroundResource(R.drawable.border_383231_16);
    nextEditText.setBackgroundResource(R.drawable.border_dddddd_16);
  }

  // 处理删除键的点击事件
  private void setupDeleteKeyListener(final EditText currentEditText, final EditText previousEditText) {
    currentEditText.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of a delete press is acted on, so one press moves back one box,
        // not two.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
          // 如果当前输入框为空，则切换到上一个输入框
          if (currentEditText.getText().toString().isEmpty()) {
            previousEditText.requestFocus();
            updateBackground(previousEditText, currentEditText);
          }
        }
        // Returning false lets the EditText still handle the delete as usual.
        return false;
      }
    });
  }

  private void setupPasteListener(final EditText editText) {
    editText.setOnCreateContextMenuListener((menu, view, menuInfo) -> {
      // Replaces the system context menu with a single paste item.
      menu.clear();
      menu.add("粘贴").setOnMenuItemClickListener(item -> {
        ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
          ClipData clip = clipboard.getPrimaryClip();
          ClipData.Item itemX = clip.getItemAt(0);
          CharSequence text = itemX.getText();

          // Non-text clips and clip text of any length other than four are ignored without
          // feedback.
          if (text != null && text.length() == 4) {
            distributeCode(text.toString());
          }
        }
        return true;
      });
    });
  }

  private void distributeCode(String code) {
    if (code.length() == 4) {
      // Each setText fires the watchers above: the first three move focus forward, and setting
      // mCode4 calls loginApi, so a pasted code is submitted immediately.
      mCode1.setText(String.valueOf(code.charAt(0)));
      mCode2.setText(String.valueOf(code.charAt(1)));
      mCode3.setText(String.valueOf(code.charAt(2)));
      mCode4.setText(String.valueOf(code.charAt(3)));
      updateBackground(mCode1, mCode2);
      updateBackground(mCode2, mCode3);
      updateBackground(mCode3, mCode4);
      mCode4.setBackgroundResource(R.drawable.border_383231_16);
    }
  }

  private void toCaptcha(VerificationCodeModel result) {
    dialog.cancel();
    // A response code other than "200" only shows the server message; no countdown starts, so the
    // user can request another code at once.
    if (result.getCode().equals("200")) {
      // When captcha is 1 the countdown waits for the captcha page, whose result comes back to
      // onActivityResult under the codeToCaptcha request code.
      if (result.getData().getCaptcha() == 1) {
        Intent intent = new Intent(mContext, CaptchaWebViewActivity.class);
        intent.putExtra("url", "file:///android_asset/captcha.html");
        intent.putExtra("account", account);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("loginType", loginType);
        intent.putExtra("topic", "app-login");
        startActivityForResult(intent, StaticDataUtils.codeToCaptcha);

      } else {
        CustomToast.showCustomToast(mContext, result.getMsg(), Gravity.CENTER, 0, 0, 0);
        startDownCount();
      }
    } else {
      CustomToast.showCustomToast(mContext, result.getMsg(), Gravity.CENTER, 0, 0, 0);
    }
  }

  private void loginSuccess(LoginModel loginModel) {
    dialog.cancel();
    if (loginModel.getCode().equals("200")) {
      // The token is saved before navigating, so the next screen can read it from preferences.
      SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, loginModel.getData().getToken());
      Intent intent;
      if (loginModel.getData().getIsRegister()) {
        String migrateAccount = account;
        // Phone accounts are passed on with the area code in front: area code "44" and account
        // "7700900123" give "447700900123". Email accounts pass unchanged.
        if (loginType == 0) {
          migrateAccount = areaCode + account;
        }
        intent = new Intent(mContext, RegisterSuccessActivity.class);
        intent.putExtra("migrateAccount", migrateAccount);
      } else {
        intent = new Intent(mContext, HomeActivity.class);
      }
      startActivity(intent);
      finish();
    } else {
      // On failure the user stays here, with the server message shown in the error view.
      mErrorAccountTv.setVisibility(View.VISIBLE);
      mErrorAccountTv.setText(loginModel.getMsg());
    }
  }

  /**
   * 获取验证码
   */
  private void getCode() {
    // Ignored while a countdown is running.
    if (!isCanGetCode) {
      return;
    }
    Map<String, Object> param = new HashMap<>();
    param.put("appId", Contacts.appId);
    param.put("topic", "app-login");
    // Every outcome cancels the dialog again: toCaptcha does it on success and onError does it on
    // failure.
    dialog.show();
    if (loginType == 0) {
      param.put("phone", account);
      param.put("areaCode", areaCode);
      // Both the SMS and email requests carry the same base keys appId and topic; only the account
      // fields differ.
      Map<String, Object> paramData = ApiClient.createParam(param);
      apiService.verificationCodeSms(paramData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerificationCodeModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull VerificationCodeModel verificationCodeModel) {
              toCaptcha(verificationCodeModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {
              dialog.cancel();
              CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
              Common.saveLogToFile(e.getMessage());
            }
          });

    } else {
      param.put("email", account);
      Map<String, Object> paramData = ApiClient.createParam(param);
      apiService.verificationCodeEmail(paramData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<VerificationCodeModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull VerificationCodeModel verificationCodeModel) {
              toCaptcha(verificationCodeModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {
              dialog.cancel();
              CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
              Common.saveLogToFile(e.getMessage());
            }
          });
    }

  }

  private void startDownCount() {
    // Blocks new requests until the timer task sees currentTime reach zero.
    isCanGetCode = false;
    if (timer == null) {
      timer = new Timer();
      // First tick runs at once, then one every 1000 ms; a TimerTask can be scheduled only once,
      // so later calls only reset the counter.
      timer.schedule(task, 0, 1000);
    } else {
      synchronized (this) {
        // Restarting from 60 lets the running task continue the count without a new schedule.
        currentTime = 60;
      }
    }
  }

  private void loginApi() {
    // Joined in box order; fewer than four characters means a box is still empty, and then nothing
    // is sent.
    String code = mCode1.getText().toString() + mCode2.getText().toString() + mCode3.getText().toString() + mCode4.getText().toString();
    if (code.length() < 4) {
      return;
    }
    Map<String, Object> param = new HashMap<>();
    param.put("countryCode", countryCode);
    param.put("region", region);
    param.put("langType", langType);
    param.put("appId", Contacts.appId);
    // Shown before the request; both callbacks cancel it.
    dialog.show();
    if (loginType == 0) {
      param.put("areaCode", areaCode);
      param.put("phone", account);
      // Phone login sends the code as smsCode and email login as emailCode; both add the device id
      // and model.
      param.put("smsCode", code);
      param.put("deviceId", SystemUtils.getDeviceId());
      param.put("model", SystemUtils.getSystemModel());
      Map<String, Object> paramData = ApiClient.createParam(param);
      apiService.loginPhoneCode(paramData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LoginModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull LoginModel loginModel) {
              loginSuccess(loginModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {
              dialog.cancel();
              Common.saveLogToFile(e.getMessage());
              CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
          });
    } else {
      param.put("email", account);
      param.put("emailCode", code);
      param.put("deviceId", SystemUtils.getDeviceId());
      param.put("model", SystemUtils.getSystemModel());
      Map<String, Object> paramData = ApiClient.createParam(param);
      apiService.loginEmailCode(paramData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<LoginModel>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onSuccess(@NonNull LoginModel loginModel) {
              loginSuccess(loginModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {
              dialog.cancel();
              Common.saveLogToFile(e.getMessage());
              CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
            }
          });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 检查请求码、结果码
    if (resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.codeToCaptcha) {
      startDownCount();
    }
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops the background ticks, which would otherwise keep posting label updates
    // after the activity is gone.
    if (timer != null) {
      timer.cancel();
    }
    super.onDestroy();
  }
}
