/*
 * Binds the camera fragment's layout to fields of DeviceCatLitterBoxCameraFragment and sends taps
 * on seven views to its OnClick method. It uses the same find, cast and debounce steps as the
 * activity binding. There is no window-based constructor, so the caller must pass the inflated
 * root view. unbind nulls the thirteen fields, detaches the seven listeners and can run only once.
 */
package com.brirolio.view.devicedetail.catlitterbox;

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

/**
 * Each private View field holds a view given a listener, so unbind can detach it and drop the
 * reference.
 */
public class DeviceCatLitterBoxCameraFragment_ViewBinding implements Unbinder {
  private DeviceCatLitterBoxCameraFragment target;

  private View view7f09024f;

  private View view7f09025a;

  private View view7f090576;

  private View view7f090574;

  private View view7f0905c8;

  private View view7f090254;

  private View view7f09059a;

  /**
   * source must already contain every id below. A missing id, or a view of another class, throws
   * IllegalStateException and leaves binding part-way done.
   */
  public DeviceCatLitterBoxCameraFragment_ViewBinding(DeviceCatLitterBoxCameraFragment target,
      View source) {
    this.target = target;

    View view;
    // Fill light and microphone are both fields and click sources. The found view is cast, stored
    // for unbind, then given a listener routed to target.OnClick.
    view = Utils.findRequiredView(source, R.id.iv_fill_light, "field 'mIvFillLight' and method 'OnClick'");
    target.mIvFillLight = Utils.castView(view, R.id.iv_fill_light, "field 'mIvFillLight'", ImageView.class);
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'mIvMicrophone' and method 'OnClick'");
    target.mIvMicrophone = Utils.castView(view, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The surface view, the five constraint layouts, the Lottie view and the four text views get
    // no listener, so unbind only nulls them.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'surfaceView'", SurfaceView.class);
    target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
    target.mConstraintError = Utils.findRequiredViewAsType(source, R.id.constraint_error, "field 'mConstraintError'", ConstraintLayout.class);
    target.mConstraintCamera = Utils.findRequiredViewAsType(source, R.id.constraint_camera, "field 'mConstraintCamera'", ConstraintLayout.class);
    target.mConstraintCameraOpen = Utils.findRequiredViewAsType(source, R.id.constraint_camera_open, "field 'mConstraintCameraOpen'", ConstraintLayout.class);
    target.mConstraintOffline = Utils.findRequiredViewAsType(source, R.id.constraint_offline, "field 'mConstraintOffline'", ConstraintLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", LottieAnimationView.class);
    target.mStr1 = Utils.findRequiredViewAsType(source, R.id.str_1, "field 'mStr1'", TextView.class);
    target.mStr2 = Utils.findRequiredViewAsType(source, R.id.str_2, "field 'mStr2'", TextView.class);
    target.mStr3 = Utils.findRequiredViewAsType(source, R.id.str_3, "field 'mStr3'", TextView.class);
    target.mStr4 = Utils.findRequiredViewAsType(source, R.id.str_4, "field 'mStr4'", TextView.class);
    // These five views are bound for clicks only. The private field is the sole reference kept,
    // and the listener holds target until unbind detaches it.
    view = Utils.findRequiredView(source, R.id.tv_camera_open, "method 'OnClick'");
    view7f090576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_on, "method 'OnClick'");
    view7f090574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'OnClick'");
    view7f0905c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'OnClick'");
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    view7f09059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Setting this.target to null first makes any later call throw, instead of reaching the
   * already-nulled view fields.
   */
  @Override
  public void unbind() {
    DeviceCatLitterBoxCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFillLight = null;
    target.mIvMicrophone = null;
    target.surfaceView = null;
    target.mConstraintLoading = null;
    target.mConstraintError = null;
    target.mConstraintCamera = null;
    target.mConstraintCameraOpen = null;
    target.mConstraintOffline = null;
    target.loadingImg = null;
    target.mStr1 = null;
    target.mStr2 = null;
    target.mStr3 = null;
    target.mStr4 = null;

    // Removing each listener drops the fragment reference the view held through it. Nulling the
    // field then releases the view from this binding.
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f090576.setOnClickListener(null);
    view7f090576 = null;
    view7f090574.setOnClickListener(null);
    view7f090574 = null;
    view7f0905c8.setOnClickListener(null);
    view7f0905c8 = null;
    view7f090254.setOnClickListener(null);
    view7f090254 = null;
    view7f09059a.setOnClickListener(null);
    view7f09059a = null;
  }
}
