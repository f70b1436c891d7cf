/*
 * Connects the CustomCameraActivity layout to the activity through Butterknife. The constructor
 * fills eight view fields and installs debounced listeners that pass taps on five views to
 * target.click. The clickable views are also held in private fields, so unbind can detach them and
 * null every field it filled. The expected order is to construct once and unbind once.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taobao.accs.R;

public class CustomCameraActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses the null to reject a second call.
   */
  private CustomCameraActivity target;

  private View film;

  private View view2131296913;

  private View view2131296914;

  private View view2131297727;

  private View view2131297746;

  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    // Searches from the window's decor view, which finds the views only once the activity's
    // content layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
    this.target = target;

    View view;
    target.constraintTop1 = Utils.findRequiredViewAsType(source, R.id.top, "field 'constraintTop1'", ConstraintLayout.class);
    target.constraintTop2 = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.constraint_top, "field 'constraintTop2'", ConstraintLayout.class);
    // The view under preview_view must be a CameraX PreviewView, otherwise the typed lookup throws
    // rather than returning null.
    target.previewView = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.preview_view, "field 'previewView'", PreviewView.class);
    target.ivPicture = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Looked up without a type first, because the same view serves both the ivFilm field and a
    // click listener.
    view = Utils.findRequiredView(source, com.homerun.petsmart.R.id.iv_film, "field 'ivFilm' and method 'click'");
    target.ivFilm = Utils.castView(view, com.homerun.petsmart.R.id.iv_film, "field 'ivFilm'", ImageView.class);
    film = view;
    // Each debounced listener passes on the tapped view, so target.click has to branch on that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.constraintBottom = Utils.findRequiredViewAsType(source, com.homerun.petsmart.R.id.constraint_bottom, "field 'constraintBottom'", ConstraintLayout.class);
    // These four views are click targets only; no target field receives them.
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
    CustomCameraActivity target = this.target;
    // Guards against a double unbind, since every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintTop1 = null;
    target.constraintTop2 = null;
    target.previewView = null;
    target.ivPicture = null;
    target.ivFrame = null;
    target.tvHint = null;
    target.ivFilm = null;
    target.constraintBottom = null;

    // Detaching the listeners releases the references the anonymous classes hold to the target
    // activity.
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
