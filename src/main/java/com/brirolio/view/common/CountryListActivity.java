/*
 * Lets the user pick a country or region from a server list and saves the choice for later
 * requests. onCreate builds the UI and the loading dialog, then getList fetches the list. On a 200
 * reply, processCountryList installs the adapter, scrolls to the current country and enables item
 * clicks. The search box builds a new filtered list for the adapter while countryList keeps every
 * item. Tapping a row writes the country fields and API domain to shared preferences, clears the
 * DNS cache and closes the screen.
 */
package com.brirolio.view.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.dns.OkHttpDns;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CountryListModel;
import com.brirolio.service.ApiService;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.selected_letter)
    TextView mSelectedLetter;
    @BindView(R.id.letter_sidebar)
    LinearLayout letterSidebar;
    /**
     * Full server list; filtering never changes it, so each keyword is matched against every
     * country.
     */
    private List<CountryListModel.DataDTO.ListDTO> countryList = new ArrayList<>();
    /**
     * Null until processCountryList runs; the text watcher's size check keeps filtering from
     * reaching it earlier.
     */
    private CountryListAdapter mAdapter;
    private ApiService apiService = ApiClient.getApiService();
    private Dialog dialog;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    private String lang = "";
    /**
     * Held so onDestroy can dispose the list request and stop its callbacks once the screen is
     * gone.
     */
    private Disposable countryListDisposable;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // initUI must come first, because getList shows the dialog that initUI creates.
        getList();
    }

    @Override
    protected void onDestroy() {
        if (countryListDisposable != null) {
            countryListDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(CountryListActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);
        mCenterText.setText(getString(R.string.login_title_regionSelection));
        CustomTextView.changeEditTextCursor(mSearchEt);
        this.dialog = CommonDialog.showLoadingDialog(this.mContext, getString(R.string.common_loading));

        lang = LanguageUtils.getCurLangType();
        // The letter sidebar is visible only when the language type is an empty string; any other
        // value hides it.
        if (lang.equals("")) {
            letterSidebar.setVisibility(View.VISIBLE);
        } else {
            letterSidebar.setVisibility(View.GONE);
        }
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key; event can
                // be null for editor actions, hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    // 隐藏软键盘
                    Utils.closeInputPad(CountryListActivity.this);
                    mSearchEt.clearFocus();
                    return true;
                }
                return false;
            }
        });
        // 监听搜索框文本的变化
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在搜索框输入变化时进行搜索操作
                if (countryList.size() > 0) {
                    filterCountryList(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            this.finish();
        }
    }

    private void filterCountryList(String keyword) {
        List<CountryListModel.DataDTO.ListDTO> filteredList = new ArrayList<>();
        for (CountryListModel.DataDTO.ListDTO item : countryList) {
            // The match text is the lowercased name followed by the area code, so a keyword can
            // span both. For example, France with +33 gives france+33, which contains both ce+3
            // and 33. An empty keyword matches every item and restores the full list.
            String search_text = item.getCountryName().toLowerCase() + item.getAreaCode();
            if (search_text.contains(keyword.toLowerCase())) {
                filteredList.add(item);
            }
        }
        updateCountryList(filteredList);
    }

    private void updateCountryList(List<CountryListModel.DataDTO.ListDTO> list) {
        // 更新 RecyclerView 的数据源并刷新界面
       mAdapter.setNewInstance(list);
       mAdapter.notifyDataSetChanged();
    }


    private void itemClick() {
         mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Taken from the adapter's current data, so the position refers to the filtered
                // list while a search is active.
                CountryListModel.DataDTO.ListDTO item = (CountryListModel.DataDTO.ListDTO) adapter.getData().get(position);
                // Marks the server address as changed and clears OkHttpDns before the new API
                // domain and country fields are stored.
                SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP, "true");
                OkHttpDns.clear();
                SharedPreferencesUtils.setStringValue(StaticDataUtils.areaCode, item.getAreaCode());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.countryName, item.getCountryName());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.countryCode, item.getCountryCode());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, item.getApiDomain());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.country, item.getCountry());
                SharedPreferencesUtils.setStringValue(StaticDataUtils.region, item.getRegion());
                Common.saveLogToFile("切换地区完成");
                finish();
            }
        });
    }



    private void getList() {
        // The dialog is closed again in both onSuccess and onError.
        dialog.show();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.countryList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//这一句执行在主线程
                .subscribe(new SingleObserver<CountryListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countryListDisposable = d;
                    }

                    @Override
                    public void onSuccess(@NonNull CountryListModel mCountryListModel) {
                        dialog.cancel();
                        // Any code other than "200" leaves the list empty and shows no message.
                        if (mCountryListModel.getCode().equals("200")) {
                            processCountryList(mCountryListModel.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dialog.cancel();
                        Common.saveLogToFile(e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });

    }



    public void processCountryList(CountryListModel.DataDTO data) {
        countryList = data.getList();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CountryListAdapter(countryList);
        mRecyclerView.setAdapter(mAdapter);
        // The current country is the stored countryCode, or Contacts.countryCode when nothing is
        // stored.
        String current_country_code = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode).equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        // The loop does not stop at a match, so with duplicate codes the last matching row is the
        // one scrolled to; with no match, the list stays at the top.
        for (int i = 0; i < countryList.size(); i++) {
            if (countryList.get(i).getCountryCode().equals(current_country_code)) {
                    // The scroll happens only if the adapter reports its RecyclerView and that
                    // view has a layout manager; offset 0 puts the row at the top edge.
                    RecyclerView recyclerView = mAdapter.getRecyclerView();
                    if (recyclerView != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                        }
                    }
            }
        }
        itemClick();


    }
}
