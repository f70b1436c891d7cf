/*
 * Binds the views of an EditPetMsgActivity layout to the activity's fields and sends clicks on
 * twenty views to the activity's one click(View) method. The constructor looks up each view by
 * resource id under a root view, which is the window's decor view by default. It casts the view
 * where the field has a specific type, and keeps every clickable view in a private field. unbind
 * later uses those fields to detach the listeners and clears the activity's fields. Construct once
 * after the layout is in place, and unbind at most once; a second unbind throws.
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

public class EditPetMsgActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards is the marker that the bindings were already cleared.
     */
    private EditPetMsgActivity target;

    /**
     * Each of these private fields holds a view that received a click listener, and exists only so
     * unbind can remove that listener. Views that also have a typed activity field are stored here
     * uncast, as the plain View that was looked up.
     */
    private View view7f090267;
    private View view7f0905b0;
    private View view7f090661;
    private View view7f0905b4;
    private View view7f090143;
    private View view7f0905b9;
    private View view7f0905ad;
    private View view7f0905ba;
    private View view7f0900c2;
    private View view7f09059c;
    private View view7f09011d;
    private View view7f090291;
    private View view7f090132;
    private View view7f090134;
    private View view7f090120;
    private View view7f09025f;
    private View view7f090135;
    private View view7f090130;
    private View view7f090136;
    private View view7f0905d2;

    /**
     * Searches the whole window, so the activity's content view must already be set. If any
     * required id is absent, Utils.findRequiredView throws and no binding is created.
     */
    public EditPetMsgActivity_ViewBinding(EditPetMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The description strings passed to Utils serve only as text in the exception thrown when a
     * view is missing or has the wrong type.
     */
    public EditPetMsgActivity_ViewBinding(final EditPetMsgActivity target, View source) {
        this.target = target;

        View view;
        // Lookup and cast in one call, used for views that only need a field and no listener.
        target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
        // A view that is both a field and a click target is looked up once and then cast. This way
        // the same object goes into the activity field and into the private reference that unbind
        // clears.
        view = Utils.findRequiredView(source, R.id.iv_pet_head, "field 'ivPetHead' and method 'click'");
        target.ivPetHead = Utils.castView(view, R.id.iv_pet_head, "field 'ivPetHead'", ImageView.class);
        view7f090267 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. Its guard is shared by all such listeners, so quick taps on two different views
        // here give one call to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same method with the tapped view, so click must tell
                // the views apart, for example by their ids.
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pet_name, "field 'tvPetName' and method 'click'");
        target.tvPetName = Utils.castView(view, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
        view7f0905b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Kept as a plain View with no cast, because the field is declared as View.
        view = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot' and method 'click'");
        target.viewDot = view;
        view7f090661 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pet_species, "field 'tvPetSpecies' and method 'click'");
        target.tvPetSpecies = Utils.castView(view, R.id.tv_pet_species, "field 'tvPetSpecies'", TextView.class);
        view7f0905b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Field only with no listener, so unbind just nulls the activity field for it.
        target.viewVariety = Utils.findRequiredView(source, R.id.view_variety, "field 'viewVariety'");
        view = Utils.findRequiredView(source, R.id.constraint_variety, "field 'constraintVariety' and method 'click'");
        target.constraintVariety = Utils.castView(view, R.id.constraint_variety, "field 'constraintVariety'", ConstraintLayout.class);
        view7f090143 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pet_variety, "field 'tvPetVariety' and method 'click'");
        target.tvPetVariety = Utils.castView(view, R.id.tv_pet_variety, "field 'tvPetVariety'", TextView.class);
        view7f0905b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The three RecyclerViews are bound as fields only; no listener is attached to them here.
        target.mRecyclerSex = Utils.findRequiredViewAsType(source, R.id.recycler_sex, "field 'mRecyclerSex'", RecyclerView.class);
        target.mRecyclerSterilization = Utils.findRequiredViewAsType(source, R.id.recycler_sterilization, "field 'mRecyclerSterilization'", RecyclerView.class);
        target.mRecyclerFertility = Utils.findRequiredViewAsType(source, R.id.recycler_fertility, "field 'mRecyclerFertility'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_pet_age, "field 'tvPetAge' and method 'click'");
        target.tvPetAge = Utils.castView(view, R.id.tv_pet_age, "field 'tvPetAge'", TextView.class);
        view7f0905ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pet_weight, "field 'tvPetWeight' and method 'click'");
        target.tvPetWeight = Utils.castView(view, R.id.tv_pet_weight, "field 'tvPetWeight'", TextView.class);
        view7f0905ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Bound by type without a click listener, so taps on this Switch do not reach click.
        target.mSwitchAction = Utils.findRequiredViewAsType(source, R.id.action_1_value, "field 'mSwitchAction'", Switch.class);
        view = Utils.findRequiredView(source, R.id.card_face, "field 'cardFace' and method 'click'");
        target.cardFace = Utils.castView(view, R.id.card_face, "field 'cardFace'", CardView.class);
        view7f0900c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivPetFace = Utils.findRequiredViewAsType(source, R.id.iv_pet_face, "field 'ivPetFace'", ImageView.class);
        // ivNext holds the view with id iv_next_3, while iv_next_2 further down is bound only as a
        // click target.
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next_3, "field 'ivNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tvHint' and method 'click'");
        target.tvHint = Utils.castView(view, R.id.tv_hint, "field 'tvHint'", TextView.class);
        view7f09059c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_cat, "field 'constraintCat' and method 'click'");
        target.constraintCat = Utils.castView(view, R.id.constraint_cat, "field 'constraintCat'", ConstraintLayout.class);
        view7f09011d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.constraintFertility = Utils.findRequiredViewAsType(source, R.id.constraint_fertility, "field 'constraintFertility'", ConstraintLayout.class);
        target.viewFertility = Utils.findRequiredView(source, R.id.view_fertility, "field 'viewFertility'");
        // From here on the views are bound for clicks only, with no activity field. The private
        // reference is therefore the only handle unbind has on each of them.
        view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_pet_head, "method 'click'");
        view7f090132 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_pet_name, "method 'click'");
        view7f090134 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_dot, "method 'click'");
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_2, "method 'click'");
        view7f09025f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_pet_species, "method 'click'");
        view7f090135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_pet_age, "method 'click'");
        view7f090130 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.constraint_pet_weight, "method 'click'");
        view7f090136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The submit view goes through the same click method as the rest, so click must handle it
        // by its id as well.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the null check and the clearing act on one reference.
        // Calling unbind a second time reaches the throw.
        EditPetMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so any later unbind call sees null and throws instead of
        // touching the views again.
        this.target = null;
        // From here on, activity code that reads these fields gets null. Anything that runs after
        // unbind must not use them.
        target.mCenterText = null;
        target.ivPetHead = null;
        target.tvPetName = null;
        target.viewDot = null;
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
        target.constraintFertility = null;
        target.viewFertility = null;

        // Every private view field is non-null here, because the constructor either set all twenty
        // or threw before this object existed. Removing the listeners stops the views from
        // reaching the activity through click.
        view7f090267.setOnClickListener(null);
        view7f090267 = null;
        view7f0905b0.setOnClickListener(null);
        view7f0905b0 = null;
        view7f090661.setOnClickListener(null);
        view7f090661 = null;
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
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f09059c.setOnClickListener(null);
        view7f09059c = null;
        view7f09011d.setOnClickListener(null);
        view7f09011d = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090132.setOnClickListener(null);
        view7f090132 = null;
        view7f090134.setOnClickListener(null);
        view7f090134 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f09025f.setOnClickListener(null);
        view7f09025f = null;
        view7f090135.setOnClickListener(null);
        view7f090135 = null;
        view7f090130.setOnClickListener(null);
        view7f090130 = null;
        view7f090136.setOnClickListener(null);
        view7f090136 = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
    }
}
