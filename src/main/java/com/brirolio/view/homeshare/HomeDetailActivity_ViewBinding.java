/*
 * Binds the views of a HomeDetailActivity layout to its fields and routes clicks from six views to
 * the activity's click method. The constructor looks up each view under the given root by id,
 * stores it on the target, and wraps target.click in a DebouncingOnClickListener for each
 * clickable view. The view7f… fields keep those clickable views so that unbind can remove their
 * listeners. unbind may run once after construction: it nulls the target's view fields, detaches
 * every listener it set, and throws on a second call.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.ImageView;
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

public class HomeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private HomeDetailActivity target;

  /**
   * Holds the delete button view so unbind can clear its listener; the other view7f… fields do the
   * same for the five views that are bound only for clicks.
   */
  private View view7f090171;

  private View view7f090291;

  private View view7f090631;

  private View view7f09003e;

  private View view7f090536;

  private View view7f090535;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(final HomeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists under source or if it is not of
    // the given type; the quoted text names the field in that error message.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'mHomeName'", TextView.class);
    target.mDeviceNum = Utils.findRequiredViewAsType(source, R.id.device_num, "field 'mDeviceNum'", TextView.class);
    target.mMemberNum = Utils.findRequiredViewAsType(source, R.id.member_num, "field 'mMemberNum'", TextView.class);
    target.mRoomNum = Utils.findRequiredViewAsType(source, R.id.room_num, "field 'mRoomNum'", TextView.class);
    // The delete button is both a field and a click target, so it is looked up once as a plain
    // View, cast for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn' and method 'click'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mDeleteBtn'", TextView.class);
    view7f090171 = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap reaches target.click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMemberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'mMemberList'", RecyclerView.class);
    target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", RecyclerView.class);
    target.mMemberListNum = Utils.findRequiredViewAsType(source, R.id.member_list_num, "field 'mMemberListNum'", TextView.class);
    target.mDeviceListNum = Utils.findRequiredViewAsType(source, R.id.device_list_num, "field 'mDeviceListNum'", TextView.class);
    target.mMemberMore = Utils.findRequiredViewAsType(source, R.id.member_more, "field 'mMemberMore'", ImageView.class);
    target.mDeviceMore = Utils.findRequiredViewAsType(source, R.id.device_more, "field 'mDeviceMore'", ImageView.class);
    target.mUpdateFamilyName = Utils.findRequiredViewAsType(source, R.id.update_family_name, "field 'mUpdateFamilyName'", ImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // Views bound only for clicks get no field on the target; their sole reference is the view7f…
    // field, which is needed to detach the listener later.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_name, "method 'click'");
    view7f090631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_member_list, "method 'click'");
    view7f090536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_device_list, "method 'click'");
    view7f090535 = view;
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
    HomeDetailActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding drops its hold on the activity; the local copy is used for the
    // rest of the method.
    this.target = null;

    target.mCenterText = null;
    target.mHomeName = null;
    target.mDeviceNum = null;
    target.mMemberNum = null;
    target.mRoomNum = null;
    target.mDeleteBtn = null;
    target.mMemberList = null;
    target.mDeviceList = null;
    target.mMemberListNum = null;
    target.mDeviceListNum = null;
    target.mMemberMore = null;
    target.mDeviceMore = null;
    target.mUpdateFamilyName = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;

    // Each listener captures target, so removing them keeps the views from holding on to the
    // activity.
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090631.setOnClickListener(null);
    view7f090631 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f090536.setOnClickListener(null);
    view7f090536 = null;
    view7f090535.setOnClickListener(null);
    view7f090535 = null;
  }
}
