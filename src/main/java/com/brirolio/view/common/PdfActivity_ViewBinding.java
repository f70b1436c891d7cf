/*
 * Connects PdfActivity's title TextView and PDFView fields to views under a source view, and sets
 * a DebouncingOnClickListener on the left button that calls target.click. unbind nulls both fields
 * and removes the listener; a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.brirolio.view.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.homerun.petsmart.R;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  /**
   * Holds the left button so that unbind can remove its listener.
   */
  private View view7f090291;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'mPdfView'", PDFView.class);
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
    PdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mPdfView = null;

    view7f090291.setOnClickListener(null);
    view7f090291 = null;
  }
}
