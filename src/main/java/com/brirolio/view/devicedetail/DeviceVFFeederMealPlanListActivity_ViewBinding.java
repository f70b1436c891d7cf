/*
 * Connects the activity's annotated fields and its click method to the views of its layout. The
 * constructor looks up each required view in the source view and stores it in the matching field.
 * The submit and back buttons get debouncing listeners that both call click. Both views are kept
 * so that unbind can later detach the listeners and clear every field.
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

public class DeviceVFFeederMealPlanListActivity_ViewBinding implements Unbinder {
  private DeviceVFFeederMealPlanListActivity target;

  private View view7f0904cc;

  private View view7f090291;

  public DeviceVFFeederMealPlanListActivity_ViewBinding(
      DeviceVFFeederMealPlanListActivity target) {
    // When no source is given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceVFFeederMealPlanListActivity_ViewBinding(
      final DeviceVFFeederMealPlanListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mOpenAll = Utils.findRequiredViewAsType(source, R.id.open_all, "field 'mOpenAll'", Switch.class);
    target.mPlanView = Utils.findRequiredViewAsType(source, R.id.plan_view, "field 'mPlanView'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    // The submit view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap
    // reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back button has no field; the view is kept only so unbind can remove its listener.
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
  public void unbind() {
    DeviceVFFeederMealPlanListActivity target = this.target;
    // A second unbind fails fast instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mOpenAll = null;
    target.mPlanView = null;
    target.mNoDataView = null;
    target.mSubmitBtn = null;

    // Detaching the listeners stops later clicks from calling click on an activity that is no
    // longer bound.
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
