/*
 * Connects the feeder activity's fields to the views in its window and sends taps on ten views to
 * the activity's single click(View) handler. The constructor looks up every view by id. It casts
 * the ones stored in fields to their widget types and keeps each clickable view in a field of its
 * own. unbind later walks the same lists, clearing the activity's fields and detaching every
 * listener. Binding must happen once, after the layout is in place, and unbind at most once after
 * that.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class DeviceFeederActivity_ViewBinding implements Unbinder {
  private DeviceFeederActivity target;

  /**
   * Click views are kept apart from the activity's fields because four of them (left_botton,
   * show_calendar, hand_action_1, hand_action_2) have no field on the activity, and unbind needs
   * every one of them to remove its listener.
   */
  private View rightBottonOnClickView;

  private View noticeLvOnClickView;

  private View lockBtnOnClickView;

  private View sleepBtnOnClickView;

  private View textSwitcherOnClickView;

  private View closeBtnOnClickView;

  private View leftBottonOnClickView;

  private View showCalendarOnClickView;

  private View handAction1OnClickView;

  private View handAction2OnClickView;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the window hierarchy
   * can be found; the required lookups below need the activity's content to be set already.
   */
  public DeviceFeederActivity_ViewBinding(DeviceFeederActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id fails at once with an exception whose message uses the
   * description string, instead of leaving a null field to fail later. The source view may be any
   * root that contains all of these ids.
   */
  public DeviceFeederActivity_ViewBinding(final DeviceFeederActivity target, View source) {
    this.target = target;

    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // Views that are both fields and click targets are first found untyped, so the same reference
    // can be cast for the field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    // castView throws when the view is not a LinearLayout, so changing the widget type in the
    // layout fails here rather than at first use.
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    rightBottonOnClickView = view;
    // Each listener passes the tapped view to the one click method, so the activity tells the
    // buttons apart by id. ButterKnife's debouncing listener ignores a click that arrives before
    // its posted re-enable has run. That flag is shared by all such listeners, so two quick taps
    // on different bound views count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.mAction1Tv = Utils.findRequiredViewAsType(source, R.id.action_1_tv, "field 'mAction1Tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
    target.mNoticeLv = Utils.castView(view, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    noticeLvOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recycler_view, "field 'mDateRecyclerView'", RecyclerView.class);
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mNextFeedTime = Utils.findRequiredViewAsType(source, R.id.next_feed_time, "field 'mNextFeedTime'", TextView.class);
    target.mFeedSize = Utils.findRequiredViewAsType(source, R.id.feed_size, "field 'mFeedSize'", TextView.class);
    target.mCancelNext = Utils.findRequiredViewAsType(source, R.id.cancel_next, "field 'mCancelNext'", Switch.class);
    target.mNoFeedTv = Utils.findRequiredViewAsType(source, R.id.no_feed_tv, "field 'mNoFeedTv'", TextView.class);
    target.mNextFeedDate = Utils.findRequiredViewAsType(source, R.id.next_feed_date, "field 'mNextFeedDate'", TextView.class);
    target.mLinearBatterIn = Utils.findRequiredViewAsType(source, R.id.linear_batter_in, "field 'mLinearBatterIn'", LinearLayout.class);
    target.mBatterIn = Utils.findRequiredViewAsType(source, R.id.batter_in, "field 'mBatterIn'", ImageView.class);
    target.mTvBatterIn = Utils.findRequiredViewAsType(source, R.id.tv_batter, "field 'mTvBatterIn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_btn, "field 'mLockBtn' and method 'click'");
    target.mLockBtn = Utils.castView(view, R.id.lock_btn, "field 'mLockBtn'", ImageView.class);
    lockBtnOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_btn, "field 'mSleepBtn' and method 'click'");
    target.mSleepBtn = Utils.castView(view, R.id.sleep_btn, "field 'mSleepBtn'", ImageView.class);
    sleepBtnOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mWorkLv = Utils.findRequiredViewAsType(source, R.id.work_lv, "field 'mWorkLv'", LinearLayout.class);
    target.mWorkAction = Utils.findRequiredViewAsType(source, R.id.work_action, "field 'mWorkAction'", TextView.class);
    target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_switcher, "field 'mTextSwitcher' and method 'click'");
    target.mTextSwitcher = Utils.castView(view, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    textSwitcherOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    closeBtnOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mAction1Lv = Utils.findRequiredViewAsType(source, R.id.action_1_lv, "field 'mAction1Lv'", LinearLayout.class);
    // These two are bound as plain View with no cast, so the layout may use any widget type for
    // them.
    target.mOutLineView6 = Utils.findRequiredView(source, R.id.outline_view_6, "field 'mOutLineView6'");
    target.mOutLineView7 = Utils.findRequiredView(source, R.id.outline_view_7, "field 'mOutLineView7'");
    // Bound only for its click: no field on the activity keeps this view, so the click field is
    // the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_calendar, "method 'click'");
    showCalendarOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_1, "method 'click'");
    handAction1OnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_2, "method 'click'");
    handAction2OnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Must run at most once: the target is read and cleared before anything else, so a second call
   * throws instead of touching the views again.
   */
  @Override
  public void unbind() {
    DeviceFeederActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields stops it from keeping the old view hierarchy alive after
    // unbind; activity code that reads these fields afterwards sees null.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mAction1Tv = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mDateRecyclerView = null;
    target.mActionRecyclerView = null;
    target.mNoDataView = null;
    target.mNextFeedTime = null;
    target.mFeedSize = null;
    target.mCancelNext = null;
    target.mNoFeedTv = null;
    target.mNextFeedDate = null;
    target.mLinearBatterIn = null;
    target.mBatterIn = null;
    target.mTvBatterIn = null;
    target.mLockBtn = null;
    target.mSleepBtn = null;
    target.mWorkLv = null;
    target.mWorkAction = null;
    target.mExceptionView = null;
    target.mTextSwitcher = null;
    target.mCloseBtn = null;
    target.mMoreBtn = null;
    target.mDeviceImg = null;
    target.mAction1Lv = null;
    target.mOutLineView6 = null;
    target.mOutLineView7 = null;

    // Removing each listener drops the anonymous listener, which holds the activity captured in
    // the constructor, so the views stop referencing the activity. The click fields are then
    // cleared so this binding releases the views as well.
    rightBottonOnClickView.setOnClickListener(null);
    rightBottonOnClickView = null;
    noticeLvOnClickView.setOnClickListener(null);
    noticeLvOnClickView = null;
    lockBtnOnClickView.setOnClickListener(null);
    lockBtnOnClickView = null;
    sleepBtnOnClickView.setOnClickListener(null);
    sleepBtnOnClickView = null;
    textSwitcherOnClickView.setOnClickListener(null);
    textSwitcherOnClickView = null;
    closeBtnOnClickView.setOnClickListener(null);
    closeBtnOnClickView = null;
    leftBottonOnClickView.setOnClickListener(null);
    leftBottonOnClickView = null;
    showCalendarOnClickView.setOnClickListener(null);
    showCalendarOnClickView = null;
    handAction1OnClickView.setOnClickListener(null);
    handAction1OnClickView = null;
    handAction2OnClickView.setOnClickListener(null);
    handAction2OnClickView = null;
  }
}
