/*
 * Connects DeviceFirstSetActivity's annotated fields and its click method to views from its
 * layout, and releases them in unbind. The constructor looks up each required view by id, assigns
 * it to the activity's field, and sends clicks on right_text, submit_btn and left_botton to click.
 * unbind clears the fields and the three listeners, and may run only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.brirolio.widget.KingoitFlowSingerLayout;

public class DeviceFirstSetActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetActivity target;

  private View view7f090291;

  private View view7f0904cc;

  private View view7f090425;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public DeviceFirstSetActivity_ViewBinding(DeviceFirstSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetActivity_ViewBinding(final DeviceFirstSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // right_text is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090425 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession across bound views
    // before forwarding to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.myFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flow_layout, "field 'myFlowLayout'", KingoitFlowSingerLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // left_botton has no field, only the click binding, so it is kept just to detach its listener
    // later.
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
    DeviceFirstSetActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.myFlowLayout = null;
    target.mSubmitBtn = null;
    target.mLayoutIndicator = null;

    // Removing the listeners drops their references to the activity, which they reach through
    // target.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
