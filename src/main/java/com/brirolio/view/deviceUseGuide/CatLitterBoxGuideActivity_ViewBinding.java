/*
 * Connects the litter box guide's layout to the activity's annotated fields and routes taps on the
 * next and left buttons to its click method. The constructor looks up every view, failing at once
 * if an id is missing or has the wrong type. It keeps the two clickable views so unbind can detach
 * their listeners, and unbind then clears the activity's fields and may be called only once.
 */
package com.brirolio.view.deviceUseGuide;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;

public class CatLitterBoxGuideActivity_ViewBinding implements Unbinder {
  private CatLitterBoxGuideActivity target;

  private View leftBottonView;

  private View submitBtnView;

  @UiThread
  public CatLitterBoxGuideActivity_ViewBinding(CatLitterBoxGuideActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatLitterBoxGuideActivity_ViewBinding(final CatLitterBoxGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // left_botton is both a field and a click target, so it is found untyped once, cast into
    // mLeftBotton, and remembered in leftBottonView.
    view = Utils.findRequiredView(source, R.id.left_botton, "field 'mLeftBotton' and method 'click'");
    target.mLeftBotton = Utils.castView(view, R.id.left_botton, "field 'mLeftBotton'", LinearLayout.class);
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The progress bars are plain View, since the activity only changes their background and
    // visibility.
    target.mProgress1 = Utils.findRequiredView(source, R.id.progress_1, "field 'mProgress1'");
    target.mProgress2 = Utils.findRequiredView(source, R.id.progress_2, "field 'mProgress2'");
    target.mProgress3 = Utils.findRequiredView(source, R.id.progress_3, "field 'mProgress3'");
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mDes1 = Utils.findRequiredViewAsType(source, R.id.des_1, "field 'mDes1'", TextView.class);
    target.mDes2 = Utils.findRequiredViewAsType(source, R.id.des_2, "field 'mDes2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    submitBtnView = view;
    // Debounced like the left button, so a tap that arrives before the listener is re-enabled
    // after the previous click is ignored and does not change step a second time.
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
    CatLitterBoxGuideActivity target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mLeftBotton = null;
    target.mProgress1 = null;
    target.mProgress2 = null;
    target.mProgress3 = null;
    target.mImg = null;
    target.mTitle = null;
    target.mDes1 = null;
    target.mDes2 = null;
    target.mSubmitBtn = null;

    // Detaching the listeners drops the references to the activity that the anonymous listener
    // classes hold through the views.
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
