/*
 * Connects WelcomeActivity's splash image field and routes taps on main_view through a debouncing
 * listener to the activity's click(View). unbind() clears the field and detaches the listener, and
 * throws on a second call.
 */
package com.brirolio.view.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View mMainView;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    target.mMainImg = Utils.findRequiredViewAsType(source, R.id.main_img, "field 'mMainImg'", ImageView.class);
    // main_view is bound only for clicks, so the binding keeps its own reference to it for
    // unbind().
    view = Utils.findRequiredView(source, R.id.main_view, "method 'click'");
    mMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind() throws instead of clearing again.
    this.target = null;

    target.mMainImg = null;

    // The listener captures the activity, so it is removed before the reference is dropped.
    mMainView.setOnClickListener(null);
    mMainView = null;
  }
}
