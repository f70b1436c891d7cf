/*
 * Connects CameraSetActivity's annotated fields and its click method to the layout's views. The
 * constructor looks up each view, assigns it to the matching field and routes clicks on
 * left_botton and action_6 to onClick, and unbind undoes all of it. The two-argument constructor
 * takes the root view to search, while the one-argument form uses the activity window's decor
 * view.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.CustomSeekBar;

public class CameraSetActivity_ViewBinding implements Unbinder {
    private CameraSetActivity target;

    /**
     * Keeps the two clickable views so that unbind can remove their listeners.
     */
    private View view7f090291;
    private View view7f090053;

    public CameraSetActivity_ViewBinding(CameraSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraSetActivity_ViewBinding(final CameraSetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has a different type, and the message
        // names the field.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
        target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", Switch.class);
        target.mSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'mSwitch3'", Switch.class);
        target.mSwitch4 = Utils.findRequiredViewAsType(source, R.id.switch_4, "field 'mSwitch4'", Switch.class);
        target.mSwitch5 = Utils.findRequiredViewAsType(source, R.id.switch_5, "field 'mSwitch5'", Switch.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", CustomSeekBar.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
        view7f090291 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // dispatched. This adds to the isFastClick check in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.action_6, "method 'onClick'");
        view7f090053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CameraSetActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mSwitch1 = null;
        target.mSwitch2 = null;
        target.mSwitch3 = null;
        target.mSwitch4 = null;
        target.mSwitch5 = null;
        target.tvVolume = null;
        target.seekBar = null;

        // Removing the listeners drops their references to the activity.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090053.setOnClickListener(null);
        view7f090053 = null;
    }
}
