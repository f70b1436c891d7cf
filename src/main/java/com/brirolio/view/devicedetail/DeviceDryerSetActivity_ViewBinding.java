/*
 * Binds the dryer settings screen's views into fields of the DeviceDryerSetActivity it is given,
 * and routes taps on eleven views to that activity's click method. The constructor finds each view
 * by resource ID under a root view and casts it where the field has a type. It attaches a
 * debouncing listener to each clickable view and keeps those views in this binder. unbind clears
 * the activity's fields, then detaches every listener, and throws if the binding was already
 * cleared.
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

public class DeviceDryerSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there rejects a second call.
   */
  private DeviceDryerSetActivity target;

  /**
   * Kept so unbind can remove the listener. Eight of these views, left_botton through
   * action_electron, have no field in the activity, so this binder holds the only reference to
   * them.
   */
  private View valueSnClick;

  private View deleteBtnClick;

  private View actionUseHelpClick;

  private View leftBottonClick;

  private View deviceNameLvClick;

  private View actionRoomClick;

  private View action1Click;

  private View action2Click;

  private View actionOtherSetClick;

  private View actionVersionClick;

  private View actionElectronClick;

  /**
   * Searches the window's decor view, so the layout must be set before binding, or the first
   * required lookup throws IllegalStateException.
   */
  public DeviceDryerSetActivity_ViewBinding(DeviceDryerSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing ID or a wrong view class throws, with the quoted field or method name in the
   * message. Fields assigned before the failure stay assigned.
   */
  public DeviceDryerSetActivity_ViewBinding(final DeviceDryerSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mValueDeviceName = Utils.findRequiredViewAsType(source, R.id.value_device_name, "field 'mValueDeviceName'", TextView.class);
    // The value_sn text is both a bound field and a tap target, so one found instance serves the
    // cast, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.value_sn, "field 'mValueSn' and method 'click'");
    target.mValueSn = Utils.castView(view, R.id.value_sn, "field 'mValueSn'", TextView.class);
    valueSnClick = view;
    // The debouncing listener ignores a tap that comes before the previous accepted tap is
    // re-enabled on the main thread, across all such listeners. As a result, a double tap on
    // delete_btn reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners call the same click method; it receives the tapped view and must branch on
        // it.
        target.click(p0);
      }
    });
    target.mValueHome = Utils.findRequiredViewAsType(source, R.id.value_home, "field 'mValueHome'", TextView.class);
    target.mValueRoom = Utils.findRequiredViewAsType(source, R.id.value_room, "field 'mValueRoom'", TextView.class);
    target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
    // Bound as Switch, so a different widget class at switch_1 makes the cast fail during binding.
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    deleteBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_use_help, "field 'actionUseHelp' and method 'click'");
    target.actionUseHelp = Utils.castView(view, R.id.action_use_help, "field 'actionUseHelp'", LinearLayout.class);
    actionUseHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Bound as a plain View, so any widget class at view_line is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_name_lv, "method 'click'");
    deviceNameLvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_room, "method 'click'");
    actionRoomClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    action1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
    action2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_other_set, "method 'click'");
    actionOtherSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_version, "method 'click'");
    actionVersionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
    actionElectronClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target before any other step makes a repeated unbind throw rather than tear down
    // twice.
    final DeviceDryerSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that runs later and reads them
    // must handle null.
    target.mCenterText = null;
    target.mValueDeviceName = null;
    target.mValueSn = null;
    target.mValueHome = null;
    target.mValueRoom = null;
    target.mValueVersion = null;
    target.mSwitch1 = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mDeleteBtn = null;
    target.actionUseHelp = null;
    target.viewLine = null;

    // Detaching the listeners drops each anonymous listener's reference to the activity. The
    // stored views are used here because the activity's fields are already null.
    valueSnClick.setOnClickListener(null);
    valueSnClick = null;
    deleteBtnClick.setOnClickListener(null);
    deleteBtnClick = null;
    actionUseHelpClick.setOnClickListener(null);
    actionUseHelpClick = null;
    leftBottonClick.setOnClickListener(null);
    leftBottonClick = null;
    deviceNameLvClick.setOnClickListener(null);
    deviceNameLvClick = null;
    actionRoomClick.setOnClickListener(null);
    actionRoomClick = null;
    action1Click.setOnClickListener(null);
    action1Click = null;
    action2Click.setOnClickListener(null);
    action2Click = null;
    actionOtherSetClick.setOnClickListener(null);
    actionOtherSetClick = null;
    actionVersionClick.setOnClickListener(null);
    actionVersionClick = null;
    actionElectronClick.setOnClickListener(null);
    actionElectronClick = null;
  }
}
