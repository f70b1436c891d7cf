/*
 * Binds ForgetPWDActivity's views: the constructor finds each required view under a root, assigns
 * the activity's view fields, and gives each of the seven clickable ids a debouncing listener that
 * forwards to the activity's click method. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. unbind nulls those fields, detaches
 * the listeners, and may run only once.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class ForgetPWDActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private ForgetPWDActivity target;

  /**
   * This and the following view fields keep each clickable view so unbind can remove its listener:
   * left_botton here, then main_view, left_switch, right_switch, country_lv, country_code_lv and
   * submit_btn.
   */
  private View view7f090291;

  private View view7f090308;

  private View view7f090294;

  private View view7f090424;

  private View view7f090155;

  private View view7f090154;

  private View view7f0904cc;

  public ForgetPWDActivity_ViewBinding(ForgetPWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPWDActivity_ViewBinding(final ForgetPWDActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given description, when the id is not found under source,
    // so every id bound here must exist in the screen's layout.
    view = Utils.findRequiredView(source, R.id.left_switch, "field 'mLeftSwitch' and method 'click'");
    target.mLeftSwitch = Utils.castView(view, R.id.left_switch, "field 'mLeftSwitch'", TextView.class);
    view7f090294 = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a quick
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_switch, "field 'mRightSwitch' and method 'click'");
    target.mRightSwitch = Utils.castView(view, R.id.right_switch, "field 'mRightSwitch'", TextView.class);
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Views with no click handler are only looked up and cast to their field type.
    target.mLoginNoticeTv = Utils.findRequiredViewAsType(source, R.id.login_notice_tv, "field 'mLoginNoticeTv'", TextView.class);
    target.mOtherLoginType = Utils.findRequiredViewAsType(source, R.id.other_login_type, "field 'mOtherLoginType'", TextView.class);
    target.mInputMobileLv = Utils.findRequiredViewAsType(source, R.id.input_mobile_lv, "field 'mInputMobileLv'", LinearLayout.class);
    target.mInputEmailLv = Utils.findRequiredViewAsType(source, R.id.input_email_lv, "field 'mInputEmailLv'", LinearLayout.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountry'", TextView.class);
    // Click-only ids have no activity field; the view is kept only so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_lv, "method 'click'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_lv, "method 'click'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPWDActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while this binding object is still
    // referenced.
    target.mLeftSwitch = null;
    target.mRightSwitch = null;
    target.mSubmitBtn = null;
    target.mLoginNoticeTv = null;
    target.mOtherLoginType = null;
    target.mInputMobileLv = null;
    target.mInputEmailLv = null;
    target.mMobileEt = null;
    target.mEmailEt = null;
    target.mErrorAccountTv = null;
    target.mCountryCode = null;
    target.mCountry = null;

    // Each listener captures target, so removing it stops the views from holding the activity.
    view7f090294.setOnClickListener(null);
    view7f090294 = null;
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
  }
}
