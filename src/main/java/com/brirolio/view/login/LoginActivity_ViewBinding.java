/*
 * Connects a LoginActivity to the views in its layout. The constructor looks up each required view
 * by resource id and casts it into the activity's matching field. For clickable views it also
 * installs a listener that forwards the click to the activity's single click(View) method. Views
 * that only need a listener are held in the view7f… fields rather than on the activity. unbind()
 * may run once after construction; it nulls the activity fields and detaches each listener so the
 * activity and its views can be released.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind() sets it to null, and that is how a second
   * unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each view7f… field keeps a clicked view so unbind() can remove its listener; the main_view,
   * country_code_lv, country_lv and agree_icon_btn views have no activity field and are held only
   * here.
   */
  private View view7f090130;

  private View view7f09013a;

  private View view7f090069;

  private View view7f0900d0;

  private View view7f090136;

  private View view7f09012c;

  private View view7f0900cf;

  private View view7f090066;

  private View view7f090067;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.left_switch, "field 'mLeftSwitch' and method 'click'");
    target.mLeftSwitch = Utils.castView(view, R.id.left_switch, "field 'mLeftSwitch'", TextView.class);
    view7f090130 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, then calls
    // doClick; every bound view routes to target.click, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_switch, "field 'mRightSwitch' and method 'click'");
    target.mRightSwitch = Utils.castView(view, R.id.right_switch, "field 'mRightSwitch'", TextView.class);
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are read by the activity but get no click listener, so the lookup and the cast
    // are done in one call.
    target.mLoginNoticeTv = Utils.findRequiredViewAsType(source, R.id.login_notice_tv, "field 'mLoginNoticeTv'", TextView.class);
    target.mInputMobileLv = Utils.findRequiredViewAsType(source, R.id.input_mobile_lv, "field 'mInputMobileLv'", LinearLayout.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    target.mInputEmailLv = Utils.findRequiredViewAsType(source, R.id.input_email_lv, "field 'mInputEmailLv'", LinearLayout.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mEmailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mEmailEt'", EditText.class);
    target.mCountryCode = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'mCountryCode'", TextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.country, "field 'mCountry'", TextView.class);
    target.mAgreeIcon = Utils.findRequiredViewAsType(source, R.id.agree_icon, "field 'mAgreeIcon'", ImageView.class);
    target.mAgreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'mAgreeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'linearLayoutLeft' and method 'click'");
    target.linearLayoutLeft = Utils.castView(view, R.id.left_botton, "field 'linearLayoutLeft'", LinearLayout.class);
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_login_type, "field 'tvOtherLoginType' and method 'click'");
    target.tvOtherLoginType = Utils.castView(view, R.id.other_login_type, "field 'tvOtherLoginType'", TextView.class);
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Clickable but with no field on the activity; only the view7f0900d0 reference keeps hold of
    // it for unbind().
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_code_lv, "method 'click'");
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.country_lv, "method 'click'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_icon_btn, "method 'click'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field first makes any later unbind() hit the
    // exception instead of touching released views.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftSwitch = null;
    target.mRightSwitch = null;
    target.mSubmitBtn = null;
    target.mLoginNoticeTv = null;
    target.mInputMobileLv = null;
    target.mErrorAccountTv = null;
    target.mInputEmailLv = null;
    target.mMobileEt = null;
    target.mEmailEt = null;
    target.mCountryCode = null;
    target.mCountry = null;
    target.mAgreeIcon = null;
    target.mAgreeText = null;
    target.linearLayoutLeft = null;
    target.tvOtherLoginType = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity,
    // which would otherwise stay reachable through the views.
    view7f090130.setOnClickListener(null);
    view7f090130 = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
