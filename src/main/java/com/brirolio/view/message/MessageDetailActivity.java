/*
 * Shows one device message passed in through the launching intent (title, body and time as
 * strings) and marks that message read in the local store when the screen is created. onCreate
 * runs initData before initUI because initUI copies the fields that initData fills into the views.
 * The back button closes the screen.
 */
package com.brirolio.view.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.sql.DeviceMsg;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class MessageDetailActivity extends BaseActivity {
    private Context mContext = this;
    private String title;
    private String content;
    private String dateTime;

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(butterknife.R.id.time)
    TextView mTime;
    @BindView(com.dorrelix.ble.R.id.content)
    TextView mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, which copies the title, content and time fields filled here
        // into the text views.
        initData();
        initUI();
    }

    private void initUI() {
        // Fills the @BindView fields; each id must be in the layout or bind throws, so every view
        // access below has to come after this call.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.common_text_messageDetails));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);

        mTitle.setText(title);
        mContent.setText(content);
        mTime.setText(dateTime);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initData() {
        // A missing extra leaves the field null, which a TextView shows as empty text; a missing
        // "id" makes the read-mark below use id 0.
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        dateTime = getIntent().getStringExtra("date_time");

        //消息设置已读
        DeviceMsg.updateIsReadSql(getIntent().getLongExtra("id",0L),"true");
    }

    @OnClick({R.id.left_botton})
    void click(View v) {
        if (v.getId() == R.id.left_botton) {
            finish();
        }
    }

}
