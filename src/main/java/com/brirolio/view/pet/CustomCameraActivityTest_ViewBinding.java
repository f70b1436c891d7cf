/*
 * Binds the views of the CustomCameraActivityTest layout into the activity's fields and sends taps
 * on five views to its click method, using Butterknife. The constructor looks every view up from a
 * root and fails fast if one is absent, keeping each clickable view in a private field. unbind
 * reverses all of this, so a binding is built once and unbound once.
 */
package com.brirolio.view.pet;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taobao.accs.R;

public class CustomCameraActivityTest_ViewBinding implements Unbinder {
  private CustomCameraActivityTest target;

  /**
   * Same view object as target.ivFilm, held here so unbind can still detach its listener after the
   * target's field is nulled.
   */
  private View film;

  private View view2131296913;

  private View view2131296914;

  private View view2131297727;

  private View view2131297746;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public CustomCameraActivityTest_ViewBinding(CustomCameraActivityTest target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivityTest_ViewBinding(final CustomCameraActivityTest target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from source or the view has the wrong
    // type, quoting the text given here. This id comes from the imported R class, while the others
    // name their R class in full.
    target.constraintTop1 = Utils.findRequiredViewAsType(source, R.id.top, "field 'constraintTop1'", ConstraintLayout.class);
    target.constraintTop2 = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.constraint_top, "field 'constraintTop2'", ConstraintLayout.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    target.ivFrame2 = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.iv_frame2, "field 'ivFrame2'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.tv_hint, "field 'tvHint'", TextView.class);
    // ivFilm is both a field and a click target, so the view is fetched once without a type, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.iv_film, "field 'ivFilm' and method 'click'");
    target.ivFilm = Utils.castView(view, com.homerun.petsmart.R.id.iv_film, "field 'ivFilm'", ImageView.class);
    film = view;
    // The debouncing listener ignores a repeat tap that comes before clicks are re-enabled on the
    // main thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.constraintBottom = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.constraint_bottom, "field 'constraintBottom'", ConstraintLayout.class);
    // The remaining four views get no target field; all share the one click method, which must
    // tell them apart by the view passed in.
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.left_botton, "method 'click'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.left_botton2, "method 'click'");
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.tv_photo_album, "method 'click'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.tv_submit, "method 'click'");
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCameraActivityTest target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintTop1 = null;
    target.constraintTop2 = null;
    target.surfaceView = null;
    target.ivPicture = null;
    target.ivFrame = null;
    target.ivFrame2 = null;
    target.tvHint = null;
    target.ivFilm = null;
    target.constraintBottom = null;

    // Removing the listeners drops the references the anonymous listeners keep to the activity.
    film.setOnClickListener(null);
    film = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
  }
}
