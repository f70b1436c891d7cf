/*
 * Connects four views of the registration success screen to RegisterSuccessActivity fields. Only
 * the submit button gets a debouncing click listener, which calls the activity's click(View).
 * unbind() clears the fields and that listener, and throws if called a second time.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View mSubmitBtnView;

  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a wrong view class throws here, before any listener
   * is set.
   */
  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mNoticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'mNoticeTitle'", TextView.class);
    target.mLoginNoticeTv = Utils.findRequiredViewAsType(source, R.id.login_notice_tv, "field 'mLoginNoticeTv'", TextView.class);
    target.mRegisterSuccess = Utils.findRequiredViewAsType(source, R.id.register_success, "field 'mRegisterSuccess'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    mSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a repeated unbind() reaches the exception above.
    this.target = null;

    target.mNoticeTitle = null;
    target.mLoginNoticeTv = null;
    target.mRegisterSuccess = null;
    target.mSubmitBtn = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    mSubmitBtnView.setOnClickListener(null);
    mSubmitBtnView = null;
  }
}
