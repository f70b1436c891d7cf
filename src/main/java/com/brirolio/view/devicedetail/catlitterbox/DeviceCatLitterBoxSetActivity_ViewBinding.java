/*
 * Binds the settings screen's views to fields on the activity and routes clicks from 21 views to
 * the one method target.click(View). Each click view gets its own debounced listener. Because
 * every listener calls the same method, click must tell the sources apart by the view it gets,
 * typically its id. The constructor does all lookups up front, so a layout missing any required id
 * fails right away. unbind reverses the work: it nulls the activity's view fields, then detaches
 * and forgets every click listener.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.homerun.petsmart.R;

public class DeviceCatLitterBoxSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private DeviceCatLitterBoxSetActivity target;

  /**
   * Each ...ClickView field keeps the exact view a listener was set on, so unbind can detach it.
   * For views like left_botton or action_7 that have no field on the activity, this is the only
   * reference to them.
   */
  private View rightTextClickView;

  private View action10ClickView;

  private View action6ClickView;

  private View deleteBtnClickView;

  private View actionUseHelpClickView;

  private View action18ClickView;

  private View leftBottonClickView;

  private View action7ClickView;

  private View action9ClickView;

  private View action11ClickView;

  private View action13ClickView;

  private View action15ClickView;

  private View action16ClickView;

  private View action17ClickView;

  private View babyCatProtectionNoticeClickView;

  private View actionElectronClickView;

  private View timeZoneLvClickView;

  private View changeUnitLvClickView;

  private View wifiLvClickView;

  private View actionVersionClickView;

  private View systemResetLlClickView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's content are
   * found. The content view must already be set, or the required lookups throw.
   */
  public DeviceCatLitterBoxSetActivity_ViewBinding(DeviceCatLitterBoxSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous click listener below captures it and calls
   * target.click.
   */
  public DeviceCatLitterBoxSetActivity_ViewBinding(final DeviceCatLitterBoxSetActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It first holds the untyped view for the listener, then is
    // cast for the field when one exists.
    View view;
    // Display-only views go through findRequiredViewAsType, which finds and casts in one step and
    // attaches nothing.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // A view that is both a field and a click source is looked up untyped first. The same object
    // is then cast for the field, stored for unbind, and given a listener. The text names both
    // uses, so a failure says what was being bound.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextClickView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a fast
    // double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'mBannerView'", ConvenientBanner.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // Several rows are bound as Switch here. Changes to them are not wired in this class; only the
    // listed views report clicks.
    target.mAction5Value = Utils.findRequiredViewAsType(source, R.id.action_5_value, "field 'mAction5Value'", Switch.class);
    // Same pattern as right_text: the row is stored as a RelativeLayout for the activity and also
    // sends its clicks to click.
    view = Utils.findRequiredView(source, R.id.action_10, "field 'mAction10' and method 'click'");
    target.mAction10 = Utils.castView(view, R.id.action_10, "field 'mAction10'", RelativeLayout.class);
    action10ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue7 = Utils.findRequiredViewAsType(source, R.id.value_7, "field 'mValue7'", TextView.class);
    target.mAction8 = Utils.findRequiredViewAsType(source, R.id.action_8, "field 'mAction8'", LinearLayout.class);
    // action_6 is a LinearLayout, while action_10 is a RelativeLayout. castView throws
    // IllegalStateException if the layout's view class does not match.
    view = Utils.findRequiredView(source, R.id.action_6, "field 'mAction6' and method 'click'");
    target.mAction6 = Utils.castView(view, R.id.action_6, "field 'mAction6'", LinearLayout.class);
    action6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue6 = Utils.findRequiredViewAsType(source, R.id.value_6, "field 'mValue6'", TextView.class);
    target.mValue8 = Utils.findRequiredViewAsType(source, R.id.value_8, "field 'mValue8'", TextView.class);
    target.mValue9 = Utils.findRequiredViewAsType(source, R.id.value_9, "field 'mValue9'", TextView.class);
    target.mValue11 = Utils.findRequiredViewAsType(source, R.id.value_11, "field 'mValue11'", TextView.class);
    target.mValue12 = Utils.findRequiredViewAsType(source, R.id.value_12, "field 'mValue12'", Switch.class);
    target.mValue13 = Utils.findRequiredViewAsType(source, R.id.value_13, "field 'mValue13'", Switch.class);
    target.mValue14 = Utils.findRequiredViewAsType(source, R.id.value_14, "field 'mValue14'", Switch.class);
    target.mValue10 = Utils.findRequiredViewAsType(source, R.id.value_10, "field 'mValue10'", TextView.class);
    target.mValue15 = Utils.findRequiredViewAsType(source, R.id.value_15, "field 'mValue15'", TextView.class);
    target.mValue16 = Utils.findRequiredViewAsType(source, R.id.value_16, "field 'mValue16'", TextView.class);
    target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
    target.mNightModelTime = Utils.findRequiredViewAsType(source, R.id.night_model_time, "field 'mNightModelTime'", TextView.class);
    target.mAction5Des = Utils.findRequiredViewAsType(source, R.id.action_5_des, "field 'mAction5Des'", TextView.class);
    // Bound as a plain View, so no cast happens and any view class with this id is accepted.
    target.mAction5View = Utils.findRequiredView(source, R.id.action_5_view, "field 'mAction5View'");
    // The delete button is both a TextView field and a click source, and its clicks reach the same
    // click method as every other row.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    deleteBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValueTolerance = Utils.findRequiredViewAsType(source, R.id.value_tolerance, "field 'mValueTolerance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action_use_help, "field 'actionUseHelp' and method 'click'");
    target.actionUseHelp = Utils.castView(view, R.id.action_use_help, "field 'actionUseHelp'", LinearLayout.class);
    actionUseHelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // viewLine is a plain View field with no click handling.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.action_18, "field 'mAction18' and method 'click'");
    target.mAction18 = Utils.castView(view, R.id.action_18, "field 'mAction18'", RelativeLayout.class);
    action18ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLinearRealTime = Utils.findRequiredViewAsType(source, R.id.linear_real_time, "field 'mLinearRealTime'", LinearLayout.class);
    target.mTvRealTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_real_time_value, "field 'mTvRealTimeValue'", TextView.class);
    target.mTimeViewNotice = Utils.findRequiredViewAsType(source, R.id.time_view_notice, "field 'mTimeViewNotice'", TextView.class);
    target.tvValueTimeZone = Utils.findRequiredViewAsType(source, R.id.value_time_zone, "field 'tvValueTimeZone'", TextView.class);
    target.tvValueChangeUnit = Utils.findRequiredViewAsType(source, R.id.value_change_unit, "field 'tvValueChangeUnit'", TextView.class);
    target.tvValueWifi = Utils.findRequiredViewAsType(source, R.id.value_wifi, "field 'tvValueWifi'", TextView.class);
    target.mTvCamera1 = Utils.findRequiredViewAsType(source, R.id.tv_camera1, "field 'mTvCamera1'", TextView.class);
    target.mLinearCamera1 = Utils.findRequiredViewAsType(source, R.id.linear_camera1, "field 'mLinearCamera1'", LinearLayout.class);
    // From here on the views are bound only for clicks. The activity gets no field for them, and
    // the lookup text names only the method.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // action_7 has no field on the activity. Its value text is bound separately as mValue7, and
    // clicks on the row go to click.
    view = Utils.findRequiredView(source, R.id.action_7, "method 'click'");
    action7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_9, "method 'click'");
    action9ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_11, "method 'click'");
    action11ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_13, "method 'click'");
    action13ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_15, "method 'click'");
    action15ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_16, "method 'click'");
    action16ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_17, "method 'click'");
    action17ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The notice view is clickable too, so tapping it also reaches click, with this view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.baby_cat_protection_notice, "method 'click'");
    babyCatProtectionNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
    actionElectronClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The time zone, unit and Wi-Fi rows are clickable here, while their value texts were bound
    // above as tvValueTimeZone, tvValueChangeUnit and tvValueWifi.
    view = Utils.findRequiredView(source, R.id.time_zone_lv, "method 'click'");
    timeZoneLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_unit_lv, "method 'click'");
    changeUnitLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_lv, "method 'click'");
    wifiLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_version, "method 'click'");
    actionVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last of the 21 listeners; each one set in this constructor has a matching field cleared in
    // unbind.
    view = Utils.findRequiredView(source, R.id.system_reset_ll, "method 'click'");
    systemResetLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Order matters. Clearing this.target first makes any repeated call fail at the guard. The
   * activity's view fields are nulled next. Listeners are removed last, so each view stops holding
   * an anonymous class that captures the activity.
   */
  @Override
  public void unbind() {
    DeviceCatLitterBoxSetActivity target = this.target;
    // A second unbind throws here, before touching any field or listener, because the listener
    // fields are already null and the calls below would otherwise fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields this class assigned are reset; the activity's other state is left alone.
    target.mCenterText = null;
    target.mRightText = null;
    target.mBannerView = null;
    target.mLayoutIndicator = null;
    target.mAction5Value = null;
    target.mAction10 = null;
    target.mValue7 = null;
    target.mAction8 = null;
    target.mAction6 = null;
    target.mValue6 = null;
    target.mValue8 = null;
    target.mValue9 = null;
    target.mValue11 = null;
    target.mValue12 = null;
    target.mValue13 = null;
    target.mValue14 = null;
    target.mValue10 = null;
    target.mValue15 = null;
    target.mValue16 = null;
    target.mValueVersion = null;
    target.mNightModelTime = null;
    target.mAction5Des = null;
    target.mAction5View = null;
    target.mDeleteBtn = null;
    target.mValueTolerance = null;
    target.actionUseHelp = null;
    target.viewLine = null;
    target.mAction18 = null;
    target.mLinearRealTime = null;
    target.mTvRealTimeValue = null;
    target.mTimeViewNotice = null;
    target.tvValueTimeZone = null;
    target.tvValueChangeUnit = null;
    target.tvValueWifi = null;
    target.mTvCamera1 = null;
    target.mLinearCamera1 = null;

    // Setting the listener to null drops the anonymous class, and with it the captured activity.
    // Nulling the field then releases the view from this binding.
    rightTextClickView.setOnClickListener(null);
    rightTextClickView = null;
    action10ClickView.setOnClickListener(null);
    action10ClickView = null;
    action6ClickView.setOnClickListener(null);
    action6ClickView = null;
    deleteBtnClickView.setOnClickListener(null);
    deleteBtnClickView = null;
    actionUseHelpClickView.setOnClickListener(null);
    actionUseHelpClickView = null;
    action18ClickView.setOnClickListener(null);
    action18ClickView = null;
    // left_botton and the later views had no activity field, so detaching the listener and nulling
    // the stored view is all unbind does for them.
    leftBottonClickView.setOnClickListener(null);
    leftBottonClickView = null;
    action7ClickView.setOnClickListener(null);
    action7ClickView = null;
    action9ClickView.setOnClickListener(null);
    action9ClickView = null;
    action11ClickView.setOnClickListener(null);
    action11ClickView = null;
    action13ClickView.setOnClickListener(null);
    action13ClickView = null;
    action15ClickView.setOnClickListener(null);
    action15ClickView = null;
    action16ClickView.setOnClickListener(null);
    action16ClickView = null;
    action17ClickView.setOnClickListener(null);
    action17ClickView = null;
    babyCatProtectionNoticeClickView.setOnClickListener(null);
    babyCatProtectionNoticeClickView = null;
    actionElectronClickView.setOnClickListener(null);
    actionElectronClickView = null;
    timeZoneLvClickView.setOnClickListener(null);
    timeZoneLvClickView = null;
    changeUnitLvClickView.setOnClickListener(null);
    changeUnitLvClickView = null;
    wifiLvClickView.setOnClickListener(null);
    wifiLvClickView = null;
    actionVersionClickView.setOnClickListener(null);
    actionVersionClickView = null;
    // After this the binding holds no views or target, and any further unbind throws at the guard.
    systemResetLlClickView.setOnClickListener(null);
    systemResetLlClickView = null;
  }
}
