/*
 * Binds the select-device screen's views into the activity's fields and sends taps on four views
 * to its single click(View) handler. The constructor looks up every view by id in the source root
 * and fails fast if one is missing or has the wrong type. It keeps the four clickable views so
 * unbind can detach their listeners. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.brirolio.view.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.homerun.petsmart.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  /**
   * These four fields hold the clickable views found in the constructor. unbind needs them because
   * the listeners are set on the views themselves, and two of those views (left_botton and
   * to_authorize) have no field on the activity.
   */
  private View view7f090425;

  private View view7f0904cc;

  private View view7f090291;

  private View view7f090533;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // The window decor view is the search root, so the activity's content view must already be set
    // before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(final SelectDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    // right_text is both stored in a field and wired to click. It is looked up once as a plain
    // View and then cast, so the field and the listener share the same object.
    view = Utils.findRequiredView(source, R.id.right_text, "field 'mRightText' and method 'click'");
    target.mRightText = Utils.castView(view, R.id.right_text, "field 'mRightText'", TextView.class);
    view7f090425 = view;
    // A debouncing listener ignores taps that come in quick succession, so a rapid double tap
    // reaches click once. Every bound view passes itself to the same click method, which therefore
    // has to branch on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mSearchDeviceView = Utils.findRequiredViewAsType(source, R.id.search_device_view, "field 'mSearchDeviceView'", LinearLayout.class);
    target.lottieSearchDevice = Utils.findRequiredViewAsType(source, R.id.lottie_search_device, "field 'lottieSearchDevice'", LottieAnimationView.class);
    target.mDeviceView = Utils.findRequiredViewAsType(source, R.id.device_view, "field 'mDeviceView'", LinearLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mNoPermissionView = Utils.findRequiredViewAsType(source, R.id.no_permission_view, "field 'mNoPermissionView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'click'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", TextView.class);
    view7f0904cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mPermissionContent = Utils.findRequiredViewAsType(source, R.id.permission_content, "field 'mPermissionContent'", TextView.class);
    target.mTextSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    // left_botton has no field on the activity; only its click is bound, so the kept view is the
    // only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_authorize, "method 'click'");
    view7f090533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // A second unbind call throws instead of passing silently, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCenterText = null;
    target.mRightText = null;
    target.mSearchDeviceView = null;
    target.lottieSearchDevice = null;
    target.mDeviceView = null;
    target.mNoDataView = null;
    target.mNoPermissionView = null;
    target.mRecyclerView = null;
    target.mSubmitBtn = null;
    target.mPermissionContent = null;
    target.mTextSwitcher = null;

    // Removing the listeners means the views no longer hold anonymous listeners that refer to the
    // activity after unbinding.
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f0904cc.setOnClickListener(null);
    view7f0904cc = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f090533.setOnClickListener(null);
    view7f090533 = null;
  }
}
