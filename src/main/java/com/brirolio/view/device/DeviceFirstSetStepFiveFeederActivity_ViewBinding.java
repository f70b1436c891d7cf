/*
 * Connects the feeder step-five activity to its layout. The two-argument constructor looks up each
 * required view under the given root and stores it in the activity's fields. Debouncing listeners
 * send clicks on five views to the activity's click method. The clicked views are kept in this
 * object so that unbind can detach their listeners later. Construction must come before unbind,
 * and unbind can run only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/**
 * Keeps the target activity until unbind clears it; a null target means the binding has been
 * released.
 */
public class DeviceFirstSetStepFiveFeederActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepFiveFeederActivity target;

  /**
   * Each of these View fields holds one clicked view so its listener can be removed in unbind.
   */
  private View view7f090425;

  private View view7f090291;

  private View view7f090073;

  private View view7f090113;

  private View view7f0904cc;

  public DeviceFirstSetStepFiveFeederActivity_ViewBinding(
      DeviceFirstSetStepFiveFeederActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the activity's whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepFiveFeederActivity_ViewBinding(
      final DeviceFirstSetStepFiveFeederActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The right text view is both a field and a click source, so it is found once as a plain View,
    // cast to TextView for the field, and also kept here for its listener.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090425 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mConstraint1 = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'mConstraint1'", ConstraintLayout.class);
    target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", Switch.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // The four remaining clickable views have no field in the activity; only a listener is
    // attached, and the view is kept here.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'click'");
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_add, "method 'click'");
    view7f090113 = view;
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
    DeviceFirstSetStepFiveFeederActivity target = this.target;
    // A second unbind call fails here instead of touching an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references to the layout.
    target.mCenterText = null;
    target.mRightText = null;
    target.mSwitch1 = null;
    target.mRecyclerView = null;
    target.mConstraint1 = null;
    target.mSwitch2 = null;
    target.mLayoutIndicator = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into the activity.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f090113.setOnClickListener(null);
    view7f090113 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
