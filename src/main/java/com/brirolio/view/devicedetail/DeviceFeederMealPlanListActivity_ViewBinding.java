/*
 * Connects DeviceFeederMealPlanListActivity's views and taps using ButterKnife. The constructor
 * stores six typed views in the target's fields. It also wires submit_btn and left_botton to the
 * target's click method through debouncing listeners. unbind() clears those fields and listeners,
 * and it may only be called once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFeederMealPlanListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null here makes any later unbind() throw.
   */
  private DeviceFeederMealPlanListActivity target;

  /**
   * Kept only so unbind() can detach the listeners later.
   */
  private View submitBtnClickView;

  private View leftBottonClickView;

  public DeviceFeederMealPlanListActivity_ViewBinding(DeviceFeederMealPlanListActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFeederMealPlanListActivity_ViewBinding(final DeviceFeederMealPlanListActivity target,
      View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // mOpenAll must be a Switch and mPlanView a RelativeLayout; a different view class under these
    // ids throws at construction.
    target.mOpenAll = Utils.findRequiredViewAsType(source, R.id.open_all, "field 'mOpenAll'", Switch.class);
    target.mPlanView = Utils.findRequiredViewAsType(source, R.id.plan_view, "field 'mPlanView'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    View view;
    // The same submit_btn view is both stored as the TextView mSubmitBtn and wired to click.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnClickView = view;
    // Both taps reach one click(View), which must branch on view id; the debouncing base drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFeederMealPlanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the method cannot run a second time.
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mOpenAll = null;
    target.mPlanView = null;
    target.mNoDataView = null;
    target.mSubmitBtn = null;

    // Listeners are removed along with the fields so the views no longer reference the old target.
    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;
    leftBottonClickView.setOnClickListener(null);
    leftBottonClickView = null;
  }
}
