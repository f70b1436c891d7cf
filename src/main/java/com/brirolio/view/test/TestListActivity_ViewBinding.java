/*
 * Binds TestListActivity's view fields and click handlers by looking each view up by id under a
 * root view, and undoes it in unbind. Each required lookup throws if the id is missing or the view
 * has the wrong type. The submit and left buttons both forward clicks to target.click through a
 * debouncing listener. Those two views are kept in fields so unbind can remove their listeners.
 * unbind clears target first, so a second call throws.
 */
package com.brirolio.view.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class TestListActivity_ViewBinding implements Unbinder {
  private TestListActivity target;

  private View view2131297484;

  private View view2131296913;

  public TestListActivity_ViewBinding(TestListActivity target) {
    // Uses the window's decor view as the root so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TestListActivity_ViewBinding(final TestListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mErrorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'mErrorTv'", TextView.class);
    // The submit view is looked up once and then used both for the field cast and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view2131297484 = view;
    // DebouncingOnClickListener ignores a click arriving too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The left button gets only a click listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mErrorTv = null;
    target.mSubmitBtn = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
