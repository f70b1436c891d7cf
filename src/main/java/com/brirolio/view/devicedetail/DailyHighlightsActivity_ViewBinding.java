/*
 * Connects DailyHighlightsActivity's annotated fields and click method to views found under a root
 * view, and undoes that wiring in unbind.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DailyHighlightsActivity_ViewBinding implements Unbinder {
  private DailyHighlightsActivity target;

  private View leftBottonView;

  @UiThread
  public DailyHighlightsActivity_ViewBinding(DailyHighlightsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyHighlightsActivity_ViewBinding(final DailyHighlightsActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception when the id is missing or the view has another type, rather than leaving
    // the field null.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_daily, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    // The debouncing listener drops a click that comes right after another before it forwards to
    // target.click.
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
    DailyHighlightsActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.recyclerView = null;

    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
