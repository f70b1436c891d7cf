/*
 * Connects ForgetInputNewPwdActivity's fields and its click method to views in the layout. The
 * constructor looks up each id in the source view, fails when a required id is missing or has the
 * wrong type, and assigns the activity's fields. It also attaches listeners to the four clickable
 * views, each forwarding to target.click. unbind undoes this once, clearing fields and listeners,
 * and throws if called again.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class ForgetInputNewPwdActivity_ViewBinding implements Unbinder {
  private ForgetInputNewPwdActivity target;

  private View submitBtnView;

  private View mainViewView;

  private View leftBottonView;

  private View pwdButtonView;

  @UiThread
  public ForgetInputNewPwdActivity_ViewBinding(ForgetInputNewPwdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetInputNewPwdActivity_ViewBinding(final ForgetInputNewPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // submit_btn is both a field and a click source, so it is looked up once, cast to TextView,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, then
    // passes the view to click for dispatch by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mOtherLoginType = Utils.findRequiredViewAsType(source, R.id.other_login_type, "field 'mOtherLoginType'", TextView.class);
    target.mInputMobileLv = Utils.findRequiredViewAsType(source, R.id.input_mobile_lv, "field 'mInputMobileLv'", LinearLayout.class);
    target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mPwdLv = Utils.findRequiredViewAsType(source, R.id.pwd_lv, "field 'mPwdLv'", LinearLayout.class);
    target.mErrorPwdTv = Utils.findRequiredViewAsType(source, R.id.error_pwd_tv, "field 'mErrorPwdTv'", TextView.class);
    // Views with only a click handler are stored in fields so that unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    mainViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_button, "method 'click'");
    pwdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetInputNewPwdActivity target = this.target;
    // target is nulled immediately after this check, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubmitBtn = null;
    target.mOtherLoginType = null;
    target.mInputMobileLv = null;
    target.mPwdOn = null;
    target.mPwdEt = null;
    target.mPwdLv = null;
    target.mErrorPwdTv = null;

    // Clearing the listeners removes the anonymous listeners' hold on the activity; the stored
    // views are then dropped as well.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    mainViewView.setOnClickListener(null);
    mainViewView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    pwdButtonView.setOnClickListener(null);
    pwdButtonView = null;
  }
}
