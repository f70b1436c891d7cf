/*
 * Connects LogOffActivity to its layout. It fills the four view fields, finds the four clickable
 * ids, and gives each one a debouncing listener that forwards to target.click. It keeps the
 * clickable views so that unbind can detach their listeners, clear the fields and drop the target.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class LogOffActivity_ViewBinding implements Unbinder {
  private LogOffActivity target;

  private View leftBottonView;
  private View forgetPwdView;
  private View pwdButtonView;
  private View submitBtnView;

  public LogOffActivity_ViewBinding(LogOffActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mStep1Des = Utils.findRequiredViewAsType(source, R.id.step_1_des, "field 'mStep1Des'", TextView.class);
    View view;
    // All four clickable ids share the single click method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'click'");
    forgetPwdView = view;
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
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LogOffActivity target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails fast instead of clearing fields
    // twice.
    this.target = null;

    target.mCenterText = null;
    target.mPwdOn = null;
    target.mPwdEt = null;
    target.mStep1Des = null;

    // Removing each listener stops these views from keeping the activity reachable through the
    // forwarding closures.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    pwdButtonView.setOnClickListener(null);
    pwdButtonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
