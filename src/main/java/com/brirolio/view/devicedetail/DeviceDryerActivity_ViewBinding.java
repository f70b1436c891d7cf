/*
 * Binds the dryer detail screen's views into fields of the DeviceDryerActivity it is given, and
 * routes taps on ten views to that activity's click method. The constructor looks up each view by
 * resource ID under a root view, casts it to the field's type and assigns it. Clickable views also
 * get a debouncing listener and are kept in private fields of this binder. unbind reverses both
 * steps: it clears the activity's fields, then detaches each listener, and it may succeed only
 * once per binding.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DeviceDryerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is how unbind detects a second call.
   */
  private DeviceDryerActivity target;

  /**
   * Each *Click field keeps the view whose listener was attached, so unbind can detach it even
   * when the activity has no field for that view, as with left_botton, hand_action_1 and
   * change_count_down.
   */
  private View rightBottonClick;

  private View noticeLvClick;

  private View lockBtnClick;

  private View lightBtnClick;

  private View openIconClick;

  private View handAction2Click;

  private View rebackBtnClick;

  private View leftBottonClick;

  private View handAction1Click;

  private View changeCountDownClick;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the first required lookup throws IllegalStateException.
   */
  public DeviceDryerActivity_ViewBinding(DeviceDryerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException if the ID is absent under source, and the
   * quoted string names the field or method in that message. The cast helpers throw when the view
   * has a different class, and a throw partway leaves earlier fields assigned.
   */
  public DeviceDryerActivity_ViewBinding(final DeviceDryerActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the found view until it is cast, stored in its
    // *Click field and given a listener.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // This is the pattern for a view that is both a field and a click target: find it once
    // untyped, cast it for the field, keep the same instance for unbinding, then attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    rightBottonClick = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous accepted tap has been
    // re-enabled on the main thread, so a double tap calls click only once. The flag is shared
    // across all such listeners, so a quick tap on a second button is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same click method, which must tell the views apart by the
        // View it is passed, for example by its ID.
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.mAction1Tv = Utils.findRequiredViewAsType(source, R.id.action_1_tv, "field 'mAction1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
    target.mNoticeLv = Utils.castView(view, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    noticeLvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_btn, "field 'mLockBtn' and method 'click'");
    target.mLockBtn = Utils.castView(view, R.id.lock_btn, "field 'mLockBtn'", ImageView.class);
    lockBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light_btn, "field 'mLightBtn' and method 'click'");
    target.mLightBtn = Utils.castView(view, R.id.light_btn, "field 'mLightBtn'", ImageView.class);
    lightBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mWorkStatus = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'mWorkStatus'", TextView.class);
    target.mOpenBtn = Utils.findRequiredViewAsType(source, R.id.open_btn, "field 'mOpenBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_icon, "field 'mOpenIcon' and method 'click'");
    target.mOpenIcon = Utils.castView(view, R.id.open_icon, "field 'mOpenIcon'", ImageView.class);
    openIconClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mBrightnessNum = Utils.findRequiredViewAsType(source, R.id.brightness_num, "field 'mBrightnessNum'", TextView.class);
    target.mBrightnessSeekbar = Utils.findRequiredViewAsType(source, R.id.brightness_seekbar, "field 'mBrightnessSeekbar'", SeekBar.class);
    target.mModelSeekbar = Utils.findRequiredViewAsType(source, R.id.model_seekbar, "field 'mModelSeekbar'", SeekBar.class);
    target.mCurWd = Utils.findRequiredViewAsType(source, R.id.cur_wd, "field 'mCurWd'", TextView.class);
    target.mCurSd = Utils.findRequiredViewAsType(source, R.id.cur_sd, "field 'mCurSd'", TextView.class);
    target.mWorkAction = Utils.findRequiredViewAsType(source, R.id.work_action, "field 'mWorkAction'", TextView.class);
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mHours = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHours'", TextView.class);
    target.mMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mMinute'", TextView.class);
    target.mWdNum = Utils.findRequiredViewAsType(source, R.id.wd_num, "field 'mWdNum'", TextView.class);
    target.mWdRecyclerView = Utils.findRequiredViewAsType(source, R.id.wd_recycler_view, "field 'mWdRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hand_action_2, "field 'mHandAction2' and method 'click'");
    target.mHandAction2 = Utils.castView(view, R.id.hand_action_2, "field 'mHandAction2'", ImageView.class);
    handAction2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reback_btn, "field 'mRebackBtn' and method 'click'");
    target.mRebackBtn = Utils.castView(view, R.id.reback_btn, "field 'mRebackBtn'", LinearLayout.class);
    rebackBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mModelName = Utils.findRequiredViewAsType(source, R.id.model_name, "field 'mModelName'", TextView.class);
    target.mFsImg = Utils.findRequiredViewAsType(source, R.id.fs_img, "field 'mFsImg'", ImageView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", RelativeLayout.class);
    target.mExceptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exception_recycler_view, "field 'mExceptionRecyclerView'", RecyclerView.class);
    target.mModelRecyclerView = Utils.findRequiredViewAsType(source, R.id.model_recycler_view, "field 'mModelRecyclerView'", RecyclerView.class);
    // The outline views are bound as plain View, so no cast and no type check is made on them.
    target.mOutLineView1 = Utils.findRequiredView(source, R.id.outline_view_1, "field 'mOutLineView1'");
    target.mOutLineView2 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2'");
    target.mOutLineView3 = Utils.findRequiredView(source, R.id.outline_view_3, "field 'mOutLineView3'");
    target.mOutLineView4 = Utils.findRequiredView(source, R.id.outline_view_4, "field 'mOutLineView4'");
    target.mOutLineView5 = Utils.findRequiredView(source, R.id.outline_view_5, "field 'mOutLineView5'");
    target.mOutLineView6 = Utils.findRequiredView(source, R.id.outline_view_6, "field 'mOutLineView6'");
    // These three views are only click targets: the activity gets no field for them, and the view
    // reference lives only in this binder.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_1, "method 'click'");
    handAction1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_count_down, "method 'click'");
    changeCountDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first so that any later unbind throws instead of repeating the teardown.
    final DeviceDryerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected while the activity lives on;
    // code that reads these fields after unbind sees null.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mAction1Tv = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mLockBtn = null;
    target.mLightBtn = null;
    target.mWorkStatus = null;
    target.mOpenBtn = null;
    target.mOpenIcon = null;
    target.mBrightnessNum = null;
    target.mBrightnessSeekbar = null;
    target.mModelSeekbar = null;
    target.mCurWd = null;
    target.mCurSd = null;
    target.mWorkAction = null;
    target.mDeviceImg = null;
    target.mHours = null;
    target.mMinute = null;
    target.mWdNum = null;
    target.mWdRecyclerView = null;
    target.mHandAction2 = null;
    target.mRebackBtn = null;
    target.mModelName = null;
    target.mFsImg = null;
    target.mBottomView = null;
    target.mExceptionRecyclerView = null;
    target.mModelRecyclerView = null;
    target.mOutLineView1 = null;
    target.mOutLineView2 = null;
    target.mOutLineView3 = null;
    target.mOutLineView4 = null;
    target.mOutLineView5 = null;
    target.mOutLineView6 = null;

    // Listeners are removed through the stored views rather than the activity's fields, which were
    // nulled just above. Each removal also drops the anonymous listener's reference to the
    // activity.
    rightBottonClick.setOnClickListener(null);
    rightBottonClick = null;
    noticeLvClick.setOnClickListener(null);
    noticeLvClick = null;
    lockBtnClick.setOnClickListener(null);
    lockBtnClick = null;
    lightBtnClick.setOnClickListener(null);
    lightBtnClick = null;
    openIconClick.setOnClickListener(null);
    openIconClick = null;
    handAction2Click.setOnClickListener(null);
    handAction2Click = null;
    rebackBtnClick.setOnClickListener(null);
    rebackBtnClick = null;
    leftBottonClick.setOnClickListener(null);
    leftBottonClick = null;
    handAction1Click.setOnClickListener(null);
    handAction1Click = null;
    changeCountDownClick.setOnClickListener(null);
    changeCountDownClick = null;
  }
}
