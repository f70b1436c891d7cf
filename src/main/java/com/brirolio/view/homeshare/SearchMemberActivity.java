/*
 * Lets the user search for people to invite into a family and choose the permission they get.
 * onCreate reads the "familyId" extra in initData and then wires views in initUI. Pressing search
 * on the keyboard saves the typed text as keyword and calls getSearchList, which replaces the
 * result list or shows a not-found message. Tapping a result opens a bottom dialog for the member
 * type, and submitting calls familyMemberInvite, which closes the screen when the server answers
 * with code "200". Search subscriptions are kept in a CompositeDisposable that is cleared in
 * onDestroy.
 */
package com.brirolio.view.homeshare;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.SearchMemberModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomTextView;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchMemberActivity extends BaseActivity {

    /**
     * Only a reference to the activity itself, kept for building views, dialogs and toasts.
     */
    private Context mContext = SearchMemberActivity.this;

    private ApiService apiService = ApiClient.getApiService();

    /**
     * Holds the search subscriptions so onDestroy can dispose them before their callbacks touch
     * views that are gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts empty; the adapter is built on this list, and later searches replace its contents
     * through setList.
     */
    private List<SearchMemberModel.DataDTO.ListDTO> list = new ArrayList<>();

    @BindView(R.id.search_et)
    EditText mSearchEt;// 搜索内容输入框

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;// 成员列表控件

    @BindView(R.id.no_data_view)
    LinearLayout mNoDataView;//无数据

    @BindView(R.id.no_data_tv)
    TextView mNoDataTv;//无数据文字

    private SearchMemberListAdapter searchMemberListAdapter;

    /**
     * Stays 0 if the launching intent has no "familyId" extra, and is sent unchanged with every
     * request.
     */
    private int familyId = 0;
    /**
     * Set only when a search is submitted, so the not-found message quotes the text that was
     * actually searched, not later edits.
     */
    private String keyword = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initUI();
    }

    private void initUI() {
        // Must run before any bound view is used; mRecyclerView and mSearchEt are null until then.
        ButterKnife.bind(this); //将这个Activity绑定到ButterKnife。
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)); //布局管理器。
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //设置recyclerView的Item动画，

        searchMemberListAdapter = new SearchMemberListAdapter(R.layout.item_search_member_list_view, list);
        mRecyclerView.setAdapter(searchMemberListAdapter); //设置适配器。

        CustomTextView.changeEditTextCursor(mSearchEt);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Logs every editor action id at error level, including those that are not
                // searches.
                Log.e("ApiService", actionId + "");
                // Accepts the keyboard's search action or a hardware search key. event is null for
                // plain editor actions, so it is checked before use.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
                    keyword = v.getText().toString();
                    Utils.closeInputPad(SearchMemberActivity.this);//关闭软键盘
                    mSearchEt.clearFocus();//清除焦点
                    getSearchList();//搜索
                    // Returning true consumes the action. Other actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });

        // Must come after the adapter is created, because it sets a listener on
        // searchMemberListAdapter.
        itemClick();
    }

    @Override
    protected void initData() {
        familyId = getIntent().getIntExtra("familyId", 0);
    }

    @Override
    protected void onDestroy() {
        // clear disposes any pending search so onSuccess or onError cannot run after the views are
        // released.
        disposables.clear();
        super.onDestroy();
    }

    private void itemClick() {
        searchMemberListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchMemberModel.DataDTO.ListDTO item = (SearchMemberModel.DataDTO.ListDTO) adapter.getData().get(position);
                // The chosen person's userId is sent as familyMemberId when the invite is
                // submitted.
                showSelectMemberTypeDialog(item.getUserId());
            }
        });
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        switch (v.getId()) {
            case R.id.left_botton:
                this.finish();
                break;
        }
    }

    /**
     * Shared by the dialog's option handlers and its submit button; it holds whichever option was
     * tapped last.
     */
    int memberType = 1;//成员类型

    /**
     * 显示 “选择成员权限” 对话框
     */
    private void showSelectMemberTypeDialog(String familyMemberId) {
        // Reset each time the dialog opens so an earlier choice is not reused; 2 is the value the
        // first option sets.
        memberType = 2;//默认成员类型
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_member_type, null);

        centerDialog.setContentView(v);//布局赋值
        TextView title_name = v.findViewById(R.id.title_name);
        TextView submit_btn = v.findViewById(R.id.submit_btn);
        TextView cancel_btn = v.findViewById(R.id.cancel_btn);
        title_name.setText(getString(R.string.personCenter_title_pleaseSelectMemberPermissions));

        RelativeLayout close_btn = v.findViewById(R.id.close_btn);
        RelativeLayout mSelectType1 = v.findViewById(R.id.select_type_1);
        RelativeLayout mSelectType2 = v.findViewById(R.id.select_type_2);
        RelativeLayout mSelectRl1 = v.findViewById(R.id.select_rl_1);
        RelativeLayout mSelectRl2 = v.findViewById(R.id.select_rl_2);

        TextView mTypeTv1 = v.findViewById(R.id.type_tv_1);
        TextView mTypeTv2 = v.findViewById(R.id.type_tv_2);

        // The first option sets memberType 2 and the second sets 1. Each option highlights itself
        // and dims the other.
        mSelectType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberType = 2;
                mSelectType1.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
                mSelectType2.setBackgroundResource(R.drawable.bg_f2f2f2_16);

                mSelectRl1.setVisibility(View.VISIBLE);
                mSelectRl2.setVisibility(View.INVISIBLE);

                mTypeTv1.setTypeface(Typeface.DEFAULT_BOLD);
                mTypeTv2.setTypeface(Typeface.DEFAULT);
            }
        });

        mSelectType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberType = 1;
                mSelectType2.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
                mSelectType1.setBackgroundResource(R.drawable.bg_f2f2f2_16);

                mSelectRl2.setVisibility(View.VISIBLE);
                mSelectRl1.setVisibility(View.INVISIBLE);

                mTypeTv1.setTypeface(Typeface.DEFAULT);
                mTypeTv2.setTypeface(Typeface.DEFAULT_BOLD);
            }
        });

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends memberType as it is at submit time: the last option tapped, or the default
                // 2 if none was tapped.
                familyMemberInvite(familyMemberId, memberType);
                centerDialog.cancel();
            }
        });

        // Places the dialog at the bottom of the screen before it is shown.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    private void getSearchList() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("familyId", familyId);
        parm.put("keyword", keyword);
        // Always requests page 1 with a limit of 100, so at most the first 100 matches are shown
        // and no further pages are fetched.
        parm.put("page", 1);
        parm.put("limit", 100);

        Map<String, Object> params = ApiClient.createParam(parm);
        // The request runs on an IO thread and its result comes back on the main thread, because
        // the callbacks update views.
        apiService.familyMemberSearchList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SearchMemberModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull SearchMemberModel model) {
                        // Replaces the whole result list; an empty response clears the previous
                        // results.
                        searchMemberListAdapter.setList(model.getData().getList());

                        // For example, searching "amy" with no matches shows the not-found text,
                        // then “amy” in quotes, then the invite-a-friend hint on a new line.
                        if (model.getData().getList().size() == 0) {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mNoDataTv.setText(getString(R.string.personCenter_text_userNotFound) + "“" + keyword + "”" + "\n" + getString(R.string.personCenter_text_youCanShareAndInviteFriendsToJoinTheFamily));
                        } else {
                            mNoDataView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure, only a generic network toast is shown; the list and the
                        // no-data view keep their previous state.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    private void familyMemberInvite(String familyMemberId, int memberType) {
        Map<String, Object> parm = new HashMap<>();
        parm.put("familyId", familyId);
        parm.put("familyMemberId", familyMemberId);
        parm.put("memberType", memberType);

        Map<String, Object> params = ApiClient.createParam(parm);
        apiService.familyMemberInvite(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel model) {
                        // The server's message is shown whether or not the invite succeeded; only
                        // code "200" closes the screen.
                        CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                        if (model.getCode().equals("200")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

}
