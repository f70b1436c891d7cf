/*
 * Binds the views of a HomeListActivity layout to its fields and sends clicks on the add and back
 * views to the activity's click method. Each click goes through a DebouncingOnClickListener, which
 * drops a repeated tap while one is pending. The two view7f… fields keep those clickable views so
 * that unbind can detach their listeners. unbind clears the target's fields and listeners and
 * throws if it is called again.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HomeListActivity_ViewBinding implements Unbinder {
  private HomeListActivity target;

  private View view7f09041e;

  private View view7f090291;

  @UiThread
  public HomeListActivity_ViewBinding(HomeListActivity target) {
    // The window's decor view serves as the lookup root, so the content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeListActivity_ViewBinding(final HomeListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The add view is both a field and a click target, so it is found once as a View and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    view7f09041e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.mHomeNum = Utils.findRequiredViewAsType(source, R.id.home_num, "field 'mHomeNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    // The back view has no field on the activity; view7f090291 is its only reference here.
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
  @CallSuper
  public void unbind() {
    HomeListActivity target = this.target;
    // target is null after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mHomeNum = null;
    target.smartRefreshLayout = null;
    target.mRecyclerView = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mNoDataView = null;

    // Each listener captures target, so removing them keeps the views from holding on to the
    // activity.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
