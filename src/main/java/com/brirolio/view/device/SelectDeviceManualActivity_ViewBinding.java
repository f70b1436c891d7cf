/*
 * Binds the manual device selection screen's title and grid views into the activity, and sends
 * debounced taps on left_botton to its click handler. The constructor must run after the content
 * view is set. unbind clears both view fields, detaches the listener and may run only once; a
 * second call throws.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class SelectDeviceManualActivity_ViewBinding implements Unbinder {
  private SelectDeviceManualActivity target;

  /**
   * Kept only so unbind can remove the listener, since the activity has no field for this view.
   */
  private View view7f090291;

  public SelectDeviceManualActivity_ViewBinding(SelectDeviceManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceManualActivity_ViewBinding(final SelectDeviceManualActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTotalRecyclerView = Utils.findRequiredViewAsType(source, R.id.total_recycler_view, "field 'mTotalRecyclerView'", RecyclerView.class);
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
    SelectDeviceManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTotalRecyclerView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
