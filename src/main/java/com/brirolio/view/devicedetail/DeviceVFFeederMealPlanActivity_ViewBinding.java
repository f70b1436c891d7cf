/*
 * Binds the activity's annotated fields to their views and routes the three clickable views to its
 * click method, then undoes both on unbind. The constructor looks up each view by id under the
 * source view and throws if one is missing or has the wrong type. Calling unbind a second time
 * throws.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceVFFeederMealPlanActivity_ViewBinding implements Unbinder {
  private DeviceVFFeederMealPlanActivity target;

  /**
   * Kept so unbind can remove the listener it set on this view.
   */
  private View view7f090291;

  private View view7f090460;

  private View view7f0904cc;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public DeviceVFFeederMealPlanActivity_ViewBinding(DeviceVFFeederMealPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVFFeederMealPlanActivity_ViewBinding(final DeviceVFFeederMealPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails fast with the quoted field name in the message when the id is absent.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mGrainDeliveryTime = Utils.findRequiredViewAsType(source, R.id.grain_delivery_time, "field 'mGrainDeliveryTime'", TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeedNum = Utils.findRequiredViewAsType(source, R.id.feed_num, "field 'mFeedNum'", TextView.class);
    target.mFeedSize = Utils.findRequiredViewAsType(source, R.id.feed_size, "field 'mFeedSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls click only once.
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
    DeviceVFFeederMealPlanActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mGrainDeliveryTime = null;
    target.mTimePicker = null;
    target.mReplayTime = null;
    target.mRecyclerView = null;
    target.mFeedNum = null;
    target.mFeedSize = null;

    // Removing the listeners drops the views' references to target.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090460.setOnClickListener(null);
    view7f090460 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
