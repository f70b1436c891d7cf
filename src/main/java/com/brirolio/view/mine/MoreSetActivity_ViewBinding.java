/*
 * Connects MoreSetActivity to its layout. It fills the title field and gives four clickable ids
 * debouncing listeners that all forward to target.click. It keeps the four views so that unbind
 * can detach their listeners, clear the field and drop the target.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class MoreSetActivity_ViewBinding implements Unbinder {
  private MoreSetActivity target;

  private View leftBottonView;
  private View action1View;
  private View action2View;
  private View action3View;

  public MoreSetActivity_ViewBinding(MoreSetActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MoreSetActivity_ViewBinding(final MoreSetActivity target, View source) {
    this.target = target;

    // Binding fails with a message naming mCenterText if the id is missing or is not a TextView.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    View view;
    // findRequiredView fails with a message naming the click method if an id is absent, so the
    // layout must contain all four rows.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    action1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
    action2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
    action3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreSetActivity target = this.target;
    // unbind works once. After the first call the target is null and any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
    action3View.setOnClickListener(null);
    action3View = null;
  }
}
