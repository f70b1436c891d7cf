/*
 * Binds the views of a DeviceFeederSetActivity layout to fields on that activity, and sends taps
 * on fourteen of those views to the activity's single click method, using ButterKnife's helper
 * utilities. The constructor finds each required view by resource id under a source root and casts
 * it where a typed field is needed. It also keeps a private reference to every view that got a
 * listener. unbind undoes this: it clears the activity's view fields, then detaches each stored
 * listener and drops the reference. The constructor must run before unbind, and unbind works only
 * once per instance.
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

public class DeviceFeederSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind call
     * is detected and rejected.
     */
    private DeviceFeederSetActivity target;
    /**
     * These fields exist only so unbind can detach listeners later; for views bound just for their
     * click method, they are the only references this class holds.
     */
    private View valueSnView;
    private View deleteBtnView;
    private View actionUseHelpView;
    private View leftBottonView;
    private View deviceNameLvView;
    private View actionRoomView;
    private View action1View;
    private View action2View;
    private View action3View;
    private View action4View;
    private View action5View;
    private View actionOtherSetView;
    private View actionVersionView;
    private View actionElectronView;

    /**
     * Uses the window's decor view as the search root, so lookups cover the whole window; the
     * layout must already be inflated into it or the required lookups fail.
     */
    public DeviceFeederSetActivity_ViewBinding(DeviceFeederSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView call throws if the id is absent under source; the quoted description
     * names the field or method in that error message.
     */
    public DeviceFeederSetActivity_ViewBinding(final DeviceFeederSetActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mValueDeviceName = Utils.findRequiredViewAsType(source, R.id.value_device_name, "field 'mValueDeviceName'", TextView.class);
        // Found as a plain View first because the same view serves both a field and the click
        // binding: it is cast for the field, and the uncast reference is kept for unbind.
        View view = Utils.findRequiredView(source, R.id.value_sn, "field 'mValueSn' and method 'click'");
        target.mValueSn = Utils.castView(view, R.id.value_sn, "field 'mValueSn'", TextView.class);
        valueSnView = view;
        // ButterKnife's debouncing listener drops a tap that arrives while an earlier tap is still
        // being handled, so quick double taps do not fire click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view calls the same click(v), so the activity must tell them apart
                // by the view passed in, for example by its id.
                target.click(v);
            }
        });
        target.mValueHome = Utils.findRequiredViewAsType(source, R.id.value_home, "field 'mValueHome'", TextView.class);
        target.mValueRoom = Utils.findRequiredViewAsType(source, R.id.value_room, "field 'mValueRoom'", TextView.class);
        target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
        target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
        target.mValue4 = Utils.findRequiredViewAsType(source, R.id.value_4, "field 'mValue4'", TextView.class);
        // Switches are bound as fields only, with no listener here, so any toggle handling must be
        // attached by the activity itself.
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
        target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mSwitch6 = Utils.findRequiredViewAsType(source, R.id.switch_6, "field 'mSwitch6'", Switch.class);
        target.mSwitch7 = Utils.findRequiredViewAsType(source, R.id.switch_7, "field 'mSwitch7'", Switch.class);
        view = Utils.findRequiredView(source, R.id.action_use_help, "field 'actionUseHelp' and method 'click'");
        target.actionUseHelp = Utils.castView(view, R.id.action_use_help, "field 'actionUseHelp'", LinearLayout.class);
        actionUseHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Bound as a plain View with no cast, because the field needs no narrower type.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // Bound only for the click method, so the activity gets no field for this view; from here
        // on every binding is click-only.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_name_lv, "method 'click'");
        deviceNameLvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_room, "method 'click'");
        actionRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
        action1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
        action2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
        action3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_4, "method 'click'");
        action4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
        action5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_other_set, "method 'click'");
        actionOtherSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_version, "method 'click'");
        actionVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The last click binding; each view added above needs a matching field declaration and a
        // matching detach step in unbind.
        view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
        actionElectronView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local so the field can be cleared before the activity's fields are nulled.
        DeviceFeederSetActivity target = this.target;
        // A second unbind, or an unbind after the target was cleared, fails here instead of
        // dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so this instance counts as unbound even if a later step throws.
        this.target = null;

        // Nulling the activity's view fields lets the view hierarchy be released once the activity
        // no longer needs it.
        target.mCenterText = null;
        target.mValueDeviceName = null;
        target.mValueSn = null;
        target.mValueHome = null;
        target.mValueRoom = null;
        target.mValueVersion = null;
        target.mValue1 = null;
        target.mValue2 = null;
        target.mValue3 = null;
        target.mValue4 = null;
        target.mSwitch1 = null;
        target.mDeleteBtn = null;
        target.mSwitch6 = null;
        target.mSwitch7 = null;
        target.actionUseHelp = null;
        target.viewLine = null;

        // Each anonymous listener captures the target activity, so removing it cuts the reference
        // from the view back to the activity; the order of these detach steps does not matter.
        valueSnView.setOnClickListener(null);
        valueSnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        actionUseHelpView.setOnClickListener(null);
        actionUseHelpView = null;
        leftBottonView.setOnClickListener(null);
        leftBottonView = null;
        deviceNameLvView.setOnClickListener(null);
        deviceNameLvView = null;
        actionRoomView.setOnClickListener(null);
        actionRoomView = null;
        action1View.setOnClickListener(null);
        action1View = null;
        action2View.setOnClickListener(null);
        action2View = null;
        action3View.setOnClickListener(null);
        action3View = null;
        action4View.setOnClickListener(null);
        action4View = null;
        action5View.setOnClickListener(null);
        action5View = null;
        actionOtherSetView.setOnClickListener(null);
        actionOtherSetView = null;
        actionVersionView.setOnClickListener(null);
        actionVersionView = null;
        actionElectronView.setOnClickListener(null);
        actionElectronView = null;
    }
}
