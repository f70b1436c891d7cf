/*
 * Binds the views of a code-based login screen to fields of a LoginByCodeActivity and sends clicks
 * on five of them to its click method. The constructor looks up each view by id under a root view,
 * stores it in the activity, and attaches a listener. The clickable views are also kept here so
 * that unbind can detach their listeners and clear every field. unbind may run only once per
 * instance.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private LoginByCodeActivity target;

  /**
   * This field and the four below hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View view7f0900fe;

  private View view7f090204;

  private View view7f090299;

  private View view7f0900c8;

  private View view7f0901c7;

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByCodeActivity_ViewBinding(final LoginByCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'click'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
    view7f0900fe = view;
    // Every listener calls the same click(View), so the activity must tell the sources apart by
    // the view it receives. The debouncing base class swallows rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login_type, "field 'mOtherLoginType' and method 'click'");
    target.mOtherLoginType = Utils.castView(view, R.id.other_login_type, "field 'mOtherLoginType'", TextView.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // castView fails unless these four code inputs are EditText instances in the layout.
    target.mCode1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'mCode1'", EditText.class);
    target.mCode2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'mCode2'", EditText.class);
    target.mCode3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'mCode3'", EditText.class);
    target.mCode4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'mCode4'", EditText.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    // main_view and left_botton get only a click listener, with no activity field.
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    view7f0900c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCodeBtn = null;
    target.mMobile = null;
    target.mSubmitBtn = null;
    target.mOtherLoginType = null;
    target.mCode1 = null;
    target.mCode2 = null;
    target.mCode3 = null;
    target.mCode4 = null;
    target.mErrorAccountTv = null;

    // The listeners hold a reference to target, so removing them stops the views from keeping the
    // activity reachable.
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f0900c8.setOnClickListener(null);
    view7f0900c8 = null;
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
  }
}
