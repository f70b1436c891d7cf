/*
 * Lets the user pick a pet breed by typing part of its name. On creation it shows a loading
 * dialog, reads the pet type from the launching Intent, and fetches that type's full breed list
 * once into petVarietyList; no rows show until text is typed. Each edit of the search box filters
 * that cached list and hands the matches to SearchVarietyListAdapter. Tapping a match returns its
 * name and id to the caller and closes the screen. The subscription and dialog are kept in fields
 * so onDestroy can release them.
 */
package com.brirolio.view.pet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.PetVarietyListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetVarietySearchListActivity extends BaseActivity {

    private Context mContext = this;


    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Full breed list from the server, filled once in getList and afterwards only read by the
     * filter.
     */
    private List<PetVarietyListModel.DataDTO.ListDTO> petVarietyList = new ArrayList<>();
    /**
     * Empty starting data for the adapter; the first filter call swaps in a new list through
     * setNewInstance, so later changes to this field do not reach the screen.
     */
    private List<PetVarietyListModel.DataDTO.ListDTO> searchPetVarietyList = new ArrayList<>();
    private SearchVarietyListAdapter mAdapter;

    private Dialog dialog;
    private Disposable disposable;

    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.search_et)
    EditText mSearchEt;

    private String key = "";
    private String lang = "";
    /**
     * Breed category taken from the PET_TYPE extra, default 1. It is sent as the request's
     * category, and a value of 1 makes the adapter show breed pictures.
     */
    private int petType;

    @BindView(R.id.iv_del)
    ImageView ivDel;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pet_variety_search_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first: getList reads petType and dismisses the dialog that initUI
        // creates, and itemClick needs the adapter it builds.
        initUI();
        getList();
        itemClick();

    }

    @Override
    protected void onDestroy() {
        // Disposing the pending request keeps onSuccess or onError from running against a
        // destroyed activity and its dialog.
        if (disposable != null) {
            disposable.dispose();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.pet_text_choosePetBreed));

        CustomTextView.changeEditTextCursor(mSearchEt);
        // The loading dialog stays up until getList's request succeeds or fails.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));

        // Falls back to Contacts.langType when the stored language value is the empty string.
        lang = SharedPreferencesUtils.getStringValue(StaticDataUtils.langType).equals("") ? Contacts.langType : SharedPreferencesUtils.getStringValue(StaticDataUtils.langType);
        petType = getIntent().getIntExtra("PET_TYPE", 1);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and a hardware search key; event is
                // null for IME actions, hence the null check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    key = v.getText().toString();
                    Utils.closeInputPad(PetVarietySearchListActivity.this);
                    mSearchEt.clearFocus();
                    return true;
                }
                return false;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit, including programmatic ones such as the clear
                // button setting empty text, which empties the list.
                filterVarietyList(s.toString());
                if (s.toString().isEmpty()) {
                    ivDel.setVisibility(View.GONE);
                } else {
                    ivDel.setVisibility(View.VISIBLE);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the empty search list, so nothing shows until the user types.
        mAdapter = new SearchVarietyListAdapter(searchPetVarietyList, petType);
        mRecyclerView.setAdapter(mAdapter);

        mSearchEt.requestFocus();
        Utils.openInputPad(this);

        CustomTextView.changeEditTextCursor(mSearchEt);
    }


    @OnClick({R.id.iv_del, R.id.left_botton, R.id.linear_second_left})
    void click(View view) {

        // Three taps share this handler. One clears the query, one goes back with result
        // backToCode2 and an empty Intent, and one closes without setting a result.
        switch (view.getId()) {
            case R.id.iv_del:
                ivDel.setVisibility(View.GONE);
                mSearchEt.setText("");
                break;
            case R.id.left_botton: {
                Intent intent = new Intent();
                setResult(StaticDataUtils.backToCode2, intent);
                finish();
                break;
            }
            case R.id.linear_second_left:
                finish();
                ivDel.setVisibility(View.GONE);
                mSearchEt.setText("");
                break;
        }
    }

    /**
     * Case-insensitive substring match over the cached list, keeping server order; an empty query
     * matches nothing. For example, the query "POO" keeps both "Toy Poodle" and "Standard Poodle".
     */
    private void filterVarietyList(String query) {
        List<PetVarietyListModel.DataDTO.ListDTO> filteredList = new ArrayList<>();
        for (PetVarietyListModel.DataDTO.ListDTO variety : petVarietyList) {
            if (!query.isEmpty() && variety.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(variety);
            }
        }
        updateCountryList(filteredList, query);
    }

    /**
     * Replaces the adapter's data with the filtered list and stores the raw query so each row can
     * highlight it.
     */
    private void updateCountryList(List<PetVarietyListModel.DataDTO.ListDTO> filteredList, String text) {
        mAdapter.setNewInstance(filteredList);
        mAdapter.setQuery(text);

        mAdapter.notifyDataSetChanged();
    }

    private void itemClick() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Reads from the adapter's current data, which is the filtered list, so position
                // maps to the row that was tapped.
                PetVarietyListModel.DataDTO.ListDTO bean = (PetVarietyListModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent();
                intent.putExtra("PET_VARIETY", bean.getName());
                intent.putExtra("PET_VARIETY_ID", bean.getId());
                // Returns the breed name and id under PET_VARIETY and PET_VARIETY_ID with result
                // code backToCode.
                setResult(StaticDataUtils.backToCode, intent);
                finish();
            }
        });
    }


    private void getList() {

        Map<String, Object> params = new HashMap<>();
        // The pet type goes out as category, and ApiClient.createParam builds the final request
        // map from it.
        params.put("category", petType);
        Map<String, Object> map = ApiClient.createParam(params);

        // The request runs on the io scheduler and the callbacks on the main thread, since they
        // touch the dialog.
        apiService.petVarietyList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetVarietyListModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(PetVarietyListModel result) {
                        dialog.dismiss();
                        Log.e("petInfo", "Posts: " + new Gson().toJson(result));
                        // Only a response code of "200" replaces the cached list; other codes
                        // leave it as it was, which is empty on first load. The visible rows are
                        // not rebuilt here, so matches appear on the next edit of the search text.
                        if (result.getCode().equals("200")) {


                            petVarietyList.clear();
                            petVarietyList.addAll(result.getData().getList());




                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and the cached list stays empty, so every
                        // search finds nothing.
                        dialog.dismiss();
                    }
                });
    }





}
