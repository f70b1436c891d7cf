/*
 * Wires the views of a DeviceCatLitterBoxSetActivity to its fields and routes taps on twenty views
 * to the activity's single click(View) handler. The constructor looks up each view by id in a
 * source view, casts it to the field's declared type and stores it on the target. For clickable
 * views it also keeps a private reference so the listener can be removed later. unbind reverses
 * this: it clears the target's fields, removes every listener and drops the stored views. The
 * constructor must complete before any bound field is read, and unbind may run only once per
 * binding.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the activity's views
 * go away. Until then the binding keeps the activity reachable through target.
 */
public class DeviceCatLitterBoxSetActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. The constructor sets it and unbind clears it, so null means the
     * bindings have already been released.
     */
    private DeviceCatLitterBoxSetActivity target;

    /**
     * Each of these twenty fields holds one view that got a click listener in the constructor.
     * unbind uses them to remove those listeners without searching the layout again. Each is
     * written once and nulled once.
     */
    private View view7f09064c;
    private View view7f09003f;
    private View view7f090053;
    private View view7f090171;
    private View view7f09006d;
    private View view7f090045;
    private View view7f090291;
    private View view7f090187;
    private View view7f09006b;
    private View view7f090054;
    private View view7f090056;
    private View view7f090040;
    private View view7f090041;
    private View view7f090042;
    private View view7f090043;
    private View view7f090044;
    private View view7f09006e;
    private View view7f090094;
    private View view7f090069;
    private View view7f090062;

    /**
     * Binds against the activity's whole window, so the lookups below can find any view in the
     * activity's content. That content must already be inflated when this runs, or the required
     * lookups fail.
     */
    public DeviceCatLitterBoxSetActivity_ViewBinding(DeviceCatLitterBoxSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes the root to search separately from the target, so the same binding steps can run
     * against any view tree that holds these ids.
     */
    public DeviceCatLitterBoxSetActivity_ViewBinding(final DeviceCatLitterBoxSetActivity target, View source) {
        this.target = target;

        // A reused scratch variable. Each clickable view is fetched into it once, cast for its
        // field when there is one, stored for unbind and then given a listener.
        View view;
        // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
        // is absent from the source or the view is not of the given class. A layout change that
        // drops or retypes a view therefore fails here rather than later through a null field.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mValueDeviceName = Utils.findRequiredViewAsType(source, R.id.value_device_name, "field 'mValueDeviceName'", TextView.class);
        // Fetched untyped first because the same view serves both a field and the click handler.
        // The quoted text names both, so an error for a missing view says which bindings it
        // breaks.
        view = Utils.findRequiredView(source, R.id.value_sn, "field 'mValueSn' and method 'click'");
        // castView applies the same type check as findRequiredViewAsType, so a value_sn that is
        // not a TextView fails here.
        target.mValueSn = Utils.castView(view, R.id.value_sn, "field 'mValueSn'", TextView.class);
        // Kept so unbind can remove this listener. The activity's mValueSn field is cleared
        // separately, so both references have to be released.
        view7f09064c = view;
        // Butter Knife's debouncing listener drops a repeat tap that arrives before the previous
        // one has been handled, so a quick double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor calls the same click method with the tapped
                // view, so click has to tell the views apart, for example by id.
                target.click(p0);
            }
        });
        target.mValueHome = Utils.findRequiredViewAsType(source, R.id.value_home, "field 'mValueHome'", TextView.class);
        target.mValueRoom = Utils.findRequiredViewAsType(source, R.id.value_room, "field 'mValueRoom'", TextView.class);
        // Bound as a Switch without a click listener from this binding. The same holds for
        // mValue12 to mValue14 below.
        target.mAction5Value = Utils.findRequiredViewAsType(source, R.id.action_5_value, "field 'mAction5Value'", Switch.class);
        view = Utils.findRequiredView(source, R.id.action_10, "field 'mAction10' and method 'click'");
        target.mAction10 = Utils.castView(view, R.id.action_10, "field 'mAction10'", RelativeLayout.class);
        view7f09003f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mValue7 = Utils.findRequiredViewAsType(source, R.id.value_7, "field 'mValue7'", TextView.class);
        target.mAction8 = Utils.findRequiredViewAsType(source, R.id.action_8, "field 'mAction8'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.action_6, "field 'mAction6' and method 'click'");
        target.mAction6 = Utils.castView(view, R.id.action_6, "field 'mAction6'", LinearLayout.class);
        view7f090053 = view;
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
        // Taken as a plain View with no cast, so any widget type at action_5_view is accepted.
        target.mAction5View = Utils.findRequiredView(source, R.id.action_5_view, "field 'mAction5View'");
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
        target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
        view7f090171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mValueTolerance = Utils.findRequiredViewAsType(source, R.id.value_tolerance, "field 'mValueTolerance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_use_help, "field 'actionUseHelp' and method 'click'");
        target.actionUseHelp = Utils.castView(view, R.id.action_use_help, "field 'actionUseHelp'", LinearLayout.class);
        view7f09006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Like mAction5View, viewLine is bound as a plain View and gets no listener.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.action_18, "field 'mAction18' and method 'click'");
        target.mAction18 = Utils.castView(view, R.id.action_18, "field 'mAction18'", RelativeLayout.class);
        view7f090045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // From here on the views get a listener only. The activity has no field for them, so the
        // stored view field is the only reference this binding keeps.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.device_name_lv, "method 'click'");
        view7f090187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_room, "method 'click'");
        view7f09006b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_7, "method 'click'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_9, "method 'click'");
        view7f090056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_11, "method 'click'");
        view7f090040 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_13, "method 'click'");
        view7f090041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_15, "method 'click'");
        view7f090042 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_16, "method 'click'");
        view7f090043 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_17, "method 'click'");
        view7f090044 = view;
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
        // Same pattern as the other listener-only views: a tap on the notice row goes to click
        // with this view.
        view = Utils.findRequiredView(source, R.id.baby_cat_protection_notice, "method 'click'");
        view7f090094 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_other_set, "method 'click'");
        view7f090069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Last of the fourteen listener-only views. A new clickable view needs its own stored
        // field here and a matching remove-and-null pair in unbind.
        view = Utils.findRequiredView(source, R.id.action_electron, "method 'click'");
        view7f090062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Releases everything the constructor set up. After it returns, the activity's bound fields
     * are null, so later reads of them must allow for null.
     */
    @Override
    public void unbind() {
        DeviceCatLitterBoxSetActivity target = this.target;
        // A second call finds target already null and throws, so the same binding cannot be
        // released twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above rejects any later call.
        this.target = null;

        // Nulls each of the twenty-nine fields the constructor assigned, in the same order, so the
        // activity no longer holds these views.
        target.mCenterText = null;
        target.mValueDeviceName = null;
        target.mValueSn = null;
        target.mValueHome = null;
        target.mValueRoom = null;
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

        // Each listener is removed before its stored view is dropped. The anonymous listeners
        // capture target, so a listener left attached would keep the activity reachable from its
        // view.
        view7f09064c.setOnClickListener(null);
        view7f09064c = null;
        view7f09003f.setOnClickListener(null);
        view7f09003f = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
        view7f090171.setOnClickListener(null);
        view7f090171 = null;
        view7f09006d.setOnClickListener(null);
        view7f09006d = null;
        view7f090045.setOnClickListener(null);
        view7f090045 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090187.setOnClickListener(null);
        view7f090187 = null;
        view7f09006b.setOnClickListener(null);
        view7f09006b = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
        view7f090056.setOnClickListener(null);
        view7f090056 = null;
        view7f090040.setOnClickListener(null);
        view7f090040 = null;
        view7f090041.setOnClickListener(null);
        view7f090041 = null;
        view7f090042.setOnClickListener(null);
        view7f090042 = null;
        view7f090043.setOnClickListener(null);
        view7f090043 = null;
        view7f090044.setOnClickListener(null);
        view7f090044 = null;
        view7f09006e.setOnClickListener(null);
        view7f09006e = null;
        view7f090094.setOnClickListener(null);
        view7f090094 = null;
        view7f090069.setOnClickListener(null);
        view7f090069 = null;
        // The last of the twenty remove-and-null pairs, one for each stored view field.
        view7f090062.setOnClickListener(null);
        view7f090062 = null;
    }
}
