/*
 * Binds the views and click handlers of DeviceVFFeederVideoPlanListActivity. The two-argument
 * constructor looks up five views by id under a root view, stores them on the activity, and then
 * attaches debounced click listeners to three more views, all of which call the activity's single
 * click(View). The one-argument constructor uses the window's decor view as that root. unbind()
 * nulls the activity's fields and detaches the listeners, and it may run only once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceVFFeederVideoPlanListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value means the bindings are already cleared.
   */
  private DeviceVFFeederVideoPlanListActivity target;

  /**
   * Kept only so that unbind() can remove this view's listener later.
   */
  private View viewLeftButton;

  private View viewSubmitBtn;

  private View viewConstraintAdd;

  @UiThread
  public DeviceVFFeederVideoPlanListActivity_ViewBinding(DeviceVFFeederVideoPlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceVFFeederVideoPlanListActivity_ViewBinding(DeviceVFFeederVideoPlanListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error message names the field given here.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mConstraint1 = Utils.findRequiredViewAsType(source, R.id.constraint1, "field 'mConstraint1'", ConstraintLayout.class);
    target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", Switch.class);
    // The "method 'click'" text appears only in the error message thrown when the id is not found
    // under source.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    viewLeftButton = view;
    // The debouncing listener drops repeat taps that arrive before its debounce resets, so a
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_add, "method 'click'");
    viewConstraintAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceVFFeederVideoPlanListActivity target = this.target;
    // A second unbind() call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mSwitch1 = null;
    target.mRecyclerView = null;
    target.mConstraint1 = null;
    target.mSwitch2 = null;

    // Removing each listener drops the anonymous class and its reference to the activity.
    viewLeftButton.setOnClickListener(null);
    viewLeftButton = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewConstraintAdd.setOnClickListener(null);
    viewConstraintAdd = null;
  }
}
