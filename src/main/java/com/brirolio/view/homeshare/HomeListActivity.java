/*
 * Shows a paged list of homes, each filled in with its device, room and member counts and its
 * devices, and lets the user open a home or add one. Each resume rebinds the views and loads page
 * 1. Pull-to-refresh also reloads page 1, while load-more raises page first. getList fetches one
 * page, updates the total and the empty view, then hands the page to queryLinkNumAndDevices. That
 * method runs one count request per home, then one device request per home, and only then merges
 * the page into list. The page and list fields are shared by all these callbacks, and every
 * subscription goes into compositeDisposable.
 */
package com.brirolio.view.homeshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.FamilyLinkNumModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListActivity extends BaseActivity {

  @BindView(R.id.center_text)
  TextView mCenterText;
  @BindView(R.id.right_botton)
  LinearLayout mRightBotton;
  @BindView(R.id.right_botton_icon)
  ImageView mRightBottonIcon;
  @BindView(R.id.home_num)
  TextView mHomeNum;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.classics_header)
  ClassicsHeader classicsHeader;
  @BindView(R.id.loading_gif)
  ImageView mLoadingGif;
  @BindView(R.id.no_data_view)
  LinearLayout mNoDataView;

  private HomeListAdapter mAdapter;




  /**
   * Refers to this activity and serves as the Context for the layout manager and the intents.
   */
  private Context mContext = HomeListActivity.this;
  private ApiService apiService = ApiClient.getApiService();
  /**
   * Collects every request subscription; it is disposed in onDestroy so that late responses cannot
   * reach the views of a destroyed activity.
   */
  private final CompositeDisposable compositeDisposable = new CompositeDisposable();

  /**
   * Backing list handed to the adapter; it is cleared when page 1 arrives and appended to for
   * later pages.
   */
  private List<FamilyListModel.DataDTO.ListDTO> list = new ArrayList<>();
  /**
   * page is 1-based and is the page getList requests next; limit is both the page size sent and
   * the threshold for turning load-more off.
   */
  private int page = 1, limit = 10;

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_home_list;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  protected void onDestroy() {
    compositeDisposable.dispose();
    super.onDestroy();
  }

  /**
   * Runs on every return to this screen, so a home added or changed elsewhere shows up: the views
   * are bound and set up again, and the list reloads from page 1.
   */
  @Override
  protected void onResume() {
    initUI();
    page = 1;
    getList();
    super.onResume();
  }

  private void initUI() {
    ButterKnife.bind(this);
    StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
    Utils.setAndroidNativeLightStatusBar(this,true);

    mCenterText.setText(getString(R.string.personCenter_text_homeSharing));

    // Shown again on each resume; getList hides it when the total is 3 or more.
    mRightBotton.setVisibility(View.VISIBLE);
    mRightBottonIcon.setBackgroundResource(R.mipmap.common_add_icon_2);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    // The adapter is built on the list field, so later changes to list reach it through setList
    // and notifyDataSetChanged.
    mAdapter = new HomeListAdapter(R.layout.item_home_list_view, list);
    mRecyclerView.setAdapter(mAdapter);


    refreshView();
    itemClick();
  }

  private void refreshView() {
    Glide.with(this).asGif().load(R.mipmap.loading_gif).into(mLoadingGif);
    // The classic header is hidden; mLoadingGif stands in as the refresh indicator and is made
    // visible when a refresh starts.
    classicsHeader.setVisibility(View.GONE);
    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mLoadingGif.setVisibility(View.VISIBLE);
        // A refresh restarts at page 1, so the next result replaces list rather than being
        // appended to it.
        page = 1;
        getList();
      }
    });


    smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
      @Override
      public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
        // page is raised before the request; the error handlers lower it again if this page fails
        // to load.
        page = page + 1;
        getList();
      }
    });
  }

  private void itemClick() {
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the tapped item from the adapter's data at the clicked position.
        FamilyListModel.DataDTO.ListDTO mData = (FamilyListModel.DataDTO.ListDTO) adapter.getData().get(position);
        Intent intent = new Intent(mContext, HomeDetailActivity.class);
        // The whole item is passed to the detail screen under the key home_data.
        intent.putExtra("home_data", mData);
        startActivity(intent);
      }
    });
  }

  @OnClick({R.id.left_botton, R.id.right_botton})
  void click(View v) {
    switch (v.getId()) {
      case R.id.left_botton:
        finish();
        break;
      case R.id.right_botton:
        startActivity(new Intent(mContext, HomeAddActivity.class));
        break;
    }
  }

  /**
   * Get家庭列表
   */
  private void getList() {
    // Requests the current page, sized by limit; the map goes through ApiClient.createParam before
    // the call.
    Map<String, Object> map = new HashMap<>();
    map.put("page", page);
    map.put("limit", limit);
    Map<String, Object> param = ApiClient.createParam(map);

    // The request runs on the io scheduler and its result is delivered on the main thread, where
    // the callbacks change views.
    apiService.familyList(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<FamilyListModel>() {
      @Override
      public void onSubscribe(@NonNull Disposable d) {
        compositeDisposable.add(d);
      }

      @Override
      public void onSuccess(@NonNull FamilyListModel familyListModel) {
        try {
          // The code is compared as a string; any other code just stops both indicators and leaves
          // the list unchanged.
          if (familyListModel.getCode().equals("200")) {
            List<FamilyListModel.DataDTO.ListDTO> newList = familyListModel.getData().getList();

            // Visibility follows the total, not the page: a total of 0 hides the list and shows
            // the no-data view.
            mRecyclerView.setVisibility(familyListModel.getData().getTotal() > 0 ? View.VISIBLE : View.GONE);
            mNoDataView.setVisibility(familyListModel.getData().getTotal() > 0 ? View.GONE : View.VISIBLE);

            String textNum = getString(R.string.personCenter_text_family);
            int homeCount = familyListModel.getData().getTotal();//家庭数量
            // The string resource is used as a format pattern and filled with the total count.
            String formatNum = String.format(textNum, homeCount);
            mHomeNum.setText(formatNum);

            // A total of 3 hides the add button, while a total of 2 leaves it as initUI set it.
            if (homeCount >= 3) mRightBotton.setVisibility(View.GONE);

            // An empty page needs no per-home queries, so only the indicators are stopped;
            // otherwise they stop when the per-home query chain completes or fails.
            if (newList.isEmpty()) {
              smartRefreshLayout.finishRefresh();
              smartRefreshLayout.finishLoadmore();
            } else {
              queryLinkNumAndDevices(newList);
            }
          } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
          }
        } catch (Exception e) {
          // Any exception while reading the response, such as a null code or null data, is written
          // to the log file and printed.
          Common.saveLogToFile(e.getMessage());
          e.printStackTrace();
        }
      }

      @Override
      public void onError(@NonNull Throwable e) {
        // Rolls back the page that failed so the next load-more asks for it again; for example, a
        // failed page 3 leaves page at 2, and page 1 stays at 1.
        if (page > 1) page--;
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
      }
    });
  }

  /**
   * 查询所有家庭的关联数量和设备
   */
  private void queryLinkNumAndDevices(List<FamilyListModel.DataDTO.ListDTO> newList) {
    // Both stages must succeed: the device queries start only after every count query has
    // returned, and a failure in any single request reaches onError with nothing added to list.
    compositeDisposable.add(queryLinkNumForAll(newList)
            .flatMap(new Function<List<FamilyListModel.DataDTO.ListDTO>, ObservableSource<List<FamilyListModel.DataDTO.ListDTO>>>() {
              @Override
              public ObservableSource<List<FamilyListModel.DataDTO.ListDTO>> apply(List<FamilyListModel.DataDTO.ListDTO> familyList) {
                return queryDeviceForAll(familyList);
              }
            })
            .subscribeWith(new DisposableObserver<List<FamilyListModel.DataDTO.ListDTO>>() {
              @Override
              public void onNext(List<FamilyListModel.DataDTO.ListDTO> familyList) {

                // Page 1 replaces the homes shown and later pages are appended, judged by the
                // value of page when the results arrive.
                if (page == 1) list.clear();

                list.addAll(familyList);
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();

                // A page shorter than limit is taken as the last one: with limit 10, a page of 7
                // homes turns load-more off, while a full page of 10 leaves it on.
                if (familyList.size() < limit) {
                  smartRefreshLayout.setEnableLoadmore(false);
                } else {
                  smartRefreshLayout.setEnableLoadmore(true);
                }
              }

              @Override
              public void onError(Throwable e) {
                if (page > 1) page--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
              }

              @Override
              public void onComplete() {
                // zip emits once and then completes, so the refresh and load-more indicators are
                // stopped here on success and in onError on failure.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadmore();
              }
            }));
  }

  /**
   * 查询所有家庭的设备数、房间数、成员数
   */
  private Observable<List<FamilyListModel.DataDTO.ListDTO>> queryLinkNumForAll(List<FamilyListModel.DataDTO.ListDTO> newList) {
    // One request per home, built in the order of newList.
    List<Observable<FamilyLinkNumModel>> list = new ArrayList<>();
    for (FamilyListModel.DataDTO.ListDTO data : newList) {
      Map<String, Object> map = new HashMap<>();
      map.put("familyId", data.getId());
      Map<String, Object> param = ApiClient.createParam(map);

      list.add(
              apiService.familyLinkNum(param)
                      .toObservable()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
      );
    }

    // zip waits for every request, then passes the results in the same order as the sources, so
    // index i matches newList.get(i); each home in newList is updated in place and the same list
    // is returned.
    return Observable.zip(list, new Function<Object[], List<FamilyListModel.DataDTO.ListDTO>>() {
      @Override
      public List<FamilyListModel.DataDTO.ListDTO> apply(Object[] familyLinkNumModelArray) {
        for (int i = 0; i < familyLinkNumModelArray.length; i++) {
          FamilyLinkNumModel model = (FamilyLinkNumModel) familyLinkNumModelArray[i];
          FamilyLinkNumModel.DataDTO mData = model.getData();
          // The counts are read from each response's data and passed in device, room, member order
          // to the LinkNumDataDTO constructor.
          newList.get(i).setLinkNumInfo(new FamilyListModel.DataDTO.ListDTO.LinkNumDataDTO(
                  mData.getDeviceNum(),
                  mData.getRoomNum(),
                  mData.getMemberNum()
          ));
        }
        return newList;
      }
    });
  }

  /**
   * 查询所有家庭下的设备
   */
  private Observable<List<FamilyListModel.DataDTO.ListDTO>> queryDeviceForAll(List<FamilyListModel.DataDTO.ListDTO> newList) {
    List<Observable<DevicesModel>> list = new ArrayList<>();
    for (FamilyListModel.DataDTO.ListDTO data : newList) {
      Map<String, Object> map = new HashMap<>();
      map.put("familyId", data.getId());
      map.put("page", 1);
      // Only page 1 is requested, so a home with more than 100 devices gets just the first 100.
      map.put("limit", 100); //默认取100个
      Map<String, Object> param = ApiClient.createParam(map);

      list.add(
              apiService.devicesList(param)
                      .toObservable()
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
      );
    }

    return Observable.zip(list, new Function<Object[], List<FamilyListModel.DataDTO.ListDTO>>() {
      @Override
      public List<FamilyListModel.DataDTO.ListDTO> apply(Object[] devicesModelArray) {
        // As with the count queries, result i belongs to newList.get(i), whose device list is set
        // from that response's list.
        for (int i = 0; i < devicesModelArray.length; i++) {
          DevicesModel model = (DevicesModel) devicesModelArray[i];
          List<DevicesModel.DataDTO.ListDTO> mData = model.getData().getList();
          newList.get(i).setDevicesDataDTO(mData);
        }
        return newList;
      }
    });
  }

}
