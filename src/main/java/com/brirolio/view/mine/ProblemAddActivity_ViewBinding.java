/*
 * Binds ProblemAddActivity's views with ButterKnife. The constructor looks up eleven views by
 * resource id and stores them in the activity's fields. It also attaches click listeners to four
 * views, and every listener forwards to the activity's single click(View) method. Two of those
 * views, action_1 and action_2, are both stored and clickable, while left_botton and submit_btn
 * only take clicks and are held here so unbind can detach them. unbind reverses all of this once.
 */
package com.brirolio.view.mine;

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

public class ProblemAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, and a null here marks the bindings as already
   * cleared.
   */
  private ProblemAddActivity target;

  private View leftBottonView;

  private View submitBtnView;

  private View action1View;

  private View action2View;

  @UiThread
  public ProblemAddActivity_ViewBinding(ProblemAddActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProblemAddActivity_ViewBinding(final ProblemAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field in its message,
    // when the id is missing from the view tree or the view is of another class.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mDesTitle = Utils.findRequiredViewAsType(source, R.id.des_title, "field 'mDesTitle'", TextView.class);
    target.mProblemEt = Utils.findRequiredViewAsType(source, R.id.problem_et, "field 'mProblemEt'", EditText.class);
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobile'", EditText.class);
    target.mAction1Lv = Utils.findRequiredViewAsType(source, R.id.action_1_lv, "field 'mAction1Lv'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.action_1, "field 'mAction1' and method 'click'");
    target.mAction1 = Utils.castView(view, R.id.action_1, "field 'mAction1'", LinearLayout.class);
    action1View = view;
    // The debounced listener passes the tapped view on, and the activity uses it to tell which of
    // the four buttons fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_2, "field 'mAction2' and method 'click'");
    target.mAction2 = Utils.castView(view, R.id.action_2, "field 'mAction2'", LinearLayout.class);
    action2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value_1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value_2, "field 'mValue2'", TextView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mPicList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mPicList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'click'");
    submitBtnView = view;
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
    ProblemAddActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of dereferencing the
    // already-nulled references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mDesTitle = null;
    target.mProblemEt = null;
    target.mMobile = null;
    target.mAction1Lv = null;
    target.mAction1 = null;
    target.mAction2 = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mLine = null;
    target.mPicList = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so these views
    // stop referencing it.
    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
