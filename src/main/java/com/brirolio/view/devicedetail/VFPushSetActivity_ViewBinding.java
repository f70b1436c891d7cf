/*
 * Binds the push-settings screen's title text and list to the activity's fields and routes the
 * back and submit buttons to its onClick. Each button is kept so unbind can detach its listener.
 * Lookups run against the decor view unless a source view is given, and unbind may only be called
 * once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class VFPushSetActivity_ViewBinding implements Unbinder {
  private VFPushSetActivity target;

  private View view7f090291;

  private View view7f0904cc;

  public VFPushSetActivity_ViewBinding(VFPushSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VFPushSetActivity_ViewBinding(final VFPushSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Only the click is bound here; the activity keeps no field for the back button or the submit
    // button.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind call throw on the null check.
    VFPushSetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;

    // Detaching each listener drops its captured reference to the activity.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
