/*
 * Connects MessageDetailActivity's annotated fields and back-button handler to its views. The
 * constructor looks up four text views and the back button under the given root, and unbind later
 * clears them.
 */
package com.brirolio.view.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View view;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // The window's decor view is used as root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting the field name, if the id is missing or the view is not a
    // TextView.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.dorrelix.ble.R.id.content, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    this.view = view;
    // The debouncing listener ignores repeated quick taps, so finish() is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws; target is cleared first so the activity is no longer referenced from
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContent = null;

    view.setOnClickListener(null);
    view = null;
  }
}
