/*
 * Connects the password-login screen's views to fields of LoginByPwdActivity and sends clicks from
 * eleven views to that activity's single click(View) method. The two-argument constructor looks up
 * each view by id inside a source view and checks its type. For clickable views, it also keeps a
 * local reference and installs a debouncing listener. unbind() must run at most once. It clears
 * the activity's view fields, then detaches every listener it installed.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/**
 * The binding holds the activity and the clickable views only between construction and unbind(). A
 * second unbind() call fails, because target is already null by then.
 */
public class LoginByPwdActivity_ViewBinding implements Unbinder {
  /**
   * When this is null, unbind() has already run. The null check in unbind() relies on that.
   */
  private LoginByPwdActivity target;

  /**
   * These View fields exist only so unbind() can remove the listeners later. Some of them, such as
   * mMainView or mPwdButtonView, have no matching field on the activity, so this reference is the
   * only handle to them.
   */
  private View mLeftSwitchView;

  private View mRightSwitchView;

  private View mSubmitBtnView;

  private View mOtherLoginTypeView;

  private View mForgetPwdView;

  private View mLeftBottonView;

  private View mMainView;

  private View mPwdButtonView;

  private View mCountryCodeLvView;

  private View mCountryLvView;

  private View mAgreeIconBtnView;

  /**
   * Looks views up under the window's decor view. The activity's layout must therefore already be
   * set when this runs, or every required lookup fails.
   */
  public LoginByPwdActivity_ViewBinding(LoginByPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws if the id is not found under source. Utils.castView throws if
   * the view is not the expected class. The quoted description string only names the field or
   * method in that error message.
   */
  public LoginByPwdActivity_ViewBinding(final LoginByPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_switch, "field 'mLeftSwitch' and method 'click'");
    target.mLeftSwitch = Utils.castView(view, R.id.left_switch, "field 'mLeftSwitch'", TextView.class);
    mLeftSwitchView = view;
    // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
    // previous one has been handled, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same target.click(v), so the activity has to tell the
        // sources apart by v.getId().
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_switch, "field 'mRightSwitch' and method 'click'");
    target.mRightSwitch = Utils.castView(view, R.id.right_switch, "field 'mRightSwitch'", TextView.class);
    mRightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    mSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Views that are only read or changed, and never clicked, are looked up and cast in one call.
    // They need no local reference, because there is no listener to remove.
    target.mLoginNoticeTv = Utils.findRequiredViewAsType(source, R.id.login_notice_tv, "field 'mLoginNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other_login_type, "field 'mOtherLoginType' and method 'click'");
    target.mOtherLoginType = Utils.castView(view, R.id.other_login_type, "field 'mOtherLoginType'", TextView.class);
    mOtherLoginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mPwdLv = Utils.findRequiredViewAsType(source, R.id.pwd_lv, "field 'mPwdLv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'click'");
    target.mForgetPwd = Utils.castView(view, R.id.forget_pwd, "field 'mForgetPwd'", TextView.class);
    mForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mAgreeIcon = Utils.findRequiredViewAsType(source, R.id.agree_icon, "field 'mAgreeIcon'", ImageView.class);
    target.mAgreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'mAgreeText'", TextView.class);
    target.mInputMobileLv = Utils.findRequiredViewAsType(source, R.id.input_mobile_lv, "field 'mInputMobileLv'", LinearLayout.class);
    target.mInputEmailLv = Utils.findRequiredViewAsType(source, R.id.input_email_lv, "field 'mInputEmailLv'", LinearLayout.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mErrorPwdTv = Utils.findRequiredViewAsType(source, R.id.error_pwd_tv, "field 'mErrorPwdTv'", TextView.class);
    target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountry'", TextView.class);
    // The id spelling left_botton must match the layout resource exactly. It is stored in the
    // activity's linearLayoutLeft field.
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'linearLayoutLeft' and method 'click'");
    target.linearLayoutLeft = Utils.castView(view, R.id.left_botton, "field 'linearLayoutLeft'", LinearLayout.class);
    mLeftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // main_view is bound only for clicks. The activity gets no field for it, just the listener.
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    mMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_button, "method 'click'");
    mPwdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_lv, "method 'click'");
    mCountryCodeLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_lv, "method 'click'");
    mCountryLvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // agree_icon_btn is a separate click target from the agree_icon ImageView bound above, which
    // has no listener.
    view = Utils.findRequiredView(source, R.id.agree_icon_btn, "method 'click'");
    mAgreeIconBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Nulls the target before clearing anything, so a repeated call throws instead of clearing
   * twice.
   */
  @Override
  public void unbind() {
    LoginByPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor filled, so the activity stops holding views once
    // unbound.
    target.mLeftSwitch = null;
    target.mRightSwitch = null;
    target.mSubmitBtn = null;
    target.mLoginNoticeTv = null;
    target.mOtherLoginType = null;
    target.mPwdOn = null;
    target.mPwdEt = null;
    target.mPwdLv = null;
    target.mForgetPwd = null;
    target.mAgreeIcon = null;
    target.mAgreeText = null;
    target.mInputMobileLv = null;
    target.mInputEmailLv = null;
    target.mErrorAccountTv = null;
    target.mMobileEt = null;
    target.mEmailEt = null;
    target.mErrorPwdTv = null;
    target.mCountryCode = null;
    target.mCountry = null;
    target.linearLayoutLeft = null;

    // Each listener captures the activity, so it is removed before the reference is dropped.
    // Otherwise the view would keep the activity reachable.
    mLeftSwitchView.setOnClickListener(null);
    mLeftSwitchView = null;
    mRightSwitchView.setOnClickListener(null);
    mRightSwitchView = null;
    mSubmitBtnView.setOnClickListener(null);
    mSubmitBtnView = null;
    mOtherLoginTypeView.setOnClickListener(null);
    mOtherLoginTypeView = null;
    mForgetPwdView.setOnClickListener(null);
    mForgetPwdView = null;
    mLeftBottonView.setOnClickListener(null);
    mLeftBottonView = null;
    mMainView.setOnClickListener(null);
    mMainView = null;
    mPwdButtonView.setOnClickListener(null);
    mPwdButtonView = null;
    mCountryCodeLvView.setOnClickListener(null);
    mCountryCodeLvView = null;
    mCountryLvView.setOnClickListener(null);
    mCountryLvView = null;
    mAgreeIconBtnView.setOnClickListener(null);
    mAgreeIconBtnView = null;
  }
}
