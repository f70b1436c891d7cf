/*
 * Wires the step-three activity's five view fields and points clicks on right_text, submit_btn and
 * left_botton at its click method. unbind undoes both steps so the views no longer refer to the
 * activity.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCameraFirstSetStepThreeActivity_ViewBinding implements Unbinder {
    private DeviceCameraFirstSetStepThreeActivity target;

    private View view7f090291;
    private View view7f0904cc;
    private View view7f090425;

    public DeviceCameraFirstSetStepThreeActivity_ViewBinding(DeviceCameraFirstSetStepThreeActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceCameraFirstSetStepThreeActivity_ViewBinding(final DeviceCameraFirstSetStepThreeActivity target,
            View source) {
        this.target = target;

        View view;
        // The required lookups fail with an error naming the field if the view is absent or of
        // another type.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
        target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
        // Kept so unbind can remove the listener; the same is done for each clickable view.
        view7f090425 = view;
        // The debouncing listener suppresses rapid repeated clicks before passing the clicked view
        // to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
        target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
        view7f0904cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
        // left_botton has no field in the activity; it is wired only for clicks.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceCameraFirstSetStepThreeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mRightText = null;
        target.mRecyclerView = null;
        target.mSubmitBtn = null;
        target.mLayoutIndicator = null;

        // Removing the listeners drops the references the views hold to the activity through them.
        view7f090425.setOnClickListener(null);
        view7f090425 = null;
        view7f0904cc.setOnClickListener(null);
        view7f0904cc = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
    }
}
