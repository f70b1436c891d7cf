/*
 * Connects DeviceUsageGuideListActivity to its layout. The constructor looks up the four annotated
 * views by id, assigns them to the activity's fields, and attaches a debouncing click listener to
 * the back button that forwards to the activity's click method. unbind reverses this by nulling
 * the fields and detaching the listener, and it may only run once.
 */
package com.brirolio.view.usageGuide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.SwipeDetectLayout;

public class DeviceUsageGuideListActivity_ViewBinding implements Unbinder {
  private DeviceUsageGuideListActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View view7f090291;

  @UiThread
  public DeviceUsageGuideListActivity_ViewBinding(DeviceUsageGuideListActivity target) {
    // The one-argument form binds against the window's decor view, so each lookup searches the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUsageGuideListActivity_ViewBinding(final DeviceUsageGuideListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the view is absent or of another type, naming the field in
    // its message.
    target.mSwipeDetectLayout = Utils.findRequiredViewAsType(source, R.id.swipe_detect_layout, "field 'mSwipeDetectLayout'", SwipeDetectLayout.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mCategRecyclerView = Utils.findRequiredViewAsType(source, R.id.categ_recycler_view, "field 'mCategRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUsageGuideListActivity target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeDetectLayout = null;
    target.mCenterText = null;
    target.mCategRecyclerView = null;
    target.mRecyclerView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
