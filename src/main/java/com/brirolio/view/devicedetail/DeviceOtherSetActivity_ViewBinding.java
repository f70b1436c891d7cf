/*
 * Connects DeviceOtherSetActivity to its layout: it finds each annotated view under a root view,
 * assigns it to the matching field, and attaches click listeners that forward to the activity's
 * click method. Every clickable view is also kept in a field of its own so unbind can detach its
 * listener. unbind clears the activity's view fields and can run only once per binding.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceOtherSetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DeviceOtherSetActivity target;

    /**
     * The six clickable views, kept so their listeners can be removed later.
     */
    private View view7f09003e;
    private View view7f090291;
    private View view7f09004b;
    private View view7f09004e;
    private View view7f09004f;
    private View view7f090187;

    public DeviceOtherSetActivity_ViewBinding(DeviceOtherSetActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The required-view lookups throw if a view is missing or has the wrong type, naming the field
     * or method in the message.
     */
    public DeviceOtherSetActivity_ViewBinding(final DeviceOtherSetActivity target, View source) {
        this.target = target;

        View view;
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mMoreActionView = Utils.findRequiredViewAsType(source, R.id.more_action_view, "field 'mMoreActionView'", LinearLayout.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
        target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
        target.mValue4 = Utils.findRequiredViewAsType(source, R.id.value_4, "field 'mValue4'", TextView.class);
        // action_1 is both a field and a click source, so it is found once, cast for the field and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.action_1, "field 'mAction1' and method 'click'");
        target.mAction1 = Utils.castView(view, R.id.action_1, "field 'mAction1'", LinearLayout.class);
        view7f09003e = view;
        // Repeated quick taps are debounced before target.click runs and switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTimeViewNotice = Utils.findRequiredViewAsType(source, R.id.time_view_notice, "field 'mTimeViewNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
        view7f09004b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_4, "method 'click'");
        view7f09004e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
        view7f09004f = view;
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
    }

    @Override
    public void unbind() {
        DeviceOtherSetActivity target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mMoreActionView = null;
        target.mValue1 = null;
        target.mValue2 = null;
        target.mValue3 = null;
        target.mValue4 = null;
        target.mAction1 = null;
        target.mTimeViewNotice = null;

        // Removing listeners stops the views from calling back into the activity once bindings are
        // cleared.
        view7f09003e.setOnClickListener(null);
        view7f09003e = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f09004b.setOnClickListener(null);
        view7f09004b = null;
        view7f09004e.setOnClickListener(null);
        view7f09004e = null;
        view7f09004f.setOnClickListener(null);
        view7f09004f = null;
        view7f090187.setOnClickListener(null);
        view7f090187 = null;
    }
}
