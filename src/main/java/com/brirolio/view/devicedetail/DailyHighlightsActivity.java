/*
 * Shows a title bar and a vertical list of highlight rows, each of which opens
 * PortraitPlayActivity when tapped as a whole or through its iv_generate view. Each onResume binds
 * the views again, builds a new DailyHighlightsDetailAdapter over testList and then refills that
 * list, so setup runs on every return to the screen. The title bar's back button closes the
 * activity through the click method that the binding class wires up.
 */
package com.brirolio.view.devicedetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyHighlightsActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recyclerView_daily)
    RecyclerView recyclerView;
    private DailyHighlightsDetailAdapter dailyHighlightsDetailAdapter;
    /**
     * Kept as a field so the anonymous listeners in itemClick can pass the activity as the Intent
     * context, because this inside them is the listener.
     */
    private Context mContext = this;
    private List<String> testList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_daily_highlights;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        // initUI runs first because it binds the views and creates the adapter, and initApi fills
        // the list afterwards; all three run on every resume, not only the first.
        initData();
        initUI();
        initApi();
        super.onResume();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        mCenterText.setText(getString(R.string.petFeeder_text_dailyHighlights));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // 禁用item变更动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets testList itself, one row per entry, and builds each row from the
        // item_daily_highlights_max_view layout.
        dailyHighlightsDetailAdapter = new DailyHighlightsDetailAdapter(R.layout.item_daily_highlights_max_view, testList);
        recyclerView.setAdapter(dailyHighlightsDetailAdapter);

        itemClick();
    }

    protected void initApi() {
        // 添加测试数据
        testList.clear();
        // Because of the clear above, the list holds seven entries however many times onResume
        // runs, instead of growing by seven each time.
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
        testList.add("");
    }

    @OnClick({R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            default:
                break;
        }
    }

    private void itemClick() {
        // Item 点击监听
        dailyHighlightsDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(mContext, PortraitPlayActivity.class);
                startActivity(intent);
            }
        });
        // Item 子控件点击监听
        dailyHighlightsDetailAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only iv_generate opens the player here; taps on the other registered child,
                // iv_dynamic_state, do nothing in this listener.
                if (view.getId() == R.id.iv_generate) {
                    Intent intent = new Intent(mContext, PortraitPlayActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
