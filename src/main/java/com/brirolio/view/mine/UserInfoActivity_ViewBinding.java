/*
 * Connects a UserInfoActivity to its layout. The constructor looks up each required view under a
 * root view and stores eight of them in the activity's fields. It also gives eleven views a
 * debouncing click listener that forwards to the activity's single click(View) method. The view7f…
 * fields keep those clickable views so unbind can later detach their listeners. Construction comes
 * before unbind, and unbind may run only once; afterwards the activity's view fields are null and
 * the clickable views no longer call back into it.
 */
package com.brirolio.view.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared, which makes a second
   * unbind throw.
   */
  private UserInfoActivity target;

  /**
   * Each of these View fields keeps one clickable view found in the constructor, only so unbind
   * can remove its listener and drop the reference.
   */
  private View view7f090633;

  private View view7f090642;

  private View view7f090291;

  private View view7f09003e;

  private View view7f090049;

  private View view7f09004b;

  private View view7f09004f;

  private View view7f090053;

  private View view7f090054;

  private View view7f090055;

  private View view7f090302;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's whole window, not just in one subtree.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups fail fast: an absent id, or a view of the wrong class, stops construction with an
   * exception naming the field or method, so the layout and these ids must change together.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // The same view feeds both a field and a listener, so it is looked up once and then cast, not
    // searched for twice.
    view = Utils.findRequiredView(source, R.id.user_img, "field 'mUserImg' and method 'click'");
    target.mUserImg = Utils.castView(view, R.id.user_img, "field 'mUserImg'", ImageView.class);
    view7f090633 = view;
    // Every listener calls the same click(View) and passes the tapped view, so the activity tells
    // the eleven sources apart only by view id; the debouncing base class drops a further tap that
    // arrives before the previous one is done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value_3, "field 'mValue3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.value_4, "field 'mValue4' and method 'click'");
    target.mValue4 = Utils.castView(view, R.id.value_4, "field 'mValue4'", TextView.class);
    view7f090642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue5 = Utils.findRequiredViewAsType(source, R.id.value_5, "field 'mValue5'", TextView.class);
    target.mValue6 = Utils.findRequiredViewAsType(source, R.id.value_6, "field 'mValue6'", TextView.class);
    // From here on the views are only click sources: the activity has no field for them, so this
    // binding holds the only reference kept here.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_1, "method 'click'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_2, "method 'click'");
    view7f090049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_3, "method 'click'");
    view7f09004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_5, "method 'click'");
    view7f09004f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_6, "method 'click'");
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_7, "method 'click'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_8, "method 'click'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'click'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first means a repeated call sees null and throws,
    // rather than clearing twice.
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later use of the activity's view fields fails with a
    // NullPointerException instead of touching stale views.
    target.mCenterText = null;
    target.mUserImg = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mValue3 = null;
    target.mValue4 = null;
    target.mValue5 = null;
    target.mValue6 = null;

    // Removing each listener stops the anonymous listeners, which capture the activity, from
    // keeping it reachable through its views.
    view7f090633.setOnClickListener(null);
    view7f090633 = null;
    view7f090642.setOnClickListener(null);
    view7f090642 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f09004b.setOnClickListener(null);
    view7f09004b = null;
    view7f09004f.setOnClickListener(null);
    view7f09004f = null;
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
  }
}
