/*
 * Binds DeviceFirstSetStepThreeVFFeederActivity's views for ButterKnife. The constructor finds
 * each required view by id in source and stores it in the matching field of target. On the four
 * clickable views it installs a DebouncingOnClickListener that forwards to target.click. The
 * one-argument constructor uses the window's decor view as source. unbind clears those fields and
 * listeners and can be called only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepThreeVFFeederActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepThreeVFFeederActivity target;

  /**
   * The four clickable views are kept here only so that unbind can detach their listeners.
   */
  private View view7f090425;

  private View view7f090291;

  private View view7f090460;

  private View view7f0904cc;

  public DeviceFirstSetStepThreeVFFeederActivity_ViewBinding(
      DeviceFirstSetStepThreeVFFeederActivity target) {
    // Delegates with the decor view, so every id is looked up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepThreeVFFeederActivity_ViewBinding(
      final DeviceFirstSetStepThreeVFFeederActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field or method in the exception that ButterKnife throws
    // when the id is missing from source.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // right_text is both a field and a click target, so it is found once as a View and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mGrainDeliveryTime = Utils.findRequiredViewAsType(source, R.id.grain_delivery_time, "field 'mGrainDeliveryTime'", TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeedNum = Utils.findRequiredViewAsType(source, R.id.feed_num, "field 'mFeedNum'", TextView.class);
    target.mFeedSize = Utils.findRequiredViewAsType(source, R.id.feed_size, "field 'mFeedSize'", TextView.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // left_botton has no field in the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    view7f090460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirstSetStepThreeVFFeederActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at this check instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mGrainDeliveryTime = null;
    target.mTimePicker = null;
    target.mReplayTime = null;
    target.mRecyclerView = null;
    target.mFeedNum = null;
    target.mFeedSize = null;
    target.mLayoutIndicator = null;

    // Removing the listeners drops the references they hold to target, so the views no longer keep
    // the activity reachable.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
