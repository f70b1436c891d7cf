/*
 * Wires the captcha activity's views. It looks up the title text and the WebView by id, sends
 * back-button taps to click(View), and clears all of it on unbind.
 */
package com.brirolio.view.common;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class CaptchaWebViewActivity_ViewBinding implements Unbinder {
  private CaptchaWebViewActivity target;

  private View view7f090291;

  @UiThread
  public CaptchaWebViewActivity_ViewBinding(CaptchaWebViewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaWebViewActivity_ViewBinding(final CaptchaWebViewActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is of another type, so a layout
    // without these views fails here.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    // The debouncing listener ignores repeat taps that come in quick succession.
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
    CaptchaWebViewActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mWebView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
