/*
 * Shows the invite-members screen with a title, a visible "skip" text on the right and a search
 * field. All three clickable views lead to the same click handler. Back just closes the screen.
 * The search field opens member search and forwards this screen's familyId. Skip opens the
 * add-success screen. Both of those close this screen after starting the next one.
 */
package com.brirolio.view.homeshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class InviteMemberActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;

    @BindView(R.id.right_text)
    TextView mRightText;

    /**
     * Holds the activity itself and is used as the Intent context.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens inside initUI, so the bound fields can only be used after this call.
        initUI();
    }

    private void initUI() {
        // Must come before the setText calls below, or mCenterText and mRightText would still be
        // null.
        ButterKnife.bind(this);
        // Sets the status bar to a light gray with no extra alpha, and the next call switches the
        // status bar icons to the light-bar style.
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getString(R.string.personCenter_text_inviteMembers));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));

    }

    @OnClick({R.id.left_botton, R.id.search_et, R.id.right_text
    })
    void click(View view) {
        int id = view.getId();
        if (id == R.id.left_botton) {
            finish();
        } else if (id == R.id.search_et) {
            // A missing familyId extra is forwarded as 0.
            startActivity(new Intent(mContext, SearchMemberActivity.class).putExtra("familyId", getIntent().getIntExtra("familyId", 0)));
            // Finishing here means going back from the search screen skips this screen.
            finish();
        } else if (id == R.id.right_text) {
            startActivity(new Intent(mContext, AddSuccessActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_invite_member;
    }
}
