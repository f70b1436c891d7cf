/*
 * Connects PetVarietyListActivity's @BindView fields and its click method to views in the layout,
 * and undoes both in unbind. The constructor looks up each view by id in the source view and
 * assigns it to the activity's field. It gives the search field and the back button debouncing
 * click listeners that both call target.click, and keeps those two views so unbind can remove
 * their listeners.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class PetVarietyListActivity_ViewBinding implements Unbinder {
  private PetVarietyListActivity target;

  private View view7f090291;

  private View view7f09044d;

  public PetVarietyListActivity_ViewBinding(PetVarietyListActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PetVarietyListActivity_ViewBinding(final PetVarietyListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.tvPopularVariety = Utils.findRequiredViewAsType(source, R.id.tv_popular_variety, "field 'tvPopularVariety'", TextView.class);
    target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.letterSidebar = Utils.findRequiredViewAsType(source, R.id.letter_sidebar, "field 'letterSidebar'", LinearLayout.class);
    target.mSelectedLetter = Utils.findRequiredViewAsType(source, R.id.selected_letter, "field 'mSelectedLetter'", TextView.class);
    // The search field is looked up once and serves both as the field value and as a click source.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'mSearchEt' and method 'click'");
    target.mSearchEt = Utils.castView(view, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view7f09044d = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    PetVarietyListActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.tvPopularVariety = null;
    target.mRecyclerHot = null;
    target.mRecyclerView = null;
    target.letterSidebar = null;
    target.mSelectedLetter = null;
    target.mSearchEt = null;

    // Listeners are removed so these views no longer call into the activity.
    view7f09044d.setOnClickListener(null);
    view7f09044d = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
