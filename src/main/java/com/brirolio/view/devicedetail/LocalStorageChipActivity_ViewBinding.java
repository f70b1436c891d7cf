/*
 * Connects LocalStorageChipActivity's annotated fields and click handler to its views. The
 * constructor finds each required view by id, casts it and assigns it to the target's field, then
 * routes clicks on the back and tv_initialize views to target.onClick through debouncing
 * listeners. unbind reverses this by nulling the fields and detaching the listeners, and it may
 * run only once.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class LocalStorageChipActivity_ViewBinding implements Unbinder {
  private LocalStorageChipActivity target;

  private View view7f090291;

  private View view7f09059e;

  public LocalStorageChipActivity_ViewBinding(LocalStorageChipActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LocalStorageChipActivity_ViewBinding(final LocalStorageChipActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'mTvCapacity'", TextView.class);
    target.mTvValue1 = Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'mTvValue1'", TextView.class);
    target.mTvValue2 = Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'mTvValue2'", TextView.class);
    target.mTvValue3 = Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'mTvValue3'", TextView.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.viewCapacity = Utils.findRequiredView(source, R.id.view_capacity, "field 'viewCapacity'");
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    // The clicked views are kept so that unbind can remove their listeners.
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_initialize, "method 'onClick'");
    view7f09059e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LocalStorageChipActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTvCapacity = null;
    target.mTvValue1 = null;
    target.mTvValue2 = null;
    target.mTvValue3 = null;
    target.mTv1 = null;
    target.viewCapacity = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09059e.setOnClickListener(null);
    view7f09059e = null;
  }
}
