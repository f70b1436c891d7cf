/*
 * Binds views in a DeviceVFFeederSetActivity's layout to the activity's fields and sends taps on
 * nineteen views to the activity's single click(View) method. The constructor finds each view by
 * id under a source view and casts it to the field's declared type. It keeps its own reference to
 * every view that gets a listener. unbind reverses all of this and may run only once: it nulls the
 * activity's nineteen view fields, then detaches and forgets each listener view, in that order.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.homerun.petsmart.R;

public class DeviceVFFeederSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose click method receives taps; unbind nulls it,
   * and a null here is how a repeated unbind is detected.
   */
  private DeviceVFFeederSetActivity target;

  /**
   * Each of these nineteen fields holds one view that received a click listener, so unbind can
   * clear that listener without searching the layout again.
   */
  private View view7f090171;

  private View view7f090291;

  private View view7f09003e;

  private View view7f090049;

  private View view7f09004b;

  private View view7f09004e;

  private View view7f09004f;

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

  private View view7f0903f2;

  private View view7f090674;

  /**
   * Searches from the activity window's decor view, so every id must resolve somewhere in the
   * activity's whole view tree; construct only after the content view is set, or the required
   * lookups throw.
   */
  public DeviceVFFeederSetActivity_ViewBinding(DeviceVFFeederSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups run at once, before the constructor returns; if an id is absent or the view has
   * another type, the Utils helpers throw, using the quoted description to name the field or
   * method concerned.
   */
  public DeviceVFFeederSetActivity_ViewBinding(final DeviceVFFeederSetActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so one reference can be cast into an activity field,
    // stored for unbind and given a listener.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
    target.mValue4 = Utils.findRequiredViewAsType(source, R.id.value_4, "field 'mValue4'", TextView.class);
    target.mLinearRealTime = Utils.findRequiredViewAsType(source, R.id.linear_real_time, "field 'mLinearRealTime'", LinearLayout.class);
    target.mTvRealTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_real_time_value, "field 'mTvRealTimeValue'", TextView.class);
    target.mTimeViewNotice = Utils.findRequiredViewAsType(source, R.id.time_view_notice, "field 'mTimeViewNotice'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    // delete_btn is the only view that is both an activity field and a click target: it is looked
    // up once, cast to TextView for mDeleteBtn, and that same instance is stored and wired.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    view7f090171 = view;
    // DebouncingOnClickListener ignores a tap that follows too closely on one it has just passed
    // on, so a fast double tap reaches click once. Every listener here forwards to the same
    // method, which receives the tapped view as v to tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mSwitch6 = Utils.findRequiredViewAsType(source, R.id.switch_6, "field 'mSwitch6'", Switch.class);
    target.mSwitch7 = Utils.findRequiredViewAsType(source, R.id.switch_7, "field 'mSwitch7'", Switch.class);
    target.tvValueTimeZone = Utils.findRequiredViewAsType(source, R.id.value_time_zone, "field 'tvValueTimeZone'", TextView.class);
    target.tvValueChangeUnit = Utils.findRequiredViewAsType(source, R.id.value_change_unit, "field 'tvValueChangeUnit'", TextView.class);
    target.tvValueWifi = Utils.findRequiredViewAsType(source, R.id.value_wifi, "field 'tvValueWifi'", TextView.class);
    target.mSwitch8 = Utils.findRequiredViewAsType(source, R.id.switch_8, "field 'mSwitch8'", Switch.class);
    // From here on the views are click targets only, with no activity field. Each is found, kept
    // in its own binding field and wired to click exactly like delete_btn.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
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
    view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
    view7f090049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_4, "method 'click'");
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_version, "method 'click'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_use_help, "method 'click'");
    view7f09006d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The three rows that follow pair with the value_time_zone, value_change_unit and value_wifi
    // text views bound above; only the rows take taps, not the text views.
    view = Utils.findRequiredView(source, R.id.time_zone_lv, "method 'click'");
    view7f090527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_unit_lv, "method 'click'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_lv, "method 'click'");
    view7f090697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_reset_ll, "method 'click'");
    view7f0904e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_set_ll, "method 'click'");
    view7f0900ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_operation_plan_ll, "method 'click'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collision_detection_set_ll, "method 'click'");
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_set_ll, "method 'click'");
    view7f0903f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_command_ll, "method 'click'");
    view7f090674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Must follow a successful constructor call: the loop of listener removals below dereferences
   * every stored view, and each is set only there.
   */
  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a second
    // call throws IllegalStateException instead of repeating the teardown.
    DeviceVFFeederSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the layout be collected even if the activity object
    // itself lives on, and makes a late use of a field fail visibly rather than touch a detached
    // view.
    target.mCenterText = null;
    target.mBannerView = null;
    target.mLayoutIndicator = null;
    target.mValueVersion = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mValue3 = null;
    target.mValue4 = null;
    target.mLinearRealTime = null;
    target.mTvRealTimeValue = null;
    target.mTimeViewNotice = null;
    target.mSwitch1 = null;
    target.mDeleteBtn = null;
    target.mSwitch6 = null;
    target.mSwitch7 = null;
    target.tvValueTimeZone = null;
    target.tvValueChangeUnit = null;
    target.tvValueWifi = null;
    target.mSwitch8 = null;

    // Each listener is removed before its reference is dropped because the anonymous listener
    // captures target; left on the view, it would keep the activity reachable through the view
    // tree and could still call click after unbind.
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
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
    view7f0903f2.setOnClickListener(null);
    view7f0903f2 = null;
    view7f090674.setOnClickListener(null);
    view7f090674 = null;
  }
}
