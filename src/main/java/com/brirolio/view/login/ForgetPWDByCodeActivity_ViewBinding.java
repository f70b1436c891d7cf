/*
 * Connects ForgetPWDByCodeActivity to its layout: each required view is looked up by id and cast
 * into the matching activity field. The four clickable views get debouncing listeners that all
 * forward to the activity's click method, which branches on the view id. Those views are also kept
 * in fields, so unbind can detach their listeners and drop the activity's view references.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class ForgetPWDByCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private ForgetPWDByCodeActivity target;

  /**
   * Holds the get-code button so unbind can remove its listener; the next three fields do the same
   * for the submit button, background view and back button.
   */
  private View view7f0901e2;

  private View view7f0904cc;

  private View view7f090308;

  private View view7f090291;

  @UiThread
  public ForgetPWDByCodeActivity_ViewBinding(ForgetPWDByCodeActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPWDByCodeActivity_ViewBinding(final ForgetPWDByCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, naming
    // both the field and the click method tied to it.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'click'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", TextView.class);
    view7f0901e2 = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mOtherLoginType = Utils.findRequiredViewAsType(source, R.id.other_login_type, "field 'mOtherLoginType'", TextView.class);
    target.mCode1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'mCode1'", EditText.class);
    target.mCode2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'mCode2'", EditText.class);
    target.mCode3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'mCode3'", EditText.class);
    target.mCode4 = Utils.findRequiredViewAsType(source, R.id.code_4, "field 'mCode4'", EditText.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    view7f090308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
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
    ForgetPWDByCodeActivity target = this.target;
    // A second call to unbind throws instead of silently clearing nothing.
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

    // Listeners are removed before the references are dropped, so the views no longer point back
    // at the activity.
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090308.setOnClickListener(null);
    view7f090308 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
