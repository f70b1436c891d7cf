/*
 * Binds the views of DeviceFirstSetStepFiveCatLitterBoxActivity: it looks up each required view by
 * id, stores it in the activity's fields, and sends clicks from four views to the activity's click
 * method. unbind reverses this, clearing fields and listeners, and may run only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

/**
 * Keeps the clickable views itself, so their listeners can be removed even for views with no
 * activity field.
 */
public class DeviceFirstSetStepFiveCatLitterBoxActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepFiveCatLitterBoxActivity target;

  private View rightTextView;

  private View addBtnView;

  private View leftBottonView;

  private View submitBtnView;

  @UiThread
  public DeviceFirstSetStepFiveCatLitterBoxActivity_ViewBinding(
      DeviceFirstSetStepFiveCatLitterBoxActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceFirstSetStepFiveCatLitterBoxActivity_ViewBinding(
      DeviceFirstSetStepFiveCatLitterBoxActivity target, View source) {
    this.target = target;

    // A required view missing from the layout makes the lookup throw, with the quoted description
    // naming the field.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    // The debouncing listener drops clicks that follow too quickly after the previous one, so a
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'mAddBtn' and method 'click'");
    target.mAddBtn = Utils.castView(view, R.id.add_btn, "field 'mAddBtn'", TextView.class);
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // left_botton and submit_btn have no activity field. Only this class keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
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
    DeviceFirstSetStepFiveCatLitterBoxActivity target = this.target;
    // Clearing target first makes a second unbind fail instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mAddBtn = null;
    target.mLayoutIndicator = null;

    // Removes each listener so the views no longer hold a reference back to the activity.
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
