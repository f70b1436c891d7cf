/*
 * Writes sixteen views of DeviceAirPurifierSetActivity's layout into its fields, then gives
 * sixteen ids a debounced listener that forwards to target.click. There the activity picks the
 * action by the view's id. The one-argument constructor searches the window's decor view. unbind
 * reverses both steps and throws if it is run a second time.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/** The view binding of DeviceAirPurifierSetActivity: its @BindView fields and the views of its @OnClick. */
public class DeviceAirPurifierSetActivity_ViewBinding implements Unbinder {
    /**
     * delete_btn, tv_device_name, tv_room and tv_device_id are also bound as fields (mDeleteBtn,
     * mValueDeviceName, mValueRoom, mValueSn), so those views both show values and take clicks.
     * The three switches get no listener here.
     */
    private static final int[] CLICKS = {R.id.action_1, R.id.linear_timer_mode, R.id.tv_copy, R.id.wifi_lv, R.id.action_electron,
            R.id.tv_device_name, R.id.iv_edit, R.id.tv_room, R.id.tv3, R.id.iv_next, R.id.left_botton, R.id.action_version,
            R.id.delete_btn, R.id.action_use_help, R.id.system_reset_ll, R.id.tv_device_id};

    private DeviceAirPurifierSetActivity target;
    /**
     * Slot i holds the view found for CLICKS[i], so unbind can detach the same listeners.
     */
    private final View[] clickViews = new View[CLICKS.length];

    @UiThread
    public DeviceAirPurifierSetActivity_ViewBinding(DeviceAirPurifierSetActivity target) {
        // The search starts at the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAirPurifierSetActivity_ViewBinding(final DeviceAirPurifierSetActivity target, View source) {
        this.target = target;
        // Each lookup fails with an IllegalStateException naming the quoted field when the id is
        // absent or its view has another class.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
        target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
        target.ivDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevicePic'", ImageView.class);
        // Field names need not match the ids: tv_device_name goes into mValueDeviceName and
        // tv_device_id into mValueSn. Search by id when moving a view in the layout.
        target.mValueDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mValueDeviceName'", TextView.class);
        target.mValueSn = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'mValueSn'", TextView.class);
        target.mValueRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'mValueRoom'", TextView.class);
        target.mValueHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'mValueHome'", TextView.class);
        target.mTvTimerModel = Utils.findRequiredViewAsType(source, R.id.tv_timer_model, "field 'mTvTimerModel'", TextView.class);
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
        target.mValueVersion = Utils.findRequiredViewAsType(source, R.id.value_version, "field 'mValueVersion'", TextView.class);
        target.tvValueWifi = Utils.findRequiredViewAsType(source, R.id.value_wifi, "field 'tvValueWifi'", TextView.class);
        target.constraintTVOC = Utils.findRequiredViewAsType(source, R.id.constraint_tvoc, "field 'constraintTVOC'", ConstraintLayout.class);
        // These must be the framework Switch class. A layout that uses another switch widget under
        // these ids makes the lookup fail.
        target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
        target.mSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'mSwitch3'", Switch.class);
        target.mSwitch4 = Utils.findRequiredViewAsType(source, R.id.switch_4, "field 'mSwitch4'", Switch.class);
        // The listeners go on only after every field is set, so a missing view above stops the
        // constructor before any listener exists.
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
            // A click that comes before the previous click's posted re-enable has run is dropped,
            // so a double tap calls click once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener captured the constructor's target, not the field, so clearing
                    // this.target does not stop it. unbind removes the listener instead.
                    target.click(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        DeviceAirPurifierSetActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mCenterText = null;
        target.mDeleteBtn = null;
        target.tvDeviceState = null;
        target.ivDevicePic = null;
        target.mValueDeviceName = null;
        target.mValueSn = null;
        target.mValueRoom = null;
        target.mValueHome = null;
        target.mTvTimerModel = null;
        target.mValue1 = null;
        target.mValueVersion = null;
        target.tvValueWifi = null;
        target.constraintTVOC = null;
        target.mSwitch1 = null;
        target.mSwitch3 = null;
        target.mSwitch4 = null;
        for (int i = 0; i < clickViews.length; i++) {
            // Removing the listener drops the view's reference to the activity.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
