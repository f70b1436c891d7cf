/*
 * Wires the activity's annotated view fields and its click method to the views under a given root,
 * and unbind undoes that wiring. The one-argument constructor uses the window's decor view as the
 * root, and each lookup fails if the id is missing or the view has the wrong type.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceVFFeederNightModelActivity_ViewBinding implements Unbinder {
  private DeviceVFFeederNightModelActivity target;

  /**
   * Kept so unbind can remove the click listeners from these two views.
   */
  private View view7f090291;

  private View view7f09003e;

  public DeviceVFFeederNightModelActivity_ViewBinding(
      DeviceVFFeederNightModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVFFeederNightModelActivity_ViewBinding(
      final DeviceVFFeederNightModelActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue1Des = Utils.findRequiredViewAsType(source, R.id.value_1_des, "field 'mValue1Des'", TextView.class);
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.time_lv, "field 'mSelectTimeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // Both views route to the same click method, which dispatches on the view id; the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVFFeederNightModelActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mSwitch1 = null;
    target.mValue1 = null;
    target.mValue1Des = null;
    target.mSelectTimeView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
