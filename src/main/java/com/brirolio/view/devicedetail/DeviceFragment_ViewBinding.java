/*
 * Binds and releases the views of DeviceFragment: the constructor looks up each annotated view by
 * id in the inflated layout and assigns it to the matching field, failing if a view is missing or
 * of another type, and unbind nulls those fields again.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the id is absent or the view has
    // the wrong type.
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mAction1Lv = Utils.findRequiredViewAsType(source, R.id.action_1_lv, "field 'mAction1Lv'", LinearLayout.class);
    target.mWorkLv = Utils.findRequiredViewAsType(source, R.id.work_lv, "field 'mWorkLv'", LinearLayout.class);
    target.mWorkAction = Utils.findRequiredViewAsType(source, R.id.work_action, "field 'mWorkAction'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvManualFeedingNum = Utils.findRequiredViewAsType(source, R.id.tv_manualFeedingNum, "field 'tvManualFeedingNum'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvPlanFeedingNum = Utils.findRequiredViewAsType(source, R.id.tv_planFeedingNum, "field 'tvPlanFeedingNum'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceImg = null;
    target.mAction1Lv = null;
    target.mWorkLv = null;
    target.mWorkAction = null;
    target.tv1 = null;
    target.tvManualFeedingNum = null;
    target.tv2 = null;
    target.tvPlanFeedingNum = null;
  }
}
