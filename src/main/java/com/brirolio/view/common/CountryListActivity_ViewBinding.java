/*
 * Connects the country screen's title, list, letter sidebar, selected-letter label and search box
 * to the activity's fields by id. It routes back-button taps to click(View) and undoes all of it
 * on unbind. Lookups run against the given root view, which the one-argument constructor takes
 * from the window's decor view.
 */
package com.brirolio.view.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  private View view7f090291;

  @UiThread
  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryListActivity_ViewBinding(final CountryListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another class, so layout ids and
    // field types must match.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.letterSidebar = Utils.findRequiredViewAsType(source, R.id.letter_sidebar, "field 'letterSidebar'", LinearLayout.class);
    target.mSelectedLetter = Utils.findRequiredViewAsType(source, R.id.selected_letter, "field 'mSelectedLetter'", TextView.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // The debouncing listener lets quick repeated taps reach click only once.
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
    CountryListActivity target = this.target;
    // Fails on a second call. The fields are then nulled through the local copy of target before
    // the back button's listener is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRecyclerView = null;
    target.letterSidebar = null;
    target.mSelectedLetter = null;
    target.mSearchEt = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
