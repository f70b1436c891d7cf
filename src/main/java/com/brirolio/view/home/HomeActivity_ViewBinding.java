/*
 * Connects HomeActivity's views to its fields and routes taps on three tabs to its click method.
 * The constructor finds each required view under a root view, stores it on the activity, and keeps
 * the three tab views so unbind can later detach their listeners. unbind clears the activity's
 * fields and those listeners, and it can run only once per binding.
 */
package com.brirolio.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.NonSwipeableViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0904e9;

  private View view7f0904ea;

  private View view7f0904e8;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, and the quoted text names the
    // field in that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mTabIcon1 = Utils.findRequiredViewAsType(source, R.id.tab_icon_1, "field 'mTabIcon1'", ImageView.class);
    target.mTabIcon2 = Utils.findRequiredViewAsType(source, R.id.tab_icon_2, "field 'mTabIcon2'", ImageView.class);
    target.mTabIcon3 = Utils.findRequiredViewAsType(source, R.id.tab_icon_3, "field 'mTabIcon3'", ImageView.class);
    target.mTabTv1 = Utils.findRequiredViewAsType(source, R.id.tab_tv_1, "field 'mTabTv1'", TextView.class);
    target.mTabTv2 = Utils.findRequiredViewAsType(source, R.id.tab_tv_2, "field 'mTabTv2'", TextView.class);
    target.mTabTv3 = Utils.findRequiredViewAsType(source, R.id.tab_tv_3, "field 'mTabTv3'", TextView.class);
    // tab_2 both fills mTab2 and takes a click listener, so it is found once and then cast, while
    // tab_1 and tab_3 are only kept for their listeners.
    view = Utils.findRequiredView(source, R.id.tab_2, "field 'mTab2' and method 'click'");
    target.mTab2 = Utils.castView(view, R.id.tab_2, "field 'mTab2'", LinearLayout.class);
    view7f0904e9 = view;
    // All three tabs call the same target.click, which must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_1, "method 'click'");
    view7f0904e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_3, "method 'click'");
    view7f0904ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared before anything else, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabIcon1 = null;
    target.mTabIcon2 = null;
    target.mTabIcon3 = null;
    target.mTabTv1 = null;
    target.mTabTv2 = null;
    target.mTabTv3 = null;
    target.mTab2 = null;

    // The anonymous listeners capture target, so removing them stops the tab views from keeping
    // the activity reachable after unbinding.
    view7f0904e9.setOnClickListener(null);
    view7f0904e9 = null;
    view7f0904e8.setOnClickListener(null);
    view7f0904e8 = null;
    view7f0904ea.setOnClickListener(null);
    view7f0904ea = null;
  }
}
