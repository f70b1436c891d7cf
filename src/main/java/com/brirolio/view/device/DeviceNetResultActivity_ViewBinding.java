/*
 * Binds the views of the network-result screen into the activity's fields and sends clicks on the
 * delete icon and the submit button to the activity's single click method. Each lookup by id fails
 * if the view is missing or has the wrong type. unbind nulls all eight fields and removes both
 * listeners; it may be called only once.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceNetResultActivity_ViewBinding implements Unbinder {
  private DeviceNetResultActivity target;

  /**
   * Delete-icon view, kept so that unbind can remove its listener.
   */
  private View view7f090245;

  /**
   * Submit-button view, kept for the same reason.
   */
  private View view7f0904cc;

  public DeviceNetResultActivity_ViewBinding(DeviceNetResultActivity target) {
    // Resolves views from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceNetResultActivity_ViewBinding(final DeviceNetResultActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The left title button is bound as a field only and gets no listener here.
    target.mLeftBotton = Utils.findRequiredViewAsType(source, R.id.left_botton, "field 'mLeftBotton'", LinearLayout.class);
    target.mResultImg = Utils.findRequiredViewAsType(source, R.id.result_img, "field 'mResultImg'", ImageView.class);
    target.mResultText = Utils.findRequiredViewAsType(source, R.id.result_text, "field 'mResultText'", TextView.class);
    target.mResultRes = Utils.findRequiredViewAsType(source, R.id.result_res, "field 'mResultRes'", TextView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'click'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f090245 = view;
    // Both listeners call the same target.click, which tells the icon from the button by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    // The debouncing listener drops any click that arrives before the previous one has finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNetResultActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mLeftBotton = null;
    target.mResultImg = null;
    target.mResultText = null;
    target.mResultRes = null;
    target.mDeviceName = null;
    target.ivDel = null;
    target.mSubmitBtn = null;

    // Removing the listeners frees the anonymous listeners' references to the old activity.
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
