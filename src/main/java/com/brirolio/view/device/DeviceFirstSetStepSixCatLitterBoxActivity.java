/*
 * Lets the user pick a cat litter type for the device named by the intent's serial during
 * first-time setup, and posts the choice to the server. onCreate reads the serial, binds the views
 * and fills the RecyclerView from DataUtils.getCatLitterList, with the first entry preselected.
 * Tapping an ordinary entry makes it the only selected one. Tapping the entry whose name equals
 * the localized "other" string opens a dialog, and the custom name typed there becomes
 * catLitterName once confirmed. Submit posts deviceSerial and catLitterName and opens step seven
 * on success, while the skip text opens step seven without posting.
 */
package com.brirolio.view.device;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.brirolio.common.DataUtils;
import com.brirolio.common.StepIndicatorUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CatLitterModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceFirstSetStepSixCatLitterBoxActivity extends BaseActivity {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_text)
    TextView mRightText;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    /**
     * Created in initUI over the same list instance, and told the custom name through
     * setOtherCatLitterName whenever that name changes.
     */
    private CatLitterAdapter mAdapter;


    /**
     * Field initializers run when the activity is constructed, before onCreate, and this context
     * is used for intents, inflation, the layout manager and toasts.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Replaced in initData by the "deviceSerial" extra, which is null if the extra is absent. It
     * is both forwarded to step seven and sent in the request.
     */
    private String deviceSerial = "";
    /**
     * Replaced in initUI; the adapter holds this same list, so selection flags set on its items
     * are what the rows show after setList.
     */
    private List<CatLitterModel.DataBean> list = new ArrayList<>();
    /**
     * Name sent by devicesCatLitter: the first entry's name at start, then the last tapped
     * ordinary entry's name or the confirmed custom name.
     */
    private String catLitterName = "";
    /**
     * Last confirmed custom name: prefilled in the dialog and cleared when an ordinary entry is
     * chosen.
     */
    private String otherCatLitterName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent; initUI must bind the views before any bound field is
        // touched.
        initData();
        initUI();
        initApi();
    }

    private void initUI() {
        // Until this runs the bound fields are null, so every use of mCenterText, mRecyclerView
        // and the rest must come after it.
        ButterKnife.bind(this);
        mCenterText.setText(getText(R.string.addDevice_title_FirstTimeUseSettings));
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(getString(R.string.addDevice_button_skip));
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        list = DataUtils.getCatLitterList(mContext);
        // Needs a non-empty list; the first entry starts selected so that submitting without a tap
        // still sends a name.
        list.get(0).setSelect(true);
        catLitterName = list.get(0).getName();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Without this, each setList after a selection change would cross-fade the changed rows;
        // the cast relies on the default animator being a SimpleItemAnimator.
        animator.setSupportsChangeAnimations(false);
        mAdapter = new CatLitterAdapter(R.layout.item_cat_litter_list_view, list);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The "other" entry is found by comparing its name to the localized string, so the
                // data must carry exactly that text. Its selection is left untouched here and set
                // only when the dialog is confirmed.
                if(((CatLitterModel.DataBean) adapter.getData().get(position)).getName().equals(getString(R.string.initialSetup_text_otheCatLitter))){
                    showNameDialog(position);
                }else{
                    // Clearing every flag before setting one keeps exactly one entry selected; for
                    // example, with entry 0 selected, tapping position 2 leaves only entry 2
                    // flagged.
                    for (int i = 0; i < list.size() ; i++){
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    // Picking an ordinary entry drops the custom name, so the adapter stops
                    // showing it and the dialog opens empty next time.
                    otherCatLitterName = "";
                    mAdapter.setOtherCatLitterName(otherCatLitterName);
                    catLitterName = list.get(position).getName();
                    // Hands the same list, with its changed flags, back to the adapter so the rows
                    // redraw.
                    mAdapter.setList(list);
                }
            }
        });

        StepIndicatorUtils.setStepIndicator(mContext, mLayoutIndicator, 6, 4);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is missing, and null is then logged and sent
        // as is.
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        Common.saveLogToFile("DeviceFirstSetStepSixCatLitterBoxActivity设备配网步骤：deviceSerial:" + deviceSerial);
    }

    /**
     * Back closes this step, skip opens step seven without sending catLitterName, and submit waits
     * for the server before moving on. This activity stays on the back stack either way.
     */
    @OnClick({R.id.left_botton, R.id.right_text, R.id.submit_btn})
    void click(View v) {
        int id = v.getId();
        if (id == R.id.left_botton) {
            finish();
        } else if (id == R.id.right_text) {
            Intent intent = new Intent(mContext, DeviceFirstSetStepSevenCatLitterBoxActivity.class);
            intent.putExtra("deviceSerial", deviceSerial);
            startActivity(intent);
        } else  if (id == R.id.submit_btn) {
            devicesCatLitter();
        }
    }

    /**
     * position is the index of the "other" entry. Cancelling leaves both the selection and
     * catLitterName as they were.
     */
    private void showNameDialog(int position) {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        // Inflated without a parent because the dialog supplies the container in setContentView.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_name, null);
        //设置布局
        centerDialog.setContentView(view);
        TextView title_name = (TextView) view.findViewById(R.id.title_name);
        TextView error_tv = (TextView) view.findViewById(R.id.error_tv);
        TextView submitBtn = (TextView) view.findViewById(R.id.submit_btn);
        title_name.setText(getString(R.string.initialSetup_title_catLitterName));

        RelativeLayout mCloseBtn = (RelativeLayout) view.findViewById(R.id.close_btn);
        EditText editText = (EditText) view.findViewById(R.id.edit_text);
        editText.setHint(getString(R.string.initialSetup_title_fillInTheNameOfTheCatLitter));
        // Caps the custom name at 20 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        editText.setText(otherCatLitterName);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is overwritten before the check, so confirming an empty field clears
                // the stored custom name while the dialog stays open and catLitterName keeps its
                // old value.
                otherCatLitterName = editText.getText().toString();
                // Only the exact empty string is rejected; a name made of spaces is accepted.
                if(otherCatLitterName.equals("")){
                    error_tv.setText("请输入猫砂名称");
                    error_tv.setVisibility(View.VISIBLE);
                }else{
                    for (int i = 0; i < list.size() ; i++){
                        list.get(i).setSelect(false);
                    }
                    list.get(position).setSelect(true);
                    // The typed name, not the "other" entry's label, becomes what devicesCatLitter
                    // sends.
                    catLitterName = otherCatLitterName;
                    mAdapter.setOtherCatLitterName(otherCatLitterName);
                    mAdapter.setList(list);
                    centerDialog.cancel();
                }
            }
        });

        // Shows the dialog through CommonDialog with bottom gravity.
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Posts deviceSerial and catLitterName. Step seven opens only on success; on error the failure
     * is logged, a short message is shown and the screen stays.
     */
    private void devicesCatLitter(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("deviceSerial", deviceSerial);
        params.put("name", catLitterName);
        Map<String, Object> requestBody = ApiClient.createParam(params);

        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // that startActivity and Toast run on the UI thread.
        apiService.devicesCatLitter(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel mHttpSuccessModel) {
                        // The response body is not inspected; any successful emission advances to
                        // step seven with the same serial.
                        Intent intent = new Intent(mContext, DeviceFirstSetStepSevenCatLitterBoxActivity.class);
                        intent.putExtra("deviceSerial", deviceSerial);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        Toast.makeText(mContext, getString(R.string.ys_net_errcode_100009), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initApi() {

    }

    @Override
    protected int getLayoutResID() {
        // Layout that supplies every id bound in this activity.
        return R.layout.activity_device_first_set_step_six_cat_litter_box;
    }
}
