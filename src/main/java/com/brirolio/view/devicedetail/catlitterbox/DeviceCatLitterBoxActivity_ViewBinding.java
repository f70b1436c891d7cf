/*
 * Binds views from the cat litter box activity's layout to fields of DeviceCatLitterBoxActivity
 * and sends taps on seventeen views to its click method. The constructor looks up each id under a
 * source view and casts it to the type of its field. For each clickable view it also keeps the
 * view in a private field and attaches a debouncing listener. unbind reverses all of this: it
 * nulls the activity's fields, detaches every stored listener and drops the views. Binding must
 * happen after the layout exists, and unbind can run only once per instance.
 */
package com.brirolio.view.devicedetail.catlitterbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * An instance is used once: target is set by the constructor and cleared by the first unbind.
 */
public class DeviceCatLitterBoxActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private DeviceCatLitterBoxActivity target;

  /**
   * Each of these fields holds a view that was given a click listener, so unbind can detach it.
   * For left_botton, both surplus buttons and show_calendar, this field is the only reference kept
   * to the view.
   */
  private View view7f09041e;

  private View view7f09041f;

  private View view7f09038d;

  private View view7f090336;

  private View view7f090337;

  private View view7f090338;

  private View view7f090514;

  private View view7f0900f4;

  private View view7f0900d5;

  private View view7f0900e0;

  private View view7f0900d7;

  private View view7f090571;

  private View view7f09058a;

  private View view7f090291;

  private View view7f0904d0;

  private View view7f0904d1;

  private View view7f09047a;

  /**
   * Activity form: views are looked up under the window's decor view, so this must run after the
   * content view is set, or the required lookups throw.
   */
  public DeviceCatLitterBoxActivity_ViewBinding(DeviceCatLitterBoxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id makes ButterKnife throw IllegalStateException with the
   * description string naming the field or method, and a view of the wrong class fails the same
   * way in the cast. An exception part-way leaves the earlier fields of target already assigned.
   */
  public DeviceCatLitterBoxActivity_ViewBinding(DeviceCatLitterBoxActivity target,
      View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view, through its lookup, cast, storage
    // and listener setup.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // For a view that is both a field and a click source, the raw view is found first. That same
    // instance is then cast into the field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    view7f09041e = view;
    // DebouncingOnClickListener forwards onClick to doClick. It drops a click that arrives while
    // an earlier one, from this or any other such listener, is still waiting for the main thread
    // to re-enable clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's target parameter, not this.target. It keeps the
        // activity reachable until unbind removes the listener. Every listener here passes the
        // tapped view to the same click method, which receives all seventeen sources.
        target.click(v);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.right_botton2, "field 'mRightBotton2' and method 'click'");
    target.mRightBotton2 = Utils.castView(view, R.id.right_botton2, "field 'mRightBotton2'", LinearLayout.class);
    view7f09041f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mRightBottonIcon2 = Utils.findRequiredViewAsType(source, R.id.right_botton_icon2, "field 'mRightBottonIcon2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
    target.mNoticeLv = Utils.castView(view, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    view7f09038d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mDeviceStatus'", TextView.class);
    // The three model buttons are bound as ImageViews and share the same click path; only their
    // ids differ.
    view = Utils.findRequiredView(source, R.id.model_btn_1, "field 'mModelBtn1' and method 'click'");
    target.mModelBtn1 = Utils.castView(view, R.id.model_btn_1, "field 'mModelBtn1'", ImageView.class);
    view7f090336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_btn_2, "field 'mModelBtn2' and method 'click'");
    target.mModelBtn2 = Utils.castView(view, R.id.model_btn_2, "field 'mModelBtn2'", ImageView.class);
    view7f090337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.model_btn_3, "field 'mModelBtn3' and method 'click'");
    target.mModelBtn3 = Utils.castView(view, R.id.model_btn_3, "field 'mModelBtn3'", ImageView.class);
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These views are only found and cast. None gets a listener, so unbind just nulls their
    // fields.
    target.mIsEnough1 = Utils.findRequiredViewAsType(source, R.id.is_enough_1, "field 'mIsEnough1'", TextView.class);
    target.mIsEnough2 = Utils.findRequiredViewAsType(source, R.id.is_enough_2, "field 'mIsEnough2'", TextView.class);
    target.mIsEnough3 = Utils.findRequiredViewAsType(source, R.id.is_enough_3, "field 'mIsEnough3'", TextView.class);
    target.mDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recycler_view, "field 'mDateRecyclerView'", RecyclerView.class);
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_switcher, "field 'mTextSwitcher' and method 'click'");
    target.mTextSwitcher = Utils.castView(view, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    view7f090514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // mMoreBtn is bound without a listener, unlike close_btn before it, so this binding routes
    // none of its taps to click.
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.chart_view_1, "field 'barChart'", BarChart.class);
    target.mChartTv1 = Utils.findRequiredViewAsType(source, R.id.chart_tv_1, "field 'mChartTv1'", TextView.class);
    // Only the first chart row's date, week and month views are clickable. Their chart_date_2,
    // chart_week_2 and chart_month_2 counterparts are bound below as plain TextViews.
    view = Utils.findRequiredView(source, R.id.chart_date_1, "field 'mChartDate1' and method 'click'");
    target.mChartDate1 = Utils.castView(view, R.id.chart_date_1, "field 'mChartDate1'", TextView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week_1, "field 'mChartWeek1' and method 'click'");
    target.mChartWeek1 = Utils.castView(view, R.id.chart_week_1, "field 'mChartWeek1'", TextView.class);
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_month_1, "field 'mChartMonth1' and method 'click'");
    target.mChartMonth1 = Utils.castView(view, R.id.chart_month_1, "field 'mChartMonth1'", TextView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mChartTv2 = Utils.findRequiredViewAsType(source, R.id.chart_tv_2, "field 'mChartTv2'", TextView.class);
    target.mChartDate2 = Utils.findRequiredViewAsType(source, R.id.chart_date_2, "field 'mChartDate2'", TextView.class);
    target.mChartWeek2 = Utils.findRequiredViewAsType(source, R.id.chart_week_2, "field 'mChartWeek2'", TextView.class);
    target.mChartMonth2 = Utils.findRequiredViewAsType(source, R.id.chart_month_2, "field 'mChartMonth2'", TextView.class);
    target.mSurplusRl = Utils.findRequiredViewAsType(source, R.id.surplus_rl_1, "field 'mSurplusRl'", RelativeLayout.class);
    target.mSurplusR2 = Utils.findRequiredViewAsType(source, R.id.surplus_rl_2, "field 'mSurplusR2'", RelativeLayout.class);
    target.mSurplusText1 = Utils.findRequiredViewAsType(source, R.id.surplus_text_1, "field 'mSurplusText1'", TextView.class);
    target.mSurplusText2 = Utils.findRequiredViewAsType(source, R.id.surplus_text_2, "field 'mSurplusText2'", TextView.class);
    target.mSurplusText3 = Utils.findRequiredViewAsType(source, R.id.surplus_text_3, "field 'mSurplusText3'", TextView.class);
    // The outline views are kept as plain View with no cast, so any view class at these ids is
    // accepted.
    target.mOutLineView2 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2'");
    target.mOutLineView3 = Utils.findRequiredView(source, R.id.outline_view_3, "field 'mOutLineView3'");
    target.mOutLineView4 = Utils.findRequiredView(source, R.id.outline_view_4, "field 'mOutLineView4'");
    target.mOutLineView5 = Utils.findRequiredView(source, R.id.outline_view_5, "field 'mOutLineView5'");
    target.mOutLineView6 = Utils.findRequiredView(source, R.id.outline_view_6, "field 'mOutLineView6'");
    target.mOutLineView7 = Utils.findRequiredView(source, R.id.outline_view_7, "field 'mOutLineView7'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'click'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    view7f090571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'click'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view7f09058a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // From here on, views are bound for clicks only. No field of target is set, the description
    // names just the method, and the private field is the only reference unbind can reach.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view7f090291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_btn_1, "method 'click'");
    view7f0904d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.surplus_btn_2, "method 'click'");
    view7f0904d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_calendar, "method 'click'");
    view7f09047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  /**
   * this.target is cleared before anything else, so a second call sees null and throws. Without
   * that check, a second call would reach the nulled view fields and fail with a
   * NullPointerException.
   */
  @Override
  public void unbind() {
    DeviceCatLitterBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field keeps the activity from holding its views after unbinding. This
    // list mirrors the field assignments in the constructor one for one.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.mRightBotton2 = null;
    target.mRightBottonIcon2 = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mDeviceStatus = null;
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
    target.mOutLineView2 = null;
    target.mOutLineView3 = null;
    target.mOutLineView4 = null;
    target.mOutLineView5 = null;
    target.mOutLineView6 = null;
    target.mOutLineView7 = null;
    target.viewPager = null;
    target.mLayoutIndicator = null;
    target.tvCamera = null;
    target.tvDevice = null;

    // Detaching each listener releases the activity reference the view held through it. The field
    // is then nulled, so this binding no longer holds the view either.
    view7f09041e.setOnClickListener(null);
    view7f09041e = null;
    view7f09041f.setOnClickListener(null);
    view7f09041f = null;
    view7f09038d.setOnClickListener(null);
    view7f09038d = null;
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
    view7f090571.setOnClickListener(null);
    view7f090571 = null;
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f0904d1.setOnClickListener(null);
    view7f0904d1 = null;
    view7f09047a.setOnClickListener(null);
    view7f09047a = null;
  }
}
