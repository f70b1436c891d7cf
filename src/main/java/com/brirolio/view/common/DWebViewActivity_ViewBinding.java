/*
 * Connects DWebViewActivity's fields to views under a source view and routes clicks to its click
 * method. The constructor looks up each required view by id, casts it to the field's type and
 * stores it in the target. For the close button and the left button it also keeps the view in a
 * field and sets a DebouncingOnClickListener that calls target.click. unbind nulls the activity
 * fields and detaches both listeners.
 */
package com.brirolio.view.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class DWebViewActivity_ViewBinding implements Unbinder {
  private DWebViewActivity target;

  private View view7f0900f4;

  private View view7f090291;

  /**
   * Uses the activity window's decor view as the root, so the activity's content must already be
   * set.
   */
  public DWebViewActivity_ViewBinding(DWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DWebViewActivity_ViewBinding(final DWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", LinearLayout.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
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
    DWebViewActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mWebview = null;
    target.mCloseBtn = null;
    target.mProgressBar = null;

    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
