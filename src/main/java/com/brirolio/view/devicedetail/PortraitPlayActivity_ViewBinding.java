/*
 * Looks up the portrait playback screen's views in a source view, stores them in the activity's
 * fields, and routes ten clickable views to the activity's single onClick method. unbind later
 * undoes all of this. The constructor must run after the activity's layout is in place, because
 * each required lookup throws if its id is absent or its view has the wrong type. Every clickable
 * view is also kept in a private field so unbind can detach its listener. unbind nulls both the
 * activity's view fields and these private references, and a second call throws.
 */
package com.brirolio.view.devicedetail;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.homerun.petsmart.R;
import com.brirolio.widget.CustomSeekBar;

/**
 * Holds the bound activity until unbind clears it; a null target marks the binding as already
 * released.
 */
public class PortraitPlayActivity_ViewBinding implements Unbinder {
  private PortraitPlayActivity target;

  /**
   * Each private View field keeps one click-wired view so unbind can remove its listener. Views
   * bound only as activity fields, with no click handler, need no such reference.
   */
  private View view7f090280;

  private View view7f090275;

  private View view7f09027f;

  private View view7f09027a;

  private View view7f090291;

  private View view7f0905dc;

  private View view7f0902c7;

  private View view7f0902d8;

  private View view7f0902db;

  private View view7f0902c1;

  /**
   * Uses the window's decor view as the lookup root, so every id must exist somewhere in the
   * activity's current view hierarchy. Calling this before the content view is set makes the first
   * lookup throw.
   */
  public PortraitPlayActivity_ViewBinding(PortraitPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any root view that contains the layout; the one-argument constructor passes the
   * decor view.
   */
  public PortraitPlayActivity_ViewBinding(final PortraitPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description when the id is missing or the view
    // is not of the requested class. A layout change that renames or retypes one of these ids
    // therefore fails here at bind time, not later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.realplay_sv, "field 'surfaceView'", SurfaceView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    // A view that is both a field and a click target is fetched once as a plain View and then
    // cast. The same instance then feeds the activity field, the private reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_start_pause, "field 'ivStartPause' and method 'onClick'");
    target.ivStartPause = Utils.castView(view, R.id.iv_start_pause, "field 'ivStartPause'", ImageView.class);
    view7f090280 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, then
    // forwards the tapped view to onClick. One onClick method serves every clickable view here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConstraintRight = Utils.findRequiredViewAsType(source, R.id.constraint_right, "field 'mConstraintRight'", ConstraintLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", CustomSeekBar.class);
    target.ivSoundState = Utils.findRequiredViewAsType(source, R.id.iv_sound_state, "field 'ivSoundState'", ImageView.class);
    target.mConstraintLoading = Utils.findRequiredViewAsType(source, R.id.constraint_loading, "field 'mConstraintLoading'", ConstraintLayout.class);
    target.loadingImg = Utils.findRequiredViewAsType(source, R.id.loading_img, "field 'loadingImg'", LottieAnimationView.class);
    target.mTvTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'mTvTotalDuration'", TextView.class);
    target.mTvCurrentDuration = Utils.findRequiredViewAsType(source, R.id.tv_current_duration, "field 'mTvCurrentDuration'", TextView.class);
    // The full-screen seek bar and duration labels are separate views from the portrait ones bound
    // above, so both sets must be present in the layout.
    target.mSeekBarFullScreen = Utils.findRequiredViewAsType(source, R.id.seekBar_full_screen, "field 'mSeekBarFullScreen'", CustomSeekBar.class);
    target.mTvTotalDurationFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_total_duration_full_screen, "field 'mTvTotalDurationFullScreen'", TextView.class);
    target.mTvCurrentDurationFullScreen = Utils.findRequiredViewAsType(source, R.id.tv_current_duration_full_screen, "field 'mTvCurrentDurationFullScreen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play_full_screen, "field 'mIvPlayFullScreen' and method 'onClick'");
    target.mIvPlayFullScreen = Utils.castView(view, R.id.iv_play_full_screen, "field 'mIvPlayFullScreen'", ImageView.class);
    view7f090275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sound_state_full_sceen, "field 'mIvSoundStateFullScreen' and method 'onClick'");
    target.mIvSoundStateFullScreen = Utils.castView(view, R.id.iv_sound_state_full_sceen, "field 'mIvSoundStateFullScreen'", ImageView.class);
    view7f09027f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_screenshot_full_screen, "field 'mIvScreenshotFullScreen' and method 'onClick'");
    target.mIvScreenshotFullScreen = Utils.castView(view, R.id.iv_screenshot_full_screen, "field 'mIvScreenshotFullScreen'", ImageView.class);
    view7f09027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mConstraintTop = Utils.findRequiredViewAsType(source, R.id.constraint_top, "field 'mConstraintTop'", ConstraintLayout.class);
    target.mConstraintBody = Utils.findRequiredViewAsType(source, R.id.constraint_body, "field 'mConstraintBody'", ConstraintLayout.class);
    target.mConstraintBottom = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'mConstraintBottom'", ConstraintLayout.class);
    target.mConstraintTopFullScreen = Utils.findRequiredViewAsType(source, R.id.constraint_top_full_screen, "field 'mConstraintTopFullScreen'", ConstraintLayout.class);
    target.mConstraintBottomFullScreen = Utils.findRequiredViewAsType(source, R.id.constraint_bottom_full_screen, "field 'mConstraintBottomFullScreen'", ConstraintLayout.class);
    // These six views are click targets only. The activity keeps no field for them, so the private
    // reference is the only handle the binding holds.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toggle_camera, "method 'onClick'");
    view7f0905dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_download, "method 'onClick'");
    view7f0902c7 = view;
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
    view = Utils.findRequiredView(source, R.id.linear_sound, "method 'onClick'");
    view7f0902db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_back, "method 'onClick'");
    view7f0902c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads and clears target first, so a repeated call fails the null check and throws instead of
   * running twice.
   */
  @Override
  public void unbind() {
    PortraitPlayActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every activity field the constructor assigned. Once unbind has run, any activity code
    // that reads these fields sees null.
    target.recyclerView = null;
    target.surfaceView = null;
    target.ivPicture = null;
    target.ivStartPause = null;
    target.mConstraintRight = null;
    target.mSeekBar = null;
    target.ivSoundState = null;
    target.mConstraintLoading = null;
    target.loadingImg = null;
    target.mTvTotalDuration = null;
    target.mTvCurrentDuration = null;
    target.mSeekBarFullScreen = null;
    target.mTvTotalDurationFullScreen = null;
    target.mTvCurrentDurationFullScreen = null;
    target.mIvPlayFullScreen = null;
    target.mIvSoundStateFullScreen = null;
    target.mIvScreenshotFullScreen = null;
    target.mConstraintTop = null;
    target.mConstraintBody = null;
    target.mConstraintBottom = null;
    target.mConstraintTopFullScreen = null;
    target.mConstraintBottomFullScreen = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the activity, which would otherwise stay reachable through the view.
    view7f090280.setOnClickListener(null);
    view7f090280 = null;
    view7f090275.setOnClickListener(null);
    view7f090275 = null;
    view7f09027f.setOnClickListener(null);
    view7f09027f = null;
    view7f09027a.setOnClickListener(null);
    view7f09027a = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0905dc.setOnClickListener(null);
    view7f0905dc = null;
    view7f0902c7.setOnClickListener(null);
    view7f0902c7 = null;
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}
