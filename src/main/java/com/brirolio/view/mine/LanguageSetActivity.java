/*
 * Shows the server's language list, marks the current language, and switches the app language when
 * an item is tapped. commonLangList fills list. The tap listener from itemClick saves the choice
 * to SharedPreferences, applies it with LanguageUtils and calls updateLangType. If that request
 * succeeds, the app restarts after 200 ms through restartApp. If it fails, the previous language
 * is put back in the preferences, the app language and the list. The list, prevLangType and
 * handler are the state these steps share.
 */
package com.brirolio.view.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CommonLangListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.login.WelcomeActivity;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageSetActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    private LanguageSetAdapter languageSetAdapter;
    /**
     * Replaced by the server's list in commonLangList; the selection flags on its items are what
     * the adapter draws.
     */
    private List<CommonLangListModel.DataDTO.ListDTO> list = new ArrayList<>();
    /**
     * The language type in effect before the latest tap, used by updateLangType's error path to
     * roll back; it is null until the first tap.
     */
    private String prevLangType;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_language_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must exist before initApi, since the list response goes straight into
        // languageSetAdapter.setList.
        initUI();
        initApi();
    }


    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.personCenter_label_languageSettings));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        languageSetAdapter = new LanguageSetAdapter(R.layout.item_language_set_view, list);
        mRecyclerView.setAdapter(languageSetAdapter);

        itemClick();
    }

    private void initApi() {
        commonLangList();
    }

    private void itemClick() {

        languageSetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every flag in list is cleared before the tapped item is marked, so a tap leaves
                // a single selection.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }

                // This is read before the preferences are overwritten below; otherwise the
                // rollback would restore the newly chosen language.
                prevLangType = LanguageUtils.getCurLangType();
                CommonLangListModel.DataDTO.ListDTO listDTO = (CommonLangListModel.DataDTO.ListDTO) adapter.getData().get(position);
                listDTO.setIs_select(true);
                // The choice is saved and applied locally before the server is told;
                // updateLangType's error path undoes both steps.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.langName, listDTO.getLangName());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.langType, listDTO.getLangType());
                // 切换语言后进行操作
                LanguageUtils.changeAppLanguage(mContext);
                languageSetAdapter.setList(list);
                //设置服务器上的语言
                updateLangType();
            }
        });
    }

    /**
     * Created on the thread that builds the activity, normally the main thread, so the delayed
     * restart runs there.
     */
    private Handler handler = new Handler();

    /**
     * Starts WelcomeActivity as a new task with CLEAR_TOP, then ends this process at once so every
     * screen is rebuilt. On API 21 and above this uses System.exit(0); below that, the process
     * kills its own pid. Both branches call startActivity first, so the launch request is sent
     * before the process ends.
     */
    public static void restartApp(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent);
            System.exit(0);
        } else {
            context.startActivity(intent);
            @SuppressLint({"NewApi", "LocalSuppress"})
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }


    }

    @OnClick(R.id.left_botton)
    void click(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.left_botton:
                finish();
                break;
        }
    }

    private void commonLangList() {
        Map<String, Object> map = new HashMap<>();
        //获取请求体
        Map<String, Object> param = ApiClient.createParam(map);

        Single<CommonLangListModel> postsOb = apiService.commonLangList(param);
        postsOb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<CommonLangListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(CommonLangListModel posts) {

                        // The whole response is logged as JSON at error level on every success.
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));

                        String curLangType = LanguageUtils.getCurLangType();

                        // The field is swapped for the server's list, so later taps and rollbacks
                        // work on these items.
                        list = posts.getData().getList();

                        // Items whose type equals the current language are flagged. If none match,
                        // nothing is shown as selected.
                        for (int i = 0; i < list.size(); i++) {
                            if (curLangType.equals(list.get(i).getLangType())) {
                                list.get(i).setIs_select(true);
                            }
                        }

                        languageSetAdapter.setList(list);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "commonLangList failed", e);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }


    private void updateLangType() {
        // The request body carries no fields from this screen; the map is still empty when it goes
        // to createParam.
        Map<String, Object> map = new HashMap<>();
        //获取请求体
        Map<String, Object> param = ApiClient.createParam(map);

        Single<HttpSuccessModel> postsOb = apiService.updateLangType(param);
        postsOb
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel posts) {

                        // The restart waits 200 ms on the handler. The response code is not
                        // checked, so any successfully parsed response leads to a restart.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                restartApp(mContext);
                            }
                        }, 200);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ApiService", "updateLangType failed", e);
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        for (int i = 0; i < list.size(); i++) {
                            CommonLangListModel.DataDTO.ListDTO item = list.get(i);
                            // Rollback reselects only the item matching prevLangType and writes
                            // its name and type back. If prevLangType is null or matches no item,
                            // every item ends up unselected and the preferences keep the newly
                            // tapped language.
                            boolean match = prevLangType != null && prevLangType.equals(item.getLangType());
                            item.setIs_select(match);
                            if (match) {
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.langName, item.getLangName());
                                SharedPreferencesUtils.setStringValue(StaticDataUtils.langType, item.getLangType());
                            }
                        }
                        // The language is applied again after the preferences are restored, so the
                        // app matches the rolled-back choice.
                        LanguageUtils.changeAppLanguage(mContext);
                        languageSetAdapter.setList(list);
                    }
                });
    }
}
