/*
 * Looks up the views of a cat litter box detail screen and stores them in fields of a
 * DeviceCatLitterBoxActivity, then routes taps on nineteen of them to that activity's single
 * click(View) method. The constructor does the lookup and listener wiring in one pass against a
 * root view, and unbind later undoes both in the same field order. Between the two calls the
 * binding keeps the activity and every clickable view, so the listeners stay attached only while
 * this object is bound. Lookups that fail stop the constructor with an exception naming the
 * missing field or method.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Instances are single-use: bind once through a constructor, then call unbind at most once,
 * because a second call throws.
 */
public class DeviceCatLitterBoxActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value here is what marks the
   * binding as already released.
   */
  private DeviceCatLitterBoxActivity target;

  /**
   * Each view7f... field keeps one view that received a click listener, including views with no
   * matching activity field, so unbind can detach exactly those listeners later.
   */
  private View view7f09041e;

  private View view7f09038d;

  private View view7f0902fd;

  private View view7f09047f;

  private View view7f090336;

  private View view7f090337;

  private View view7f090338;

  private View view7f090514;

  private View view7f0900f4;

  private View view7f0900d5;

  private View view7f0900e0;

  private View view7f0900d7;

  private View view7f090291;

  private View view7f0904d0;

  private View view7f0904d1;

  private View view7f0901ef;

  private View view7f0901f0;

  private View view7f0901f1;

  private View view7f09047a;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have set its
   * content view or every required lookup below throws.
   */
  public DeviceCatLitterBoxActivity_ViewBinding(DeviceCatLitterBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root so the same bindings can be resolved under any view that holds these
   * ids, not only the activity window.
   */
  public DeviceCatLitterBoxActivity_ViewBinding(final DeviceCatLitterBoxActivity target,
      View source) {
    this.target = target;

    // Reused scratch variable for views that need both a field assignment and a listener, so the
    // found view is fetched once and then cast and wired.
    View view;
    // findRequiredViewAsType throws an IllegalStateException whose message includes the quoted
    // description when the id is absent or the view has another type, so layout and field types
    // must stay in sync.
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // The description mentions both the field and the click method, so an error message points at
    // whichever binding failed; the untyped find is followed by castView to keep one lookup for
    // both uses.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    // Stored before the listener is set so unbind can find this exact view again without a new
    // lookup.
    view7f09041e = view;
    // DebouncingOnClickListener passes the tap to doClick only while it is enabled and blocks
    // further taps until it re-enables itself, so a quick double tap reaches click once; the
    // anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method, so click must tell the taps apart by
        // the id of the view it receives.
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
    target.mNoticeLv = Utils.castView(view, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    view7f09038d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_btn, "field 'mLockBtn' and method 'click'");
    target.mLockBtn = Utils.castView(view, R.id.lock_btn, "field 'mLockBtn'", ImageView.class);
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_btn, "field 'mSleepBtn' and method 'click'");
    target.mSleepBtn = Utils.castView(view, R.id.sleep_btn, "field 'mSleepBtn'", ImageView.class);
    view7f09047f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Display-only views from here to mUnit get no listener, so they need no entry in the
    // view7f... fields and unbind only nulls the activity fields.
    target.mDeviceImg = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'mDeviceImg'", ImageView.class);
    target.mAction1Tv = Utils.findRequiredViewAsType(source, R.id.action_1_tv, "field 'mAction1Tv'", TextView.class);
    target.mAction2 = Utils.findRequiredViewAsType(source, R.id.action_2, "field 'mAction2'", LinearLayout.class);
    target.mAction3Tv = Utils.findRequiredViewAsType(source, R.id.action_3_tv, "field 'mAction3Tv'", TextView.class);
    target.mWorkStatus = Utils.findRequiredViewAsType(source, R.id.work_status, "field 'mWorkStatus'", TextView.class);
    target.mWorkAction = Utils.findRequiredViewAsType(source, R.id.work_action, "field 'mWorkAction'", TextView.class);
    target.mStr1 = Utils.findRequiredViewAsType(source, R.id.str_1, "field 'mStr1'", TextView.class);
    target.mStr2 = Utils.findRequiredViewAsType(source, R.id.str_2, "field 'mStr2'", TextView.class);
    target.mStr3 = Utils.findRequiredViewAsType(source, R.id.str_3, "field 'mStr3'", TextView.class);
    target.mUpOrDown = Utils.findRequiredViewAsType(source, R.id.up_or_down, "field 'mUpOrDown'", ImageView.class);
    target.mStr4 = Utils.findRequiredViewAsType(source, R.id.str_4, "field 'mStr4'", TextView.class);
    target.mStr5 = Utils.findRequiredViewAsType(source, R.id.str_5, "field 'mStr5'", TextView.class);
    target.mUnit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'mUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.model_btn_1, "field 'mModelBtn1' and method 'click'");
    target.mModelBtn1 = Utils.castView(view, R.id.model_btn_1, "field 'mModelBtn1'", ImageView.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_btn_2, "field 'mModelBtn2' and method 'click'");
    target.mModelBtn2 = Utils.castView(view, R.id.model_btn_2, "field 'mModelBtn2'", ImageView.class);
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_btn_3, "field 'mModelBtn3' and method 'click'");
    target.mModelBtn3 = Utils.castView(view, R.id.model_btn_3, "field 'mModelBtn3'", ImageView.class);
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mIsEnough1 = Utils.findRequiredViewAsType(source, R.id.is_enough_1, "field 'mIsEnough1'", TextView.class);
    target.mIsEnough2 = Utils.findRequiredViewAsType(source, R.id.is_enough_2, "field 'mIsEnough2'", TextView.class);
    target.mIsEnough3 = Utils.findRequiredViewAsType(source, R.id.is_enough_3, "field 'mIsEnough3'", TextView.class);
    // Both lists are bound as plain RecyclerViews; their adapters and layout managers are left to
    // the activity.
    target.mDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recycler_view, "field 'mDateRecyclerView'", RecyclerView.class);
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", RelativeLayout.class);
    // The text switcher is clickable as a whole, so taps on any of its child text views reach
    // click through this one listener.
    view = Utils.findRequiredView(source, R.id.text_switcher, "field 'mTextSwitcher' and method 'click'");
    target.mTextSwitcher = Utils.castView(view, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    view7f090514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    // The chart field is named barChart while its id is chart_view_1; the description string
    // follows the field name, so errors read as field 'barChart'.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_view_1, "field 'barChart'", BarChart.class);
    target.mChartTv1 = Utils.findRequiredViewAsType(source, R.id.chart_tv_1, "field 'mChartTv1'", TextView.class);
    // Only the first group of day, week and month labels is clickable; the second group, bound
    // further down, gets fields but no listeners.
    view = Utils.findRequiredView(source, R.id.chart_date_1, "field 'mChartDate1' and method 'click'");
    target.mChartDate1 = Utils.castView(view, R.id.chart_date_1, "field 'mChartDate1'", TextView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week_1, "field 'mChartWeek1' and method 'click'");
    target.mChartWeek1 = Utils.castView(view, R.id.chart_week_1, "field 'mChartWeek1'", TextView.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_month_1, "field 'mChartMonth1' and method 'click'");
    target.mChartMonth1 = Utils.castView(view, R.id.chart_month_1, "field 'mChartMonth1'", TextView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These four lookups have no listener, so taps on the second chart's labels never reach click
    // from this binding.
    target.mChartTv2 = Utils.findRequiredViewAsType(source, R.id.chart_tv_2, "field 'mChartTv2'", TextView.class);
    target.mChartDate2 = Utils.findRequiredViewAsType(source, R.id.chart_date_2, "field 'mChartDate2'", TextView.class);
    target.mChartWeek2 = Utils.findRequiredViewAsType(source, R.id.chart_week_2, "field 'mChartWeek2'", TextView.class);
    target.mChartMonth2 = Utils.findRequiredViewAsType(source, R.id.chart_month_2, "field 'mChartMonth2'", TextView.class);
    // The second surplus layout's field is mSurplusR2 while its id is surplus_rl_2; renaming
    // either side means updating this line and the matching one in unbind.
    target.mSurplusRl = Utils.findRequiredViewAsType(source, R.id.surplus_rl_1, "field 'mSurplusRl'", RelativeLayout.class);
    target.mSurplusR2 = Utils.findRequiredViewAsType(source, R.id.surplus_rl_2, "field 'mSurplusR2'", RelativeLayout.class);
    target.mSurplusText1 = Utils.findRequiredViewAsType(source, R.id.surplus_text_1, "field 'mSurplusText1'", TextView.class);
    target.mSurplusText2 = Utils.findRequiredViewAsType(source, R.id.surplus_text_2, "field 'mSurplusText2'", TextView.class);
    target.mSurplusText3 = Utils.findRequiredViewAsType(source, R.id.surplus_text_3, "field 'mSurplusText3'", TextView.class);
    // findRequiredView returns an uncast View, so these seven outline fields must be declared as
    // View or a supertype of whatever the layout holds.
    target.mOutLineView1 = Utils.findRequiredView(source, R.id.outline_view_1, "field 'mOutLineView1'");
    target.mOutLineView2 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2'");
    target.mOutLineView3 = Utils.findRequiredView(source, R.id.outline_view_3, "field 'mOutLineView3'");
    target.mOutLineView4 = Utils.findRequiredView(source, R.id.outline_view_4, "field 'mOutLineView4'");
    target.mOutLineView5 = Utils.findRequiredView(source, R.id.outline_view_5, "field 'mOutLineView5'");
    target.mOutLineView6 = Utils.findRequiredView(source, R.id.outline_view_6, "field 'mOutLineView6'");
    target.mOutLineView7 = Utils.findRequiredView(source, R.id.outline_view_7, "field 'mOutLineView7'");
    // From here on the views have no activity field; the description names only the method, and
    // the view7f... field is the sole reference that lets unbind detach the listener.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_btn_1, "method 'click'");
    view7f0904d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_btn_2, "method 'click'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_1, "method 'click'");
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_2, "method 'click'");
    view7f0901f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_3, "method 'click'");
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Last listener wired; if any earlier lookup threw, none of the later views are bound and the
    // activity is left partly filled.
    view = Utils.findRequiredView(source, R.id.show_calendar, "method 'click'");
    view7f09047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the activity's fields
    // are nulled through the local.
    DeviceCatLitterBoxActivity target = this.target;
    // Clearing this.target just below makes a second unbind call fail here instead of nulling
    // fields of an activity that may be bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, so the activity must not touch these
    // views after unbind or it hits a NullPointerException.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mLockBtn = null;
    target.mSleepBtn = null;
    target.mDeviceImg = null;
    target.mAction1Tv = null;
    target.mAction2 = null;
    target.mAction3Tv = null;
    target.mWorkStatus = null;
    target.mWorkAction = null;
    target.mStr1 = null;
    target.mStr2 = null;
    target.mStr3 = null;
    target.mUpOrDown = null;
    target.mStr4 = null;
    target.mStr5 = null;
    target.mUnit = null;
    target.mModelBtn1 = null;
    target.mModelBtn2 = null;
    target.mModelBtn3 = null;
    target.mIsEnough1 = null;
    target.mIsEnough2 = null;
    target.mIsEnough3 = null;
    target.mDateRecyclerView = null;
    target.mActionRecyclerView = null;
    target.mNoDataView = null;
    target.mExceptionView = null;
    target.mTextSwitcher = null;
    target.mCloseBtn = null;
    target.mMoreBtn = null;
    target.barChart = null;
    target.mChartTv1 = null;
    target.mChartDate1 = null;
    target.mChartWeek1 = null;
    target.mChartMonth1 = null;
    target.mChartTv2 = null;
    target.mChartDate2 = null;
    target.mChartWeek2 = null;
    target.mChartMonth2 = null;
    target.mSurplusRl = null;
    target.mSurplusR2 = null;
    target.mSurplusText1 = null;
    target.mSurplusText2 = null;
    target.mSurplusText3 = null;
    target.mOutLineView1 = null;
    target.mOutLineView2 = null;
    target.mOutLineView3 = null;
    target.mOutLineView4 = null;
    target.mOutLineView5 = null;
    target.mOutLineView6 = null;
    target.mOutLineView7 = null;

    // Removing each listener drops the anonymous class that holds the activity, so a view that
    // outlives the activity no longer keeps it reachable; each field is then nulled so this
    // binding lets go of the view too.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f09038d.setOnClickListener(null);
    view7f09038d = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f09047f.setOnClickListener(null);
    view7f09047f = null;
    view7f090336.setOnClickListener(null);
    view7f090336 = null;
    view7f090337.setOnClickListener(null);
    view7f090337 = null;
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f090514.setOnClickListener(null);
    view7f090514 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
    view7f0901f0.setOnClickListener(null);
    view7f0901f0 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    // Same pair of steps for the last clickable view; adding a new clickable binding in the
    // constructor needs a matching field and pair of lines here, or its listener keeps the
    // activity reachable.
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
  }
}
