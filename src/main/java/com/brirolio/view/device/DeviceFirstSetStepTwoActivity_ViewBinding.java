/*
 * Connects DeviceFirstSetStepTwoActivity to its layout. The constructor assigns eight view fields
 * from the given root and sends clicks on left_botton, right_text, action_1 and submit_btn to the
 * activity's click method; unbind reverses both. Because another class assigns them directly, the
 * activity's fields must not be private, and the layout must contain every id used here.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceFirstSetStepTwoActivity_ViewBinding implements Unbinder {
  private DeviceFirstSetStepTwoActivity target;

  private View leftBottonView;

  private View rightTextView;

  private View action1View;

  private View submitBtnView;

  public DeviceFirstSetStepTwoActivity_ViewBinding(DeviceFirstSetStepTwoActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFirstSetStepTwoActivity_ViewBinding(DeviceFirstSetStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // left_botton and right_text are both fields and click targets, so each is found once, cast,
    // stored and given a listener. The other ids are either field-only or click-only.
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'mLeftBotton' and method 'click'");
    target.mLeftBotton = Utils.castView(view, R.id.left_botton, "field 'mLeftBotton'", LinearLayout.class);
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These views are only assigned here; how they behave is decided in the activity.
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue1Des = Utils.findRequiredViewAsType(source, R.id.value_1_des, "field 'mValue1Des'", TextView.class);
    target.mSelectTimeView = Utils.findRequiredViewAsType(source, R.id.select_time_view, "field 'mSelectTimeView'", LinearLayout.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // action_1 is click-only; its view is kept in action1View just so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    action1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceFirstSetStepTwoActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every assigned field so the activity stops holding view references after unbind.
    target.mCenterText = null;
    target.mLeftBotton = null;
    target.mRightText = null;
    target.mSwitch1 = null;
    target.mValue1 = null;
    target.mValue1Des = null;
    target.mSelectTimeView = null;
    target.mLayoutIndicator = null;

    // Listeners are removed before the view references are dropped; afterwards the views hold no
    // path back to the activity.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    action1View.setOnClickListener(null);
    action1View = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
