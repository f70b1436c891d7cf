/*
 * Connects the activity's annotated fields and its click method to views found in the layout, and
 * undoes that in unbind. The constructor looks up each view by id and fails if one is missing.
 * Both submit_btn and left_botton route their clicks to target.click, which tells them apart by
 * id. unbind may run once: it clears the target's fields and detaches both listeners.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceAirPurifierTimerModelListActivity_ViewBinding implements Unbinder {
    private DeviceAirPurifierTimerModelListActivity target;

    private View submitBtnView;
    private View leftBottonView;

    public DeviceAirPurifierTimerModelListActivity_ViewBinding(DeviceAirPurifierTimerModelListActivity target) {
        // Given only the activity, views are searched from its window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceAirPurifierTimerModelListActivity_ViewBinding(DeviceAirPurifierTimerModelListActivity target, View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mPlanView = Utils.findRequiredViewAsType(source, R.id.plan_view, "field 'mPlanView'", ConstraintLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);

        View view;
        // submit_btn is both a field and a click source, so it is found once, cast for the field
        // and kept so its listener can be detached.
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        submitBtnView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing
        // one on to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        // left_botton has no field, only the click binding.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceAirPurifierTimerModelListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRecyclerView = null;
        target.mPlanView = null;
        target.mNoDataView = null;
        target.mSubmitBtn = null;

        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        leftBottonView.setOnClickListener(null);
        leftBottonView = null;
    }
}
