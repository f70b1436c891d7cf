/*
 * Serves as a settings menu. After setting up the status bar and title, it sends three rows to the
 * language, unit and message settings screens and closes on the back button. The generated binding
 * wires every tap to click.
 */
package com.brirolio.view.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class MoreSetActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;

    private Context mContext = MoreSetActivity.this;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_more_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // The title view is shared with other screens, so each screen sets its own text after
        // binding.
        mCenterText.setText(getString(R.string.personCenter_text_moreSettings));
    }

    /**
     * One handler serves all four ids, and the view id picks the action.
     */
    @OnClick({R.id.left_botton, R.id.action_1, R.id.action_2, R.id.action_3})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                startActivity(new Intent(mContext, LanguageSetActivity.class));
                break;
            case R.id.action_2:
                Intent intent = new Intent(mContext, UnitActivity.class);
                // Passes an empty "categ" extra to UnitActivity, and no other extra.
                intent.putExtra("categ", "");
                startActivity(intent);
                break;
            case R.id.action_3:
                startActivity(new Intent(mContext, MessageSetActivity.class));
                break;
        }
    }
}
