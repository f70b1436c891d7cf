/*
 * Binds an activity's layout views to its fields after inflation, and wires the left button's
 * clicks to the activity's click method. The constructor finds and casts every view up front;
 * unbind later clears those fields and the listener so the views no longer point back to the
 * activity.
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

public class DeviceNetApConfigActivity_ViewBinding implements Unbinder {
  private DeviceNetApConfigActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view later.
   */
  private View leftBottonView;

  public DeviceNetApConfigActivity_ViewBinding(DeviceNetApConfigActivity target) {
    // Searches from the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNetApConfigActivity_ViewBinding(final DeviceNetApConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not this type; the quoted text names the field in
    // that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'mLeftBotton' and method 'click'");
    target.mLeftBotton = Utils.castView(view, R.id.left_botton, "field 'mLeftBotton'", LinearLayout.class);
    leftBottonView = view;
    // The debouncing listener ignores repeated taps until the current one is handled, then
    // forwards the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    target.mProgressNum = Utils.findRequiredViewAsType(source, R.id.progress_num, "field 'mProgressNum'", TextView.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    target.mLinkDeviceOk = Utils.findRequiredViewAsType(source, R.id.link_device_ok, "field 'mLinkDeviceOk'", ImageView.class);
    target.linkDeviceIcon = Utils.findRequiredViewAsType(source, R.id.link_device_icon, "field 'linkDeviceIcon'", ImageView.class);
    target.mLinkNetIcon = Utils.findRequiredViewAsType(source, R.id.link_net_icon, "field 'mLinkNetIcon'", ImageView.class);
    target.mNetIcon = Utils.findRequiredViewAsType(source, R.id.net_icon, "field 'mNetIcon'", ImageView.class);
    target.mNetTv = Utils.findRequiredViewAsType(source, R.id.net_tv, "field 'mNetTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceNetApConfigActivity target = this.target;
    // Clearing target first makes unbind one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mLeftBotton = null;
    target.mRightText = null;
    target.mProgressNum = null;
    target.mLoadingGif = null;
    target.mLinkDeviceOk = null;
    target.linkDeviceIcon = null;
    target.mLinkNetIcon = null;
    target.mNetIcon = null;
    target.mNetTv = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
