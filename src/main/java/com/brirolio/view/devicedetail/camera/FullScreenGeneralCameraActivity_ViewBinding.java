/*
 * Wires the views of a FullScreenGeneralCameraActivity layout into the activity's fields and sends
 * clicks on ten of them to the activity's single onClick(View) method. The constructor finds each
 * view under one root view and fails at once through Utils when an id is missing or has the wrong
 * type. It keeps its own reference to every clicked view so that unbind() can detach that view's
 * listener later. unbind() clears the activity's bound fields and listeners, and calling it a
 * second time throws.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.homerun.petsmart.R;

public class FullScreenGeneralCameraActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound, set to null by unbind(); a null value is how a repeated unbind is
     * detected.
     */
    private FullScreenGeneralCameraActivity target;

    /**
     * Views that received a click listener, kept only so unbind() can remove those listeners; two
     * of them are also stored in activity fields, and the other eight exist only here.
     */
    private View view7f09056b;
    private View view7f090282;
    private View view7f090291;
    private View view7f0905c8;
    private View view7f0902d8;
    private View view7f0902df;
    private View view7f0902c9;
    private View view7f0902cf;
    private View view7f090111;
    private View view7f090112;

    public FullScreenGeneralCameraActivity_ViewBinding(FullScreenGeneralCameraActivity target) {
        // The window's decor view is the search root, so each required id must already be in the
        // activity's content view when this runs, or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public FullScreenGeneralCameraActivity_ViewBinding(final FullScreenGeneralCameraActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs a click listener, whether or not it
        // also fills an activity field.
        View view;
        target.mConstraintTop = Utils.findRequiredViewAsType(source, R.id.constraint_top, "field 'mConstraintTop'", ConstraintLayout.class);
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mTvDeviceState'", TextView.class);
        // The description string is used only in the exception message when the view is missing,
        // naming both the field and the method that depend on it.
        view = Utils.findRequiredView(source, R.id.tv_articulation, "field 'mTvArticulation' and method 'onClick'");
        // castView checks the found view against TextView and throws with the field name if the
        // type differs.
        target.mTvArticulation = Utils.castView(view, R.id.tv_articulation, "field 'mTvArticulation'", TextView.class);
        view7f09056b = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener forwards to the same target.onClick, which receives the clicked
                // view itself and must tell the ten controls apart from it.
                target.onClick(p0);
            }
        });
        target.mConstraintTimer = Utils.findRequiredViewAsType(source, R.id.constraint_timer, "field 'mConstraintTimer'", ConstraintLayout.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_stop_recording, "field 'mIvStopRecording' and method 'onClick'");
        target.mIvStopRecording = Utils.castView(view, R.id.iv_stop_recording, "field 'mIvStopRecording'", ImageView.class);
        view7f090282 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The SurfaceView is only bound, with no click listener attached.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'mSurfaceView'", SurfaceView.class);
        target.mConstraintBottom = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'mConstraintBottom'", ConstraintLayout.class);
        target.mIvFillLight = Utils.findRequiredViewAsType(source, R.id.iv_fill_light, "field 'mIvFillLight'", ImageView.class);
        target.mIvMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
        target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
        target.mLoadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'mLoadingImg'", LottieAnimationView.class);
        target.mConstraintError = Utils.findRequiredViewAsType(source, R.id.constraint_error, "field 'mConstraintError'", ConstraintLayout.class);
        target.mConstraintBottomCatLitterAction = Utils.findRequiredViewAsType(source, R.id.constraint_bottom_cat_litter_action, "field 'mConstraintBottomCatLitterAction'", ConstraintLayout.class);
        // Views from here on are bound only for clicks and have no activity field, so the activity
        // reaches them only through the View passed to onClick.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
        view7f0905c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_screenshot, "method 'onClick'");
        view7f0902d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_video, "method 'onClick'");
        view7f0902df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_fill_light, "method 'onClick'");
        view7f0902c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_microphone, "method 'onClick'");
        view7f0902cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_action1, "method 'onClick'");
        view7f090111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_action2, "method 'onClick'");
        view7f090112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FullScreenGeneralCameraActivity target = this.target;
        // The first call clears target, so a second call throws here before it can call
        // setOnClickListener on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, reading any of these activity fields gives null, so code that runs later
        // in the activity must not rely on them.
        target.mConstraintTop = null;
        target.mTvDeviceName = null;
        target.mTvDeviceState = null;
        target.mTvArticulation = null;
        target.mConstraintTimer = null;
        target.mTvTimer = null;
        target.mIvStopRecording = null;
        target.mSurfaceView = null;
        target.mConstraintBottom = null;
        target.mIvFillLight = null;
        target.mIvMicrophone = null;
        target.mConstraintLoading = null;
        target.mLoadingImg = null;
        target.mConstraintError = null;
        target.mConstraintBottomCatLitterAction = null;

        // Each anonymous listener holds the activity as target, so removing the listener and then
        // dropping the view reference releases both links from this binding.
        view7f09056b.setOnClickListener(null);
        view7f09056b = null;
        view7f090282.setOnClickListener(null);
        view7f090282 = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f0905c8.setOnClickListener(null);
        view7f0905c8 = null;
        view7f0902d8.setOnClickListener(null);
        view7f0902d8 = null;
        view7f0902df.setOnClickListener(null);
        view7f0902df = null;
        view7f0902c9.setOnClickListener(null);
        view7f0902c9 = null;
        view7f0902cf.setOnClickListener(null);
        view7f0902cf = null;
        view7f090111.setOnClickListener(null);
        view7f090111 = null;
        view7f090112.setOnClickListener(null);
        view7f090112 = null;
    }
}
