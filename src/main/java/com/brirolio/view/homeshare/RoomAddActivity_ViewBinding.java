/*
 * ButterKnife binder for RoomAddActivity. The constructor finds the three annotated views under
 * the given root, which defaults to the window's decor view, and assigns them to the activity's
 * fields. It wires the submit and back buttons to the activity's click method through debouncing
 * listeners. unbind clears the fields and listeners and may run only once.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.KingoitFlowLayout;

public class RoomAddActivity_ViewBinding implements Unbinder {
  private RoomAddActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View submitBtnView2131297484;

  private View leftBottonView2131296913;

  public RoomAddActivity_ViewBinding(RoomAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomAddActivity_ViewBinding(final RoomAddActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flow_layout, "field 'myFlowLayout'", KingoitFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView2131297484 = view;
    // ButterKnife's debouncing listener ignores clicks that come in quick succession before
    // forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomAddActivity target = this.target;
    // A second unbind fails here, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.myFlowLayout = null;
    target.mSubmitBtn = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // click lambdas.
    submitBtnView2131297484.setOnClickListener(null);
    submitBtnView2131297484 = null;
    leftBottonView2131296913.setOnClickListener(null);
    leftBottonView2131296913 = null;
  }
}
