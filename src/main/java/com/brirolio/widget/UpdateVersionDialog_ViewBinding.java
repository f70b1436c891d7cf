/*
 * Finds the dialog's views by id in a root view and assigns them to its fields. The update button
 * and the back arrow are wired to the dialog's onClick through debouncing listeners. unbind clears
 * the fields and the listeners, and it may be called only once.
 */
package com.brirolio.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class UpdateVersionDialog_ViewBinding implements Unbinder {
  private UpdateVersionDialog target;

  private View tvUpdateView;

  private View ivBackView;

  /**
   * Uses the window's decor view as the lookup root. The two-argument form matches the dialog's
   * own bind call, which passes its inflated content view.
   */
  public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateVersionDialog_ViewBinding(UpdateVersionDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", CustomSeekBar.class);
    target.mLinearHint = Utils.findRequiredViewAsType(source, R.id.linear_hint, "field 'mLinearHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onClick'");
    target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    tvUpdateView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on update does not
    // send two upgrade requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewDot1 = Utils.findRequiredView(source, R.id.view_dot_1, "field 'viewDot1'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionDialog target = this.target;
    // A second unbind fails fast instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExplain = null;
    target.mTvProgress = null;
    target.mSeekBar = null;
    target.mLinearHint = null;
    target.mTvUpdate = null;
    target.viewDot1 = null;
    target.tv1 = null;

    // Removes both click listeners so that the views no longer hold a reference back to the
    // dialog.
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
