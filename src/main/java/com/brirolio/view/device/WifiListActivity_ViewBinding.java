/*
 * Wires the Wi-Fi list screen's layout to its activity. The constructor looks up each required
 * view, stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's single click(View) method. Clickable views are also kept in this object's own fields
 * so unbind can reach them later. unbind reverses the work by nulling the activity's view fields
 * and detaching every listener, and it may run only once per binding.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class WifiListActivity_ViewBinding implements Unbinder {
  private WifiListActivity target;

  private View action1View;

  private View refreshView;

  private View leftBottonView;

  private View action2View;

  private View pwdButtonView;

  private View submitBtnView;

  @UiThread
  public WifiListActivity_ViewBinding(WifiListActivity target) {
    // Uses the window's decor view as the search root, so each id below is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiListActivity_ViewBinding(final WifiListActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up untyped so that the same instance can be
    // cast into a field and also remembered here for unbind.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.device_list_view, "field 'mDeviceListView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The description string only feeds the error raised when the id is absent or the view has the
    // wrong type, so a missing required view fails here during binding rather than later in the
    // activity.
    view = Utils.findRequiredView(source, R.id.action_1, "field 'mAction1' and method 'click'");
    target.mAction1 = Utils.castView(view, R.id.action_1, "field 'mAction1'", LinearLayout.class);
    action1View = view;
    // DebouncingOnClickListener ignores further taps until it is re-enabled after the current
    // click, and it passes the tapped view so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    target.mPwdOn = Utils.findRequiredViewAsType(source, R.id.pwd_on, "field 'mPwdOn'", ImageView.class);
    target.mPwdLv = Utils.findRequiredViewAsType(source, R.id.pwd_lv, "field 'mPwdLv'", LinearLayout.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'mPwdEt'", EditText.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'mRefresh' and method 'click'");
    target.mRefresh = Utils.castView(view, R.id.refresh, "field 'mRefresh'", ImageView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvWifiConfiguration = Utils.findRequiredViewAsType(source, R.id.tv_wifiConfiguration, "field 'tvWifiConfiguration'", TextView.class);
    target.tvPleaseChooseWifi = Utils.findRequiredViewAsType(source, R.id.tv_pleaseChooseWifi, "field 'tvPleaseChooseWifi'", TextView.class);
    // left_botton, action_2, pwd_button and submit_btn have no activity field, so these binding
    // fields hold the only reference needed to clear their listeners.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
    action2View = view;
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
  @CallSuper
  public void unbind() {
    WifiListActivity target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null and
    // cleared the fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the activity no longer holds references to the view hierarchy, and any
    // later use of these fields in the activity will see null.
    target.mCenterText = null;
    target.mDeviceListView = null;
    target.mRecyclerView = null;
    target.mAction1 = null;
    target.mLineView = null;
    target.mPwdOn = null;
    target.mPwdLv = null;
    target.mPwdEt = null;
    target.mNoData = null;
    target.mRefresh = null;
    target.tvWifiConfiguration = null;
    target.tvPleaseChooseWifi = null;

    // Each anonymous listener captures the final target parameter, so removing the listeners
    // breaks the link from the views back to the activity.
    action1View.setOnClickListener(null);
    action1View = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    action2View.setOnClickListener(null);
    action2View = null;
    pwdButtonView.setOnClickListener(null);
    pwdButtonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
