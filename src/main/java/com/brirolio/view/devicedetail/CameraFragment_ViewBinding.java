/*
 * Wires a CameraFragment to its inflated layout. The constructor looks up each required view in
 * source by resource id and stores it in the fragment's fields. It also attaches a debounced click
 * listener to seven controls, and each one forwards to the fragment's single OnClick method. The
 * views that carry listeners are kept in this object's own fields so that unbind can detach them
 * later. unbind clears the fragment's view fields and the listeners, and a second call throws
 * IllegalStateException.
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
import com.homerun.petsmart.R;
import com.brirolio.widget.WaveformMinView;

public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null and uses that null as its marker that the
   * bindings are already cleared.
   */
  private CameraFragment target;

  /**
   * Views kept only so that unbind can remove their click listeners. Four of them (tv_camera_open,
   * tv_camera_on, tv_refresh, tv_help) have no matching field on the fragment.
   */
  private View ivFullScreenView;
  private View ivSoundView;
  private View ivCallView;
  private View tvCameraOpenView;
  private View tvCameraOnView;
  private View tvRefreshView;
  private View tvHelpView;

  /**
   * Any id missing from source makes the Utils lookups throw IllegalStateException naming the
   * field or method from the description string. A view of the wrong class fails the same way in
   * the AsType and castView calls.
   */
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'surfaceView'", SurfaceView.class);
    target.mStopPlayBg = Utils.findRequiredView(source, R.id.stop_play_bg, "field 'mStopPlayBg'");
    target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
    target.mConstraintError = Utils.findRequiredViewAsType(source, R.id.constraint_error, "field 'mConstraintError'", ConstraintLayout.class);
    target.mConstraintCamera = Utils.findRequiredViewAsType(source, R.id.constraint_camera, "field 'mConstraintCamera'", ConstraintLayout.class);
    target.mConstraintCameraOpen = Utils.findRequiredViewAsType(source, R.id.constraint_camera_open, "field 'mConstraintCameraOpen'", ConstraintLayout.class);
    target.mConstraintOffline = Utils.findRequiredViewAsType(source, R.id.constraint_offline, "field 'mConstraintOffline'", ConstraintLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", LottieAnimationView.class);
    target.linearControl = Utils.findRequiredViewAsType(source, R.id.linear_control, "field 'linearControl'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once, cast into the fragment
    // field, remembered here for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'OnClick'");
    target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
    ivFullScreenView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches OnClick once. The tapped view is passed on so that OnClick can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sound, "field 'ivSound' and method 'OnClick'");
    target.ivSound = Utils.castView(view, R.id.iv_sound, "field 'ivSound'", ImageView.class);
    ivSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'OnClick'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvManualFeedingNum = Utils.findRequiredViewAsType(source, R.id.tv_manualFeedingNum, "field 'tvManualFeedingNum'", TextView.class);
    target.tvPlanFeedingNum = Utils.findRequiredViewAsType(source, R.id.tv_planFeedingNum, "field 'tvPlanFeedingNum'", TextView.class);
    target.mOutLineView1 = Utils.findRequiredView(source, R.id.outline_view_1, "field 'mOutLineView1'");
    target.mOutLineView2 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2'");
    target.waveformView = Utils.findRequiredViewAsType(source, R.id.voiceWaveView, "field 'waveformView'", WaveformMinView.class);
    // These four views are only click targets, so no fragment field is set, and the local
    // reference is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_camera_open, "method 'OnClick'");
    tvCameraOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_on, "method 'OnClick'");
    tvCameraOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'OnClick'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    // A second call lands here because the first call nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.mStopPlayBg = null;
    target.mConstraintLoading = null;
    target.mConstraintError = null;
    target.mConstraintCamera = null;
    target.mConstraintCameraOpen = null;
    target.mConstraintOffline = null;
    target.loadingImg = null;
    target.linearControl = null;
    target.ivFullScreen = null;
    target.ivSound = null;
    target.ivCall = null;
    target.tvManualFeedingNum = null;
    target.tvPlanFeedingNum = null;
    target.mOutLineView1 = null;
    target.mOutLineView2 = null;
    target.waveformView = null;

    // Removing the listeners drops the anonymous objects that capture target, so views that
    // outlive the binding stop forwarding clicks to the fragment and no longer keep it reachable.
    ivFullScreenView.setOnClickListener(null);
    ivFullScreenView = null;
    ivSoundView.setOnClickListener(null);
    ivSoundView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    tvCameraOpenView.setOnClickListener(null);
    tvCameraOpenView = null;
    tvCameraOnView.setOnClickListener(null);
    tvCameraOnView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}
