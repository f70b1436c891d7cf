/*
 * Connects the step-three activity's package-private view fields and click handling to its layout,
 * and releases them again. The constructor looks up each required view under the source view and
 * assigns it to the activity. Clicks on right_text, left_botton and submit_btn are routed to
 * target.click, while the switch gets no listener here because the activity attaches its own.
 * unbind nulls the fields, detaches the three click listeners and throws if called twice.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepThreeCatLitterBoxActivity_ViewBinding implements Unbinder {
    private DeviceFirstSetStepThreeCatLitterBoxActivity target;

    private View rightTextView;
    private View leftBottonView;
    private View submitBtnView;

    @UiThread
    public DeviceFirstSetStepThreeCatLitterBoxActivity_ViewBinding(DeviceFirstSetStepThreeCatLitterBoxActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceFirstSetStepThreeCatLitterBoxActivity_ViewBinding(final DeviceFirstSetStepThreeCatLitterBoxActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        // Kept only so unbind can detach the listener from this view.
        rightTextView = view;
        // The debouncing listener drops further clicks that arrive before the first has been
        // handled, so one tap sends at most one request and starts one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Bound for its state only; the touch and checked-change listeners come from the
        // activity's initUI.
        target.mValue13 = Utils.findRequiredViewAsType(source, R.id.value_13, "field 'mValue13'", Switch.class);
        target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFirstSetStepThreeCatLitterBoxActivity target = this.target;
        // Guards against a second unbind, since the target is cleared below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCenterText = null;
        target.mRightText = null;
        // The switch's own listeners are left in place; only the field reference is dropped.
        target.mValue13 = null;
        target.mLayoutIndicator = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
        leftBottonView.setOnClickListener(null);
        leftBottonView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
