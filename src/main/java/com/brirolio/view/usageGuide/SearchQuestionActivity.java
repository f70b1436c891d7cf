/*
 * Searches operation guides by keyword and shows the matches, with a result count, in a vertical
 * list; tapping a result opens its url in DWebViewActivity. The search runs once on creation with
 * an empty keyword, and again each time the user submits the search box. Each successful response
 * replaces the list and the count. Subscriptions are collected in a CompositeDisposable that
 * onDestroy clears, so responses arriving after the screen is gone do not reach its views. A link
 * below the list opens ProblemAddActivity so the user can submit a question.
 */
package com.brirolio.view.usageGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.GuideListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.mine.ProblemAddActivity;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQuestionActivity extends BaseActivity {
    /**
     * 全局状态变量定义
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();
    private DeviceUsageGuideListAdapter deviceUsageGuideListAdapter;
    private List<GuideListModel.DataDTO.ListDTO> guideList = new ArrayList<>();
    private String keyword = "";
    /**
     * Holds the subscription of every request; cleared in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.num_tv)
    TextView mNumTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    @BindView(R.id.no_question_tv)
    TextView mNoQuestionTv;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI binds the views and creates the adapter that the first request's callbacks use,
        // so it must run before initApi.
        initUI();
        initApi();
    }

    private void initUI(){
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);
        CustomTextView.changeEditTextCursor(mSearchEt);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        deviceUsageGuideListAdapter = new DeviceUsageGuideListAdapter(R.layout.item_question_item_view,guideList);
        mRecyclerView.setAdapter(deviceUsageGuideListAdapter);

        SpannableString spannableString = new SpannableString(getString(R.string.personCenter_button_didNotFindTheAuestionWantedToAsk));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole string, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, getString(R.string.personCenter_button_didNotFindTheAuestionWantedToAsk).length(), 0);
        mNoQuestionTv.setText(spannableString);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    keyword = v.getText().toString();
                    Utils.closeInputPad(SearchQuestionActivity.this);
                    mSearchEt.clearFocus();
                    // Each submitted search sends a new request using the text just read into
                    // keyword.
                    issueGuideList();
                    return true;
                }
                return false;
            }
        });
        itemClick();
    }

    private void itemClick(){
        deviceUsageGuideListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                GuideListModel.DataDTO.ListDTO listDTO = (GuideListModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext,DWebViewActivity.class);
                intent.putExtra("url",listDTO.getUrl());
                startActivity(intent);
            }
        });
    }

    private void initApi(){
        // Runs while keyword is still empty, so the first request sends an empty key.
        issueGuideList();
    }


    @OnClick({R.id.left_botton,R.id.no_question_tv})
    void click(View v){
        int id = v.getId();
        if (id == R.id.left_botton) {
            this.finish();
        }else if (id == R.id.no_question_tv) {
            Intent intent = new Intent(mContext, ProblemAddActivity.class);
            intent.putExtra("type",0);
            startActivity(intent);
        }
    }

    /**
     * 操作指南
     */
    private void issueGuideList() {
        Map<String, Object> map = new HashMap<>();
        map.put("key", keyword);

        Map<String, Object> postParams = ApiClient.createParam(map);
        apiService.issueGuideList(postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GuideListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(GuideListModel getGuideListModel) {
                        Gson gson = new Gson();
                        String json = gson.toJson(getGuideListModel);
                        Log.e("ApiService", "issueGuideList: " + json);
                        if (getGuideListModel.getCode().equals("200")) {
                            // The count is the size of the returned list; for example, 7 entries
                            // fills personCenter_text_searchResult with "7". A non-200 code sets
                            // the count to "0" but leaves the previous rows in place.
                            mNumTv.setText(ModelUtils.getTextByKey(mContext,"personCenter_text_searchResult",""+getGuideListModel.getData().getList().size()));
                            guideList = getGuideListModel.getData().getList();
                            // The keyword is handed to the adapter before the rows are replaced,
                            // so the new rows are built with the current search text.
                            deviceUsageGuideListAdapter.setSearchText(keyword);
                            deviceUsageGuideListAdapter.setList(guideList);
                        } else {
                            mNumTv.setText(ModelUtils.getTextByKey(mContext,"personCenter_text_searchResult","0"));
                        }
                    }

                    // On failure a network error is shown, the count shows zero and the previous
                    // search's list is cleared.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "issueGuideList failed", e);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        mNumTv.setText(ModelUtils.getTextByKey(mContext,"personCenter_text_searchResult","0"));
                        guideList = new ArrayList<>();
                        deviceUsageGuideListAdapter.setSearchText(keyword);
                        deviceUsageGuideListAdapter.setList(guideList);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // clear disposes every collected subscription, so a pending response does not reach the
        // views after the activity is destroyed; it runs before super.onDestroy.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
