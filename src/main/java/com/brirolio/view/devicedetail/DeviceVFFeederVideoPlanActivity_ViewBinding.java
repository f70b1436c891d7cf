/*
 * Butter Knife view binding for the plan screen. The constructor looks up the four labels into the
 * activity's fields and gives each of the five clickable views a listener that forwards to the
 * activity's `click`. It keeps those five views so that `unbind` can detach the listeners and
 * clear every reference.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceVFFeederVideoPlanActivity_ViewBinding implements Unbinder {
  private DeviceVFFeederVideoPlanActivity target;

  private View leftBottonView;

  private View selectReplayTimeView;

  private View constraintStartView;

  private View constraintEndView;

  private View submitBtnView;

  public DeviceVFFeederVideoPlanActivity_ViewBinding(DeviceVFFeederVideoPlanActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVFFeederVideoPlanActivity_ViewBinding(DeviceVFFeederVideoPlanActivity target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, which
    // reduces double taps on these buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    selectReplayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_start, "method 'click'");
    constraintStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_end, "method 'click'");
    constraintEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceVFFeederVideoPlanActivity target = this.target;
    // A second `unbind` throws, because `target` is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mReplayTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbinding.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    selectReplayTimeView.setOnClickListener(null);
    selectReplayTimeView = null;
    constraintStartView.setOnClickListener(null);
    constraintStartView = null;
    constraintEndView.setOnClickListener(null);
    constraintEndView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
