/*
 * Connects the litter-box step-four activity to its layout. The two-argument constructor finds
 * each required view under the given root and fills the activity's view fields. It also attaches
 * debouncing listeners that send clicks on four views to the activity's click method. The clicked
 * views are kept here so unbind can detach their listeners; unbind clears the activity's fields
 * and can run only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/**
 * The target reference also marks whether the binding is still active, which unbind checks.
 */
public class DeviceFirstSetStepFourCatLitterBoxActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepFourCatLitterBoxActivity target;

  private View view7f090425;

  private View view7f090291;

  private View view7f090460;

  private View view7f0904cc;

  public DeviceFirstSetStepFourCatLitterBoxActivity_ViewBinding(
      DeviceFirstSetStepFourCatLitterBoxActivity target) {
    // Using the decor view as the root lets ids anywhere in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepFourCatLitterBoxActivity_ViewBinding(
      final DeviceFirstSetStepFourCatLitterBoxActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Found as a plain View because it is both a field and a click source; it is cast to TextView
    // only for the field.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mGrainDeliveryTime = Utils.findRequiredViewAsType(source, R.id.grain_delivery_time, "field 'mGrainDeliveryTime'", TextView.class);
    // findRequiredViewAsType fails during binding if the id is missing or the view has another
    // type, rather than later inside the activity.
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The repeat-day row has no field in the activity; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    view7f090460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirstSetStepFourCatLitterBoxActivity target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mGrainDeliveryTime = null;
    target.mTimePicker = null;
    target.mReplayTime = null;
    target.mLayoutIndicator = null;

    // Detaching the listeners stops the views from calling click on an activity whose view fields
    // are now null.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
