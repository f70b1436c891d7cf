/*
 * Binds the litter box setup activity's views to its fields and sends clicks on five views to its
 * click method. unbind undoes this binding. The two-argument constructor finds each view by
 * resource id under the given root, stores typed references on the target and attaches a
 * debouncing click listener to each clickable view. It keeps those five views in its own fields,
 * because two of them have no field on the target and unbind must clear every listener. The
 * one-argument form searches the activity's decor view. unbind may run only once; a later call
 * throws.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepSevenCatLitterBoxActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as cleared.
   */
  private DeviceFirstSetStepSevenCatLitterBoxActivity target;

  /**
   * Kept only so unbind can remove its click listener, even though the target also holds this
   * view.
   */
  private View status1RlView;

  private View status2RlView;

  private View status1LvView;

  /**
   * left_botton and submit_btn have no target fields; these references are the only way to reach
   * their listeners again.
   */
  private View leftBottonView;

  private View submitBtnView;

  public DeviceFirstSetStepSevenCatLitterBoxActivity_ViewBinding(
      DeviceFirstSetStepSevenCatLitterBoxActivity target) {
    // Using the decor view as root lets the lookups reach every view in the window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepSevenCatLitterBoxActivity_ViewBinding(
      final DeviceFirstSetStepSevenCatLitterBoxActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not a TextView; the quoted text
    // names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'mRightText'", TextView.class);
    // status_1_rl is both a bound field and a click source, so it is found once and then
    // type-checked with castView.
    view = Utils.findRequiredView(source, R.id.status_1_rl, "field 'mStatus1Rl' and method 'click'");
    target.mStatus1Rl = Utils.castView(view, R.id.status_1_rl, "field 'mStatus1Rl'", RelativeLayout.class);
    status1RlView = view;
    // Clicks arrive at target.click with the view, and click uses the view's id to pick the
    // branch; a quick double tap reaches it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_2_rl, "field 'mStatus2Rl' and method 'click'");
    target.mStatus2Rl = Utils.castView(view, R.id.status_2_rl, "field 'mStatus2Rl'", RelativeLayout.class);
    status2RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mStatus1Tv = Utils.findRequiredViewAsType(source, R.id.status_1_tv, "field 'mStatus1Tv'", TextView.class);
    target.mStatus2Tv = Utils.findRequiredViewAsType(source, R.id.status_2_tv, "field 'mStatus2Tv'", TextView.class);
    // status_1_lv is hidden while automatic adding is off, but it is still bound and keeps its
    // listener.
    view = Utils.findRequiredView(source, R.id.status_1_lv, "field 'mStatus1Lv' and method 'click'");
    target.mStatus1Lv = Utils.castView(view, R.id.status_1_lv, "field 'mStatus1Lv'", LinearLayout.class);
    status1LvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mThresholdAddLitter = Utils.findRequiredViewAsType(source, R.id.threshold_add_litter, "field 'mThresholdAddLitter'", TextView.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // Bound only for its click, so there is no castView step.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirstSetStepSevenCatLitterBoxActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later call is caught by the check above.
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mStatus1Rl = null;
    target.mStatus2Rl = null;
    target.mStatus1Tv = null;
    target.mStatus2Tv = null;
    target.mStatus1Lv = null;
    target.mThresholdAddLitter = null;
    target.mLayoutIndicator = null;

    // Removing each listener drops the anonymous class, which holds a reference to target.
    status1RlView.setOnClickListener(null);
    status1RlView = null;
    status2RlView.setOnClickListener(null);
    status2RlView = null;
    status1LvView.setOnClickListener(null);
    status1LvView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
