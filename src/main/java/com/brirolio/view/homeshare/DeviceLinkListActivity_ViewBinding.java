/*
 * Binds the views of DeviceLinkListActivity under a root view and later releases them, following
 * ButterKnife's Unbinder contract. The constructor finds each required view by id, writes it into
 * the activity's fields, and sends taps on left_botton to the activity's click method through a
 * debouncing listener. unbind must come after the constructor and only once: it clears the fields
 * and removes the listener, and a second call throws.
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

public class DeviceLinkListActivity_ViewBinding implements Unbinder {
  private DeviceLinkListActivity target;

  private View view2131296913;

  @UiThread
  public DeviceLinkListActivity_ViewBinding(DeviceLinkListActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's current content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceLinkListActivity_ViewBinding(final DeviceLinkListActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mDeviceNum = Utils.findRequiredViewAsType(source, R.id.device_num, "field 'mDeviceNum'", TextView.class);
    target.mFamilyDeviceLv = Utils.findRequiredViewAsType(source, R.id.family_device_lv, "field 'mFamilyDeviceLv'", LinearLayout.class);
    target.familyDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_device_recyclerView, "field 'familyDeviceRecyclerView'", RecyclerView.class);
    target.selfDeviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.self_device_recyclerView, "field 'selfDeviceRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296913 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so click does not run twice for a quick double tap.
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
    DeviceLinkListActivity target = this.target;
    // Copying target to a local and nulling the field before anything is cleared makes any later
    // unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mDeviceNum = null;
    target.mFamilyDeviceLv = null;
    target.familyDeviceRecyclerView = null;
    target.selfDeviceRecyclerView = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
