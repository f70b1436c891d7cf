/*
 * Connects the manual-connection layout to DeviceManualConnectionActivity. Seven views go into the
 * activity's fields, and taps on submit, back and the agree control reach its click method.
 * submit_btn is both a field and a click target. The tap area agree_icon_btn is a separate view
 * from the agree_icon image that shows the state. unbind clears both kinds of link and may run
 * only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceManualConnectionActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null here and throws.
   */
  private DeviceManualConnectionActivity target;

  private View submitBtnView;

  private View leftBottonView;

  private View agreeIconBtnView;

  public DeviceManualConnectionActivity_ViewBinding(DeviceManualConnectionActivity target) {
    // Searches from the window's decor view, so the activity must have set its content first.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceManualConnectionActivity_ViewBinding(final DeviceManualConnectionActivity target,
      View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
    // One lookup serves both the field and the listener; castView then checks that the view found
    // is a TextView before storing it.
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mAgreeIcon = Utils.findRequiredViewAsType(source, R.id.agree_icon, "field 'mAgreeIcon'", ImageView.class);
    target.mStepTitle = Utils.findRequiredViewAsType(source, R.id.step_title, "field 'mStepTitle'", TextView.class);
    target.mStepDes1 = Utils.findRequiredViewAsType(source, R.id.step_des1, "field 'mStepDes1'", TextView.class);
    target.mStepDes2 = Utils.findRequiredViewAsType(source, R.id.step_des2, "field 'mStepDes2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Taps on agree_icon_btn toggle the agreement in the activity; the view bound as mAgreeIcon
    // only has its background changed.
    view = Utils.findRequiredView(source, R.id.agree_icon_btn, "method 'click'");
    agreeIconBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceManualConnectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mVideoView = null;
    target.mSubmitBtn = null;
    target.mAgreeIcon = null;
    target.mStepTitle = null;
    target.mStepDes1 = null;
    target.mStepDes2 = null;

    // Each listener is removed before its stored view is dropped, so no tap reaches the activity
    // after unbinding.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    agreeIconBtnView.setOnClickListener(null);
    agreeIconBtnView = null;
  }
}
