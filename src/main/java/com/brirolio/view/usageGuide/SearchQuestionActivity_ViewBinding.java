/*
 * Wires a SearchQuestionActivity to its layout by finding the recycler view, search field, count
 * text and no-question text by id and storing them in the activity's fields. Clicks on
 * no_question_tv and left_botton go through debouncing listeners to the activity's click method,
 * with the tapped view passed in. Both clickable views are kept in fields so that unbind can
 * remove their listeners and null the bound fields.
 */
package com.brirolio.view.usageGuide;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
  private SearchQuestionActivity target;

  private View view7f090385;

  private View view7f090291;

  /**
   * Binds against the window's decor view, so the views are found only once the activity's content
   * view is in place.
   */
  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchQuestionActivity_ViewBinding(final SearchQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.no_question_tv, "field 'mNoQuestionTv' and method 'click'");
    target.mNoQuestionTv = Utils.castView(view, R.id.no_question_tv, "field 'mNoQuestionTv'", TextView.class);
    view7f090385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchQuestionActivity target = this.target;
    // A second unbind throws instead of passing silently, because the target reference is cleared
    // right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSearchEt = null;
    target.mNumTv = null;
    target.mNoQuestionTv = null;

    view7f090385.setOnClickListener(null);
    view7f090385 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
