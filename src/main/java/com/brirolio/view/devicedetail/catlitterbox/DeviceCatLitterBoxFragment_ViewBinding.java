/*
 * Looks up nine views under a root view by id, casts each to the type its field expects, and
 * stores them on the fragment. unbind later sets those same fields back to null. Views are bound
 * once, in the constructor, and unbind may run at most once.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceCatLitterBoxFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. Once unbind sets it to null, a second unbind call
   * throws instead of clearing the fields again.
   */
  private DeviceCatLitterBoxFragment target;

  /**
   * There is no window-based constructor here, so the caller must pass the root that holds all
   * nine ids, such as the fragment's inflated layout.
   */
  public DeviceCatLitterBoxFragment_ViewBinding(DeviceCatLitterBoxFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the ButterKnife lookup throw
    // IllegalStateException, naming the field in the given text. So the layout must hold all nine
    // views.
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mAction1Tv = Utils.findRequiredViewAsType(source, R.id.action_1_tv, "field 'mAction1Tv'", TextView.class);
    target.mAction2 = Utils.findRequiredViewAsType(source, R.id.action_2, "field 'mAction2'", LinearLayout.class);
    target.mAction3Tv = Utils.findRequiredViewAsType(source, R.id.action_3_tv, "field 'mAction3Tv'", TextView.class);
    target.mStr1 = Utils.findRequiredViewAsType(source, R.id.str_1, "field 'mStr1'", TextView.class);
    target.mStr2 = Utils.findRequiredViewAsType(source, R.id.str_2, "field 'mStr2'", TextView.class);
    target.mStr3 = Utils.findRequiredViewAsType(source, R.id.str_3, "field 'mStr3'", TextView.class);
    target.mStr4 = Utils.findRequiredViewAsType(source, R.id.str_4, "field 'mStr4'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeviceCatLitterBoxFragment target = this.target;
    // The guard turns a repeated unbind into an exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceImg = null;
    target.mAction1Tv = null;
    target.mAction2 = null;
    target.mAction3Tv = null;
    target.mStr1 = null;
    target.mStr2 = null;
    target.mStr3 = null;
    target.mStr4 = null;
    target.mRecyclerView = null;
  }
}
