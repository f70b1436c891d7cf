/*
 * Connects the DeviceHostLinkActivity layout to the activity. The constructor looks up five views
 * into the activity's fields and sends taps on the back and submit controls to the activity's
 * click method, and unbind undoes both. Every lookup is a required one, so all the views must
 * exist under the given root, and unbind may run only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceHostLinkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how a second unbind is detected
   * and rejected.
   */
  private DeviceHostLinkActivity target;

  private View leftBottonView;

  private View submitBtnView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public DeviceHostLinkActivity_ViewBinding(DeviceHostLinkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceHostLinkActivity_ViewBinding(final DeviceHostLinkActivity target, View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mLinkNotice = Utils.findRequiredViewAsType(source, R.id.link_notice, "field 'mLinkNotice'", TextView.class);
    target.mHostList = Utils.findRequiredViewAsType(source, R.id.host_list, "field 'mHostList'", ImageView.class);
    target.mLinkHostView = Utils.findRequiredViewAsType(source, R.id.link_host_view, "field 'mLinkHostView'", LinearLayout.class);
    target.mLinkHostTv = Utils.findRequiredViewAsType(source, R.id.link_host_tv, "field 'mLinkHostTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // Both controls share one handler and the activity tells them apart by view id; the debouncing
    // listener ignores a tap that follows another too closely.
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
    DeviceHostLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mLinkNotice = null;
    target.mHostList = null;
    target.mLinkHostView = null;
    target.mLinkHostTv = null;

    // Each listener is removed before its view reference is dropped, so a later tap cannot reach
    // the detached activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
