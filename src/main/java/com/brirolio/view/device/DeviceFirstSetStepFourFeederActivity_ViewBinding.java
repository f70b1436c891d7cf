/*
 * Binds an activity's views and click handlers by resource id using the Butter Knife runtime
 * helpers. The constructor looks up each required view, stores it in the activity's fields and
 * routes clicks on three buttons to the activity's single click method. unbind later clears those
 * fields and listeners, and it may run only once per binding.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepFourFeederActivity_ViewBinding implements Unbinder {

    private DeviceFirstSetStepFourFeederActivity target;

    /**
     * Uses the window's decor view as the lookup root, so any id in the whole activity layout can
     * be found.
     */
    public DeviceFirstSetStepFourFeederActivity_ViewBinding(DeviceFirstSetStepFourFeederActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceFirstSetStepFourFeederActivity_ViewBinding(DeviceFirstSetStepFourFeederActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type; the
        // quoted text names the field in that error.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
        target.mOpenAll = Utils.findRequiredViewAsType(source, R.id.open_all, "field 'mOpenAll'", Switch.class);
        target.mPlanView = Utils.findRequiredViewAsType(source, R.id.plan_view, "field 'mPlanView'", RelativeLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
        View view;
        // add_btn is both a field and a click source, so it is found once as a plain View and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'click'");
        target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
        // The reference is kept so unbind can detach the listener later.
        addBtnView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a
        // quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
        // left_botton and submit_btn get no field on the activity; only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
        submitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.click(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFirstSetStepFourFeederActivity target = this.target;
        // target is nulled right after this check, so a second call fails here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRecyclerView = null;
        target.mNoticeTv = null;
        target.mOpenAll = null;
        target.mPlanView = null;
        target.mNoDataView = null;
        target.mAddBtn = null;
        target.mLayoutIndicator = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable.
        addBtnView.setOnClickListener(null);
        addBtnView = null;
        leftBottonView.setOnClickListener(null);
        leftBottonView = null;
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
    }

    /**
     * Used only by unbind to find the views whose listeners must be removed.
     */
    private View addBtnView;
    private View leftBottonView;
    private View submitBtnView;
}
