/*
 * Shows a cat litter box's litter and waste levels, lets the user choose and save the cat litter
 * in use, browse litter goods, and set a cleaning reminder interval. The intent extra "type"
 * switches the screen between the litter view (0) and the toilet box view (1). Every onResume
 * reads the device from the intent, rebuilds the UI and starts three requests. The first loads the
 * current litter name and then the goods list it is matched against. The second reads the margin
 * property through devicesControl, and the third reads the maintenance entries behind the reminder
 * text. Dialogs and request callbacks share the activity's fields (curCatLitter, eventKey, days,
 * selectDays), and each call that saves something reloads the data it changed.
 */
package com.brirolio.view.devicedetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.DataUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.CatDeviceGoodsLitterListModel;
import com.brirolio.model.CommonSelectModel;
import com.brirolio.model.DevicesCatLitterModel;
import com.brirolio.model.DevicesMaintainListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HelpMoreModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.DWebViewActivity;
import com.brirolio.view.device.CatLitterSelectAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.RulerView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 余量情况
public class DeviceCatLitterBoxSurplusActivity extends BaseActivity implements RulerView.OnValueSelectedListener {
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;

    @BindView(R.id.type_tv_1)
    TextView mTypeTv1;
    @BindView(R.id.type_tv_2)
    TextView mTypeTv2;
    @BindView(R.id.type_tv_3)
    TextView mTypeTv3;

    @BindView(R.id.type_img_1)
    ImageView mTypeImg1;
    @BindView(R.id.type_img_2)
    ImageView mTypeImg2;
    @BindView(R.id.type_img_3)
    ImageView mTypeImg3;
    @BindView(R.id.type_lv_1)
    LinearLayout mTypeLv1;
    @BindView(R.id.type_lv_2)
    LinearLayout mTypeLv2;
    @BindView(R.id.type_lv_3)
    LinearLayout mTypeLv3;

    @BindView(R.id.cur_cat_litter)
    TextView mCurCatLitter;
    @BindView(R.id.select_cat_litter)
    LinearLayout mSelectCatLitter;

    @BindView(R.id.litter_goods_img)
    ImageView mLitterGoodsImg;
    @BindView(R.id.litter_goods_name)
    TextView mLitterGoodsName;
    @BindView(R.id.litter_goods_des)
    TextView mLitterGoodsDes;
    @BindView(R.id.cat_litter)
    LinearLayout mCatLitter;
    @BindView(R.id.toilet_video)
    VideoView mToiletVideo;
    @BindView(R.id.toilet_view)
    LinearLayout mToiletView;

