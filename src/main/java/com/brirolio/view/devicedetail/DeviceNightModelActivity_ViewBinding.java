/*
 * A ButterKnife binder connects the activity's annotated fields and click method to the views in
 * the activity's window. The constructor looks up five views into the activity's fields and routes
 * two buttons' clicks to target.click. It keeps those two button views so that unbind can remove
 * their listeners. unbind may be called only once.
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

public class DeviceNightModelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DeviceNightModelActivity target;

  /**
   * Kept only so that unbind can detach the back button's listener; the next field does the same
   * for action_1.
   */
  private View view7f090291;

  private View view7f09003e;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public DeviceNightModelActivity_ViewBinding(DeviceNightModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNightModelActivity_ViewBinding(final DeviceNightModelActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the view is absent or of the wrong type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue1Des = Utils.findRequiredViewAsType(source, R.id.value_1_des, "field 'mValue1Des'", TextView.class);
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.time_lv, "field 'mSelectTimeView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another one, which
    // keeps a double tap from opening two picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNightModelActivity target = this.target;
    // A second call throws here instead of clearing fields that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mSwitch1 = null;
    target.mValue1 = null;
    target.mValue1Des = null;
    target.mSelectTimeView = null;

    // The listeners are removed, so the buttons no longer hold a reference to the activity.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
