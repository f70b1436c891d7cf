/*
 * Collects a problem report, complaint or feedback message with a contact, up to nine gallery
 * pictures and, for feedback, a module choice of APP or device plus a product, then posts it to
 * the server. onCreate reads the screen type from the intent, binds and labels the views, and
 * starts two independent requests: an OSS upload token and the product list. Submitting checks the
 * text fields, then uploads each picture on its own worker thread; the thread that finishes last
 * hands off to the UI thread. From there, types 0 and 2 post the report directly, while type 1
 * first uploads the newest log file and then posts through the feedback endpoint. The picture
 * lists, the upload counters and the collected URL array are shared between the UI thread and
 * those workers, and the counters and array are changed only while holding the activity's lock.
 */
package com.brirolio.view.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.OSSClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.Common;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.ImageUtils;
import com.brirolio.common.OssUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.AliOssTokenModel;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DevicesProductModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CommonSelectAdapter;
import com.brirolio.view.common.PicListAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ProblemAddActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for dialogs, the picture picker, file lookup and
     * toasts, including from worker threads.
     */
    private Context mContext = this;
    /**
     * Fetched once when the activity is constructed and reused for every request on this screen.
     */
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Read from the intent extra "type" in initData. It picks the titles and hints in initUI and
     * the endpoint used on submit.
     */
    private int type = 0; //类型 =1 建议投诉 （工单） = 0 遇到问题  = 2 服务投诉

    /**
     * The confirmed module choice, sent as the "type" parameter. A value of 2 also sends
     * devicesProductId and shows the product row.
     */
    private int typeCateg = 1; //意见反馈 类型 1-APP 2-设备
    /**
     * The pending choice while the module dialog is open. It is copied into typeCateg only when
     * the dialog's confirm button is pressed.
     */
    private int typeCategSelect = 1; //意见反馈 类型 1-APP 2-设备

    /**
     * Holds 0 until a product is picked. Each product's id is compared with it to preselect that
     * row in the product dialog.
     */
    private int devicesProductId = 0;//	产品
    private String devicesName = "";//	产品名称

    /**
     * The content and phone fields are refilled from the inputs on every submit. pics is reset to
     * "" at the start of a submit and then set to the JSON text of the uploaded URLs. logs holds a
     * one-element JSON array once a log upload succeeds.
     */
    private String content = "";
    private String phone = "";
    private String pics = ""; // JSON 数组字符串
    private String logs = "";

    //上传图片控件
    private PicListAdapter picListAdapter;
    /**
     * The media returned by the picker. Its order matches picList, which holds their paths
     * followed by one extra empty-string entry.
     */
    private ArrayList<LocalMedia> selectedData = new ArrayList<>();
    /**
     * Always has one more entry than selectedData, because an empty string is appended after the
     * picked paths.
     */
    private List<String> picList = new ArrayList<>();

    /**
     * The public URLs of pictures that uploaded successfully. Worker threads append to it while
     * holding the activity lock, so its order follows completion order rather than selection
     * order.
     */
    private JSONArray uploadedPicList = new JSONArray();  //已上传的图片
    //产品列表
    private List<DevicesProductModel.DataDTO.ListDTO> productList = new ArrayList<>();

    //上传图片或者视频到OSS画面
    private String ossUrl = "";//oss 外网地址
    /**
     * bucket and oss are set by commonAliOSSToken once the token arrives. oss is set to null if
     * the token reply's code is not "200".
     */
    private String bucket;
    private OSSClient oss;
    /**
     * Both counters are reset by runUploadPic. Each upload thread then increments curUploadNum
     * under the activity lock until it equals totalUploadNum.
     */
    private int totalUploadNum = 0;    //总共上传文件数量
    private int curUploadNum = 0;     //当前上传文件数量

    /**
     * Refreshed by initPermission just before each tap on the add button. It only reflects
     * READ_EXTERNAL_STORAGE.
     */
    private boolean isSTORAGEPermissions = false;

    // --------------------------------------------------上部TITLE -----------------------------------------------
    @BindView(R.id.center_text)
    TextView mCenterText;

    // --------------------------------------------------主体内容 -----------------------------------------------
    @BindView(R.id.des_title)
    TextView mDesTitle;

    @BindView(R.id.problem_et)
    EditText mProblemEt;

    @BindView(R.id.mobile)
    EditText mMobile;


    @BindView(R.id.pic_list)
    RecyclerView mPicList;

    @BindView(R.id.action_1)
    LinearLayout mAction1;

    @BindView(R.id.action_1_lv)
    LinearLayout mAction1Lv;

    @BindView(R.id.value_1)
    TextView mValue1;

    @BindView(R.id.action_2)
    LinearLayout mAction2;

    @BindView(R.id.value_2)
    TextView mValue2;

    @BindView(R.id.line)
    View mLine;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_problem_add;
    }


    /**
     * The loading dialog is created in initUI. runUploadPic shows it, and the submit request
     * callbacks cancel it on either success or error.
     */
    private Dialog dialog;

    /**
     * initData must run before initUI, because initUI switches on the type it reads. initApi runs
     * last and does not wait for its replies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        initApi();

    }

    private void initUI() {
        // The @BindView fields are null until this call, so it has to come before any use of them
        // below.
        ButterKnife.bind(this);
        //沉浸式状态栏
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Only created here; it is shown later, when a submit starts.
        dialog = CommonDialog.showLoadingDialog(mContext, getString(R.string.common_loading));
        //初始化上传图片相关
        {
            // Seeds the grid with the single empty entry, so an empty selection still shows one
            // item.
            picList.add("");

            // A four-column vertical grid. With the nine-picture limit plus the extra entry, that
            // gives at most three rows.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4,
                    StaggeredGridLayoutManager.VERTICAL);

            picListAdapter = new PicListAdapter(R.layout.item_pic_list, picList);
            // Turns off the change cross-fade, so items updated in place by the adapter do not
            // flash.
            SimpleItemAnimator animator = (SimpleItemAnimator) mPicList.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            mPicList.setLayoutManager(staggeredGridLayoutManager);
            mPicList.setAdapter(picListAdapter);

            picListAdapter.setImgType(0);

            picListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.add_btn:
                            // Re-checks the permission on every tap, since it may have been
                            // granted or revoked since the last one.
                            initPermission();
                            if (isSTORAGEPermissions) {
                                addPic();
                            } else {
                                // When the permission is missing, an explanation dialog is shown
                                // instead. Its callback opens the gallery through addPic.
                                CommonDialog.PermissionDialog(mContext,
                                        getString(R.string.permission_text_3),
                                        getString(R.string.NSPhotoLibraryUsageDescription),
                                        getString(R.string.permission_text_4),
                                        getString(R.string.NSPhotoLibraryUsageDes),
                                        R.mipmap.permission_icon_4,
                                        id -> {
                                            addPic();
                                        });
                            }
                            break;
                        case R.id.delete_btn:
                            // Removes the same index from the media list, the path list and the
                            // adapter, so the three stay aligned. The position is taken to index a
                            // picked picture.
                            selectedData.remove(position);
                            picList.remove(position);
                            picListAdapter.remove(position);
                            break;
                        case R.id.img_view:
                            // Previews the picked media starting at the tapped position. Deleting
                            // inside the preview does nothing here, and returning false from the
                            // long-press handler leaves the download action unhandled.
                            PictureSelector.create(ProblemAddActivity.this.mContext)
                                    .openPreview()
                                    .setImageEngine(GlideEngine.createGlideEngine())
                                    .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                        @Override
                                        public void onPreviewDelete(int position) {

                                        }

                                        @Override
                                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                                            return false;
                                        }
                                    })
                                    .startActivityPreview(position, false, selectedData);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Types 0 and 1 only swap the labels. Type 2 also hides the module row, and any other
        // value keeps the layout's defaults.
        switch (type) {
            case 0:
                mCenterText.setText(getString(R.string.personCenter_title_problemSubmission));
                mDesTitle.setText(getString(R.string.personCenter_title_problemDescription));
                mProblemEt.setHint(getString(R.string.personCenter_input_pleaseEnterIssueYouHaveRncounteredOrTheContentYouWouldLikeToConsultAndProvideFeedbackOn));
                break;

            case 1:
                mCenterText.setText(getString(R.string.common_text_complaintAndSuggestion));
                mDesTitle.setText(getString(R.string.common_text_complaintAndSuggestion));
                mProblemEt.setHint(getString(R.string.common_text_thankYouVeryMuchForYourSupport));
                break;

            case 2:
                mCenterText.setText(getString(R.string.personCenter_text_serviceComplaints));
                mProblemEt.setHint(getString(R.string.personCenter_input_pleaseFillInTheContentYouWantToProvideFeedbackOn));
                mAction1Lv.setVisibility(View.GONE);
                break;
        }

        // Syncs the module and product rows with the initial typeCateg of 1, which hides the
        // product row.
        updateView();
    }

    @Override
    protected void initData() {
        // Defaults to 0, the plain problem report, when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    private void initApi() {
        // Both requests run asynchronously and independently. Each one fills its own fields when
        // its reply comes back.
        commonAliOSSToken();
        devicesProductList();
    }

    /**
     * Only checks READ_EXTERNAL_STORAGE; it never requests the permission.
     */
    private void initPermission() {
        isSTORAGEPermissions = ActivityCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The product row and its divider are visible for any typeCateg other than 1. The product
     * label shows devicesName, which stays "" until a product is picked.
     */
    private void updateView() {
        if (typeCateg == 1) {
            mAction2.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mAction2.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }
        mValue1.setText(typeCateg == 1 ? getString(R.string.personCenter_label_relatedModuleSelectionAPP) : getString(R.string.personCenter_label_relatedModuleSelectionDevice));
        mValue2.setText(devicesName);
    }

    @OnClick({R.id.left_botton, R.id.action_1, R.id.action_2, R.id.submit_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.action_1:
                showSelectDialog();
                break;
            case R.id.action_2:
                showSelectProductDialog();
                break;

            case R.id.submit_btn:
                // Input is trimmed, so text made only of whitespace counts as empty and stops the
                // submit with a toast.
                content = mProblemEt.getText().toString().trim();
                if (content.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_text_yourSuggestionsAreVeryImportantToUsAndWeWillPromptlyImproveAndUpgradeUponReceivingThem), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                phone = mMobile.getText().toString().trim();
                if (phone.equals("")) {
                    CustomToast.showCustomToast(mContext, getString(R.string.personCenter_input_pleaseEnterYourPhoneNumberOrEmailSoThatWeCanContactYouToSolveTheProblem), Gravity.CENTER, 0, 0, 0);
                    return;
                }

                Log.e("dialog", "1");

                // Both checks passed, so the upload and submit chain starts. Pictures are
                // optional.
                runUploadPic();
                break;
        }
    }

    //添加图片
    private void addPic() {
        // The current selection is passed in so that it appears preselected. Images only, at most
        // nine, with no camera entry.
        PictureSelector.create(mContext)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectedData(selectedData)
                .setMaxSelectNum(9)
                .isDisplayCamera(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The picker's result replaces the whole selection. picList is rebuilt
                        // from the paths plus a trailing "", keeping the one-extra-entry rule.
                        // Cancelling keeps the previous selection.
                        selectedData = result;
                        picList = new ArrayList<>();

                        for (int index = 0; index < selectedData.size(); index++) {
                            picList.add(selectedData.get(index).getPath());
                        }

                        picList.add("");

                        picListAdapter.setList(picList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //批量上传
    private void runUploadPic() {
        // The loading dialog stays up until the submit request returns.
        dialog.show();

        //清空参数
        curUploadNum = 0;
        // Clearing the results here means a second submit does not reuse URLs or pics from an
        // earlier attempt.
        uploadedPicList = new JSONArray();
        pics = "";
        // The total must be set before any thread starts, because each thread compares its count
        // against it. With three pictures, the third increment makes 3 == 3, and only that thread
        // submits.
        totalUploadNum = selectedData.size();

        // Passing the index makes each object key unique, even when several pictures are uploaded
        // in the same millisecond.
        for (int index = 0; index < selectedData.size(); index++) {
            uploadPic(selectedData.get(index).getPath(), index);
        }
        // With no pictures selected no upload thread runs, so the submission has to be started
        // here. pics is then "".
        if (selectedData.size() == 0) {
            // Types 0 and 2 go straight to issueGuideCollection (type 2 to the service endpoint);
            // type 1 first uploads the latest log file.
            switch (type) {
                case 0:
                case 2:
                    issueGuideCollection();
                    break;

                case 1:
                    uploadFile();
                    break;
            }
        }
    }

    /**
     * Runs on a new thread so that file lookup, compression and the upload stay off the UI thread.
     */
    private void uploadPic(String _path, int index) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The picker path is parsed as a URI. A null file shows a toast on the UI thread
                // but still counts toward the total below.
                Uri uri = Uri.parse(_path);
                File file = Utils.getFileFromUri(mContext, uri);
                if (file != null) {
                    // Compresses a copy before uploading; the upload reads the compressed file's
                    // path.
                    File uploadPic = ImageUtils.compress(mContext, file.getPath(), 70);
                    // The object key is the user id, the millisecond time and the picture's place in
                    // the report, e.g. user 42 at 1000 ms gives "user/img/42_1000_0.png" for the first
                    // picture, so pictures uploaded at once each get their own key.
                    String objectKey = "user/img/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) + "_" + (new Date()).getTime() + "_" + index + ".png";
                    boolean isUpload = OssUtils.uploadPic(oss, bucket, objectKey, uploadPic.getAbsolutePath());
                    // A failed picture is just left out of uploadedPicList.
                    if (isUpload) {
                        // JSONArray is not synchronized, and several upload threads may append at
                        // once, so appends share the same lock as the counter.
                        synchronized (ProblemAddActivity.this) {
                            uploadedPicList.put(ossUrl + "/" + objectKey);
                        }
                    }
                } else {
                    runOnUiThread(() -> Toast.makeText(mContext, "图片不存在", Toast.LENGTH_SHORT).show());
                }
                // The counter goes up whether the upload succeeded or not, and for a file that
                // can't be resolved, so the total is still reached. The uploads end on their own
                // threads: counting one at a time lets exactly one of them, the last, submit.
                boolean last;
                synchronized (ProblemAddActivity.this) {
                    last = ++curUploadNum == totalUploadNum;
                }
                if (last) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread after the last increment. Any upload thread
                            // that appended did so before its own increment under the same lock,
                            // so the array is complete when it is read here.
                            pics = uploadedPicList.toString();
                            switch (type) {
                                case 0:
                                case 2:
                                    issueGuideCollection();
                                    break;
                                case 1:
                                    uploadFile();
                                    break;
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows a bottom sheet with two options, APP (1) and device (2), preselecting the confirmed
     * typeCateg. A choice only takes effect through the confirm button.
     */
    private void showSelectDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(contentView);

        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        titleName.setText(getString(R.string.personCenter_label_relatedModuleSelection));

        RelativeLayout closeLayout = (RelativeLayout)
                contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView)
                contentView.findViewById(R.id.recycler_view);
        TextView submitBtn = (TextView)
                contentView.findViewById(R.id.submit_btn);

        // A fresh two-item list is built on every open, so it always reflects the current
        // typeCateg.
        final List<CommonSelectModel.DataBean> list = new ArrayList<>();
        CommonSelectModel.DataBean temp1 = new CommonSelectModel.DataBean();
        temp1.setName(getString(R.string.personCenter_label_relatedModuleSelectionAPP));
        temp1.setValue(1);
        temp1.setIs_select(typeCateg == 1);
        list.add(temp1);

        CommonSelectModel.DataBean temp2 = new CommonSelectModel.DataBean();
        temp2.setName(getString(R.string.personCenter_label_relatedModuleSelectionDevice));
        temp2.setValue(2);
        temp2.setIs_select(typeCateg == 2);
        list.add(temp2);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view,
                list);
        recyclerView.setAdapter(commonSelectAdapter);

        // Keeps exactly one row marked, and records the tapped value as pending in
        // typeCategSelect.
        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonSelectModel.DataBean tempData =
                        (CommonSelectModel.DataBean) adapter.getData().get(position);

                for (int index = 0; index < list.size(); index++) {
                    list.get(index).setIs_select(false);
                }

                list.get(position).setIs_select(true);

                typeCategSelect = tempData.getValue();
                adapter.setList(list);
            }
        });

        // Closing discards the pending choice by resetting it to the confirmed one.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeCategSelect = typeCateg;
                centerDialog.cancel();
            }
        });

        // Commits the pending choice and refreshes the rows. Choosing device (2) shows the product
        // row through updateView.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeCateg = typeCategSelect;

                updateView();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Builds its options from productList, so it is empty until devicesProductList has loaded. The
     * row whose id equals devicesProductId is preselected.
     */
    private void showSelectProductDialog() {
        final Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(contentView);

        TextView titleName = (TextView) contentView.findViewById(R.id.title_name);
        titleName.setText(getString(R.string.personCenter_title_pleaseSelectAProductSeries));

        RelativeLayout closeLayout = (RelativeLayout)
                contentView.findViewById(R.id.close_btn);
        RecyclerView recyclerView = (RecyclerView)
                contentView.findViewById(R.id.recycler_view);
        TextView submitBtn = (TextView)
                contentView.findViewById(R.id.submit_btn);

        final List<CommonSelectModel.DataBean> list = new ArrayList<>();
        for (int index = 0; index < productList.size(); index++) {
            CommonSelectModel.DataBean temp = new CommonSelectModel.DataBean();
            temp.setName(productList.get(index).getName());
            temp.setValue(productList.get(index).getId());
            if (devicesProductId == productList.get(index).getId()) {
                temp.setIs_select(true);
            } else {
                temp.setIs_select(false);
            }
            list.add(temp);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        CommonSelectAdapter commonSelectAdapter = new CommonSelectAdapter(R.layout.item_picker_view,
                list);
        recyclerView.setAdapter(commonSelectAdapter);

        // Unlike the module dialog, tapping a product commits its id and name right away and
        // updates the label, without waiting for confirm.
        commonSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int index = 0; index < list.size(); index++) {
                    list.get(index).setIs_select(false);
                }

                list.get(position).setIs_select(true);
                devicesProductId = list.get(position).getValue();
                devicesName = list.get(position).getName();
                updateView();
                adapter.setList(list);
            }
        });

        // These buttons only close the sheet. The product has already been stored by the tap, and
        // the handlers reuse the module fields, so confirm also commits any pending module choice.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeCategSelect = typeCateg;
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeCateg = typeCategSelect;
                updateView();
                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);

        centerDialog.show();
    }

    /**
     * Posts the report for types 0 and 2. The content, phone and pics values come from the submit,
     * and the product id is added only when typeCateg is 2. Type 2 is sent to issueGuideService,
     * and other types to issueGuideCollection.
     */
    private void issueGuideCollection() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", content);
        paramsMap.put("phone", phone);
        paramsMap.put("pics", pics);
        paramsMap.put("type", typeCateg);

        if (typeCateg == 2) {
            paramsMap.put("devicesProductId", devicesProductId);
        }
        Map<String, Object> params = ApiClient.createParam(paramsMap);

        (type == 2 ? apiService.issueGuideService(params) : apiService.issueGuideCollection(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The server's message is always shown. The screen closes only when the code
                    // is "200"; otherwise the inputs stay so the report can be sent again.
                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        dialog.cancel();
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(),
                                Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            finish();
                        }
                    }

                    // Errors only close the loading dialog; no message is shown.
                    @Override
                    public void onError(Throwable e) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * Posts type-1 feedback with the same fields as issueGuideCollection plus logs. logs is ""
     * unless a log upload succeeded.
     */
    private void issueGuideFeedback() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", content);
        paramsMap.put("phone", phone);
        paramsMap.put("pics", pics);
        paramsMap.put("type", typeCateg);

        if (typeCateg == 2) {
            paramsMap.put("devicesProductId", devicesProductId);
        }

        paramsMap.put("logs", logs);

        Map<String, Object> params = ApiClient.createParam(paramsMap);

        // This is called from uploadFile's worker thread. The request runs on the io scheduler,
        // and the reply is delivered on the main thread, where the dialog and finish are touched.
        apiService.issueGuideFeedback(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpSuccessModel httpSuccessModel) {
                        dialog.cancel();

                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(),
                                Gravity.CENTER, 0, 0, 0);
                        if (httpSuccessModel.getCode().equals("200")) {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.cancel();
                    }
                });
    }

    /**
     * Fetches temporary OSS credentials. The uploads depend on oss, bucket and ossUrl from this
     * reply.
     */
    private void commonAliOSSToken() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ApiClient.createParam(paramsMap);
        Log.e("ApiService", "commonAliOSSToken");
        apiService.commonAliOSSToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AliOssTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(AliOssTokenModel bean) {
                        Log.e("ApiService", "Posts: " + bean.getCode());
                        if (bean.getCode().equals("200")) {
                            bucket = bean.getData().getBucket();
                            ossUrl = bean.getData().getEndpoint().replace("https://",
                                    "https://" + bucket + ".");
                            // The client is built from the endpoint plus the returned key id,
                            // secret and security token.
                            oss = OssUtils.init(bean.getData().getEndpoint(),
                                    bean.getData().getAccessKeyId(),
                                    bean.getData().getAccessKeySecret(),
                                    bean.getData().getSecurityToken());
                        } else {
                            oss = null;
                        }
                    }

                    // A network error leaves bucket, ossUrl and oss unchanged and shows a toast.
                    @Override
                    public void onError(Throwable e) {
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    //上传文件
    private void uploadFile() {
        // Runs on a worker thread because it reads the log file and uploads it before the feedback
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result, meaning no log file was found, skips the upload but still sends
                // the feedback.
                File logFile = Common.getLatestLogFile(mContext);
                if (logFile != null) {
                    // The log key is the user id plus the millisecond time, with ".txt".
                    String objectKey = "user/logs/" + SharedPreferencesUtils.getStringValue(StaticDataUtils.curUserId) + "_" + (new Date()).getTime() + ".txt";
                    boolean isUpload = OssUtils.uploadPic(oss, bucket, objectKey, logFile.getAbsolutePath());

                    Log.e("上传结果", isUpload + "");

                    // All three branches end in issueGuideFeedback, so a failed or missing log
                    // never blocks the submit. Only the success branch sets logs.
                    if (isUpload) {
                        // A local array that shadows the picture-URL field of the same name,
                        // leaving that field's collected pictures untouched.
                        JSONArray uploadedPicList = new JSONArray();
                        uploadedPicList.put(ossUrl + "/" + objectKey);
                        logs = uploadedPicList.toString();
                        // The local log files are cleared only after their upload succeeded.
                        Common.clearLogFiles(mContext);
                        issueGuideFeedback();
                    } else {
                        issueGuideFeedback();
                    }
                } else {
                    issueGuideFeedback();
                }
            }
        }).start();
    }

    /**
     * Loads the products offered by the product dialog. The request is sent once, from initApi.
     */
    private void devicesProductList() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ApiClient.createParam(paramsMap);

        apiService.devicesProductList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesProductModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(DevicesProductModel bean) {
                        if (bean.getCode().equals("200")) {
                            // The list is replaced only on code "200". Any other reply, or an
                            // error, leaves it as it was, which is empty at startup.
                            productList = bean.getData().getList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
