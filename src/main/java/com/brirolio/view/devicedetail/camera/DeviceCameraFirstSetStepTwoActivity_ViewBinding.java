/*
 * Same wiring for the step-two activity. Seven view fields are assigned and five views
 * (right_text, left_botton, add_btn, constraint_add, submit_btn) send their clicks to the
 * activity's click method. unbind clears the fields and then the listeners.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCameraFirstSetStepTwoActivity_ViewBinding implements Unbinder {
    private DeviceCameraFirstSetStepTwoActivity target;

    private View view7f090425;
    private View view7f090291;
    private View view7f090073;
    private View view7f090113;
    private View view7f0904cc;

    public DeviceCameraFirstSetStepTwoActivity_ViewBinding(DeviceCameraFirstSetStepTwoActivity target) {
        // Delegates with the window's decor view as the root, so lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceCameraFirstSetStepTwoActivity_ViewBinding(final DeviceCameraFirstSetStepTwoActivity target,
            View source) {
        this.target = target;

        View view;
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        // right_text is both a field and a click source; the other four clickable views have no
        // activity field and are held only in this class.
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        view7f090425 = view;
        // Each listener debounces rapid repeated clicks and passes the clicked view on, so the
        // single click method receives all five sources.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The two switches, the list, the constraint layout and the indicator get fields only; no
        // listener is attached to them here.
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mConstraint1 = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'mConstraint1'", ConstraintLayout.class);
        target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", Switch.class);
        target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // add_btn and constraint_add both route to click, like the other buttons.
        view = Utils.findRequiredView(source, R.id.add_btn, "method 'click'");
        view7f090073 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_add, "method 'click'");
        view7f090113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // submit_btn is click-only here, unlike step three, where it is also bound to a field.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
        view7f0904cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceCameraFirstSetStepTwoActivity target = this.target;
        // Throws on a second call, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first, then every stored clickable view loses its listener and its
        // reference.
        target.mCenterText = null;
        target.mRightText = null;
        target.mSwitch1 = null;
        target.mRecyclerView = null;
        target.mConstraint1 = null;
        target.mSwitch2 = null;
        target.mLayoutIndicator = null;

        view7f090425.setOnClickListener(null);
        view7f090425 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090073.setOnClickListener(null);
        view7f090073 = null;
        view7f090113.setOnClickListener(null);
        view7f090113 = null;
        view7f0904cc.setOnClickListener(null);
        view7f0904cc = null;
    }
}
