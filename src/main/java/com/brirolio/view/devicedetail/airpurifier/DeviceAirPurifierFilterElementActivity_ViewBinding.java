/*
 * Writes seven views of DeviceAirPurifierFilterElementActivity's layout into its fields and gives
 * three ids a debounced listener that forwards to target.click. unbind nulls the fields and
 * detaches the listeners, and it may run once per binding.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/** The view binding of DeviceAirPurifierFilterElementActivity: its @BindView fields and the views of its @OnClick. */
public class DeviceAirPurifierFilterElementActivity_ViewBinding implements Unbinder {
    /**
     * right_botton is also bound as mRightBotton, so that view is both a field and a click source.
     * The order here fixes each view's slot in clickViews.
     */
    private static final int[] CLICKS = {R.id.left_botton, R.id.reset, R.id.right_botton};

    private DeviceAirPurifierFilterElementActivity target;
    private final View[] clickViews = new View[CLICKS.length];

    /**
     * Must run on the main thread, since it sets listeners on views.
     */
    @UiThread
    public DeviceAirPurifierFilterElementActivity_ViewBinding(DeviceAirPurifierFilterElementActivity target) {
        // The lookups start at the decor view, so the layout must already be the content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceAirPurifierFilterElementActivity_ViewBinding(final DeviceAirPurifierFilterElementActivity target, View source) {
        this.target = target;
        // Fails with an IllegalStateException naming the quoted field if the id is missing or the
        // view is not a TextView.
        target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
        target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
        target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
        target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
        target.mRightBotton = Utils.findRequiredViewAsType(source, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        target.mTypeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv_1, "field 'mTypeTv1'", TextView.class);
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
            // A click that arrives before the re-enable posted by the previous click has run is
            // dropped.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener uses the captured constructor argument, so it keeps forwarding
                    // until unbind removes it.
                    target.click(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        DeviceAirPurifierFilterElementActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mValue1 = null;
        target.mValue2 = null;
        target.mValue3 = null;
        target.mRightBottonIcon = null;
        target.mRightBotton = null;
        target.mCenterText = null;
        target.mTypeTv1 = null;
        for (int i = 0; i < clickViews.length; i++) {
            // Detaching the listener releases the view's reference to the activity.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
