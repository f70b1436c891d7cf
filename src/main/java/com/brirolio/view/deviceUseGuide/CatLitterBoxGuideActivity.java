/*
 * Walks the user through numbered setup pages for a cat litter box before opening that device's
 * screen. A single step counter drives everything: the next button raises it, while the left
 * button and system back lower it. updateStep then redraws the progress bars, title, texts and
 * image for the current value. Japanese-language users get three pages instead of four, with the
 * third progress bar hidden. Going below the first page returns home, and going past the last page
 * opens the device screen with the model passed in by the caller.
 */
package com.brirolio.view.deviceUseGuide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.homerun.petsmart.R;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.home.HomeActivity;
import com.jaeger.library.StatusBarUtil;

public class CatLitterBoxGuideActivity extends BaseActivity {

    private Context mContext = this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.left_botton)
    LinearLayout mLeftBotton;
    @BindView(R.id.progress_1)
    View mProgress1;
    @BindView(R.id.progress_2)
    View mProgress2;
    @BindView(R.id.progress_3)
    View mProgress3;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.des_1)
    TextView mDes1;
    @BindView(R.id.des_2)
    TextView mDes2;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    private ApiService apiService = ApiClient.getApiService();
    /**
     * Replaced in initData by the device_model extra from the launching intent, and forwarded
     * unchanged when the guide finishes.
     */
    private DevicesModel.DataDTO.ListDTO device_model=new DevicesModel.DataDTO.ListDTO();
    /**
     * Current page, counted from 1. A value of 0 means leave for home, and a value past the last
     * page means leave for the device screen.
     */
    private int step=1;
    /**
     * Filled in initUI. The page and button logic compare it with JP, so it must be set before
     * updateStep first runs.
     */
    private String language="";
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cat_litter_box_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs first so device_model is read from the intent before any view work, and
        // initUI then binds the views and draws the first page.
        initData();
        initUI();
    }


    private void initUI() {
        // Must come before any view field is touched, since the fields stay null until the binding
        // assigns them.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_PrecautionsForUse));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        language = LanguageUtils.getCurLanguage().get("language");
        if (language.equals("JP")){
            mProgress3.setVisibility(View.GONE);
        }else {
            mProgress3.setVisibility(View.VISIBLE);
        }

        updateStep();
    }

    @Override
    protected void initData() {
        device_model=(DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    @Override
    public void onBackPressed() {
        // System back moves one page back instead of closing the activity, and only from the first
        // page does it leave for home.
        --step;
        if (step==0){
            Intent intent=new Intent(mContext, HomeActivity.class);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing HomeActivity in the task and
            // closes the activities above it, rather than stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }else {
            updateStep();
            // Returning here skips super.onBackPressed, so the activity stays open on the earlier
            // page.
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.submit_btn,R.id.left_botton})
    void click(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // With language JP, pressing next on page 3 makes step 4, which is past 3, so the
                // device screen opens and page 4 is never drawn. Other languages leave only when
                // step reaches 5.
                ++step;
                if (language.equals("JP")){
                    if (step>3){
                        Intent intent=new Intent(mContext, DeviceCatLitterBoxActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("device_model",device_model);
                        intent.putExtra("from",1);
                        startActivity(intent);
                        finish();
                    }else {
                        updateStep();
                    }
                }else {
                    if (step>4){
                        Intent intent=new Intent(mContext, DeviceCatLitterBoxActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("device_model",device_model);
                        intent.putExtra("from",1);
                        startActivity(intent);
                        finish();
                    }else {
                        updateStep();
                    }
                }

                break;
            case R.id.left_botton:
                // This mirrors the back-press branch. The left button is hidden on page 1, so
                // pressing it moves to an earlier page unless step reaches 0.
                --step;
                if (step==0){
                    Intent intent=new Intent(mContext, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }else {
                    updateStep();
                }
                break;
        }
    }

    private void updateStep() {
        // Each bar fills once its page is passed: on step 1 none is orange, on step 2 only bar 1
        // is, and on step 4 all three are.
        mProgress1.setBackgroundResource(step > 1 ? R.drawable.bg_ff7a47_20 : R.drawable.bg_dddddd_20);
        mProgress2.setBackgroundResource(step > 2 ? R.drawable.bg_ff7a47_20 : R.drawable.bg_dddddd_20);
        mProgress3.setBackgroundResource(step > 3 ? R.drawable.bg_ff7a47_20 : R.drawable.bg_dddddd_20);

        // Every case sets all texts and the left button, because moving back reuses the same views
        // and must overwrite what a later page left.
        switch (step) {
            case 1:
                mTitle.setText(getString(R.string.addDevice_title_CatLitterBoxGuide2));
                mSubmitBtn.setText(getString(R.string.common_button_nextStep));
                Glide.with(this).load(R.mipmap.cat_litter_box_step_1).into(mImg);
                mLeftBotton.setVisibility(View.GONE);
                mDes1.setText(getString(R.string.initialSetup_input_machineIsPlacedOnAFlatAndHardFloor));
                mDes2.setText(getString(R.string.initialSetup_input_owerCordAndSandControlPadOfTheMachine));
                break;
            case 2:
                mTitle.setText(getString(R.string.addDevice_title_CatLitterBoxGuide2));
                mSubmitBtn.setText(getString(R.string.common_button_nextStep));
                Glide.with(this).load(R.mipmap.cat_litter_box_step_2).into(mImg);
                mLeftBotton.setVisibility(View.VISIBLE);
                mDes1.setText(getString(R.string.initialSetup_text_ensureThatWithinFiveCmAroundTheMachineDoNotRelyOnOtherObjects));
                mDes2.setText(getString(R.string.initialSetup_text_ensureThatTheTopSpaceIsAtLeastTenCm));
                break;
            case 3:
                mTitle.setText(getString(R.string.addDevice_title_CatLitterBoxGuide3));
                // Page 3 is the last page for JP, so its button reads complete there.
                if (language.equals("JP")){
                    mSubmitBtn.setText(getString(R.string.common_button_complete));
                }else {
                    mSubmitBtn.setText(getString(R.string.common_button_nextStep));
                }

                mDes1.setText(getString(R.string.initialSetup_input_uppeAndLowerEdgesOfTheDoorFrameAreInstalledIn));
                // Cleared because page 3 has only one description, and the view would otherwise
                // keep the text from page 2 or page 4.
                mDes2.setText("");
                mLeftBotton.setVisibility(View.VISIBLE);
                // Pages 3 and 4 request GIF decoding with asGif, while pages 1 and 2 use Glide's
                // default load.
                Glide.with(this).asGif().load(R.mipmap.cat_litter_box_step_3).into(mImg);
                break;
            case 4:
                mTitle.setText(getString(R.string.initialSetup_title_addCatLlitter));
                mSubmitBtn.setText(getString(R.string.common_button_complete));
                mLeftBotton.setVisibility(View.VISIBLE);
                mDes1.setText(getString(R.string.initialSetup_text_selectTheEntranceFacingUpFunctionOnTheDeviceToFacilitate));
                mDes2.setText(getString(R.string.initialSetup_text_confirmIfTheAddedCatLitter));
                Glide.with(this).asGif().load(R.mipmap.cat_litter_box_step_4).into(mImg);
                break;
        }
    }

}
