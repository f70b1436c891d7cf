/*
 * Connects the activity's annotated fields and its click method to views in the layout. The
 * constructor looks up each required view and assigns it to the target's fields, and it wraps the
 * back button's click in a debouncing listener that calls the activity's click method. unbind
 * reverses this by nulling the fields and the listener.
 */
package com.brirolio.view.usageGuide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.SwipeDetectLayout;

public class AppProblemListActivity_ViewBinding implements Unbinder {
  private AppProblemListActivity target;

  private View leftBottonView;

  public AppProblemListActivity_ViewBinding(AppProblemListActivity target) {
    // With no source view given, the views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AppProblemListActivity_ViewBinding(final AppProblemListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the layout lacks that view or the
    // view has a different type.
    target.mSwipeDetectLayout = Utils.findRequiredViewAsType(source, R.id.swipe_detect_layout, "field 'mSwipeDetectLayout'", SwipeDetectLayout.class);
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCategRecyclerView = Utils.findRequiredViewAsType(source, R.id.categ_recycler_view, "field 'mCategRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, so a double tap
    // on the back button does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppProblemListActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeDetectLayout = null;
    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mCategRecyclerView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
