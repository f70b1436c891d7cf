/*
 * Connects the device-by-room screen's views to its fields and its back button to click(), and
 * undoes this in unbind(). The one-argument constructor uses the window's decor view as the root
 * to search. The back button view is kept so unbind can remove its listener. Calling unbind a
 * second time throws.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceListByRoomActivity_ViewBinding implements Unbinder {
    private DeviceListByRoomActivity target;

    /**
     * Back button view, kept so unbind can detach its listener.
     */
    private View view7f090291;

    @UiThread
    public DeviceListByRoomActivity_ViewBinding(DeviceListByRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListByRoomActivity_ViewBinding(final DeviceListByRoomActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing from the layout or is of another type.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mDeviceNum = Utils.findRequiredViewAsType(source, R.id.device_num, "field 'mDeviceNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        // The debouncing listener drops repeated taps that come too close together before
        // forwarding to click().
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
        DeviceListByRoomActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCenterText = null;
        target.mDeviceNum = null;
        target.mRecyclerView = null;

        // Removing the listener drops its reference to the activity.
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
    }
}
