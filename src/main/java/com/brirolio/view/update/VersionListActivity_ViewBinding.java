/*
 * Connects VersionListActivity's view fields and click handler to its layout: the constructor
 * looks up each view in the given source view, assigns it to the activity field and attaches a
 * debouncing listener that forwards taps on update_all, update_btn and left_botton to the
 * activity's click method. unbind reverses this, nulling the fields and removing the three
 * listeners, and can run only once.
 */
package com.brirolio.view.update;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class VersionListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a null here marks the binding as released.
   */
  private VersionListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09062d;

  private View view7f09062e;

  private View view7f090291;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public VersionListActivity_ViewBinding(VersionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionListActivity_ViewBinding(final VersionListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTitleView1 = Utils.findRequiredViewAsType(source, R.id.title_view_1, "field 'mTitleView1'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Fetched as a plain view first so the same reference serves both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.update_all, "field 'mUpdateAll' and method 'click'");
    target.mUpdateAll = Utils.castView(view, R.id.update_all, "field 'mUpdateAll'", TextView.class);
    view7f09062d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mAppUpdateLv = Utils.findRequiredViewAsType(source, R.id.app_update_lv, "field 'mAppUpdateLv'", LinearLayout.class);
    target.mAppVersionTv = Utils.findRequiredViewAsType(source, R.id.app_version_tv, "field 'mAppVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_btn, "field 'mUpdateBtn' and method 'click'");
    target.mUpdateBtn = Utils.castView(view, R.id.update_btn, "field 'mUpdateBtn'", TextView.class);
    view7f09062e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mVersionContent = Utils.findRequiredViewAsType(source, R.id.version_content, "field 'mVersionContent'", TextView.class);
    target.mIsNew = Utils.findRequiredViewAsType(source, R.id.is_new, "field 'mIsNew'", TextView.class);
    // left_botton has no field; its view is kept only to hold the listener.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VersionListActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTitleView1 = null;
    target.mRecyclerView = null;
    target.mUpdateAll = null;
    target.mAppUpdateLv = null;
    target.mAppVersionTv = null;
    target.mUpdateBtn = null;
    target.mVersionContent = null;
    target.mIsNew = null;

    view7f09062d.setOnClickListener(null);
    view7f09062d = null;
    view7f09062e.setOnClickListener(null);
    view7f09062e = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
