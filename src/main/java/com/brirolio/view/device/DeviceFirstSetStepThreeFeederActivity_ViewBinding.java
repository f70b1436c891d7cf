/*
 * Connects the step-three activity's view fields to views found under a root view, routes clicks
 * on four views to its click method, and undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root. Every click listener is a
 * DebouncingOnClickListener. The view behind each listener is kept in a field so that unbind can
 * detach it.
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

public class DeviceFirstSetStepThreeFeederActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepThreeFeederActivity target;

  private View view7f090425;

  private View view7f090291;

  private View view7f090460;

  private View view7f0904cc;

  public DeviceFirstSetStepThreeFeederActivity_ViewBinding(
      DeviceFirstSetStepThreeFeederActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepThreeFeederActivity_ViewBinding(
      final DeviceFirstSetStepThreeFeederActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws. The description string names the field in
    // the error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // right_text is both a field and a click target. It is looked up once, cast for the field and
    // kept for unbinding.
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
    // The remaining three click targets have no field in the activity and are held only here.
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
    DeviceFirstSetStepThreeFeederActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated call be detected.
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

    // Removing the listeners stops these views from holding the activity after unbinding.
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
