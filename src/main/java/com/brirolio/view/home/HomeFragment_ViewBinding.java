/*
 * Wires a HomeFragment to views in its inflated layout, and unwires them again. The constructor
 * looks up each view by id and stores it in the fragment's fields. It also routes clicks on four
 * views (add device, link device, message, select home) through debouncing listeners to the
 * fragment's single click method, which tells them apart by the view it receives. unbind()
 * reverses all of this and can run only once per binding.
 */
package com.brirolio.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind() clears it; a null value is how unbind() detects that the bindings were
   * already cleared.
   */
  private HomeFragment target;

  /**
   * Clickable views are held here so that unbind() can detach their listeners; the message and
   * select-home views have no matching field on the fragment.
   */
  private View addDeviceView;

  private View linkDeviceView;

  private View messageView;

  private View selectHomeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw if the id is missing or the view has the wrong
    // type, and the quoted description names the field in that error.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'mHomeName'", TextView.class);
    target.mPlaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.place_recycler_view, "field 'mPlaceRecyclerView'", RecyclerView.class);
    target.mNoDeviceView = Utils.findRequiredViewAsType(source, R.id.no_device_view, "field 'mNoDeviceView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // A single lookup serves both the field and the click listener; castView then checks the
    // view's type for the field.
    view = Utils.findRequiredView(source, R.id.add_device, "field 'mAddDevice' and method 'click'");
    target.mAddDevice = Utils.castView(view, R.id.add_device, "field 'mAddDevice'", ImageView.class);
    addDeviceView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives before it re-enables,
    // so a quick double tap calls click() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_device, "field 'mLinkDevice' and method 'click'");
    target.mLinkDevice = Utils.castView(view, R.id.link_device, "field 'mLinkDevice'", TextView.class);
    linkDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoRead = Utils.findRequiredViewAsType(source, R.id.no_read, "field 'mNoRead'", TextView.class);
    target.mBottomIcon1 = Utils.findRequiredViewAsType(source, R.id.bottom_icon_1, "field 'mBottomIcon1'", ImageView.class);
    target.mBottomIcon2 = Utils.findRequiredViewAsType(source, R.id.bottom_icon_2, "field 'mBottomIcon2'", ImageView.class);
    // This id comes from the com.dorrelix.ble resources, not the app's own R, and is bound to the
    // click method only, with no field.
    view = Utils.findRequiredView(source, com.dorrelix.ble.R.id.message, "method 'click'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_home, "method 'click'");
    selectHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mHomeName = null;
    target.mPlaceRecyclerView = null;
    target.mNoDeviceView = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mAddDevice = null;
    target.mLinkDevice = null;
    target.mNoRead = null;
    target.mBottomIcon1 = null;
    target.mBottomIcon2 = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable.
    addDeviceView.setOnClickListener(null);
    addDeviceView = null;
    linkDeviceView.setOnClickListener(null);
    linkDeviceView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    selectHomeView.setOnClickListener(null);
    selectHomeView = null;
  }
}
