/*
 * Connects the step-six activity's package-private view fields and click handling to its layout,
 * and releases them again. The constructor looks up each required view by id under the source
 * view, assigns it to the activity, and routes clicks on right_text, left_botton and submit_btn to
 * target.click. It keeps those three views so unbind can remove their listeners. unbind nulls the
 * fields and listeners, and a second call throws.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepSixCatLitterBoxActivity_ViewBinding implements Unbinder {
    private DeviceFirstSetStepSixCatLitterBoxActivity target;

    private View rightTextView;
    private View leftBottonView;
    private View submitBtnView;

    @UiThread
    public DeviceFirstSetStepSixCatLitterBoxActivity_ViewBinding(DeviceFirstSetStepSixCatLitterBoxActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceFirstSetStepSixCatLitterBoxActivity_ViewBinding(final DeviceFirstSetStepSixCatLitterBoxActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        View view;
        // The description string names the field and method for the exception thrown when the id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        // Kept only so unbind can detach the listener from this view.
        rightTextView = view;
        // The debouncing listener drops further clicks that arrive before the first has been
        // handled, so a double tap does not start two activities or send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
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
        DeviceFirstSetStepSixCatLitterBoxActivity target = this.target;
        // Guards against a second unbind, since the target is cleared below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any repeated call reaches the check above.
        this.target = null;

        target.mCenterText = null;
        target.mRightText = null;
        target.mRecyclerView = null;
        target.mLayoutIndicator = null;

        rightTextView.setOnClickListener(null);
        rightTextView = null;
        leftBottonView.setOnClickListener(null);
        leftBottonView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }
}
