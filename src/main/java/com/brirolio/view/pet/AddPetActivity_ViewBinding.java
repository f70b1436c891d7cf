/*
 * Connects an AddPetActivity to its layout. The constructor finds eleven required views for the
 * activity's fields and attaches a debouncing listener to five views, each of which forwards to
 * the activity's click(View). The view7f… fields keep those five views so unbind can detach their
 * listeners. unbind may run once, after construction, and clears both the target's fields and the
 * listeners.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class AddPetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is what makes a second unbind throw.
   */
  private AddPetActivity target;

  private View view7f090243;

  private View view7f09024b;

  private View view7f09023d;

  private View view7f0905d2;

  private View view7f090291;

  /**
   * Looks up views from the decor view, so the ids may sit anywhere in the activity's window.
   */
  public AddPetActivity_ViewBinding(AddPetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, throws during construction with the quoted field or
   * method name in the message, so every id used here must stay in the layout.
   */
  public AddPetActivity_ViewBinding(final AddPetActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.ivPetHead = Utils.findRequiredViewAsType(source, R.id.iv_pet_head, "field 'ivPetHead'", ImageView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    // Clickable field views are found once and then cast, so the same instance is both stored in
    // the activity and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_cat, "field 'ivCat' and method 'click'");
    target.ivCat = Utils.castView(view, R.id.iv_cat, "field 'ivCat'", ImageView.class);
    view7f090243 = view;
    // Each listener passes the tapped view to click, whose switch on view id decides the action;
    // the debouncing base class drops a tap that arrives before the previous one is done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvCat = Utils.findRequiredViewAsType(source, R.id.tv_cat, "field 'tvCat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dog, "field 'ivDog' and method 'click'");
    target.ivDog = Utils.castView(view, R.id.iv_dog, "field 'ivDog'", ImageView.class);
    view7f09024b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvDog = Utils.findRequiredViewAsType(source, R.id.tv_dog, "field 'tvDog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bird, "field 'ivBird' and method 'click'");
    target.ivBird = Utils.castView(view, R.id.iv_bird, "field 'ivBird'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvBird = Utils.findRequiredViewAsType(source, R.id.tv_bird, "field 'tvBird'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'click'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0905d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The back button is only a click source and has no activity field, so view7f090291 is the
    // only reference to it kept here.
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
    AddPetActivity target = this.target;
    // Nulling target before clearing makes a second call fail here, instead of calling
    // setOnClickListener on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.ivPetHead = null;
    target.tvPetName = null;
    target.ivCat = null;
    target.tvCat = null;
    target.ivDog = null;
    target.tvDog = null;
    target.ivBird = null;
    target.tvBird = null;
    target.etNickName = null;
    target.tvSubmit = null;

    // Detaching the listeners releases the activity, which each anonymous listener captures as
    // target.
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
    view7f09024b.setOnClickListener(null);
    view7f09024b = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
