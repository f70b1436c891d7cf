/*
 * Looks up the activity's views in a given root view, stores 25 of them in fields of an
 * AddPetMsgActivity, and sends clicks on 16 views to that activity's click(View) method. The
 * constructor does every lookup and listener hookup at once. unbind reverses all of it exactly
 * once: it clears the activity fields, detaches the 16 listeners and drops this object's own
 * references. Lookups go through the ButterKnife Utils helpers, so a missing or mistyped view
 * fails inside the constructor instead of surfacing later as a null field.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class AddPetMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private AddPetMsgActivity target;

  /**
   * Each view7f… field keeps one view that was given a click listener, so unbind can detach it
   * later; views bound only to activity fields are not kept here.
   */
  private View view7f09026e;

  private View view7f0905b0;

  private View view7f0905b4;

  private View view7f090143;

  private View view7f0905b9;

  private View view7f0905ad;

  private View view7f0905ba;

  private View view7f090266;

  private View view7f09025e;

  private View view7f09059c;

  private View view7f0905d2;

  private View view7f090291;

  private View view7f09011e;

  private View view7f090109;

  private View view7f090115;

  private View view7f090144;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the first required lookup throws.
   */
  public AddPetMsgActivity_ViewBinding(AddPetMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: findRequiredView throws IllegalStateException if the id is absent,
   * quoting the given field/method text, and castView throws if the view has another class. A
   * renamed id or changed widget type therefore fails here, before any field is partly used.
   */
  public AddPetMsgActivity_ViewBinding(final AddPetMsgActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: found once, cast into its activity field,
    // saved in its tracking field, then given a listener.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pet_type, "field 'ivPetType' and method 'click'");
    target.ivPetType = Utils.castView(view, R.id.iv_pet_type, "field 'ivPetType'", ImageView.class);
    view7f09026e = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still being handled. That guard is shared by all such listeners, so quick taps on
    // two different views here can lose the second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler in this constructor calls the same click(View), so the activity has to
        // branch on the passed view (for example its id) to tell the sources apart.
        target.click(v);
      }
    });
    target.icCamera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'icCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pet_name, "field 'tvPetName' and method 'click'");
    target.tvPetName = Utils.castView(view, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    view7f0905b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Bound only as a plain View with no cast, so any widget type is accepted for this id.
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pet_species, "field 'tvPetSpecies' and method 'click'");
    target.tvPetSpecies = Utils.castView(view, R.id.tv_pet_species, "field 'tvPetSpecies'", TextView.class);
    view7f0905b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.viewVariety = Utils.findRequiredView(source, R.id.view_variety, "field 'viewVariety'");
    view = Utils.findRequiredView(source, R.id.constraint_variety, "field 'constraintVariety' and method 'click'");
    target.constraintVariety = Utils.castView(view, R.id.constraint_variety, "field 'constraintVariety'", ConstraintLayout.class);
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pet_variety, "field 'tvPetVariety' and method 'click'");
    target.tvPetVariety = Utils.castView(view, R.id.tv_pet_variety, "field 'tvPetVariety'", TextView.class);
    view7f0905b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The three recycler views, the switch and the card below are stored without listeners; clicks
    // on them are not routed to click(View) by this code.
    target.mRecyclerSex = Utils.findRequiredViewAsType(source, R.id.recycler_sex, "field 'mRecyclerSex'", RecyclerView.class);
    target.mRecyclerSterilization = Utils.findRequiredViewAsType(source, R.id.recycler_sterilization, "field 'mRecyclerSterilization'", RecyclerView.class);
    target.mRecyclerFertility = Utils.findRequiredViewAsType(source, R.id.recycler_fertility, "field 'mRecyclerFertility'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_pet_age, "field 'tvPetAge' and method 'click'");
    target.tvPetAge = Utils.castView(view, R.id.tv_pet_age, "field 'tvPetAge'", TextView.class);
    view7f0905ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pet_weight, "field 'tvPetWeight' and method 'click'");
    target.tvPetWeight = Utils.castView(view, R.id.tv_pet_weight, "field 'tvPetWeight'", TextView.class);
    view7f0905ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The field name and the layout id differ, so a search for either one alone will not find the
    // other.
    target.mSwitchAction = Utils.findRequiredViewAsType(source, R.id.action_1_value, "field 'mSwitchAction'", Switch.class);
    target.cardFace = Utils.findRequiredViewAsType(source, R.id.card_face, "field 'cardFace'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_pet_face, "field 'ivPetFace' and method 'click'");
    target.ivPetFace = Utils.castView(view, R.id.iv_pet_face, "field 'ivPetFace'", ImageView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_1, "field 'ivNext' and method 'click'");
    target.ivNext = Utils.castView(view, R.id.iv_next_1, "field 'ivNext'", ImageView.class);
    view7f09025e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'click'");
    target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view7f09059c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These layouts and views are stored for the activity to use directly; none of them gets a
    // listener here.
    target.constraintCat = Utils.findRequiredViewAsType(source, R.id.constraint_cat, "field 'constraintCat'", ConstraintLayout.class);
    target.viewCat = Utils.findRequiredView(source, R.id.view_cat, "field 'viewCat'");
    target.constraintFertility = Utils.findRequiredViewAsType(source, R.id.constraint_fertility, "field 'constraintFertility'", ConstraintLayout.class);
    target.viewFertility = Utils.findRequiredView(source, R.id.view_fertility, "field 'viewFertility'");
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'click'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0905d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This and the next four views are wired only for clicks and have no activity field, so their
    // tracking field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_color, "method 'click'");
    view7f09011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint1, "method 'click'");
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_age, "method 'click'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_weight, "method 'click'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor has finished; calls to click(View) stop
   * only once this has run.
   */
  @Override
  public void unbind() {
    // Local copy lets the field be cleared first while the fields of the same activity are still
    // reachable for nulling below.
    AddPetMsgActivity target = this.target;
    // A second call finds target already null and throws instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all 25 activity fields leaves no view reachable through the activity after unbind,
    // so any later use of these fields there must check for null.
    target.mCenterText = null;
    target.ivPetType = null;
    target.icCamera = null;
    target.tvPetName = null;
    target.viewDot = null;
    target.tvColor = null;
    target.tvPetSpecies = null;
    target.viewVariety = null;
    target.constraintVariety = null;
    target.tvPetVariety = null;
    target.mRecyclerSex = null;
    target.mRecyclerSterilization = null;
    target.mRecyclerFertility = null;
    target.tvPetAge = null;
    target.tvPetWeight = null;
    target.mSwitchAction = null;
    target.cardFace = null;
    target.ivPetFace = null;
    target.ivNext = null;
    target.tvHint = null;
    target.constraintCat = null;
    target.viewCat = null;
    target.constraintFertility = null;
    target.viewFertility = null;
    target.tvSubmit = null;

    // Safe to dereference because the constructor leaves all 16 tracking fields non-null: a failed
    // required lookup throws before an object exists to unbind. Each listener is removed before
    // its reference is dropped.
    view7f09026e.setOnClickListener(null);
    view7f09026e = null;
    view7f0905b0.setOnClickListener(null);
    view7f0905b0 = null;
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f0905b9.setOnClickListener(null);
    view7f0905b9 = null;
    view7f0905ad.setOnClickListener(null);
    view7f0905ad = null;
    view7f0905ba.setOnClickListener(null);
    view7f0905ba = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f09059c.setOnClickListener(null);
    view7f09059c = null;
    view7f0905d2.setOnClickListener(null);
    view7f0905d2 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09011e.setOnClickListener(null);
    view7f09011e = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
  }
}
