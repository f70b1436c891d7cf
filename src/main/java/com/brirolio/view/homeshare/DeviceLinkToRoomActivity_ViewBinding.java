/*
 * Connects DeviceLinkToRoomActivity to its layout under ButterKnife's Unbinder contract. The
 * constructor finds each required view by id under the source view and stores it in the activity's
 * fields. It sends taps on right_text, left_botton and submit_btn to the activity's single click
 * method, keeping those three views in fields so their listeners can be removed later. unbind
 * reverses this once: it nulls the activity's view fields and listeners, and a second call throws
 * IllegalStateException.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceLinkToRoomActivity_ViewBinding implements Unbinder {
  private DeviceLinkToRoomActivity target;

  private View view2131297317;

  private View view2131296913;

  private View view2131297484;

  @UiThread
  public DeviceLinkToRoomActivity_ViewBinding(DeviceLinkToRoomActivity target) {
    // Searches from the window's decor view, so the activity's content must already contain every
    // bound id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLinkToRoomActivity_ViewBinding(final DeviceLinkToRoomActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // right_text is both a field and a click target, so it is found once as a plain View and then
    // cast, and the cast fails if the layout gives that id a type other than TextView.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view2131297317 = view;
    // Each listener passes the tapped view to target.click, and click tells the three views apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mUnLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.un_link_recyclerView, "field 'mUnLinkRecyclerView'", RecyclerView.class);
    target.mLinkRecyclerView = Utils.findRequiredViewAsType(source, R.id.link_recyclerView, "field 'mLinkRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mDeviceLv1 = Utils.findRequiredViewAsType(source, R.id.device_lv_1, "field 'mDeviceLv1'", LinearLayout.class);
    target.mDeviceLv2 = Utils.findRequiredViewAsType(source, R.id.device_lv_2, "field 'mDeviceLv2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131297484 = view;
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
    DeviceLinkToRoomActivity target = this.target;
    // Nulling this.target before the views are cleared makes any later unbind call throw instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mUnLinkRecyclerView = null;
    target.mLinkRecyclerView = null;
    target.mNoDataView = null;
    target.mDeviceLv1 = null;
    target.mDeviceLv2 = null;

    // Removing the listeners from the three kept views stops them from holding on to the activity
    // after unbind.
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
  }
}
