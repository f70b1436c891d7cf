/*
 * Connects DeviceFeederSurplusActivity to its layout: it looks up five views in a root view,
 * assigns them to the activity's fields and routes taps on two views to click(). Each lookup is
 * required, so a missing id or wrong view type fails while the binding is built. unbind reverses
 * this and can run only once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFeederSurplusActivity_ViewBinding implements Unbinder {
  private DeviceFeederSurplusActivity target;

  private View view7f090291;

  private View view7f09004f;

  @UiThread
  public DeviceFeederSurplusActivity_ViewBinding(DeviceFeederSurplusActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFeederSurplusActivity_ViewBinding(final DeviceFeederSurplusActivity target,
      View source) {
    this.target = target;

    View view;
    // The field-name string is only used in the error raised when the view is missing or of
    // another type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTypeImg1 = Utils.findRequiredViewAsType(source, R.id.type_img_1, "field 'mTypeImg1'", ImageView.class);
    target.mTypeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv_1, "field 'mTypeTv1'", TextView.class);
    target.mCleanTime = Utils.findRequiredViewAsType(source, R.id.clean_time, "field 'mCleanTime'", TextView.class);
    target.mValue5 = Utils.findRequiredViewAsType(source, R.id.value_5, "field 'mValue5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding them to click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
    view7f09004f = view;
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
    DeviceFeederSurplusActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTypeImg1 = null;
    target.mTypeTv1 = null;
    target.mCleanTime = null;
    target.mValue5 = null;

    // The listeners are removed and the view references dropped, so the views no longer point back
    // to the activity.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
  }
}
