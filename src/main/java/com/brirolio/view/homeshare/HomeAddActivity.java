/*
 * Form for creating a family from a typed name. An empty or whitespace-only name is rejected on
 * the spot. Otherwise the name is sent with familyCreate. On code "200" the screen opens
 * RoomAddActivity with the new family's id and name, then finishes. Any other answer or a network
 * error marks the field and shows a message under it.
 */
package com.brirolio.view.homeshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.FamilyCreateModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CustomTextView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增家庭页面
 */
public class HomeAddActivity extends BaseActivity {

    /**
     * The activity itself, used as the context for the intent that opens the room screen.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    @BindView(R.id.name_et)
    EditText mNameEt;
    @BindView(R.id.error_tv)
    TextView mErrorTv;
    @BindView(R.id.center_text)
    TextView mCenterText;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home_add;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reads no intent extras; it only sets up its views.
        initUI();
    }

    private void initUI() {
        // Must run before the bound fields are used below.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        mCenterText.setText(getText(R.string.personCenter_title_addHome));
        CustomTextView.changeEditTextCursor(mNameEt);
    }

    // 点击事件
    @OnClick({
            R.id.left_botton,
            R.id.submit_btn
    })
    void click(View view) {
        // The back button closes the form, and the submit button starts validation and creation.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.submit_btn:
                createFamily();
                break;
        }
    }

    private void createFamily() {
        // Trimming makes a name like "   " count as empty.
        final String name = mNameEt.getText().toString().trim();
        if (name.equals("")) {
            // Empty name: the field gets the error border and the prompt to write a family name is
            // shown, and no request is sent.
            mNameEt.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
            mErrorTv.setText(getText(R.string.personCenter_text_writeHomeName));
            mErrorTv.setVisibility(View.VISIBLE);
        }else {
            // A valid name first resets the field and hides any earlier error before the request
            // is sent.
            mNameEt.setBackgroundResource(R.drawable.bg_ffffff_16);
            mErrorTv.setVisibility(View.GONE);

            Map<String, Object> maps = new HashMap<>();
            maps.put("name", name);
            final Map<String, Object> params = ApiClient.createParam(maps);
            apiService.familyCreate(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<FamilyCreateModel>() {
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onSuccess(FamilyCreateModel posts) {
                            // On success the next screen receives the new family's id from the
                            // response and the trimmed name typed here.
                            if (posts.getCode().equals("200")) {
                                Intent intent = new Intent(mContext, RoomAddActivity.class);
                                intent.putExtra("familyId", posts.getData().getFamilyId());
                                intent.putExtra("familyName", name);
                                startActivity(intent);
                                // Finishing removes the form, so going back from the room screen
                                // does not return to it.
                                finish();
                            }else {
                                // Other codes keep the user on the form and show the server's
                                // message under the field.
                                mNameEt.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
                                mErrorTv.setText(posts.getMsg());
                                mErrorTv.setVisibility(View.VISIBLE);
                            }
                        }

                        // Network errors use the same error style, showing the network error text.
                        public void onError(Throwable throwable) {
                            mNameEt.setBackgroundResource(R.drawable.border_ff7a47_ffffff_16);
                            mErrorTv.setText(getText(R.string.ys_net_errcode_100009));
                            mErrorTv.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }
}
