/*
 * Lists device products as the entry point to usage guides and related help. On create it binds
 * the views, sets a fixed title and requests the product list; products in the AirPurifier
 * category are dropped before the list is shown. Tapping a product opens InstructionListActivity
 * with its id, category and name. The header actions open search, the app FAQ list, or
 * ProblemAddActivity with type 1 or 2.
 */
package com.brirolio.view.usageGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.brirolio.model.DevicesProductModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.mine.ProblemAddActivity;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InstructionActivity extends BaseActivity {

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    private InstructionAdapter instructionAdapter;

    /**
     * Given to the adapter at construction; devicesProductList later points the field at the
     * response list.
     */
    private List<DevicesProductModel.DataDTO.ListDTO> list = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_instruction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        initApi();
    }

    private void initUI() {
        // Binding must happen before mCenterText and mRecyclerView are used below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(InstructionActivity.this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.addDevice_title_usageGuide));

        // Change animations are off so rebinding a row does not cross-fade.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        instructionAdapter = new InstructionAdapter(R.layout.item_instruction_item_view, list);
        mRecyclerView.setAdapter(instructionAdapter);

        itemClick();
    }

    private void initApi() {
        devicesProductList();
    }

    private void itemClick() {
        instructionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product is read from the adapter's data, so the position refers to the
                // filtered list.
                DevicesProductModel.DataDTO.ListDTO tmp = (DevicesProductModel.DataDTO.ListDTO) adapter.getData().get(position);
                Intent intent = new Intent(mContext, InstructionListActivity.class);
                // The numeric id is passed as a String by concatenating it with an empty string.
                intent.putExtra("devicesProductId", tmp.getId() + "");
                intent.putExtra("categ", tmp.getCateg());
                intent.putExtra("name", tmp.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * One handler serves all five header views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.search_lv, R.id.left_botton, R.id.action_1, R.id.action_2, R.id.action_3})
    void click(View view) {
        switch (view.getId()) {
            case R.id.search_lv:
                // Logs at error level each time search is tapped, then opens
                // SearchQuestionActivity.
                Log.e("search_lv", "search_lv");
                startActivity(new Intent(mContext, SearchQuestionActivity.class));
                break;
            case R.id.left_botton://返回
                finish();
                break;
            case R.id.action_1://App常见问题
                startActivity(new Intent(mContext, AppProblemListActivity.class));
                break;
            case R.id.action_2:
                // action_2 and action_3 open the same ProblemAddActivity and differ only in the
                // type extra, 1 or 2.
                Intent intent2 = new Intent(mContext, ProblemAddActivity.class);
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.action_3:
                Intent intent3 = new Intent(mContext, ProblemAddActivity.class);
                intent3.putExtra("type", 2);
                startActivity(intent3);
                break;
        }
    }

    /**
     * Fetches all device products; the request carries no parameters of its own beyond what
     * ApiClient.createParam returns.
     */
    private void devicesProductList() {
        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, Object> tmpParams = ApiClient.createParam(params);
        apiService.devicesProductList(tmpParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesProductModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesProductModel model) {
                        // Only a 200 code updates the list; any other code, like a failed request,
                        // leaves it as it was.
                        if (model.getCode().equals("200")) {
                            list = model.getData().getList();
                            // Removing through the iterator keeps the loop valid, while
                            // list.remove inside the loop would throw
                            // ConcurrentModificationException for standard Java lists. For
                            // example, [A, AirPurifier, B] becomes [A, B].
                            for (Iterator<DevicesProductModel.DataDTO.ListDTO> iterator = list.iterator(); iterator.hasNext(); ) {
                                DevicesProductModel.DataDTO.ListDTO product = iterator.next();
                                // Remove the current element from the iterator and the list.
                                if (product.getCateg().equals("AirPurifier")) {
                                    iterator.remove();
                                }

                            }
                            // The filtered list replaces the adapter's data in one call.
                            instructionAdapter.setList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