    @BindView(R.id.value_5)
    TextView mValue5;
    @BindView(R.id.title_5)
    TextView mTitle5;
    @BindView(R.id.clean_time)
    TextView mCleanTime;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.select_icon)
    ImageView mSelectIcon;

    /**
     * Alias for the activity, used as the Context inside anonymous listeners and request callbacks
     * where "this" would mean the inner object.
     */
    private Context mContext = this;
    private ApiService apiService = ApiClient.getApiService();

    /**
     * Replaced from the intent in initData on every onResume. Its device serial goes into every
     * request, so it must be set before initApi runs.
     */
    private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();

    /**
     * Replaced by the response list in catDeviceGoodsLitterList and handed to the horizontal
     * adapter as the same reference, so setSelect calls on its items change what the strip draws
     * after setList.
     */
    private List<CatDeviceGoodsLitterListModel.DataDTO.ListDTO> catGoodsLitterList = new ArrayList<>();

    private CatDeviceGoodsLitterListHAdapter catDeviceGoodsLitterListHAdapter;

    /**
     * Options of the litter picker dialog. It is rebuilt from DataUtils with curCatLitter each
     * time the picker opens, and the name dialog edits its "other" entry in place.
     */
    private List<CommonSelectModel.DataBean> list = new ArrayList<>();

    private CatLitterSelectAdapter catLitterSelectAdapter;

    /**
     * Points at the value label of the reminder dialog opened most recently. onValueSelected
     * writes to it, so it has to be assigned before the ruler is initialised.
     */
    TextView mDateSize;
    /**
     * A single snap helper that is passed to RulerView.initRuler each time the reminder dialog
     * opens.
     */
    LinearSnapHelper snapHelper = new LinearSnapHelper();

    /**
     * Holds only the help dialogs from showHelpRightDialog and showHelpDialog, so onPause and
     * onResume can pause and restart their help_video. The picker, name and reminder dialogs use a
     * local variable with the same name and are not tracked here.
     */
    private Dialog centerDialog;

    /**
     * Read from the intent in initUI: 0 selects the litter view and the sand silo maintenance
     * entry, 1 selects the toilet box view and the toilet cleaning entry.
     */
    private int type = 0;
    /**
     * The SandBucket, Drum and Dustbin flags come from the LitterMargin response. A true flag
     * selects the first text, color and icon in devicesControl, and a false flag selects the
     * second.
     */
    private boolean SandBucket = false;
    private boolean Drum = false;
    private boolean Dustbin = false;
    /**
     * Name of the litter in use. It is set from the server in devicesCatLitterInfo, by the picker
     * and name dialogs, and by the set_cur_btn click. devicesCatLitter sends it, and catLitterView
     * compares it with curSwitchGoodName.
     */
    private String curCatLitter = "";
    /**
     * Custom litter name typed in the name dialog. It prefills the edit box the next time that
     * dialog opens.
     */
    private String otherCatLitterName = "";
    /**
     * Upper bound of the reminder ruler. initNoticeTv sets it from eventKey, and it stays 0 until
     * a known key has been seen.
     */
    private int maxNoticeDays = 0;
    /**
     * Usage sentence built in devicesMaintainList. It is shown on the page and copied into the
     * reminder dialog by initNoticeTv.
     */
    private String noticeStr = "";

    /**
     * Key of the maintenance entry that matches the current type. It stays empty until the
     * maintenance list loads, and it decides the help content, the ruler range and which entry the
     * two reset requests change.
     */
    private String eventKey = "";
    private String resetDate = "";
    /**
     * days is the reminder interval, sysDays a second day count from the same entry, and useDays
     * the days counted since the last reset. All three are filled by devicesMaintainList.
     */
    private int days = 0;
    private int sysDays = 0;
    private int useDays = 0;

    //Dialog
    private int selectDays = 0;

    /**
     * Purchase link of the goods currently shown below the strip. It is empty until goods load,
     * and the to_buy button opens it.
     */
    private String buyUrl = "";
    /**
     * Display text of the goods in focus in the strip. catLitterView compares it with curCatLitter
     * to set the checkbox, and set_cur_btn copies it into curCatLitter.
     */
    private String curSwitchGoodName = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // All setup runs here instead of in onCreate, so it repeats every time the screen returns.
        // initData comes first because the requests read the device serial. initUI comes before
        // initApi because the callbacks write into views that binding provides.
        super.onResume();
        initData();
        initUI();
        initApi();

        // A help dialog left open while the activity was paused gets its video restarted here.
        if (centerDialog != null && centerDialog.isShowing()) {
            VideoView mVideoView = centerDialog.findViewById(R.id.help_video);
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The open help dialog's video is paused while the activity is not in the foreground,
        // matching the restart in onResume.
        if (centerDialog != null && centerDialog.isShowing()) {
            VideoView mVideoView = centerDialog.findViewById(R.id.help_video);
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }
        }
    }

    private void initUI() {
        ButterKnife.bind(this);

        // A missing extra falls back to 0. Type 0 shows the help button, the two litter rows, the
        // picker entry and the goods strip. Type 1 shows only the third row and the toilet video.
        type = getIntent().getIntExtra("type", 0);
        mCenterText.setText(type == 0 ? getText(R.string.catLitterBox_title_excessCatLitter) : getText(R.string.catLitterBox_label_excessCapacityOfToiletBox));

        mRightBotton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.common_help_icon_1);

        mTypeLv1.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mTypeLv2.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mTypeLv3.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mSelectCatLitter.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mCatLitter.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mToiletView.setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        mTitle5.setText(getString(type == 0 ? R.string.catLitterBox_label_sandBinCleaningReminder : R.string.CLB_BinMargin_funcName_BinCleanReminder));
        if (type == 1) {
            // Plays the bundled toilet video from the raw resources and restarts it from the
            // completion listener, so it loops for as long as the view is shown.
            Uri nUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.cat_litter_box_toilet_video);
            mToiletVideo.setVideoURI(nUri);
            mToiletVideo.setOnCompletionListener(mp -> mToiletVideo.start());
            mToiletVideo.start();
        }


        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this, true);

        // Horizontal goods strip. Change animations are turned off so that the full setList after
        // each selection change does not animate every item.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        catDeviceGoodsLitterListHAdapter = new CatDeviceGoodsLitterListHAdapter(R.layout.item_cat_litter_switch_view, catGoodsLitterList);
        mRecyclerView.setAdapter(catDeviceGoodsLitterListHAdapter);

        itemClick();
    }

    @Override
    protected void initData() {
        // The extra is cast straight to the list item model. Every request later dereferences it,
        // so the starting intent has to carry "device_model".
        device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
    }

    /**
     * Smooth-scrolls the goods strip to the given position through the RecyclerView the adapter is
     * attached to. If the adapter is not attached or has no layout manager, the scroll is skipped,
     * but the checkbox is still refreshed.
     */
    private void modelLinearSmoothScroll(int position) {
        RecyclerView mRecyclerView = catDeviceGoodsLitterListHAdapter.getRecyclerView();
        if (mRecyclerView != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mRecyclerView.getContext()) {

                    // 返回：表示将item（represents a View）置于RecyclerView的start还是end位置, 或者是任意位置（undefined）
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                smoothScroller.setTargetPosition(position);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        }

        // Runs on every call, so the checkbox always follows the curSwitchGoodName that was set
        // just before the scroll.
        catLitterView();
    }

    private void catLitterView() {
        // The checkbox is checked only when the goods in focus is the saved litter. For example,
        // with curCatLitter "A" and focus "A" it shows checked, and after tapping goods "B" it
        // shows unchecked until set_cur_btn saves "B".
        if (curCatLitter.equals(curSwitchGoodName)) {
            mSelectIcon.setBackgroundResource(R.mipmap.checkbox_check);
        } else {
            mSelectIcon.setBackgroundResource(R.mipmap.checkbox_uncheck);
        }
    }

    private void itemClick() {
        // Tapping a goods item only changes focus and does not save. The handler clears every
        // select flag, marks the tapped item, shows its picture, name and remark, stores its buy
        // link and display name, redraws the list, and then scrolls to the item.
        catDeviceGoodsLitterListHAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                for (int i = 0; i < catGoodsLitterList.size(); i++) {
                    catGoodsLitterList.get(i).setSelect(false);
                }
                Glide.with(mContext)
                        .asBitmap()
                        .load(catGoodsLitterList.get(position).getPic())
                        .apply(new RequestOptions().centerCrop())
                        .into(mLitterGoodsImg);
                mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(position).getName()));
                mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(position).getRemark()));
                catGoodsLitterList.get(position).setSelect(true);
                buyUrl = catGoodsLitterList.get(position).getBuyUrl();

                // This stores the localized display text and not the raw name, so set_cur_btn
                // later saves the display text as the litter name.
                curSwitchGoodName = ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(position).getName());

                catDeviceGoodsLitterListHAdapter.setList(catGoodsLitterList);

                modelLinearSmoothScroll(position);
            }
        });
    }

    private void initApi() {
        // The three requests run independently, so their callbacks can arrive in any order. Only
        // the goods list waits, because devicesCatLitterInfo starts it after the current name is
        // known.
        devicesCatLitterInfo();
        GetLitterMargin();
        devicesMaintainList();
    }

    @OnClick({R.id.left_botton, R.id.right_botton, R.id.select_cat_litter, R.id.set_cur_btn, R.id.to_buy, R.id.action_5})
    void click(View view) {
        // Single ButterKnife handler for the title bar buttons, the picker entry, the save and buy
        // buttons, and the reminder row.
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.right_botton:
                showHelpRightDialog();
                break;
            case R.id.select_cat_litter:
                showSelectCatLitterDialog();
                break;
            case R.id.set_cur_btn:
                // curCatLitter must be assigned before devicesCatLitter runs, because that request
                // reads the field at the moment it is built.
                curCatLitter = curSwitchGoodName;

                devicesCatLitter();
                break;
            case R.id.to_buy:
                // Opens the stored purchase link in the in-app web view. Before any goods load,
                // the link is the empty initial value.
                Intent intent = new Intent(mContext, DWebViewActivity.class);
                intent.putExtra("url", buyUrl);
                startActivity(intent);
                break;
            case R.id.action_5:
                showNoticeNumDialog();
                break;
        }
    }

    /**
     * Builds a two-page help dialog: an image page that starts selected, then a video page. The
     * dialog is kept in the centerDialog field so the lifecycle methods can control the video.
     */
    private void showHelpRightDialog() {
        List<HelpMoreModel> imgList = new ArrayList<>();
        HelpMoreModel helpMoreModel = new HelpMoreModel();
        helpMoreModel.setTitle(getString(R.string.catLitterBox_button_pourInTheEntireBagOfCatLitter));
        helpMoreModel.setRes(R.mipmap.first_use_1);
        helpMoreModel.setSelect(true);
        helpMoreModel.setText1(getString(R.string.catLitterBox_title_youCanAddTheEntireBagOfCatLitterByAdjusting));
        helpMoreModel.setText2(getString(R.string.catLitterBox_text_binIsUsedOrCleanedForTheFirstTime));
        helpMoreModel.setText3(getString(R.string.catLitterBox_text_adjustTheEntranceDirection));
        helpMoreModel.setBtnText(getString(R.string.common_button_confirm));
        helpMoreModel.setResType("img");
        imgList.add(helpMoreModel);

        HelpMoreModel helpMoreModel2 = new HelpMoreModel();
        helpMoreModel2.setTitle(getString(R.string.catLitterBox_text_pourOutCatLitter));
        helpMoreModel2.setRes(R.raw.cat_litter_box_help_3);
        helpMoreModel2.setSelect(false);
        helpMoreModel2.setText1(getString(R.string.CLB_Help_dlgctnt_PourOutLitter1));
        helpMoreModel2.setText2(getString(R.string.CLB_Help_dlgctnt_PourOutLitter2));
        helpMoreModel2.setText3("");
        helpMoreModel2.setBtnText(getString(R.string.common_button_confirm));
        helpMoreModel2.setResType("video");
        imgList.add(helpMoreModel2);
        centerDialog = CommonDialog.showHelpMoreDialog(mContext, getString(R.string.catLitterBox_title_helpLnformation), imgList);
    }

    /**
     * Chooses the help video and text from eventKey. Keys other than the two cleaning keys,
     * including the empty key before the maintenance list loads, pass resource 0 and empty texts
     * to CommonDialog.
     */
    private void showHelpDialog() {
        int resDes1 = 0;
        String title;
        String text1 = "";
        switch (eventKey) {
            case "message_toiletCleaning":
                resDes1 = R.raw.cat_litter_box_help_6;
                title = getString(R.string.catLitterBox_title_cleanTheToiletBox);
                text1 = getString(R.string.petFeeder_label_clean6);
                break;
            case "message_sandSiloCleaning":
                resDes1 = R.raw.cat_litter_box_help_5;
                title = getString(R.string.catLitterBox_title_cleanTheSandBin);
                text1 = getString(R.string.petFeeder_label_clean5);
                break;
            default:
                resDes1 = 0;
                text1 = "";
                title = "";
                break;
        }

        centerDialog = CommonDialog.showHelpDialog(mContext, "video", title, resDes1, "", text1, "");
    }

    /**
     * The bottom litter picker is rebuilt from DataUtils each time it opens, using curCatLitter as
     * input. Tapping a row already changes curCatLitter, and closing the dialog does not undo
     * that. The submit button is what sends curCatLitter to the server.
     */
    private void showSelectCatLitterDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams") View mDv = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_picker_view_2, null);
        centerDialog.setContentView(mDv);
        TextView title = mDv.findViewById(R.id.title_name);
        TextView submitBtn = mDv.findViewById(R.id.submit_btn);
        title.setText(getString(R.string.catLitterBox_title_selectTheCatLitter));
        RelativeLayout closeBtn = mDv.findViewById(R.id.close_btn);
        RecyclerView mRecyclerView = mDv.findViewById(R.id.recycler_view);

        list = DataUtils.getCatLitterList(mContext, curCatLitter); // 动态变化

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        catLitterSelectAdapter = new CatLitterSelectAdapter(R.layout.item_picker_view, list);
        mRecyclerView.setAdapter(catLitterSelectAdapter);
        catLitterSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                // The tapped row is read from the adapter data before the flags are reset, so its
                // value name is taken from the list the adapter holds.
                CommonSelectModel.DataBean item = (CommonSelectModel.DataBean) adapter.getData().get(position);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_select(false);
                }
                list.get(position).setIs_select(true);
                adapter.setList(list);

                // The value name is stored, not the display name. For the "other" row, that value
                // is the custom name once the name dialog has written it.
                curCatLitter = item.getValueName();

                // The "other" row is found by comparing its display name with the localized
                // string, so the row text and that resource have to stay identical.
                if (item.getName().equals(getString(R.string.initialSetup_text_otheCatLitter))) {
                    showNameDialog();
                }

            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devicesCatLitter();

                centerDialog.cancel();
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();

    }

    /**
     * Bottom dialog for a custom litter name, prefilled with the last custom name. Its back icon
     * and close button both dismiss it without changes.
     */
    private void showNameDialog() {
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);
        @SuppressLint("InflateParams") View mDv = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_other_litter_name, null);
        centerDialog.setContentView(mDv);

        ImageView backIcon = mDv.findViewById(R.id.back_icon);
        TextView error_tv = mDv.findViewById(R.id.error_tv);
        TextView submitBtn = mDv.findViewById(R.id.submit_btn);
        RelativeLayout closeBtn = mDv.findViewById(R.id.close_btn);
        EditText editText = mDv.findViewById(R.id.edit_text);
        editText.setText(otherCatLitterName);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otherCatLitterName = editText.getText().toString();
                // An empty entry keeps the dialog open and shows the inline error text. Any other
                // entry becomes the current litter, marks only the "other" row as selected, stores
                // the name as that row's value, and redraws the picker behind it. Saving still
                // needs the picker's submit button.
                if (otherCatLitterName.equals("")) {
                    error_tv.setText("请输入猫砂名称");
                    error_tv.setVisibility(View.VISIBLE);
                } else {
                    curCatLitter = otherCatLitterName;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getName().equals(getString(R.string.initialSetup_text_otheCatLitter))) {
                            list.get(i).setIs_select(true);
                            list.get(i).setValueName(otherCatLitterName);
                        } else {
                            list.get(i).setIs_select(false);
                        }
                    }
                    catLitterSelectAdapter.setList(list);
                    centerDialog.cancel();
                }
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    //提醒次数
    private void showNoticeNumDialog() {
        // Bottom dialog with a ruler for the reminder interval. It starts at the current days and
        // its range comes from maxNoticeDays.
        Dialog centerDialog = new Dialog(mContext, R.style.BottomDialog);

        @SuppressLint("InflateParams") View mDv = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_num_view, null);
        centerDialog.setContentView(mDv);
        TextView title = mDv.findViewById(R.id.title_name);
        TextView submitBtn = mDv.findViewById(R.id.submit_btn);
        title.setText(getString(R.string.catLitterBox_title_modifyReminderFrequency));
        mDateSize = mDv.findViewById(R.id.date_size);

        RelativeLayout closeBtn = mDv.findViewById(R.id.close_btn);
        LinearLayout helpLv = mDv.findViewById(R.id.help_lv);
        TextView noticeTv = mDv.findViewById(R.id.notice_tv);
        TextView helpDes = mDv.findViewById(R.id.help_des);

        // This call sets maxNoticeDays from eventKey, so it has to run before initRuler reads that
        // bound.
        initNoticeTv(noticeTv, helpDes);

        RecyclerView mRecyclerView = mDv.findViewById(R.id.recycler_view);

        // Shows the raw current interval first. Once the ruler reports a value through
        // onValueSelected, that method takes over the label's text and formatting.
        mDateSize.setText(days + "");
        // The ruler covers 0 to maxNoticeDays, starts at days, and reports changes to this
        // activity as the listener.
        RulerView.initRuler(mContext, mRecyclerView, snapHelper, mDateSize, days, 0, maxNoticeDays, this);

        helpLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user confirms in a second dialog, and only then does days take the value the
                // ruler last reported through onValueSelected. Both the interval update and the
                // counter reset read eventKey and days when they are built, and each one reloads
                // the maintenance list when it finishes.
                CommonDialog.showCommonConfirmDialog(mContext, getString(R.string.personCenter_title_remind), getString(R.string.common_label_resetUseDays), getString(R.string.common_button_cancel), getString(R.string.common_button_confirm), new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        days = selectDays;
                        devicesMaintainRestDays();
                        devicesMaintainRest();

                        centerDialog.cancel();
                    }
                });
            }
        });

        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    private void initNoticeTv(TextView noticeTv, TextView helpDes) {
        // The toilet cleaning key allows up to 7 days and the sand silo key up to 60. Any other
        // key, including the empty key, leaves maxNoticeDays and the help text unchanged.
        switch (eventKey) {
            case "message_toiletCleaning":
                maxNoticeDays = 7;
                helpDes.setText(getString(R.string.common_text_howToClean));
                break;
            case "message_sandSiloCleaning":
                maxNoticeDays = 60;
                helpDes.setText(getString(R.string.common_text_howToClean));
                break;
        }
        noticeTv.setText(noticeStr);
    }

    private void devicesMaintainList() {
        // Loads the maintenance entries of this device and product, then keeps the entry whose key
        // matches the type. If several entries match, the last one wins. If none match, eventKey
        // and the day fields keep their previous values.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("devicesProductId", device_model.getDevicesProductId());

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesMaintainList(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<DevicesMaintainListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DevicesMaintainListModel devicesMaintainListModel) {
                        for (int i = 0; i < devicesMaintainListModel.getData().getList().size(); i++) {
                            if (type == 0) {
                                if (devicesMaintainListModel.getData().getList().get(i).getEventKey().equals("message_sandSiloCleaning")) {
                                    eventKey = devicesMaintainListModel.getData().getList().get(i).getEventKey();
                                    resetDate = devicesMaintainListModel.getData().getList().get(i).getResetDate();

                                    days = devicesMaintainListModel.getData().getList().get(i).getDays();
                                    sysDays = devicesMaintainListModel.getData().getList().get(i).getSysDays();
                                    useDays = devicesMaintainListModel.getData().getList().get(i).getUseDays();
                                }
                            } else {
                                if (devicesMaintainListModel.getData().getList().get(i).getEventKey().equals("message_toiletCleaning")) {
                                    eventKey = devicesMaintainListModel.getData().getList().get(i).getEventKey();
                                    resetDate = devicesMaintainListModel.getData().getList().get(i).getResetDate();

                                    days = devicesMaintainListModel.getData().getList().get(i).getDays();
                                    sysDays = devicesMaintainListModel.getData().getList().get(i).getSysDays();
                                    useDays = devicesMaintainListModel.getData().getList().get(i).getUseDays();
                                }
                            }
                        }

                        int minDaySize = 0;
                        int minUseDaySize = 0;
                        if (days < sysDays) {
                            minDaySize = days;
                            minUseDaySize = useDays;
                        } else {
                            minDaySize = sysDays;
                            minUseDaySize = useDays;
                        }
                        // Days left before cleaning is due. For example, days 30 and useDays 12
                        // give mTime 18 and the "used 12 days, clean after 18" sentence. Days 7
                        // and useDays 9 give -2 and the overdue sentence with 9.
                        int mTime = days - useDays;
                        // Both keys use the same pair of strings. With an empty or unknown key,
                        // noticeStr is not rebuilt here and keeps its previous text.
                        switch (eventKey) {
                            case "message_toiletCleaning":
                                if (mTime > 0) {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, mTime);
                                } else {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                                }
                                break;
                            case "message_sandSiloCleaning":
                                if (mTime > 0) {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), useDays, mTime);
                                } else {
                                    noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), useDays);
                                }
                                break;
                        }

                        // An interval of 0 is the ruler's "do not remind" value, so the text falls
                        // back to the plain used-days sentence, whatever mTime gave.
                        if (days == 0) {
                            noticeStr = String.format(getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), useDays);
                        }
                        mValue5.setText(noticeStr);
                        mCleanTime.setText(resetDate);

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Sends the chosen interval for eventKey. The list is reloaded on failure as well as on
     * success, so the page shows the server's value either way, and a failure also shows the
     * network error toast.
     */
    private void devicesMaintainRestDays() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("eventKey", eventKey);
        params.put("days", days);

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesMaintainRestDays(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        devicesMaintainList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        devicesMaintainList();
                    }
                });
    }

    /**
     * Resets the usage counter of eventKey. On success it shows the server's message, and on
     * failure the network error toast. Either way the list is reloaded, so useDays and resetDate
     * are refreshed.
     */
    private void devicesMaintainRest() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("eventKey", eventKey);

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesMaintainRest(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        CustomToast.showCustomToast(mContext, httpSuccessModel.getMsg(), Gravity.CENTER, 0, 0, 0);
                        devicesMaintainList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        devicesMaintainList();
                    }
                });
    }

    /**
     * Runs only after devicesCatLitterInfo succeeds, so curCatLitter already holds the server's
     * name when the goods are matched against it.
     */
    private void catDeviceGoodsLitterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.catDeviceGoodsLitterList(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<CatDeviceGoodsLitterListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull CatDeviceGoodsLitterListModel catDeviceGoodsLitterListModel) {
                        // The adapter gets the new list before the loop below sets typeKeys. It
                        // holds the same item objects, so the keys are on its items too, but they
                        // only appear after its next redraw.
                        catGoodsLitterList = catDeviceGoodsLitterListModel.getData().getList();
                        catDeviceGoodsLitterListHAdapter.setList(catGoodsLitterList);

                        for (int i = 0; i < catGoodsLitterList.size(); i++) { // 设置typeKey
                            // Keys are numbered from 1 by list position: index 0 gets
                            // "catLitterType_title1" and index 2 gets "catLitterType_title3".
                            catGoodsLitterList.get(i).setTypeKey("catLitterType_title" + (i + 1));
                        }

                        // Stays -1 when no goods item matches curCatLitter, which selects the
                        // fallback branch below.
                        int cur = -1;

                        // Matching uses the raw name or its display text against curCatLitter. If
                        // more than one item matches, each one scrolls, and the last match sets
                        // the shown goods.
                        for (int i = 0; i < catGoodsLitterList.size(); i++) {
                            if (catGoodsLitterList.get(i).getName().equals(curCatLitter)
                                    || ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(i).getName()).equals(curCatLitter)) {
                                catGoodsLitterList.get(i).setSelect(true);
                                Glide.with(mContext)
                                        .asBitmap()
                                        .load(catGoodsLitterList.get(i).getPic())
                                        .apply(new RequestOptions().centerCrop())
                                        .into(mLitterGoodsImg);
                                mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(i).getName()));
                                mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(i).getRemark()));
                                buyUrl = catGoodsLitterList.get(i).getBuyUrl();

                                curSwitchGoodName = ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(i).getName());

                                cur = i;

                                modelLinearSmoothScroll(cur);
                            }
                        }

                        // With no match and a non-empty list, the first goods item is put in focus
                        // without scrolling, and the checkbox stays unchecked unless its display
                        // name equals curCatLitter. An empty list leaves the goods area unchanged.
                        if (catGoodsLitterList.size() > 0 && cur == -1) {
                            catGoodsLitterList.get(0).setSelect(true);
                            Glide.with(mContext)
                                    .asBitmap()
                                    .load(catGoodsLitterList.get(0).getPic())
                                    .apply(new RequestOptions().centerCrop())
                                    .into(mLitterGoodsImg);
                            mLitterGoodsName.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(0).getName()));
                            mLitterGoodsDes.setText(ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(0).getRemark()));
                            buyUrl = catGoodsLitterList.get(0).getBuyUrl();

                            curSwitchGoodName = ModelUtils.getTextByKey(mContext, catGoodsLitterList.get(0).getName());

                            catLitterView();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    /**
     * Reads the saved litter name, shows it on the page, and then loads the goods list so the
     * match uses this name. devicesCatLitter calls it again after a save.
     */
    private void devicesCatLitterInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesCatLitterInfo(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<DevicesCatLitterModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DevicesCatLitterModel devicesCatLitterModel) {
                        curCatLitter = devicesCatLitterModel.getData().getName();
                        mCurCatLitter.setText(curCatLitter);
                        catDeviceGoodsLitterList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });

    }

    /**
     * Saves curCatLitter as the device's litter. Only a response code of "200" reloads the name
     * and goods and refreshes the checkbox. Other codes and errors change nothing on screen.
     */
    private void devicesCatLitter() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("name", curCatLitter);

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesCatLitter(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(httpSuccessModel));
                        if (httpSuccessModel.getCode().equals("200")) {
                            devicesCatLitterInfo();
                            catLitterView();
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


    /**
     * Describes a global customDomain property read of LitterMargin in a header map, with an empty
     * body. The eventCode "LitterMargin" routes the response to the branch that sets the three
     * margin rows.
     */
    private void GetLitterMargin() {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("localIndex", 0);
        params.put("resourceCategory", "global");
        params.put("domainIdentifier", "customDomain");
        params.put("propIdentifier", "LitterMargin");

        Map<String, Object> params2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(params), ParseJsonUtils.getParamStr(params2), "LitterMargin");
    }

    /**
     * Same request shape for the BeforeCLeanMsg property. devicesControl has no GET branch for
     * this code, so its response is only logged.
     */
    private void GetBeforeCLeanMsg() {
        Map<String, Object> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("deviceSerial", device_model.getDeviceSerial());
        params.put("localIndex", 0);
        params.put("resourceCategory", "global");
        params.put("domainIdentifier", "customDomain");
        params.put("propIdentifier", "BeforeCLeanMsg");

        Map<String, Object> params2 = new HashMap<>();

        devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(params), ParseJsonUtils.getParamStr(params2), "BeforeCLeanMsg");
    }

    /**
     * Sends one proxied device request: the target url, the HTTP method, and the serialized
     * headers and body. The response is read as an untyped map, and the method together with
     * eventCode picks the handler.
     */
    private void devicesControl(String url, String method, String headers, String body, String eventCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("method", method);
        params.put("headers", headers);
        params.put("body", body);

        Map<String, Object> param = ApiClient.createParam(params);
        apiService.devicesControl(param)
                .subscribeOn(Schedulers.io()) // 在IO线程中发起请求
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中处理结果
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> posts) {
                        Log.e("ApiService", "Posts: " + new Gson().toJson(posts));
                        Log.e("ApiService", "method: " + method);
                        Log.e("ApiService", "headers: " + headers);
                        Log.e("ApiService", "body: " + body);
                        // The outer payload sits under "data". For the LitterMargin read, the
                        // property values sit one level deeper in another "data" map.
                        Map<String, Object> data1 = (Map<String, Object>) posts.get("data");

                        switch (method) {
                            case "GET":
                                switch (eventCode) {
                                    case "LitterMargin":
                                        Map<String, Object> data2 = (Map<String, Object>) data1.get("data");
                                        SandBucket = (Boolean) data2.get("SandBucket");
                                        Drum = (Boolean) data2.get("Drum");
                                        Dustbin = (Boolean) data2.get("Dustbin");

                                        // Drum drives the first row, SandBucket the second and
                                        // Dustbin the third. Each row takes its text, color and
                                        // icon from the same flag, so the three always change
                                        // together.
                                        mTypeTv1.setText(Drum ? getText(R.string.catLitterBox_text_insufficientSandSilo) : getText(R.string.catLitterBox_text_insufficientSandSiloUn));
                                        mTypeTv1.setTextColor(Drum ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));

                                        mTypeTv2.setText(SandBucket ? getText(R.string.catLitterBox_text_insufficientSandFillingBucket) : getText(R.string.catLitterBox_text_insufficientSandFillingBucketUn));
                                        mTypeTv2.setTextColor(SandBucket ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));

                                        mTypeTv3.setText(Dustbin ? getText(R.string.common_text_enough) : getText(R.string.common_text_notEnough));
                                        mTypeTv3.setTextColor(Dustbin ? Color.parseColor("#383231") : Color.parseColor("#FF2742"));

                                        mTypeImg1.setBackgroundResource(Drum ? R.mipmap.device_detail_20 : R.mipmap.device_detail_19);
                                        mTypeImg2.setBackgroundResource(SandBucket ? R.mipmap.device_detail_18 : R.mipmap.device_detail_17);
                                        mTypeImg3.setBackgroundResource(Dustbin ? R.mipmap.device_detail_23 : R.mipmap.device_detail_24);
                                        break;
                                }
                                break;
                            case "PUT":
                                // For PUT the response's "meta" map is read, but no event code is
                                // handled, so nothing on screen changes.
                                Map<String, Object> params = (Map<String, Object>) data1.get("meta");
                                switch (eventCode) {
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }

    @Override
    public void onValueSelected(int selectedValue) {
        // The ruler's value is stored for the confirm step. Zero shows the "do not remind" label
        // at a fixed size. Any other value, for example 14, shows the "every X days" text with
        // "14" set larger through TextUtils.
        selectDays = selectedValue;
        if (selectedValue == 0) {
            mDateSize.setText(getString(R.string.common_label_doNotRemind));
            mDateSize.setTextColor(Color.parseColor("#383231"));
            mDateSize.setTextSize(24f);
        } else {
            String str1 = getString(R.string.common_text_everyXDays);
            String str2 = String.valueOf(selectedValue);
            mDateSize.setTextColor(Color.parseColor("#999999"));
            mDateSize.setTextSize(12f);
            TextUtils.setColoredSizeEdText(mDateSize, str1, str2, Color.parseColor("#383231"), 32, true);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_cat_litter_box_surplus;
    }

}
