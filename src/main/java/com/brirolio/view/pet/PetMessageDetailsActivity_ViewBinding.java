/*
 * Binds the views of a pet details screen into fields of PetMessageDetailsActivity and sends taps
 * on sixteen of those views to the activity's single click(View) method. The constructor looks up
 * every view under a root view, casts it to the field's type and stores it on the activity. It
 * also keeps its own reference to each clickable view. unbind reverses this: it nulls every
 * activity field, detaches each listener and drops the kept references. The two calls must happen
 * in order, constructor first and unbind once.
 */
package com.brirolio.view.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.homerun.petsmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PetMessageDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null then marks the
   * binding as already cleared.
   */
  private PetMessageDetailsActivity target;

  /**
   * The binding keeps its own reference to each view that gets a listener, separate from the
   * activity's fields. Five of these views have no activity field, and unbind nulls the activity
   * fields before it detaches the listeners, so these references are how it still reaches every
   * view.
   */
  private View rightIconView;

  private View chartDate1View;

  private View chartWeek1View;

  private View chartMonth1View;

  private View addPetWeightView;

  private View weightRecordView;

  private View chartDate2View;

  private View chartWeek2View;

  private View chartMonth2View;

  private View averageWeightView;

  private View weightMsgView;

  private View leftBottonView;

  private View petDetailsView;

  private View showCalendarView;

  private View addPetWeight2View;

  private View chartTv1View;

  @UiThread
  public PetMessageDetailsActivity_ViewBinding(PetMessageDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetMessageDetailsActivity_ViewBinding(final PetMessageDetailsActivity target, View source) {
    this.target = target;

    // A reused temporary for each clickable view. It lets one lookup serve three steps: the cast
    // into the activity field, the saved reference for unbind, and the listener.
    View view;
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classics_header, "field 'classicsHeader'", ClassicsHeader.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.loading_gif, "field 'mLoadingGif'", ImageView.class);
    // For views that are both a field and a click target, the view is looked up once untyped, then
    // cast separately with castView so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.right_botton_icon, "field 'ivRight' and method 'click'");
    target.ivRight = Utils.castView(view, R.id.right_botton_icon, "field 'ivRight'", ImageView.class);
    rightIconView = view;
    // The anonymous listener captures the final target. Every one of the sixteen listeners calls
    // the same target.click with the tapped view, so click has to tell the sources apart by the
    // view it receives. The debouncing base class drops repeat clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ivPetHead = Utils.findRequiredViewAsType(source, R.id.iv_pet_head, "field 'ivPetHead'", ImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivPetType = Utils.findRequiredViewAsType(source, R.id.iv_pet_type, "field 'ivPetType'", ImageView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    target.constraintColor = Utils.findRequiredViewAsType(source, R.id.constraint_color, "field 'constraintColor'", ConstraintLayout.class);
    // viewDot is stored as a plain View, so it needs no cast or type check.
    target.viewDot = Utils.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    target.tvPetType = Utils.findRequiredViewAsType(source, R.id.tv_pet_type, "field 'tvPetType'", TextView.class);
    target.tvPetSterilization = Utils.findRequiredViewAsType(source, R.id.tv_pet_sterilization, "field 'tvPetSterilization'", TextView.class);
    target.tvPetBirthday = Utils.findRequiredViewAsType(source, R.id.tv_pet_birthday, "field 'tvPetBirthday'", TextView.class);
    target.tvPetWeight = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight, "field 'tvPetWeight'", TextView.class);
    target.tvPetToilet = Utils.findRequiredViewAsType(source, R.id.tv_pet_toilet, "field 'tvPetToilet'", TextView.class);
    // The first chart's date, week and month tabs are three separate views, and each gets the
    // shared click handler.
    view = Utils.findRequiredView(source, R.id.chart_date_1, "field 'tvChartDate1' and method 'click'");
    target.tvChartDate1 = Utils.castView(view, R.id.chart_date_1, "field 'tvChartDate1'", TextView.class);
    chartDate1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week_1, "field 'tvChartWeek1' and method 'click'");
    target.tvChartWeek1 = Utils.castView(view, R.id.chart_week_1, "field 'tvChartWeek1'", TextView.class);
    chartWeek1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_month_1, "field 'tvChartMonth1' and method 'click'");
    target.tvChartMonth1 = Utils.castView(view, R.id.chart_month_1, "field 'tvChartMonth1'", TextView.class);
    chartMonth1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // Looked up only after its three range tabs are bound. Only the lookup order depends on this;
    // nothing here links the chart to the tabs.
    target.lineChart1 = Utils.findRequiredViewAsType(source, R.id.chart_view_1, "field 'lineChart1'", LineChart.class);
    target.tvPetWeightHint = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight_hint, "field 'tvPetWeightHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_pet_weight, "field 'tvAddPetWeight' and method 'click'");
    target.tvAddPetWeight = Utils.castView(view, R.id.tv_add_pet_weight, "field 'tvAddPetWeight'", TextView.class);
    addPetWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.recyclerWeightRecord = Utils.findRequiredViewAsType(source, R.id.recycler_weight_record, "field 'recyclerWeightRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_weight_record, "field 'tvWeightRecord' and method 'click'");
    target.tvWeightRecord = Utils.castView(view, R.id.tv_weight_record, "field 'tvWeightRecord'", TextView.class);
    weightRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvToiletCount = Utils.findRequiredViewAsType(source, R.id.tv_toilet_count, "field 'tvToiletCount'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvToiletCountCompare = Utils.findRequiredViewAsType(source, R.id.tv_toilet_count_compare, "field 'tvToiletCountCompare'", TextView.class);
    target.tvToiletTimes = Utils.findRequiredViewAsType(source, R.id.tv_toilet_times, "field 'tvToiletTimes'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tvToiletTimesCompare = Utils.findRequiredViewAsType(source, R.id.tv_toilet_times_compare, "field 'tvToiletTimesCompare'", TextView.class);
    // A second set of date, week and month tabs for the second chart, bound the same way as the
    // first set.
    view = Utils.findRequiredView(source, R.id.chart_date_2, "field 'tvChartDate2' and method 'click'");
    target.tvChartDate2 = Utils.castView(view, R.id.chart_date_2, "field 'tvChartDate2'", TextView.class);
    chartDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week_2, "field 'tvChartWeek2' and method 'click'");
    target.tvChartWeek2 = Utils.castView(view, R.id.chart_week_2, "field 'tvChartWeek2'", TextView.class);
    chartWeek2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_month_2, "field 'tvChartMonth2' and method 'click'");
    target.tvChartMonth2 = Utils.castView(view, R.id.chart_month_2, "field 'tvChartMonth2'", TextView.class);
    chartMonth2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.lineChart2 = Utils.findRequiredViewAsType(source, R.id.chart_view_2, "field 'lineChart2'", LineChart.class);
    target.mDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.date_recycler_view, "field 'mDateRecyclerView'", RecyclerView.class);
    target.mActionRecyclerView = Utils.findRequiredViewAsType(source, R.id.action_recycler_view, "field 'mActionRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.constraintNotWeightData = Utils.findRequiredViewAsType(source, R.id.constraint_not_weight_data, "field 'constraintNotWeightData'", ConstraintLayout.class);
    target.constraintNotToiletData = Utils.findRequiredViewAsType(source, R.id.constraint_not_toilet_data, "field 'constraintNotToiletData'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_average_weight, "field 'tvAverageWeight' and method 'click'");
    target.tvAverageWeight = Utils.castView(view, R.id.tv_average_weight, "field 'tvAverageWeight'", TextView.class);
    averageWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mConstraintWeight = Utils.findRequiredViewAsType(source, R.id.constraint_weight, "field 'mConstraintWeight'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_weight_msg, "field 'mIvWeightMsg' and method 'click'");
    target.mIvWeightMsg = Utils.castView(view, R.id.iv_weight_msg, "field 'mIvWeightMsg'", ImageView.class);
    weightMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mConstraintExample = Utils.findRequiredViewAsType(source, R.id.constraint_example, "field 'mConstraintExample'", ConstraintLayout.class);
    target.mTvPetWeightFirst = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight_first, "field 'mTvPetWeightFirst'", TextView.class);
    target.mTvPetWeightRange = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight_range, "field 'mTvPetWeightRange'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // From here on, views are bound only for clicks. The activity has no field for them, so the
    // saved reference below is the only one the binding holds.
    view = Utils.findRequiredView(source, R.id.left_botton, "method 'click'");
    leftBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.constraint_pet_details, "method 'click'");
    petDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_calendar, "method 'click'");
    showCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_pet_weight2, "method 'click'");
    addPetWeight2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_tv_1, "method 'click'");
    chartTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works through a local copy so the field can be cleared before the activity's fields are
    // nulled.
    PetMessageDetailsActivity target = this.target;
    // A second call to unbind throws instead of doing nothing, because target is already null
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set on the activity, so after unbinding the activity
    // holds no reference to these views.
    target.mCenterText = null;
    target.smartRefreshLayout = null;
    target.classicsHeader = null;
    target.mLoadingGif = null;
    target.ivRight = null;
    target.ivPetHead = null;
    target.ivGender = null;
    target.ivPetType = null;
    target.tvPetName = null;
    target.constraintColor = null;
    target.viewDot = null;
    target.tvColor = null;
    target.tvPetType = null;
    target.tvPetSterilization = null;
    target.tvPetBirthday = null;
    target.tvPetWeight = null;
    target.tvPetToilet = null;
    target.tvChartDate1 = null;
    target.tvChartWeek1 = null;
    target.tvChartMonth1 = null;
    target.lineChart1 = null;
    target.tvPetWeightHint = null;
    target.tvAddPetWeight = null;
    target.recyclerWeightRecord = null;
    target.tvWeightRecord = null;
    target.tvToiletCount = null;
    target.tv1 = null;
    target.tvToiletCountCompare = null;
    target.tvToiletTimes = null;
    target.tv2 = null;
    target.tvToiletTimesCompare = null;
    target.tvChartDate2 = null;
    target.tvChartWeek2 = null;
    target.tvChartMonth2 = null;
    target.lineChart2 = null;
    target.mDateRecyclerView = null;
    target.mActionRecyclerView = null;
    target.mNoDataView = null;
    target.constraintNotWeightData = null;
    target.constraintNotToiletData = null;
    target.tvAverageWeight = null;
    target.mConstraintWeight = null;
    target.mIvWeightMsg = null;
    target.mConstraintExample = null;
    target.mTvPetWeightFirst = null;
    target.mTvPetWeightRange = null;
    target.mTvDate = null;
    target.nestedScrollView = null;

    // Each listener captures target, so removing it breaks the link from the view back to the
    // activity. This step uses the binding's own saved references, because the activity fields are
    // already null and five of these views never had one.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    chartDate1View.setOnClickListener(null);
    chartDate1View = null;
    chartWeek1View.setOnClickListener(null);
    chartWeek1View = null;
    chartMonth1View.setOnClickListener(null);
    chartMonth1View = null;
    addPetWeightView.setOnClickListener(null);
    addPetWeightView = null;
    weightRecordView.setOnClickListener(null);
    weightRecordView = null;
    chartDate2View.setOnClickListener(null);
    chartDate2View = null;
    chartWeek2View.setOnClickListener(null);
    chartWeek2View = null;
    chartMonth2View.setOnClickListener(null);
    chartMonth2View = null;
    averageWeightView.setOnClickListener(null);
    averageWeightView = null;
    weightMsgView.setOnClickListener(null);
    weightMsgView = null;
    leftBottonView.setOnClickListener(null);
    leftBottonView = null;
    petDetailsView.setOnClickListener(null);
    petDetailsView = null;
    showCalendarView.setOnClickListener(null);
    showCalendarView = null;
    addPetWeight2View.setOnClickListener(null);
    addPetWeight2View = null;
    chartTv1View.setOnClickListener(null);
    chartTv1View = null;
  }
}
