/*
 * Connects DeviceCameraVideoPlanActivity to its layout. The constructor looks up four TextViews
 * and five clickable views in the given root and assigns them to the activity. Every clickable
 * view forwards to the activity's single click method, which switches on the view id. unbind
 * reverses this by clearing the activity's fields and the click listeners, and it may be called
 * only once.
 */
package com.brirolio.view.devicedetail.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCameraVideoPlanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means unbind has already run.
   */
  private DeviceCameraVideoPlanActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View view7f0801bf;

  private View view7f0801cd;

  private View view7f08026c;

  private View view7f080262;

  private View view7f080082;

  public DeviceCameraVideoPlanActivity_ViewBinding(DeviceCameraVideoPlanActivity target) {
    // With only the activity given, lookups search the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceCameraVideoPlanActivity_ViewBinding(final DeviceCameraVideoPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // TextView, so layout mismatches show up at bind time.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f0801bf = view;
    // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a fast
    // double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    view7f0801cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_start, "method 'click'");
    view7f08026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_end, "method 'click'");
    view7f080262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0
        );
      }
    });
  }

  @Override
  public void unbind() {
    DeviceCameraVideoPlanActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mReplayTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners drops the views' references to the activity through them.
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
    view7f08026c.setOnClickListener(null);
    view7f08026c = null;
    view7f080262.setOnClickListener(null);
    view7f080262 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
  }
}
