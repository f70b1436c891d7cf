/*
 * Connects the Wi‑Fi input layout to DeviceInputWifiActivity. Seven views are looked up into the
 * activity's fields. Taps on the back button, the show‑password control and submit all reach the
 * activity's click method, which switches on the view id. unbind clears the fields and the
 * listeners and may be called only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceInputWifiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to reject a second call.
   */
  private DeviceInputWifiActivity target;

  private View leftBottonView;

  private View pwdButtonView;

  private View submitBtnView;

  public DeviceInputWifiActivity_ViewBinding(DeviceInputWifiActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInputWifiActivity_ViewBinding(final DeviceInputWifiActivity target, View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'mNameEt'", EditText.class);
    target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mErrorAccountTv = Utils.findRequiredViewAsType(source, R.id.error_account_tv, "field 'mErrorAccountTv'", TextView.class);
    target.mErrorPwdTv = Utils.findRequiredViewAsType(source, R.id.error_pwd_tv, "field 'mErrorPwdTv'", TextView.class);
    target.mPwdLv = Utils.findRequiredViewAsType(source, R.id.pwd_lv, "field 'mPwdLv'", LinearLayout.class);
    // The pwd_button view receives the toggle taps; pwd_on is only the icon whose background the
    // activity swaps.
    View view;
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // The debouncing listener ignores a tap that comes too soon after another, so a double tap on
    // submit opens only one screen.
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
    DeviceInputWifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mNameEt = null;
    target.mPwdOn = null;
    target.mPwdEt = null;
    target.mErrorAccountTv = null;
    target.mErrorPwdTv = null;
    target.mPwdLv = null;

    // Each listener is removed before its view reference is dropped, so a later tap cannot reach
    // the detached activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    pwdButtonView.setOnClickListener(null);
    pwdButtonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
