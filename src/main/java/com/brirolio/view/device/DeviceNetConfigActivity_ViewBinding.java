/*
 * Binds the views of the device network-setup screen into the activity's fields and routes clicks
 * on the left title button to the activity's click method. The constructor looks up each view by
 * id in the source view; a missing id or a wrong view type makes the lookup fail. unbind clears
 * every bound field and detaches the listener, and it may run only once per binding.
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

public class DeviceNetConfigActivity_ViewBinding implements Unbinder {
  private DeviceNetConfigActivity target;

  /**
   * Keeps the left-button view after binding so that unbind can remove its click listener.
   */
  private View view7f090291;

  public DeviceNetConfigActivity_ViewBinding(DeviceNetConfigActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNetConfigActivity_ViewBinding(final DeviceNetConfigActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'mLeftBotton' and method 'click'");
    target.mLeftBotton = Utils.castView(view, R.id.left_botton, "field 'mLeftBotton'", LinearLayout.class);
    view7f090291 = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current one
    // has finished, then forwards the view to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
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
    DeviceNetConfigActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call clears it
    // before nulling the fields.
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

    // Detaching the listener drops the anonymous listener's reference to the old target.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
