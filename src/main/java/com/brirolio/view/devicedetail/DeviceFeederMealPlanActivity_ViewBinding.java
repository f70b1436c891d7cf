/*
 * Connects DeviceFeederMealPlanActivity's views and taps using ButterKnife. The constructor finds
 * seven typed views by id and stores them in the activity's fields. It then gives left_botton,
 * select_replay_time and submit_btn debouncing listeners that call target.click. unbind() clears
 * the fields and detaches the listeners, and a second call throws IllegalStateException.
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

public class DeviceFeederMealPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind() is detected.
   */
  private DeviceFeederMealPlanActivity target;

  /**
   * Kept only so unbind() can remove these listeners; the activity has no field for these three
   * views.
   */
  private View leftBottonClickView;

  private View selectReplayTimeClickView;

  private View submitBtnClickView;

  public DeviceFeederMealPlanActivity_ViewBinding(DeviceFeederMealPlanActivity target) {
    // Searches the window's decor view, so this constructor is meant for use after the content
    // view has been set; otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFeederMealPlanActivity_ViewBinding(final DeviceFeederMealPlanActivity target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // expected class. The activity's initUI() relies on all seven being set.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mGrainDeliveryTime = Utils.findRequiredViewAsType(source, R.id.grain_delivery_time, "field 'mGrainDeliveryTime'", TextView.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'mTimePicker'", TimePicker.class);
    target.mReplayTime = Utils.findRequiredViewAsType(source, R.id.replay_time, "field 'mReplayTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFeedNum = Utils.findRequiredViewAsType(source, R.id.feed_num, "field 'mFeedNum'", TextView.class);
    target.mFeedSize = Utils.findRequiredViewAsType(source, R.id.feed_size, "field 'mFeedSize'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClickView = view;
    // All three listeners call the same click(View), which decides by view id; the debouncing base
    // drops rapid repeat taps, such as a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_replay_time, "method 'click'");
    selectReplayTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFeederMealPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call stops at the null check above.
    this.target = null;

    target.mCenterText = null;
    target.mGrainDeliveryTime = null;
    target.mTimePicker = null;
    target.mReplayTime = null;
    target.mRecyclerView = null;
    target.mFeedNum = null;
    target.mFeedSize = null;

    // Detaching the listeners stops the views from holding references to the released activity.
    leftBottonClickView.setOnClickListener(null);
    leftBottonClickView = null;
    selectReplayTimeClickView.setOnClickListener(null);
    selectReplayTimeClickView = null;
    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
  }
}
