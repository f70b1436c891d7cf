/*
 * Connects MonitorSetActivity's annotated fields and its back-button handler to the views under a
 * given root, and undoes this in unbind. The constructor looks up each view by id and type and
 * assigns the activity's fields. It routes clicks on the back button to the activity's onClick
 * through ButterKnife's debouncing listener, and unbind clears the fields and that listener.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class MonitorSetActivity_ViewBinding implements Unbinder {
  private MonitorSetActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the back button.
   */
  private View view2131296913;

  /**
   * Uses the window's decor view as the root, so each id is searched in the whole activity layout.
   */
  public MonitorSetActivity_ViewBinding(MonitorSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MonitorSetActivity_ViewBinding(final MonitorSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The string names the field in that error.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mSwitch1 = Utils.findRequiredViewAsType(source, R.id.switch_1, "field 'mSwitch1'", Switch.class);
    target.mSwitch2 = Utils.findRequiredViewAsType(source, R.id.switch_2, "field 'mSwitch2'", Switch.class);
    target.mSwitch3 = Utils.findRequiredViewAsType(source, R.id.switch_3, "field 'mSwitch3'", Switch.class);
    target.mSwitch4 = Utils.findRequiredViewAsType(source, R.id.switch_4, "field 'mSwitch4'", Switch.class);
    target.mSwitch5 = Utils.findRequiredViewAsType(source, R.id.switch_5, "field 'mSwitch5'", Switch.class);
    target.mSwitch6 = Utils.findRequiredViewAsType(source, R.id.switch_6, "field 'mSwitch6'", Switch.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MonitorSetActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mSwitch1 = null;
    target.mSwitch2 = null;
    target.mSwitch3 = null;
    target.mSwitch4 = null;
    target.mSwitch5 = null;
    target.mSwitch6 = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
  }
}
