/*
 * Binds an activity's views to its fields and sends clicks on three of them to its click method.
 * unbind undoes this binding. The two-argument constructor finds each view by resource id under
 * the given root and stores a typed reference in the target's field. It also keeps the three
 * clickable views so their listeners can be removed later. The one-argument constructor uses the
 * window's decor view as that root. unbind may run only once; a second call throws.
 */
package com.brirolio.view.device;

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

public class DeviceFirstSetStepFourVFFeederActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value here means the bindings are already cleared.
   */
  private DeviceFirstSetStepFourVFFeederActivity target;

  /**
   * Held only so unbind can remove its listener; add_btn is both a bound field and a click source.
   */
  private View addBtnView;

  /**
   * left_botton has no field on the target; it is kept only for its click listener.
   */
  private View leftBottonView;

  private View submitBtnView;

  public DeviceFirstSetStepFourVFFeederActivity_ViewBinding(
      DeviceFirstSetStepFourVFFeederActivity target) {
    // Searching from the decor view lets the lookup reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepFourVFFeederActivity_ViewBinding(
      final DeviceFirstSetStepFourVFFeederActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view has a different
    // type; the quoted text names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mOpenAll = Utils.findRequiredViewAsType(source, R.id.open_all, "field 'mOpenAll'", Switch.class);
    target.mPlanView = Utils.findRequiredViewAsType(source, R.id.plan_view, "field 'mPlanView'", RelativeLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'click'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    addBtnView = view;
    // The debouncing listener passes a quick double tap to target.click once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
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
    DeviceFirstSetStepFourVFFeederActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mNoticeTv = null;
    target.mOpenAll = null;
    target.mPlanView = null;
    target.mNoDataView = null;
    target.mAddBtn = null;
    target.mLayoutIndicator = null;

    // Removing the listener drops the anonymous class, which holds a reference to target.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
