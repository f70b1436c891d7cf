/*
 * Connects AddSuccessActivity to its layout. The constructor looks up the title text and the two
 * buttons, keeps the buttons in view7f090291 and view7f0904cc, and routes taps on both to click.
 * unbind later detaches the listeners and clears the references.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class AddSuccessActivity_ViewBinding implements Unbinder {
  private AddSuccessActivity target;

  private View view7f090291;

  private View view7f0904cc;

  @UiThread
  public AddSuccessActivity_ViewBinding(AddSuccessActivity target) {
    // Without an explicit root, the activity window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSuccessActivity_ViewBinding(final AddSuccessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without center_text fails here at bind time.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap cannot
    // call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    view7f0904cc = view;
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
    AddSuccessActivity target = this.target;
    // A second unbind fails loudly here; target is nulled before the listeners are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
  }
}
