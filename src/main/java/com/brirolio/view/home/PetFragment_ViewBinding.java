/*
 * Connects a PetFragment to its inflated layout. The constructor resolves each required child by
 * id into the fragment's fields, including a refresh layout, a banner, a discrete scroll view and
 * the pet detail text views. Eight of these views get a debouncing click listener that forwards to
 * the fragment's click(View), and the binding keeps those eight in its own fields so unbind can
 * detach them. The constructor runs on the UI thread once the layout is inflated. unbind works
 * exactly once and leaves the fragment's view fields null.
 */
package com.brirolio.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PetFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind sees null and throws.
   */
  private PetFragment target;

  /**
   * Held only so unbind can remove the listener; each *ClickView field below works the same way.
   */
  private View constraintDataClickView;

  private View constraintNoDataClickView;

  private View ivAddPetClickView;

  private View tvAddPetClickView;

  private View tvPetNumClickView;

  private View constraintPetMessageClickView;

  private View selectHomeClickView;

  private View tvWeightClickView;

  /**
   * Every lookup is required. If source lacks an id, or the view there has another class, Butter
   * Knife throws with the quoted field or method description, and binding stops at that point.
   */
  @UiThread
  public PetFragment_ViewBinding(PetFragment target, View source) {
    this.target = target;

    View view;
    // Library widgets such as SmartRefreshLayout, ClassicsHeader, ConvenientBanner and
    // DiscreteScrollView are type-checked like platform views. The layout must declare these
    // classes or subclasses of them.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    target.mConstraintAddPet = Utils.findRequiredViewAsType(source, R.id.constraint_add_pet, "field 'mConstraintAddPet'", ConstraintLayout.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", ConvenientBanner.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    // A field that is also clickable is found once, cast and stored. The same instance then
    // receives the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.constraint_data, "field 'mConstraintData' and method 'click'");
    target.mConstraintData = Utils.castView(view, R.id.constraint_data, "field 'mConstraintData'", ConstraintLayout.class);
    constraintDataClickView = view;
    // The debouncing listener shares one enable flag across all its instances. After an accepted
    // tap, taps on any bound view are ignored until the main thread runs again, which keeps a
    // double tap from calling click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners pass the tapped view into the same click method, which must tell the
        // sources apart from that argument.
        target.click(p0);
      }
    });
    target.tvPetWeight = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight, "field 'tvPetWeight'", TextView.class);
    target.tvPetToilet = Utils.findRequiredViewAsType(source, R.id.tv_pet_toilet, "field 'tvPetToilet'", TextView.class);
    target.mHomeName = Utils.findRequiredViewAsType(source, R.id.home_name, "field 'mHomeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.constraint_no_data, "field 'mConstraintNoData' and method 'click'");
    target.mConstraintNoData = Utils.castView(view, R.id.constraint_no_data, "field 'mConstraintNoData'", ConstraintLayout.class);
    constraintNoDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_add_pet and tv_add_pet are both bound and clickable, so either the icon or the label
    // leads into click.
    view = Utils.findRequiredView(source, R.id.iv_add_pet, "field 'ivAddPet' and method 'click'");
    target.ivAddPet = Utils.castView(view, R.id.iv_add_pet, "field 'ivAddPet'", ImageView.class);
    ivAddPetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pet, "field 'tvAddPet' and method 'click'");
    target.tvAddPet = Utils.castView(view, R.id.tv_add_pet, "field 'tvAddPet'", TextView.class);
    tvAddPetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mDiscreteScrollView = Utils.findRequiredViewAsType(source, R.id.discreteScrollView, "field 'mDiscreteScrollView'", DiscreteScrollView.class);
    // mViewDot is stored as a plain View, with no type check.
    target.mViewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'mViewDot'");
    view = Utils.findRequiredView(source, R.id.tv_pet_num, "field 'tvPetNum' and method 'click'");
    target.tvPetNum = Utils.castView(view, R.id.tv_pet_num, "field 'tvPetNum'", TextView.class);
    tvPetNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_pet_message, "field 'constraintPetMessage' and method 'click'");
    target.constraintPetMessage = Utils.castView(view, R.id.constraint_pet_message, "field 'constraintPetMessage'", ConstraintLayout.class);
    constraintPetMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvPetType = Utils.findRequiredViewAsType(source, R.id.tv_pet_type, "field 'tvPetType'", TextView.class);
    target.tvPetSterilization = Utils.findRequiredViewAsType(source, R.id.tv_pet_sterilization, "field 'tvPetSterilization'", TextView.class);
    target.tvPetBirthday = Utils.findRequiredViewAsType(source, R.id.tv_pet_birthday, "field 'tvPetBirthday'", TextView.class);
    target.tvPetWeight1 = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight1, "field 'tvPetWeight1'", TextView.class);
    // select_home and tv_weight only receive listeners; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.select_home, "method 'click'");
    selectHomeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weight, "method 'click'");
    tvWeightClickView = view;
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
    PetFragment target = this.target;
    // target is swapped out before any clearing, which makes unbind single-use and stops fields
    // from being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the destroyed view tree be garbage-collected while the
    // fragment object is kept. Any later use of these fields then fails visibly instead of acting
    // on detached views.
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mConstraintAddPet = null;
    target.mBannerView = null;
    target.mLayoutIndicator = null;
    target.mConstraintData = null;
    target.tvPetWeight = null;
    target.tvPetToilet = null;
    target.mHomeName = null;
    target.mConstraintNoData = null;
    target.ivAddPet = null;
    target.tvAddPet = null;
    target.mDiscreteScrollView = null;
    target.mViewDot = null;
    target.tvPetNum = null;
    target.constraintPetMessage = null;
    target.tvPetName = null;
    target.ivGender = null;
    target.tvPetType = null;
    target.tvPetSterilization = null;
    target.tvPetBirthday = null;
    target.tvPetWeight1 = null;

    // The anonymous listeners reach the fragment through target, so setting each one to null
    // breaks the link from a retained view back to the fragment.
    constraintDataClickView.setOnClickListener(null);
    constraintDataClickView = null;
    constraintNoDataClickView.setOnClickListener(null);
    constraintNoDataClickView = null;
    ivAddPetClickView.setOnClickListener(null);
    ivAddPetClickView = null;
    tvAddPetClickView.setOnClickListener(null);
    tvAddPetClickView = null;
    tvPetNumClickView.setOnClickListener(null);
    tvPetNumClickView = null;
    constraintPetMessageClickView.setOnClickListener(null);
    constraintPetMessageClickView = null;
    selectHomeClickView.setOnClickListener(null);
    selectHomeClickView = null;
    tvWeightClickView.setOnClickListener(null);
    tvWeightClickView = null;
  }
}
