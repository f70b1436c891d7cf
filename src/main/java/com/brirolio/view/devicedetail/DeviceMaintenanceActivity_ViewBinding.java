/*
 * Connects the activity's title text and list fields to their views and routes clicks on
 * left_botton to the activity's click method. unbind reverses this, and a second call throws
 * because the target has already been cleared.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceMaintenanceActivity_ViewBinding implements Unbinder {
  private DeviceMaintenanceActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view7f090291;

  public DeviceMaintenanceActivity_ViewBinding(DeviceMaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMaintenanceActivity_ViewBinding(final DeviceMaintenanceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMaintenanceActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
