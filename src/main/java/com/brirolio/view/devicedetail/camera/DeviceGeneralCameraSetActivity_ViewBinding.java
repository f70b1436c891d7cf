/*
 * Connects the camera settings activity's fields and click handling to its layout, then undoes it.
 * The constructor looks up the settings views by id within a source view and assigns the ones the
 * activity declares as fields. For twelve clickable rows and buttons it also stores the view
 * privately and installs a listener that sends every click to target.click. unbind clears the
 * fields, removes those listeners and drops the stored views, and it throws if the binding was
 * already cleared.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.homerun.petsmart.R;

public class DeviceGeneralCameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null is what the guard at the start of unbind checks.
   */
  private DeviceGeneralCameraSetActivity target;

  private View view7f090171;

  private View view7f090291;

  private View view7f09006e;

  private View view7f090062;

  private View view7f09006d;

  private View view7f090527;

  private View view7f0900d4;

  private View view7f090697;

  private View view7f0904e6;

  private View view7f0900ba;

  private View view7f0900b9;

  private View view7f0900fd;

  /**
   * The lookup root is the window decor view, which holds the layout only after setContentView has
   * run, so construct this binding afterwards.
   */
  public DeviceGeneralCameraSetActivity_ViewBinding(DeviceGeneralCameraSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceGeneralCameraSetActivity_ViewBinding(final DeviceGeneralCameraSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Any of these lookups throws IllegalStateException if the id is missing from the layout or
    // the view is not of the requested class. For example, a bannerView that is not a
    // ConvenientBanner fails here.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
    target.mLinearRealTime = Utils.findRequiredViewAsType(source, R.id.linear_real_time, "field 'mLinearRealTime'", LinearLayout.class);
    target.mTvRealTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_real_time_value, "field 'mTvRealTimeValue'", TextView.class);
    target.mTimeViewNotice = Utils.findRequiredViewAsType(source, R.id.time_view_notice, "field 'mTimeViewNotice'", TextView.class);
    // delete_btn is needed both as a TextView field and as a click source. It is found once as a
    // plain View, cast for the field, and that same instance is kept for unbind.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvValueTimeZone = Utils.findRequiredViewAsType(source, R.id.value_time_zone, "field 'tvValueTimeZone'", TextView.class);
    target.tvValueChangeUnit = Utils.findRequiredViewAsType(source, R.id.value_change_unit, "field 'tvValueChangeUnit'", TextView.class);
    target.tvValueWifi = Utils.findRequiredViewAsType(source, R.id.value_wifi, "field 'tvValueWifi'", TextView.class);
    // mSwitch8 is bound as a field only; no listener is attached to it here.
    target.mSwitch8 = Utils.findRequiredViewAsType(source, R.id.switch_8, "field 'mSwitch8'", Switch.class);
    // The remaining eleven views are click sources with no target field. The private field is
    // their only stored reference and is what unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // Every listener here calls the single handler click(View), which receives the tapped view to
    // branch on. The debouncing base class ignores a second click that arrives before the first
    // has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_version, "method 'click'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_use_help, "method 'click'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_zone_lv, "method 'click'");
    view7f090527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_unit_lv, "method 'click'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_lv, "method 'click'");
    view7f090697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_reset_ll, "method 'click'");
    view7f0904e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_set_ll, "method 'click'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_operation_plan_ll, "method 'click'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collision_detection_set_ll, "method 'click'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken and cleared first, so a repeat call throws before touching any field.
    DeviceGeneralCameraSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mBannerView = null;
    target.mLayoutIndicator = null;
    target.mValueVersion = null;
    target.mLinearRealTime = null;
    target.mTvRealTimeValue = null;
    target.mTimeViewNotice = null;
    target.mDeleteBtn = null;
    target.tvValueTimeZone = null;
    target.tvValueChangeUnit = null;
    target.tvValueWifi = null;
    target.mSwitch8 = null;

    // Each listener captures target, so removing them keeps views that outlive the activity from
    // holding on to it. The constructor sets all twelve fields, so none of these calls sees null.
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f09006d.setOnClickListener(null);
    view7f09006d = null;
    view7f090527.setOnClickListener(null);
    view7f090527 = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f090697.setOnClickListener(null);
    view7f090697 = null;
    view7f0904e6.setOnClickListener(null);
    view7f0904e6 = null;
    view7f0900ba.setOnClickListener(null);
    view7f0900ba = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
