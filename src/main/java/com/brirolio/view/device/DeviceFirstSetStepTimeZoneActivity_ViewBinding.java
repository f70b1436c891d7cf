/*
 * Connects DeviceFirstSetStepTimeZoneActivity to its layout. The constructor finds the four view
 * fields in the given root and routes clicks on right_text, left_botton, device_name_lv and
 * submit_btn to the activity's click method; unbind undoes both. The click views are kept in
 * fields only so that unbind can detach their listeners.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepTimeZoneActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepTimeZoneActivity target;

  private View rightTextView;

  private View leftBottonView;

  private View deviceNameLvView;

  private View submitBtnView;

  public DeviceFirstSetStepTimeZoneActivity_ViewBinding(
      DeviceFirstSetStepTimeZoneActivity target) {
    // Uses the window's decor view as the root when none is given, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepTimeZoneActivity_ViewBinding(DeviceFirstSetStepTimeZoneActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the quoted field or method when an id is
    // missing or has the wrong type, so the layout and the field types must match.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread gets back
    // to its queue, so a double tap does not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_name_lv, "method 'click'");
    deviceNameLvView = view;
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
    DeviceFirstSetStepTimeZoneActivity target = this.target;
    // A second unbind throws; clearing target first is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mValue2 = null;
    target.mLayoutIndicator = null;

    // Detaches the listeners so the views no longer reference the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    deviceNameLvView.setOnClickListener(null);
    deviceNameLvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
