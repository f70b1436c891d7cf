/*
 * Connects DeviceVFFeederActivity to its layout. The constructor assigns the activity's view
 * fields by id and gives 21 views a debounced listener, each of which passes the tapped view to
 * the activity's single click method. Some views are both a field and a click source, some only
 * fill a field, and some only get a listener. Every listener view is kept in a private field so
 * unbind can clear the activity's fields and detach each listener, and unbind works once only.
 */
package com.brirolio.view.devicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class DeviceVFFeederActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DeviceVFFeederActivity target;

  /**
   * Holds center_text, which is also mCenterText, so unbind can remove its listener.
   */
  private View view2131296461;

  /**
   * Holds right_botton, which is also mRightBotton, so unbind can remove its listener.
   */
  private View view2131297310;

  /**
   * Holds notice_lv, which is also mNoticeLv, so unbind can remove its listener.
   */
  private View view2131297165;

  /**
   * Holds text_switcher, which is also mTextSwitcher, so unbind can remove its listener.
   */
  private View view2131297556;

  /**
   * Holds close_btn, which is also mCloseBtn, so unbind can remove its listener.
   */
  private View view2131296500;

  /**
   * Holds chart_date_1, which is also tvChartDate1.
   */
  private View view2131296469;

  /**
   * Holds chart_week_1, which is also tvChartWeek1.
   */
  private View view2131296480;

  /**
   * Holds chart_month_1, which is also tvChartMonth1.
   */
  private View view2131296471;

  /**
   * Holds tv_camera, which is also tvCamera.
   */
  private View view2131297649;

  /**
   * Holds tv_device, which is also tvDevice.
   */
  private View view2131297674;

  /**
   * Holds left_botton, which has no activity field, so this reference is the only way unbind can
   * reach it.
   */
  private View view2131296913;

  /**
   * Holds show_calendar, which is bound for clicks only.
   */
  private View view2131297402;

  /**
   * Holds linear_hand_action_1, which is bound for clicks only.
   */
  private View view2131296970;

  /**
   * Holds hand_action_1, which is bound for clicks only.
   */
  private View view2131296751;

  /**
   * Holds linear_hand_action_2, which is bound for clicks only.
   */
  private View view2131296971;

  /**
   * Holds hand_action_2, which is bound for clicks only.
   */
  private View view2131296752;

  /**
   * Holds tv_highlights, which is bound for clicks only.
   */
  private View view2131297691;

  /**
   * Holds tv_grain_barrel_surplus, which is bound for clicks only.
   */
  private View view2131297687;

  /**
   * Holds tv_desiccant_lifespan, which is bound for clicks only.
   */
  private View view2131297672;

  /**
   * Holds data_view_1, which is bound for clicks only.
   */
  private View view2131296608;

  /**
   * Holds add_btn, which is bound for clicks only.
   */
  private View view2131297957;

  public DeviceVFFeederActivity_ViewBinding(DeviceVFFeederActivity target) {
    // This searches the window's decor view, so the activity's layout must be set before binding,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id or a view of the wrong type throws
   * IllegalStateException naming the field or method, so the layout must contain every id used
   * here.
   */
  public DeviceVFFeederActivity_ViewBinding(final DeviceVFFeederActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is found once and then type-checked by
    // castView, so the field and the listener share one view instance.
    view = Utils.findRequiredView(source, R.id.center_text, "field 'mCenterText' and method 'click'");
    target.mCenterText = Utils.castView(view, R.id.center_text, "field 'mCenterText'", TextView.class);
    view2131296461 = view;
    // The debouncing listener ignores a further click until the re-enable it posts has run, so two
    // taps in quick succession, even on different bound views, lead to one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These containers and the loading image only fill fields, and this binding attaches no
    // listeners to them.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // right_botton is a LinearLayout here, so the click goes to the whole container and not only
    // to the icon bound just after it.
    view = Utils.findRequiredView(source, R.id.right_botton, "field 'mRightBotton' and method 'click'");
    target.mRightBotton = Utils.castView(view, R.id.right_botton, "field 'mRightBotton'", LinearLayout.class);
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRightBottonIcon = Utils.findRequiredViewAsType(source, R.id.right_botton_icon, "field 'mRightBottonIcon'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    // notice_lv both fills mNoticeLv and forwards its taps to click, while notice_tv below only
    // fills a field.
    view = Utils.findRequiredView(source, R.id.notice_lv, "field 'mNoticeLv' and method 'click'");
    target.mNoticeLv = Utils.castView(view, R.id.notice_lv, "field 'mNoticeLv'", LinearLayout.class);
    view2131297165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mNoticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recycler_view, "field 'mDateRecyclerView'", RecyclerView.class);
    target.mRecyclerActionType = Utils.findRequiredViewAsType(source, R.id.recycler_action_type, "field 'mRecyclerActionType'", RecyclerView.class);
    target.mStickyHeader = Utils.findRequiredViewAsType(source, R.id.stickyHeader, "field 'mStickyHeader'", LinearLayout.class);
    target.mRecyclerStickyActionType = Utils.findRequiredViewAsType(source, R.id.sticky_recycler_action_type, "field 'mRecyclerStickyActionType'", RecyclerView.class);
    // mCommonTitle is taken as a plain View with no type check, like the outline views further
    // down, so any view class under these ids is accepted.
    target.mCommonTitle = Utils.findRequiredView(source, R.id.common_title, "field 'mCommonTitle'");
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mNextFeedTime = Utils.findRequiredViewAsType(source, R.id.next_feed_time, "field 'mNextFeedTime'", TextView.class);
    target.mFeedSize = Utils.findRequiredViewAsType(source, R.id.feed_size, "field 'mFeedSize'", TextView.class);
    // mCancelNext is bound only as a Switch field, and no listener is attached to it here.
    target.mCancelNext = Utils.findRequiredViewAsType(source, R.id.cancel_next, "field 'mCancelNext'", Switch.class);
    target.mNoFeedTv = Utils.findRequiredViewAsType(source, R.id.no_feed_tv, "field 'mNoFeedTv'", TextView.class);
    target.mNextFeedDate = Utils.findRequiredViewAsType(source, R.id.next_feed_date, "field 'mNextFeedDate'", TextView.class);
    target.mExceptionView = Utils.findRequiredViewAsType(source, R.id.exception_view, "field 'mExceptionView'", RelativeLayout.class);
    // Taps anywhere on the text switcher reach click, whichever child text is showing.
    view = Utils.findRequiredView(source, R.id.text_switcher, "field 'mTextSwitcher' and method 'click'");
    target.mTextSwitcher = Utils.castView(view, R.id.text_switcher, "field 'mTextSwitcher'", TextSwitcher.class);
    view2131297556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // close_btn gets a listener, while mMoreBtn below is only a field.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'click'");
    target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", ImageView.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // mMoreBtn gets no click listener from this binding.
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_btn, "field 'mMoreBtn'", ImageView.class);
    target.mOutLineView1 = Utils.findRequiredView(source, R.id.outline_view_1, "field 'mOutLineView1'");
    target.mOutLineView2 = Utils.findRequiredView(source, R.id.outline_view_2, "field 'mOutLineView2'");
    target.mOutLineView6 = Utils.findRequiredView(source, R.id.outline_view_6, "field 'mOutLineView6'");
    target.mOutLineView7 = Utils.findRequiredView(source, R.id.outline_view_7, "field 'mOutLineView7'");
    target.mLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.layout_indicator, "field 'mLayoutIndicator'", LinearLayout.class);
    target.tvVideoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tvVideoDate'", TextView.class);
    target.recyclerViewHighlights = Utils.findRequiredViewAsType(source, R.id.recycler_highlights, "field 'recyclerViewHighlights'", RecyclerView.class);
    target.tvGrainBarrelSurplusValue = Utils.findRequiredViewAsType(source, R.id.tv_grain_barrel_surplus_value, "field 'tvGrainBarrelSurplusValue'", TextView.class);
    target.tvDesiccantLifespanValue = Utils.findRequiredViewAsType(source, R.id.tv_desiccant_lifespan_value, "field 'tvDesiccantLifespanValue'", TextView.class);
    target.recyclerViewPet = Utils.findRequiredViewAsType(source, R.id.recycler_pet, "field 'recyclerViewPet'", RecyclerView.class);
    // The date, week and month chart views each get their own listener but share the one click
    // method, which receives the tapped view as its argument.
    view = Utils.findRequiredView(source, R.id.chart_date_1, "field 'tvChartDate1' and method 'click'");
    target.tvChartDate1 = Utils.castView(view, R.id.chart_date_1, "field 'tvChartDate1'", TextView.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week_1, "field 'tvChartWeek1' and method 'click'");
    target.tvChartWeek1 = Utils.castView(view, R.id.chart_week_1, "field 'tvChartWeek1'", TextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_month_1, "field 'tvChartMonth1' and method 'click'");
    target.tvChartMonth1 = Utils.castView(view, R.id.chart_month_1, "field 'tvChartMonth1'", TextView.class);
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The chart and the battery and state views only fill fields, with no listeners.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'lineChart'", LineChart.class);
    target.mBatterIn = Utils.findRequiredViewAsType(source, R.id.batter_in, "field 'mBatterIn'", ImageView.class);
    target.tvBatter = Utils.findRequiredViewAsType(source, R.id.tv_batter, "field 'tvBatter'", TextView.class);
    target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
    // tv_camera and tv_device are both fields and click sources, like the chart range views above.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'click'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'click'");
    target.tvDevice = Utils.castView(view, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view2131297674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // From here on the bindings are method-only: no activity field is set, and each view stays
    // referenced only by this class until unbind.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // show_calendar forwards its taps to the same click method as every other view here.
    view = Utils.findRequiredView(source, R.id.show_calendar, "method 'click'");
    view2131297402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The hand-action container and its inner view each get their own listener, so a tap that
    // reaches either one calls click with that view.
    view = Utils.findRequiredView(source, R.id.linear_hand_action_1, "method 'click'");
    view2131296970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_1, "method 'click'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_hand_action_2, "method 'click'");
    view2131296971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hand_action_2, "method 'click'");
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The highlights, grain barrel and desiccant labels are click-only, while their value texts
    // were bound above as fields without listeners.
    view = Utils.findRequiredView(source, R.id.tv_highlights, "method 'click'");
    view2131297691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grain_barrel_surplus, "method 'click'");
    view2131297687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desiccant_lifespan, "method 'click'");
    view2131297672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // add_btn is bound before data_view_1, although its field is declared after, and the binding
    // works the same in either order.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'click'");
    view2131297957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.data_view_1, "method 'click'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * This must be called at most once per binding, since it clears target and then depends on that
   * to detect repeat calls.
   */
  @Override
  public void unbind() {
    DeviceVFFeederActivity target = this.target;
    // A second call finds target already null and throws, rather than working on views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step fails, a second unbind still
    // stops at the guard.
    this.target = null;

    // Nulling every view field drops the activity's references to the views.
    target.mCenterText = null;
    target.nestedScrollView = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.mRightBotton = null;
    target.mRightBottonIcon = null;
    target.viewPager = null;
    target.mNoticeLv = null;
    target.mNoticeTv = null;
    target.mDateRecyclerView = null;
    target.mRecyclerActionType = null;
    target.mStickyHeader = null;
    target.mRecyclerStickyActionType = null;
    target.mCommonTitle = null;
    target.mActionRecyclerView = null;
    target.mNoDataView = null;
    target.mNextFeedTime = null;
    target.mFeedSize = null;
    target.mCancelNext = null;
    target.mNoFeedTv = null;
    target.mNextFeedDate = null;
    target.mExceptionView = null;
    target.mTextSwitcher = null;
    target.mCloseBtn = null;
    target.mMoreBtn = null;
    target.mOutLineView1 = null;
    target.mOutLineView2 = null;
    target.mOutLineView6 = null;
    target.mOutLineView7 = null;
    target.mLayoutIndicator = null;
    target.tvVideoDate = null;
    target.recyclerViewHighlights = null;
    target.tvGrainBarrelSurplusValue = null;
    target.tvDesiccantLifespanValue = null;
    target.recyclerViewPet = null;
    target.tvChartDate1 = null;
    target.tvChartWeek1 = null;
    target.tvChartMonth1 = null;
    target.lineChart = null;
    target.mBatterIn = null;
    target.tvBatter = null;
    target.tvDeviceState = null;
    target.tvCamera = null;
    target.tvDevice = null;

    // Removing each listener matters because the anonymous listeners capture target, so a view
    // kept elsewhere would otherwise keep the activity reachable.
    view2131296461.setOnClickListener(null);
    view2131296461 = null;
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131297556.setOnClickListener(null);
    view2131297556 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131297402.setOnClickListener(null);
    view2131297402 = null;
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296971.setOnClickListener(null);
    view2131296971 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131297691.setOnClickListener(null);
    view2131297691 = null;
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    // After the last view is cleared, this binding holds no view or activity references.
    view2131297957.setOnClickListener(null);
    view2131297957 = null;
  }
}
