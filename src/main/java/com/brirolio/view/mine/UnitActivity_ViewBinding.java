/*
 * Binds UnitActivity's views with ButterKnife. The constructor stores twenty-five looked-up views
 * in the activity's fields and gives ten views a click listener that forwards to the activity's
 * click(View). The nine type_* option rows and left_botton are looked up only to receive clicks,
 * so their references are held here rather than on the activity, and unbind uses them to detach
 * the listeners. unbind is the one-time reverse step: it nulls the activity's fields, the
 * listeners and the held references.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class UnitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private UnitActivity target;

  private View leftBottonView;

  private View type11View;

  private View type12View;

  private View type21View;

  private View type22View;

  private View type31View;

  private View type32View;

  private View type33View;

  private View type41View;

  private View type42View;

  @UiThread
  public UnitActivity_ViewBinding(UnitActivity target) {
    // Searches from the decor view, so the activity's layout must be set before this runs or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnitActivity_ViewBinding(final UnitActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the quoted field when the id is missing or
    // the view is of another class, so the layout must contain every one of these ids.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The type_icon_* images are the check marks the activity's change methods show or hide; they
    // are separate from the type_* rows that take the clicks.
    target.mTypeIcon11 = Utils.findRequiredViewAsType(source, R.id.type_icon_1_1, "field 'mTypeIcon11'", ImageView.class);
    target.mTypeIcon12 = Utils.findRequiredViewAsType(source, R.id.type_icon_1_2, "field 'mTypeIcon12'", ImageView.class);
    target.mTypeIcon21 = Utils.findRequiredViewAsType(source, R.id.type_icon_2_1, "field 'mTypeIcon21'", ImageView.class);
    target.mTypeIcon22 = Utils.findRequiredViewAsType(source, R.id.type_icon_2_2, "field 'mTypeIcon22'", ImageView.class);
    target.mTypeIcon31 = Utils.findRequiredViewAsType(source, R.id.type_icon_3_1, "field 'mTypeIcon31'", ImageView.class);
    target.mTypeIcon32 = Utils.findRequiredViewAsType(source, R.id.type_icon_3_2, "field 'mTypeIcon32'", ImageView.class);
    target.mTypeIcon33 = Utils.findRequiredViewAsType(source, R.id.type_icon_3_3, "field 'mTypeIcon33'", ImageView.class);
    target.mTypeIcon41 = Utils.findRequiredViewAsType(source, R.id.type_icon_4_1, "field 'mTypeIcon41'", ImageView.class);
    target.mTypeIcon42 = Utils.findRequiredViewAsType(source, R.id.type_icon_4_2, "field 'mTypeIcon42'", ImageView.class);
    target.mUnitView1 = Utils.findRequiredViewAsType(source, R.id.unit_view1, "field 'mUnitView1'", LinearLayout.class);
    target.mUnitView2 = Utils.findRequiredViewAsType(source, R.id.unit_view2, "field 'mUnitView2'", LinearLayout.class);
    target.mUnitView3 = Utils.findRequiredViewAsType(source, R.id.unit_view3, "field 'mUnitView3'", LinearLayout.class);
    target.mUnitNotice1 = Utils.findRequiredViewAsType(source, R.id.unit_notice1, "field 'mUnitNotice1'", TextView.class);
    target.mUnitNotice2 = Utils.findRequiredViewAsType(source, R.id.unit_notice2, "field 'mUnitNotice2'", TextView.class);
    target.mUnitNotice3 = Utils.findRequiredViewAsType(source, R.id.unit_notice3, "field 'mUnitNotice3'", TextView.class);
    // The unit_value_* labels are the option texts the activity bolds for the selected row.
    target.mUnitValue11 = Utils.findRequiredViewAsType(source, R.id.unit_value_1_1, "field 'mUnitValue11'", TextView.class);
    target.mUnitValue12 = Utils.findRequiredViewAsType(source, R.id.unit_value_1_2, "field 'mUnitValue12'", TextView.class);
    target.mUnitValue21 = Utils.findRequiredViewAsType(source, R.id.unit_value_2_1, "field 'mUnitValue21'", TextView.class);
    target.mUnitValue22 = Utils.findRequiredViewAsType(source, R.id.unit_value_2_2, "field 'mUnitValue22'", TextView.class);
    target.mUnitValue31 = Utils.findRequiredViewAsType(source, R.id.unit_value_3_1, "field 'mUnitValue31'", TextView.class);
    target.mUnitValue32 = Utils.findRequiredViewAsType(source, R.id.unit_value_3_2, "field 'mUnitValue32'", TextView.class);
    target.mUnitValue33 = Utils.findRequiredViewAsType(source, R.id.unit_value_3_3, "field 'mUnitValue33'", TextView.class);
    target.mUnitValue41 = Utils.findRequiredViewAsType(source, R.id.unit_value_4_1, "field 'mUnitValue41'", TextView.class);
    target.mUnitValue42 = Utils.findRequiredViewAsType(source, R.id.unit_value_4_2, "field 'mUnitValue42'", TextView.class);
    // Each listener is a new debounced instance that passes the tapped view on, and the activity
    // switches on its id, so all ten clicks share one handler.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // In the activity, type_1_1 sets unitWeight to 0 and type_1_2 sets it to 1, and each choice is
    // saved at once.
    view = Utils.findRequiredView(source, R.id.type_1_1, "method 'click'");
    type11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_1_2, "method 'click'");
    type12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_2_1, "method 'click'");
    type21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_2_2, "method 'click'");
    type22View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three date rows map to dateFormat 0, 1 and 2 in the activity.
    view = Utils.findRequiredView(source, R.id.type_3_1, "method 'click'");
    type31View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_3_2, "method 'click'");
    type32View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_3_3, "method 'click'");
    type33View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The time rows map to timeFormat 0 and 1, and the key they are saved under depends on the
    // activity's categ.
    view = Utils.findRequiredView(source, R.id.type_4_1, "method 'click'");
    type41View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_4_2, "method 'click'");
    type42View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnitActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of dereferencing the
    // already-nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields read as null, so activity code that runs after unbind
    // must not touch them.
    target.mCenterText = null;
    target.mTypeIcon11 = null;
    target.mTypeIcon12 = null;
    target.mTypeIcon21 = null;
    target.mTypeIcon22 = null;
    target.mTypeIcon31 = null;
    target.mTypeIcon32 = null;
    target.mTypeIcon33 = null;
    target.mTypeIcon41 = null;
    target.mTypeIcon42 = null;
    target.mUnitView1 = null;
    target.mUnitView2 = null;
    target.mUnitView3 = null;
    target.mUnitNotice1 = null;
    target.mUnitNotice2 = null;
    target.mUnitNotice3 = null;
    target.mUnitValue11 = null;
    target.mUnitValue12 = null;
    target.mUnitValue21 = null;
    target.mUnitValue22 = null;
    target.mUnitValue31 = null;
    target.mUnitValue32 = null;
    target.mUnitValue33 = null;
    target.mUnitValue41 = null;
    target.mUnitValue42 = null;

    // Detaching the listeners removes the anonymous listeners that hold the activity, so these
    // views stop referencing it.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    type11View.setOnClickListener(null);
    type11View = null;
    type12View.setOnClickListener(null);
    type12View = null;
    type21View.setOnClickListener(null);
    type21View = null;
    type22View.setOnClickListener(null);
    type22View = null;
    type31View.setOnClickListener(null);
    type31View = null;
    type32View.setOnClickListener(null);
    type32View = null;
    type33View.setOnClickListener(null);
    type33View = null;
    type41View.setOnClickListener(null);
    type41View = null;
    type42View.setOnClickListener(null);
    type42View = null;
  }
}
