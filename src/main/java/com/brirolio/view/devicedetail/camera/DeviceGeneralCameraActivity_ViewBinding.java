/*
 * Connects the camera activity's fields and click handling to views in its layout, and later
 * disconnects them. The constructor looks up views by resource id inside a source view and stores
 * them in fields of the target. For clickable views it also keeps a private reference and installs
 * a listener that forwards the click to target.OnClick. unbind reverses this: it clears the
 * target's fields, detaches all eleven listeners and drops the private references. The constructor
 * must run after the layout is in place, and unbind may run only once per instance.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DeviceGeneralCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and set to null by unbind, so a null
   * value marks a binding that has already been released.
   */
  private DeviceGeneralCameraActivity target;

  /**
   * Holds the right_botton view only so unbind can remove its click listener; the ten view fields
   * below do the same for the other clickable views.
   */
  private View view7f09041e;

  private View view7f09024f;

  private View view7f09025a;

  private View view7f0900f4;

  private View view7f090291;

  private View view7f090576;

  private View view7f090574;

  private View view7f0905c8;

  private View view7f090254;

  private View view7f09059a;

  private View view7f09023c;

  /**
   * Uses the activity's window decor view as the lookup root. That view contains the layout only
   * after setContentView, so creating the binding earlier makes the required lookups throw.
   */
  public DeviceGeneralCameraActivity_ViewBinding(DeviceGeneralCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. Lookups search only the
   * subtree of source.
   */
  public DeviceGeneralCameraActivity_ViewBinding(final DeviceGeneralCameraActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another class. A layout missing any of these views therefore fails
    // here at bind time, not later with a null field.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // A view that is both a field and a click source is fetched once as a plain View and then cast
    // for the field. The same instance is kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'OnClick'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    view7f09041e = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap reaches OnClick once. The clicked view is passed through so
    // OnClick can tell the eleven sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_fill_light, "field 'mIvFillLight' and method 'OnClick'");
    target.mIvFillLight = Utils.castView(view, R.id.iv_fill_light, "field 'mIvFillLight'", ImageView.class);
    view7f09024f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_microphone, "field 'mIvMicrophone' and method 'OnClick'");
    target.mIvMicrophone = Utils.castView(view, R.id.iv_microphone, "field 'mIvMicrophone'", ImageView.class);
    view7f09025a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'surfaceView'", SurfaceView.class);
    target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
    target.mConstraintError = Utils.findRequiredViewAsType(source, R.id.constraint_error, "field 'mConstraintError'", ConstraintLayout.class);
    target.mConstraintCamera = Utils.findRequiredViewAsType(source, R.id.constraint_camera, "field 'mConstraintCamera'", ConstraintLayout.class);
    target.mConstraintCameraOpen = Utils.findRequiredViewAsType(source, R.id.constraint_camera_open, "field 'mConstraintCameraOpen'", ConstraintLayout.class);
    target.mConstraintOffline = Utils.findRequiredViewAsType(source, R.id.constraint_offline, "field 'mConstraintOffline'", ConstraintLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", LottieAnimationView.class);
    target.mNoticeLv = Utils.findRequiredViewAsType(source, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", RelativeLayout.class);
    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'OnClick'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // From here on the views are click sources only, and no target field receives them. The
    // private field is the only reference kept, and unbind needs it to detach the listener.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'OnClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_open, "method 'OnClick'");
    view7f090576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera_on, "method 'OnClick'");
    view7f090574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'OnClick'");
    view7f0905c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'OnClick'");
    view7f090254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'OnClick'");
    view7f09059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_state, "method 'OnClick'");
    view7f09023c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceGeneralCameraActivity target = this.target;
    // The target is read and nulled before anything else. A second call therefore finds null and
    // throws instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the activity's references into the view tree, so the activity
    // must not use these fields after unbind.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mIvFillLight = null;
    target.mIvMicrophone = null;
    target.surfaceView = null;
    target.mConstraintLoading = null;
    target.mConstraintError = null;
    target.mConstraintCamera = null;
    target.mConstraintCameraOpen = null;
    target.mConstraintOffline = null;
    target.loadingImg = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mExceptionView = null;
    target.mTextSwitcher = null;
    target.mCloseBtn = null;
    target.mMoreBtn = null;
    target.mTvHint = null;
    target.mTvStatus = null;

    // Each anonymous listener holds target, so removing them stops a view that outlives the
    // activity from keeping it reachable. The private view fields are then nulled as well.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f09024f.setOnClickListener(null);
    view7f09024f = null;
    view7f09025a.setOnClickListener(null);
    view7f09025a = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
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
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
  }
}
