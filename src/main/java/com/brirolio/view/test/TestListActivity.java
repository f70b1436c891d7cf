/*
 * Shows the app's log files as a list and lets the user open one and copy its text. onCreate binds
 * views in initUI before initData fills the RecyclerView from Common.getLogFileList. Tapping a row
 * passes its file name to showLogInApp, which reads that file from the app's private storage,
 * hides the list, shows the text in mErrorTv and reveals the submit button. That button copies
 * mErrorTv's current text to the clipboard. The left button closes the screen.
 */
package com.brirolio.view.test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.Utils;
import com.jaeger.library.StatusBarUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class TestListActivity extends AppCompatActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.error_tv)
    TextView mErrorTv;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    private Context mContext = TestListActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        // initUI must run first, because the view fields used in initData stay null until
        // ButterKnife.bind fills them.
        initUI();
        initData();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"),0);
        Utils.setAndroidNativeLightStatusBar(this,true);
        mCenterText.setText("测试日志");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        List<String> mLogFileList = Common.getLogFileList(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        TestListAdapter mAdapter = new TestListAdapter(R.layout.item_test, mLogFileList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's data, so the string passed on is the file
                // name shown in the tapped row.
                showLogInApp((String)adapter.getData().get(position));
            }
        });
    }

    @OnClick({R.id.left_botton, R.id.submit_btn})
    void click(View v) {
        // Views other than these two ids are ignored.
        switch (v.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                copyTextFromTextView();
                break;
        }
    }

    public void showLogInApp(String logFile) {
        try {
            // openFileInput looks the name up in the app's private files directory; a missing file
            // throws FileNotFoundException, which the IOException catch below handles, leaving the
            // list on screen.
            FileInputStream fileInputStream = openFileInput(logFile);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            StringBuilder logBuilder = new StringBuilder();
            String line;
            // readLine drops line terminators, so each line gets "\n" back; the text always ends
            // with a newline unless the file is empty.
            while ((line = bufferedReader.readLine()) != null) {
                logBuilder.append(line).append("\n");
            }
            bufferedReader.close();
            // Hide the file list and show the log content with the copy button
            mRecyclerView.setVisibility(View.GONE);
            // The copy button is made visible only after the whole file has been read without
            // error.
            mSubmitBtn.setVisibility(View.VISIBLE);
            mErrorTv.setText(logBuilder.toString());
        } catch (IOException e) {
            // On failure the list stays visible and the user sees no message, only a log entry.
            Log.e("TAG", "Error reading log file: ", e);
        }
    }

    public void copyTextFromTextView() {
        // Copies whatever mErrorTv currently holds.
        String textToCopy = mErrorTv.getText().toString();
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", textToCopy);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(mContext, "复制成功，粘贴到文本中", Toast.LENGTH_SHORT).show();
    }
}
