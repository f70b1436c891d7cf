/*
 * Wires the EditCatFaceActivity layout to the activity through Butterknife. Three view fields are
 * filled, and taps on left_botton, tv_submit, tv_del and tv_again all go, debounced, to
 * target.click. unbind nulls those fields, detaches the four listeners and throws if it is called
 * a second time.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class EditCatFaceActivity_ViewBinding implements Unbinder {
  private EditCatFaceActivity target;

  private View view2131296913;

  private View view2131297746;

  private View view2131297671;

  private View view2131297641;

  public EditCatFaceActivity_ViewBinding(EditCatFaceActivity target) {
    // The root is the window's decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public EditCatFaceActivity_ViewBinding(final EditCatFaceActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at bind time, naming the field quoted here.
    target.constraintTop2 = Utils.findRequiredViewAsType(source, R.id.constraint_top, "field 'constraintTop2'", ConstraintLayout.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.constraintBottom = Utils.findRequiredViewAsType(source, R.id.constraint_bottom, "field 'constraintBottom'", ConstraintLayout.class);
    // The four click-only views are kept in private fields just so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296913 = view;
    // Debouncing drops a second tap that lands before clicks are re-enabled, so a double tap
    // cannot finish the activity twice or open two camera screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'click'");
    view2131297671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'click'");
    view2131297641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditCatFaceActivity target = this.target;
    // A null target means an earlier call already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintTop2 = null;
    target.ivPicture = null;
    target.constraintBottom = null;

    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
    view2131297671.setOnClickListener(null);
    view2131297671 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
  }
}
