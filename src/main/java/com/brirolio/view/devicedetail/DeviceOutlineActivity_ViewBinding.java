/*
 * Connects DeviceOutlineActivity to its layout. It finds the title text view and gives the back
 * and submit buttons debounced listeners that pass the tapped view to the activity's click method.
 * Both buttons are kept in fields so unbind can detach their listeners later. unbind works once
 * only, and a second call throws IllegalStateException.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DeviceOutlineActivity_ViewBinding implements Unbinder {
  private DeviceOutlineActivity target;

  private View view2131296913;

  private View view2131297484;

  public DeviceOutlineActivity_ViewBinding(DeviceOutlineActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceOutlineActivity_ViewBinding(final DeviceOutlineActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: if the id is missing or the view is not a TextView, it throws an
    // exception that names the field.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    // The view is stored only so that unbind can remove its listener, because the activity keeps
    // no field for the back button.
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view2131297484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceOutlineActivity target = this.target;
    // This guard makes a repeated unbind fail loudly instead of clearing references twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
  }
}
