/*
 * Connects the activity's view fields and its click handler to the inflated layout. The
 * constructor finds each required view by id and casts it into the matching field of the target.
 * It gives the clear, back and second-back views a DebouncingOnClickListener that forwards to
 * target.click. The view references are kept so unbind can detach those listeners and null every
 * field again.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class PetVarietySearchListActivity_ViewBinding implements Unbinder {
  private PetVarietySearchListActivity target;

  private View view7f090245;

  private View view7f090291;

  private View view7f0902da;

  public PetVarietySearchListActivity_ViewBinding(PetVarietySearchListActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PetVarietySearchListActivity_ViewBinding(final PetVarietySearchListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'click'");
    target.ivDel = Utils.castView(view, R.id.iv_del, "field 'ivDel'", ImageView.class);
    view7f090245 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a quick
    // double tap reaches click only once.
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
    view = Utils.findRequiredView(source, R.id.linear_second_left, "method 'click'");
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PetVarietySearchListActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is nulled first so this rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.ivDel = null;

    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
