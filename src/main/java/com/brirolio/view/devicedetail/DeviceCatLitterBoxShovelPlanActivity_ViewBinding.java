/*
 * Binds the views and click handling of DeviceCatLitterBoxShovelPlanActivity. The constructor
 * finds four required views under a root view, stores them in the activity's fields, and attaches
 * debounced click listeners to three more views, each of which forwards to target.click. It keeps
 * its own reference to each clicked view so unbind can detach the listeners and clear the
 * activity's fields afterwards.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCatLitterBoxShovelPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private DeviceCatLitterBoxShovelPlanActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view7f090291;

  private View view7f090460;

  private View view7f0904cc;

  public DeviceCatLitterBoxShovelPlanActivity_ViewBinding(
      DeviceCatLitterBoxShovelPlanActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCatLitterBoxShovelPlanActivity_ViewBinding(
      final DeviceCatLitterBoxShovelPlanActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes this lookup fail at once, with the quoted
    // field name in the message.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mGrainDeliveryTime = Utils.findRequiredViewAsType(source, R.id.grain_delivery_time, "field 'mGrainDeliveryTime'", TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    // All three listeners forward to the same target.click method, so click has to tell the views
    // apart itself.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // The debouncing listener drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    view7f090460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCatLitterBoxShovelPlanActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mGrainDeliveryTime = null;
    target.mTimePicker = null;
    target.mReplayTime = null;

    // Listeners are removed before the references are dropped, so later taps no longer reach the
    // released activity.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
