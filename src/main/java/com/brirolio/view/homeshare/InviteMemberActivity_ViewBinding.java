/*
 * Connects InviteMemberActivity's views to its fields and its click(View) handler. It finds the
 * center and right text views, stores them in the activity, and attaches debouncing click
 * listeners to the right text, back button and search field. References to those three views are
 * kept so unbind can detach their listeners. unbind clears the activity fields, and a second call
 * throws.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class InviteMemberActivity_ViewBinding implements Unbinder {
  private InviteMemberActivity target;

  private View rightTextView;

  private View leftBottonView;

  private View searchEtView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  public InviteMemberActivity_ViewBinding(InviteMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteMemberActivity_ViewBinding(final InviteMemberActivity target, View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    View view;
    // Throws if the view is missing. The description string appears only in that error. This one
    // view both fills mRightText and triggers click.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);

    // Kept so unbind can detach this listener later.
    rightTextView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, which stops double starts of the next screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "method 'click'");
    searchEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InviteMemberActivity target = this.target;
    // target becomes null after the first unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    searchEtView.setOnClickListener(null);
    searchEtView = null;
  }
}
