/*
 * Lets the user pick a pet breed from a list loaded from the server, then returns the chosen name
 * and id to the calling activity. onCreate binds the views, shows a loading dialog and sets up the
 * popular-breed grid, then getList requests breeds for the pet type passed in the intent. On
 * success, processVarietyList gives each breed a first letter, sorts the list by it and marks the
 * breed matching the incoming id. It then builds the main adapter and wires the letter sidebar and
 * item clicks. Tapping a breed or a popular breed, or returning from the search screen with a
 * pick, ends the activity with result code backToCode.
 */
package com.brirolio.view.pet;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PetVarietyListActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_hot)
    RecyclerView mRecyclerHot;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.letter_sidebar)
    LinearLayout letterSidebar;
    @BindView(R.id.selected_letter)
    TextView mSelectedLetter;
    @BindView(R.id.search_et)
    EditText mSearchEt;
    private Context mContext = this;
    /**
     * Full breed list from the last successful load; processVarietyList sorts it in place and
     * hands it to the main adapter.
     */
    private List<PetVarietyListModel.DataDTO.ListDTO> petVarietyList = new ArrayList<>();
    /**
     * The popular adapter is given this list when created and is refreshed with
     * notifyDataSetChanged after the list is refilled.
     */
    private List<PetVarietyListModel.DataDTO.PopularDTO> petPopularVarietyList = new ArrayList<>();
    /**
     * Created only in processVarietyList, so it stays null until the first successful load;
     * anything that uses it must run after that.
     */
    private VarietyListAdapter mAdapter;
    private PetPopularVarietyAdapter mPetPopularVarietyAdapter;
    private ApiService apiService = ApiClient.getApiService();
    private Dialog dialog;
    private String key = "";
    /**
     * Set in initUI; decides which first-letter rule processVarietyList applies.
     */
    private String lang = "";
    private int petType;
    private int varietyId = -1;
    @BindView(R.id.tv_popular_variety)
    TextView tvPopularVariety;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pet_variety_list;
    }

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        // getList runs after initUI because its callbacks use the dialog and popular adapter that
        // initUI creates.
        getList();
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // Binding must come first, since every later line here touches a bound view.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(PetVarietyListActivity.this, Color.parseColor("#FFFFFF"), 0);
        Utils.setAndroidNativeLightStatusBar(PetVarietyListActivity.this, true);

        mCenterText.setText(this.getString(R.string.pet_text_choosePetBreed));
        CustomTextView.changeEditTextCursor(mSearchEt);
        // The loading dialog shown here is dismissed in both the success and error callbacks of
        // getList.
        dialog = CommonDialog.showLoadingDialog(mContext, this.getString(R.string.common_loading));

        // An empty stored language falls back to Contacts.langType.
        lang = SharedPreferencesUtils.getStringValue(StaticDataUtils.langType).equals("") ? Contacts.langType : SharedPreferencesUtils.getStringValue(StaticDataUtils.langType);
        // Defaults: pet type 1 when the extra is absent, and breed id -1 meaning nothing is
        // preselected.
        petType = getIntent().getIntExtra("PET_TYPE", 1);
        varietyId = getIntent().getIntExtra("PET_VARIETY_ID", -1);

        //初始化RecyclerView
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager (this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mRecyclerHot.setLayoutManager(flexboxLayoutManager);
        ((SimpleItemAnimator) mRecyclerHot.getItemAnimator()).setSupportsChangeAnimations(false);
        mPetPopularVarietyAdapter = new PetPopularVarietyAdapter(R.layout.item_pet_popular_variety, petPopularVarietyList);
        mRecyclerHot.setAdapter(mPetPopularVarietyAdapter);
        // The heading and the grid stay hidden until a load returns at least one popular breed.
        tvPopularVariety.setVisibility(View.GONE);
        mRecyclerHot.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_botton, R.id.search_et})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.search_et: {
                // Opens the search screen for the same pet type; its answer comes back through
                // onActivityResult with request code addPetToVariety.
                Intent variety = new Intent(mContext, PetVarietySearchListActivity.class);
                variety.putExtra("PET_TYPE", petType);
                startActivityForResult(variety, StaticDataUtils.addPetToVariety);
            }
                break;
        }
    }

    /**
     * 按名称筛选品种
     */
    private void filterVarietyList(String key) {
        // Case-insensitive substring match on the name over the full list, so an empty key keeps
        // every breed; the result goes to updatePetVarietyList, which needs mAdapter to exist.
        List<PetVarietyListModel.DataDTO.ListDTO> filteredList = new ArrayList<>();
        for (PetVarietyListModel.DataDTO.ListDTO item : petVarietyList) {
            if (item.getName().toLowerCase().contains(key.toLowerCase())) {
                filteredList.add(item);
            }
        }
        updatePetVarietyList(filteredList);
    }

    /**
     * 刷新目录
     */
    private void updatePetVarietyList(List<PetVarietyListModel.DataDTO.ListDTO> filteredList) {
        mAdapter.setNewInstance(filteredList);
        mAdapter.notifyDataSetChanged(); // 刷新品种列表
    }


    /**
     * 设置快速导航
     */
    private void setupLetterNavigation(List<PetVarietyListModel.DataDTO.ListDTO> dataList, RecyclerView recyclerView1, Set<String> mBelongsArray) {
        //keep letter bar if match
        for (int i = 0; i < letterSidebar.getChildCount(); i++) {
            // A sidebar letter stays visible only if some breed's first letter equals its
            // upper-cased text; for example, with breeds tagged A and C, the B entry is hidden.
            View child = letterSidebar.getChildAt(i);
            if (child instanceof TextView) {
                TextView letterView = (TextView) child;
                letterView.setVisibility(mBelongsArray.contains(letterView.getText().toString().toUpperCase()) ? View.VISIBLE : View.GONE);
            }
        }

        // 为可见的字母设置点击事件
        for (int i = 0; i < letterSidebar.getChildCount(); i++) {
            View child = letterSidebar.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                // finalI captures this child's index for the highlight, because the loop variable
                // cannot be used inside the listener.
                int finalI = i;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String letterValue = ((TextView) v).getText().toString().toUpperCase();
                        showSelectedLetter(letterValue, mSelectedLetter);
                        scrollToLetter(letterValue, dataList, recyclerView1);
                        updateLetterBackground(letterSidebar, finalI);
                    }
                });
            }
        }

        letterSidebar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float y = event.getY();
                int totalHeight = letterSidebar.getHeight();
                int letterCount = letterSidebar.getChildCount();
                // Picks the visible child whose bounds hold the touch height; gone children take no
                // space. Below the last visible child, that child is used.
                int index = -1;
                // For example, with A visible from 0 to 40, B gone and C visible from 40 to 80, a
                // touch at y = 50 passes A, skips B and stops at C.
                for (int j = 0; j < letterCount; j++) {
                    View c = letterSidebar.getChildAt(j);
                    if (c.getVisibility() == View.VISIBLE) {
                        index = j;
                        if (y < c.getBottom()) {
                            break;
                        }
                    }
                }

                // With no visible child, index stays -1 and the clamp turns it into 0; the
                // visibility check below then does nothing.
                index = Math.max(0, Math.min(index, letterCount - 1));

                View childView = letterSidebar.getChildAt(index);
                if (childView instanceof TextView && childView.getVisibility() == View.VISIBLE) {
                    TextView letterView = (TextView) childView;
                    String letterValue = letterView.getText().toString().toUpperCase();

                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            // 显示当前选择的字母
                            showSelectedLetter(letterValue, mSelectedLetter);
                            // 将对应字母的数据放至recycler顶部
                            scrollToLetter(letterValue, dataList, recyclerView1);
                            updateLetterBackground(letterSidebar, index);
                            break;
                        // Only moves and lifting are acted on; ACTION_DOWN changes nothing here.
                        case MotionEvent.ACTION_UP:
                            mSelectedLetter.setVisibility(View.GONE);
                            break;
                    }
                }
                return true; // 表示事件已处理
            }
        });
    }

    /**
     * 将对应字母的数据放至recycler顶部
     */
    private void scrollToLetter(String letterValue, List<PetVarietyListModel.DataDTO.ListDTO> dataList, RecyclerView recyclerView1) {
        // The list is sorted by first letter, so the first match starts that letter's group; with
        // no match the list does not scroll.
        for (int i = 0; i < dataList.size(); i++) {
            // 找到从给定的字符或字符序列开始
            if (dataList.get(i).getFirst().startsWith(letterValue)) {
                // 将目标项滚动到 RecyclerView 的顶部
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void showSelectedLetter(String letterValue, final TextView selectedLetterView) {
        selectedLetterView.setText(letterValue);
        selectedLetterView.setVisibility(View.VISIBLE);

        // Each call posts its own hide after 1000 ms and none is cancelled, so a hide queued by an
        // earlier call can clear the badge less than a second after a later letter is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedLetterView.setVisibility(View.GONE);
            }
        }, 1000); // 1秒后消失
    }

    private void updateLetterBackground(LinearLayout letterSidebar, int selectedIndex) {
        for (int i = 0; i < letterSidebar.getChildCount(); i++) {
            // Treats every sidebar child as a TextView.
            TextView letterView = (TextView) letterSidebar.getChildAt(i);
            if (i == selectedIndex) {
                // 高亮选择
                letterView.setBackgroundResource(R.drawable.bg_383231_t_50_50);
                letterView.setTextColor(Color.WHITE);
            } else {
                // 恢复原来的样式
                letterView.setBackgroundColor(Color.TRANSPARENT);
                letterView.setTextColor(Color.parseColor("#666666")); // 原色
            }
        }
    }

    /**
     * 点击事件
     */
    private void itemClick() {
        //全部品种
        mAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            // Reads the entity from the adapter's current data, so the position matches what is
            // shown even after the data is replaced.
            PetVarietyListModel.DataDTO.ListDTO entity = (PetVarietyListModel.DataDTO.ListDTO) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("PET_VARIETY", entity.getName());
            intent.putExtra("PET_VARIETY_ID", entity.getId());
            // The caller receives the chosen breed's name and id under PET_VARIETY and
            // PET_VARIETY_ID.
            setResult(StaticDataUtils.backToCode, intent);
            finish();
        });

        //热门品种
        mPetPopularVarietyAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            PetVarietyListModel.DataDTO.PopularDTO entity = (PetVarietyListModel.DataDTO.PopularDTO) adapter.getData().get(position);
            Intent intent = new Intent();
            intent.putExtra("PET_VARIETY", entity.getName());
            intent.putExtra("PET_VARIETY_ID", entity.getId());
            setResult(StaticDataUtils.backToCode, intent);
            finish();
        });
    }

    //品种数据接口
    private void getList() {
        //参数
        Map<String, Object> map = new HashMap<>();
        // Breeds are requested for the pet type taken from the intent.
        map.put("category", petType);
        Map<String, Object> param = ApiClient.createParam(map);

        //调用
        SingleObserver<PetVarietyListModel> observer = new SingleObserver<PetVarietyListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            //获取品种数据
            @Override
            public void onSuccess(PetVarietyListModel entity) {
                // Dismissed before the code check so the dialog closes whatever the response code
                // is.
                dialog.dismiss();
                // Any code other than "200" leaves the lists and views unchanged.
                if (entity.getCode().equals("200")) {
                    petVarietyList.clear();
                    // The list is cleared first so a repeated load does not duplicate breeds.
                    petVarietyList.addAll(entity.getData().getList());
                    //数据处理
                    processVarietyList(petVarietyList);

                    //热门品种
                    petPopularVarietyList.clear();
                    petPopularVarietyList.addAll(entity.getData().getPopular());
                    mPetPopularVarietyAdapter.notifyDataSetChanged();
                    tvPopularVariety.setVisibility(petPopularVarietyList.isEmpty() ? View.GONE : View.VISIBLE);
                    mRecyclerHot.setVisibility(petPopularVarietyList.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
            }
        };
        //绑定
        apiService.petVarietyList(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 处理数据
     */
    public void processVarietyList(List<PetVarietyListModel.DataDTO.ListDTO> dataList) {
        // 1. 去重 2. 提取首字母并存储
        Set<String> mBelongsArray = new HashSet<>();
        // Only the default language uses the pinyin rule; other languages use the raw first
        // character. Names must be non-empty, since substring(0, 1) is taken.
        if (lang.equals(Contacts.langType)) {
            for (PetVarietyListModel.DataDTO.ListDTO item : dataList) {
                String firstLtr;
                // A name starting with a character in the matched CJK range gets the upper-cased
                // first letter of its first pinyin reading.
                if (isChinese(item.getName().substring(0, 1))) {
                    // 提取首字母
                    firstLtr = getFirstLetter(item.getName());
                    item.setFirst(firstLtr);
                    mBelongsArray.add(firstLtr);
                } else {
                    firstLtr = item.getName().substring(0, 1);
                    item.setFirst(firstLtr);
                    mBelongsArray.add(firstLtr);
                }
            }
            //根据首字母排序
            Collections.sort(dataList, new Comparator<PetVarietyListModel.DataDTO.ListDTO>() {
                @Override
                public int compare(PetVarietyListModel.DataDTO.ListDTO o1, PetVarietyListModel.DataDTO.ListDTO o2) {
                    // String.compareTo orders by UTF-16 code values and Collections.sort is
                    // stable, so breeds sharing a first letter keep their server order.
                    return o1.getFirst().compareTo(o2.getFirst());
                }
            });
        } else {
            for (PetVarietyListModel.DataDTO.ListDTO item : dataList) {
                // 提取首字母
                String firstLtr = item.getName().substring(0, 1);
                item.setFirst(firstLtr);
                mBelongsArray.add(firstLtr);
            }
            // 创建比较器，按照first字段排序
            Collections.sort(dataList, new Comparator<PetVarietyListModel.DataDTO.ListDTO>() {
                @Override
                public int compare(PetVarietyListModel.DataDTO.ListDTO o1, PetVarietyListModel.DataDTO.ListDTO o2) {
                    return o1.getFirst().compareTo(o2.getFirst());
                }
            });
        }

        // Every breed whose id equals varietyId is marked, duplicates included.
        if (varietyId != -1) {
            for (int i = 0; i < dataList.size(); i++) {
                if (varietyId == dataList.get(i).getId()) {
                    dataList.get(i).setSelect(true);
                }
            }
        }

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VarietyListAdapter(dataList, petType);
        mRecyclerView.setAdapter(mAdapter);


        //设置导航
        setupLetterNavigation(dataList, mRecyclerView, mBelongsArray);

        //添加点击事件
        itemClick();
    }

    // 判断字符串是否为中文
    public static boolean isChinese(String str) {
        // The whole string must fall in U+4E00 to U+9FA5; an empty string does not match.
        return str.matches("[\\u4e00-\\u9fa5]+");
    }

    // 判断字符串是否为英文
    public static boolean isEnglish(String str) {
        return str.matches("[a-zA-Z]+");
    }

    // 将汉字的首字母转换为字母
    public String getFirstLetter(String chinese) {
        // Only the first character is converted; for a character with several readings, the first
        // reading in the array is used.
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chinese.charAt(0));
        // 获取拼音的字母并转为大写
        return pinyinArray[0].substring(0, 1).toUpperCase();
    }

    /**
     * 选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick made on the search screen is passed on unchanged to this activity's caller; a
        // missing id becomes -1.
        if(resultCode == StaticDataUtils.backToCode && requestCode == StaticDataUtils.addPetToVariety) {
            Intent intent = new Intent();
            intent.putExtra("PET_VARIETY", data.getStringExtra("PET_VARIETY"));
            intent.putExtra("PET_VARIETY_ID", data.getIntExtra("PET_VARIETY_ID",-1));
            setResult(StaticDataUtils.backToCode, intent);
            finish();
        }else if(resultCode == StaticDataUtils.backToCode2 && requestCode == StaticDataUtils.addPetToVariety) {
            // backToCode2 from the search screen closes this screen as well, without setting a
            // result here.
            finish();
        }
    }
}
