/*
 * Connects MessageDetailListActivity's annotated fields to the views of its layout and routes the
 * back button to its click handler. The constructor resolves eight views from the given root and
 * keeps the back button so unbind can detach its listener; unbind then nulls every field it set.
 * ButterKnife.bind in the activity's initUI reaches this class, so every initUI call creates a new
 * instance.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class MessageDetailListActivity_ViewBinding implements Unbinder {
  private MessageDetailListActivity target;

  private View view;

  public MessageDetailListActivity_ViewBinding(MessageDetailListActivity target) {
    // Uses the window's decor view as root so every view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailListActivity_ViewBinding(final MessageDetailListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the field name, if an id is absent or the view has another type,
    // so layout and fields must stay in step.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
    target.mFamilyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'mFamilyName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // Only the back button gets a listener; it is kept in the view field so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    this.view = view;
    // Debouncing ignores repeated quick taps, so finish() runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailListActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mDeviceImg = null;
    target.mDeviceName = null;
    target.mFamilyName = null;
    target.mRecyclerView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    view.setOnClickListener(null);
    view = null;
  }
}
