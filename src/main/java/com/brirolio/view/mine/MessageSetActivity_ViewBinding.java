/*
 * Connects MessageSetActivity to its layout. It fills the title and three switch fields and gives
 * the back button a debouncing listener that forwards to target.click. unbind clears those fields
 * and the listener, and drops the target.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class MessageSetActivity_ViewBinding implements Unbinder {
  private MessageSetActivity target;

  private View leftBottonView;

  public MessageSetActivity_ViewBinding(MessageSetActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MessageSetActivity_ViewBinding(final MessageSetActivity target, View source) {
    this.target = target;

    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // Each switch must exist and be a Switch, or binding fails with a message naming the field.
    target.mAction1Value = Utils.findRequiredViewAsType(source, R.id.action_1_value, "field 'mAction1Value'", Switch.class);
    target.mAction2Value = Utils.findRequiredViewAsType(source, R.id.action_2_value, "field 'mAction2Value'", Switch.class);
    target.mAction3Value = Utils.findRequiredViewAsType(source, R.id.action_3_value, "field 'mAction3Value'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageSetActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mAction1Value = null;
    target.mAction2Value = null;
    target.mAction3Value = null;

    // Detaching the listener stops the back button from keeping the activity reachable after
    // unbind.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
  }
}
