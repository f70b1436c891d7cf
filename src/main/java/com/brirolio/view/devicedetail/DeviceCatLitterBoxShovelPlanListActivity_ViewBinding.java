/*
 * Connects the shovel plan list screen's layout views to its activity and sends taps on two views
 * to the activity's click method. The constructor fills four activity fields and keeps the two
 * tapped views in its own fields, and unbind clears both sets.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCatLitterBoxShovelPlanListActivity_ViewBinding implements Unbinder {

    private DeviceCatLitterBoxShovelPlanListActivity target;

    private View submitBtnSource;
    private View leftBottonSource;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or every required lookup fails.
     */
    public DeviceCatLitterBoxShovelPlanListActivity_ViewBinding(DeviceCatLitterBoxShovelPlanListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceCatLitterBoxShovelPlanListActivity_ViewBinding(final DeviceCatLitterBoxShovelPlanListActivity target,
                                                                View source) {
        this.target = target;

        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
        // One lookup serves both the field and the listener. The description string names both
        // uses so the error raised on a missing id says what needed it.
        View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        submitBtnSource = view;
        // Both listeners call the same click method, which has to tell views apart by the View it
        // receives. The debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        leftBottonSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceCatLitterBoxShovelPlanListActivity target = this.target;
        // Unbind works only once. A second call throws here before it reaches the source fields,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
        target.mSubmitBtn = null;

        // The anonymous listeners capture the activity, so detaching them stops these views from
        // keeping it reachable.
        submitBtnSource.setOnClickListener(null);
        submitBtnSource = null;
        leftBottonSource.setOnClickListener(null);
        leftBottonSource = null;
    }
}
