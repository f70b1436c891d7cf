/*
 * Connects the desiccant screen's views and taps to a DeviceFeederDesiccantActivity using
 * ButterKnife. The constructor looks up each view by id in the source hierarchy and stores the
 * typed views in the target's fields. For right_botton, by_lv, left_botton and reset it also
 * attaches a debouncing listener that calls target.click. unbind() undoes both steps. A missing id
 * or a wrong view type makes the required lookups throw IllegalStateException during construction.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFeederDesiccantActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind() clears it; a null here is how a second unbind() call is detected.
   */
  private DeviceFeederDesiccantActivity target;

  /**
   * The click views are kept only so that unbind() can detach their listeners later.
   */
  private View rightBottonClickView;

  private View byLvClickView;

  private View leftBottonClickView;

  private View resetClickView;

  public DeviceFeederDesiccantActivity_ViewBinding(DeviceFeederDesiccantActivity target) {
    // Uses the window's decor view as the search root, so this constructor only works once the
    // activity's content view has been set; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFeederDesiccantActivity_ViewBinding(final DeviceFeederDesiccantActivity target,
      View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    View view;
    // One lookup serves both the mRightBotton field and the click listener; the description string
    // is only used in the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    // castView checks that the found view really is a LinearLayout before it is assigned.
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    rightBottonClickView = view;
    // All four listeners call the same target.click(View), which has to tell the taps apart by
    // view id. The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.mTypeTv1 = Utils.findRequiredViewAsType(source, R.id.type_tv_1, "field 'mTypeTv1'", TextView.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.by_lv, "field 'mByLv' and method 'click'");
    target.mByLv = Utils.castView(view, R.id.by_lv, "field 'mByLv'", LinearLayout.class);
    byLvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // left_botton and reset get a listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'click'");
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFeederDesiccantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a repeated unbind() fails at the null check
    // above and does nothing else.
    this.target = null;

    target.mCenterText = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mTypeTv1 = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mValue3 = null;
    target.mByLv = null;

    // Removing the listeners stops the views from keeping references to the anonymous listeners,
    // which in turn hold the old target.
    rightBottonClickView.setOnClickListener(null);
    rightBottonClickView = null;
    byLvClickView.setOnClickListener(null);
    byLvClickView = null;
    leftBottonClickView.setOnClickListener(null);
    leftBottonClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
  }
}
