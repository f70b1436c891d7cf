/*
 * Looks up the live-view screen's views in the window and writes them into the activity's fields,
 * then gives each id in CLICKS a debounced listener. The one-argument constructor starts its
 * search at the decor view, so the activity must have set its layout before the binding is made.
 * unbind reverses both steps: it nulls every field and takes each listener off again. It may run
 * only once per binding.
 */
package com.brirolio.view.devicedetail;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brirolio.widget.WaveformView;
import com.homerun.petsmart.R;

import net.center.blurview.ShapeBlurView;

/**
 * Binds the full-screen live view's fields and its clickable views; every bound click goes to
 * target.click, which tells the views apart by id.
 */
public class FullScreenRealTimeActivity_ViewBinding implements Unbinder {
    /**
     * The order of these ids sets each view's index in clickViews. tv_articulation,
     * linear_hang_up, iv_sound_state and iv_stop_recording are also bound as fields below, so
     * those views both show state and take clicks.
     */
    private static final int[] CLICKS = {R.id.left_botton, R.id.left_botton_2, R.id.tv_open_camera, R.id.tv_refresh,
            R.id.iv_video, R.id.iv_picture, R.id.iv_small_screen, R.id.linear_talk, R.id.iv_sound_state,
            R.id.iv_stop_recording, R.id.linear_hang_up, R.id.iv_camera_state, R.id.tv_articulation, R.id.linear_out_grain};

    /**
     * Set to null by unbind, which then rejects any later call.
     */
    private FullScreenRealTimeActivity target;
    /**
     * Slot i holds the view found for CLICKS[i], so unbind can detach exactly those listeners
     * without looking the views up again.
     */
    private final View[] clickViews = new View[CLICKS.length];

    public FullScreenRealTimeActivity_ViewBinding(FullScreenRealTimeActivity target) {
        // The search covers the whole window, so every id below must exist in the activity's
        // current layout.
        this(target, target.getWindow().getDecorView());
    }

    public FullScreenRealTimeActivity_ViewBinding(final FullScreenRealTimeActivity target, View source) {
        this.target = target;
        // Each lookup fails with an IllegalStateException that names the quoted field when the id
        // is absent or the view is of another class. The quoted text is used only in that message.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'surfaceView'", SurfaceView.class);
        target.constraintRight = Utils.findRequiredViewAsType(source, R.id.constraint_right, "field 'constraintRight'", ConstraintLayout.class);
        target.constraintTop = Utils.findRequiredViewAsType(source, R.id.constraint_top, "field 'constraintTop'", ConstraintLayout.class);
        target.constraintBottom = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'constraintBottom'", ConstraintLayout.class);
        target.tvArticulation = Utils.findRequiredViewAsType(source, R.id.tv_articulation, "field 'tvArticulation'", TextView.class);
        target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", LottieAnimationView.class);
        target.mConstraintError = Utils.findRequiredViewAsType(source, R.id.constraint_error, "field 'mConstraintError'", ConstraintLayout.class);
        target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
        target.mConstraintCamera = Utils.findRequiredViewAsType(source, R.id.constraint_camera, "field 'mConstraintCamera'", ConstraintLayout.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.linearHangUp = Utils.findRequiredViewAsType(source, R.id.linear_hang_up, "field 'linearHangUp'", LinearLayout.class);
        target.ivSoundState = Utils.findRequiredViewAsType(source, R.id.iv_sound_state, "field 'ivSoundState'", ImageView.class);
        target.ivStopRecord = Utils.findRequiredViewAsType(source, R.id.iv_stop_recording, "field 'ivStopRecord'", ImageView.class);
        target.constraintTimer = Utils.findRequiredViewAsType(source, R.id.constraint_timer, "field 'constraintTimer'", ConstraintLayout.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
        target.blurView = Utils.findRequiredViewAsType(source, R.id.blurview, "field 'blurView'", ShapeBlurView.class);
        target.waveformView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView, "field 'waveformView'", WaveformView.class);
        // The listeners are attached only after every field is set, so a failed lookup above stops
        // the constructor before any listener exists.
        for (int i = 0; i < CLICKS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
            // A click that arrives before the main thread has run the re-enable posted by the
            // previous click is dropped, so a rapid double tap calls click once.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The listener captured the constructor's target parameter, not the field, so
                    // clearing this.target does not stop it. Only removing the listener in unbind
                    // does.
                    target.click(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        FullScreenRealTimeActivity target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the activity's hold on views of its finished layout. Code that
        // reads these fields after unbind gets null.
        target.surfaceView = null;
        target.constraintRight = null;
        target.constraintTop = null;
        target.constraintBottom = null;
        target.tvArticulation = null;
        target.loadingImg = null;
        target.mConstraintError = null;
        target.mConstraintLoading = null;
        target.mConstraintCamera = null;
        target.tvDeviceName = null;
        target.linearHangUp = null;
        target.ivSoundState = null;
        target.ivStopRecord = null;
        target.constraintTimer = null;
        target.tvTimer = null;
        target.blurView = null;
        target.waveformView = null;
        for (int i = 0; i < clickViews.length; i++) {
            // Removing the listener drops the view's reference to the activity through the
            // listener.
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
