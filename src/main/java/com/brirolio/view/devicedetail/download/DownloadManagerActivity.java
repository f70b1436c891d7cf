/*
 * Lists download tasks for one chosen day, lets the user switch days through a calendar dialog
 * covering seven months, opens finished videos in a preview, and deletes one task or all tasks
 * after a confirmation. Data comes from DownloadViewModel's LiveData into updateDownloadList,
 * which refills the list that backs DownloadManagerAdapter. Deletes and date changes go to the
 * view model and are followed by setCurrentDate(doDate), so the observer redraws. doDate is the
 * day on screen, while calendarDate holds the dialog's unconfirmed pick.
 */
package com.brirolio.view.devicedetail.download;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.GlideEngine;
import com.brirolio.common.StorageInfoUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.DownloadTaskModel;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.common.CalendarAdapter;
import com.brirolio.widget.CommonDialog;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.basic.IBridgeViewLifecycle;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DownloadManagerActivity extends BaseActivity implements DownloadManagerService.DownloadCallback, CalendarAdapter.OperCallBack{
    /**
     * The activity itself, used for inflating dialogs, building layout managers and resolving
     * FileProvider URIs.
     */
    private Context mContext = DownloadManagerActivity.this;
    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.right_botton)
    LinearLayout mRightBotton;
    @BindView(R.id.right_botton_icon)
    ImageView mRightBottonIcon;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_storage)
    TextView mTvStorage;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_data_view)
    LinearLayout noDataView;

    private DownloadManagerAdapter mAdapter;
    /**
     * Shared with the adapter and read by the click handlers through list.get(position), so its
     * order must match the rows on screen.
     */
    private List<DownloadTaskModel> list = new ArrayList<>();
    /**
     * Empty until initData fills it; onResume uses that emptiness to set today's date only once.
     */
    private String doDate = "";
    /**
     * Seeded with doDate when the calendar opens and overwritten by selectDate on each tap; it
     * reaches doDate only when submit is pressed.
     */
    private String calendarDate = "";
    /**
     * Zero-padded four-digit year, two-digit month and two-digit day, in that order.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private DownloadViewModel viewModel;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_download_manager;
    }


    /**
     * Runs on every resume. doDate is set to today only if no date is held yet, views are rebound, the adapter is rebuilt
     * and storage is re-read each time.
     */
    @Override
    protected void onResume() {
        if (doDate.isEmpty()) {
            initData();
        }
        initUI();
        initApi();
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this activity, so the same view model survives configuration changes.
        viewModel = new ViewModelProvider(this).get(DownloadViewModel.class);

        // With this activity as lifecycle owner, lists arrive only while it is started, and the
        // observer is dropped on destroy.
        viewModel.getTasksByDateAndUserId().observe(this, tasks -> {
            // 当选中日期变化时，自动更新这里
            updateDownloadList(tasks);
        });

        viewModel.setCurrentDate(doDate); // 初始化默认加载

    }


    private void initUI(){
        // Runs on every resume, rebinding the annotated fields and the click handlers for the
        // title and both header buttons.
        ButterKnife.bind(this);

        mCenterText.setText(getString(R.string.personCenter_text_download_management));
        mRightBotton.setVisibility(View.VISIBLE);
        mRightBottonIcon.setBackgroundResource(R.mipmap.device_detail_169);

        StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), 0 );
        Utils.setAndroidNativeLightStatusBar(DownloadManagerActivity.this,true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        // 禁用 RecyclerView 的 change 动画（防止 item blink）
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // A fresh adapter is built each resume over the same list, so the last known rows show
        // until the observer delivers new ones.
        mAdapter = new DownloadManagerAdapter(R.layout.item_download_manager_view, list);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Only cardView and tv_del arrive here, because the adapter registers just those
                // two ids.
                int id = view.getId();
                if (id == R.id.cardView){
                    // Only tasks with status 2 open a preview; taps on cards with any other status
                    // do nothing.
                    if (list.get(position).getStatus() == 2){

                        ArrayList<LocalMedia> arrayList = new ArrayList<>();

                        File loadFile = new File(list.get(position).getFilePath());
                        // Turns the stored path into a content Uri under the app's provider
                        // authority so the preview and the system player can read the file; a path
                        // outside the provider's configured roots makes getUriForFile throw
                        // IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(DownloadManagerActivity.this.mContext, "com.homerun.petsmart", loadFile);
                        LocalMedia media = new LocalMedia();
                        media.setPath(uri.toString());


                        // Every finished task is previewed as an mp4 video.
                        media.setMimeType("video/mp4");
                        arrayList.add(media);


                        // Previews a one-item list from index 0 with the delete action shown,
                        // which leads to onPreviewDelete.
                        PictureSelector.create(DownloadManagerActivity.this.mContext)
                                .openPreview()
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setVideoPlayerEngine(null)
                                .setLanguage(-2)
                                .isAutoVideoPlay(true)
                                .isLoopAutoVideoPlay(true)
                                .isPreviewFullScreenMode(true)
                                .isVideoPauseResumePlay(true)
                                .isUseSystemVideoPlayer(true)
                                .setAttachViewLifecycle(new IBridgeViewLifecycle() {
                                    @Override
                                    public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {

                                    }
                                    @Override
                                    public void onDestroy(Fragment fragment) {
                                    }
                                })
                                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                    @Override
                                    public void onPreviewDelete(int previewIndex) {
                                        // 预览中只有当前这一项，删除的是被点击的任务
                                        Log.e("返回值", list.get(position).getFilePath());
                                        // Uses the position captured when the card was tapped,
                                        // then requeries the current day so the list redraws.
                                        viewModel.deleteTasksById(list.get(position).getId());
                                        viewModel.setCurrentDate(doDate);
                                    }

                                    @Override
                                    public boolean onLongPressDownload(Context context, LocalMedia media) {

                                        return false;
                                    }
                                })
                                .startActivityPreview(0, true, arrayList);

                    }

                }else if(id == R.id.tv_del){
                    // Sends the row's database id to the same confirmation dialog that the title
                    // tap uses.
                    showDelNotice(list.get(position).getId());
                }

            }
        });

        // Storage is read on each initUI, so the figures reflect space used or freed by downloads
        // whenever the activity resumes.
        StorageInfoUtils.StorageInfo storage = StorageInfoUtils.getInternalStorageInfo();

        // Shown as "<total label> <size> | <free label> <size>".
        mTvStorage.setText(getString(R.string.personCenter_Phone_storageTotal) +" " + StorageInfoUtils.formatSize(storage.totalSize) + " | " + getString(R.string.personCenter_Phone_storageFree)+" " + StorageInfoUtils.formatSize(storage.freeSize) );

        Log.d("StorageInfo", "内部存储: " + StorageInfoUtils.formatSize(storage.freeSize) + " / " + StorageInfoUtils.formatSize(storage.totalSize));
    }


    @Override
    protected void initData() {
        // Today's date in sdf's format, which then decides which day the list shows.
        doDate = sdf.format(new Date());
    }

    private void updateDownloadList(List<DownloadTaskModel> newList) {
        // Runs at once when already on the main thread, where LiveData delivers, and posts
        // otherwise.
        runOnUiThread(() -> {
            try {

                // Refilled in place so the adapter and click handlers keep the same list object; a
                // null newList makes addAll throw, and the catch below handles it.
                list.clear();
                list.addAll(newList);


                mAdapter.setList(list);

                // An empty day shows the placeholder and hides the date label and the list; a
                // non-empty day does the reverse.
                noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                mTvDate.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);

                Log.i("TAG", "updateDownloadList: " + list.toString());


            } catch (Exception e) {
                // Logged instead of crashing, though list may already have been cleared by then.
                Log.e("TAG", "更新列表崩溃", e);
            }
        });
    }


    //app接口
    private void initApi(){

    }

    @Override
    public void onDownloadProgress(DownloadTaskModel task) {
        runOnUiThread(() -> {

            // Only hands the task to the view model; the rows change when the observed list
            // publishes again.
            viewModel.updateTask(task);
            Log.i("TAG", "onDownloadProgress: 下载进度:" + task.getProgress() );
        });

    }

    @Override
    public void onDownloadComplete(DownloadTaskModel task) {

        runOnUiThread(() -> {

            viewModel.updateTask(task);
            Log.i("TAG", "onDownloadComplete: 下载完成:" + task.toString() );
        });
    }

    @Override
    public void onDownloadFailed(DownloadTaskModel task, String error) {

    }

    @OnClick({R.id.left_botton,  R.id.right_botton, R.id.center_text})
    public void onClick(View view) {
        // Taps that Utils.isFastClick flags are dropped before dispatch.
        if(Utils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.left_botton://左边按钮
                finish();
                break;
            case R.id.center_text://中间按钮
                // A tap on the title asks first, then deletes every task through the view model.
                showDelNotice(0);
                break;
            case R.id.right_botton://右边按钮

                // Opens the calendar with the current day preselected.
                showCalendarDialog(doDate);

                break;

        }
    }


    /**
     * Asks for confirmation. The task is deleted only when submit is pressed; id 0 (no task has
     * it) stands for every task.
     */
    private void showDelNotice(long id){

        // Uses the BottomDialog style, but setWindow below places it in the centre.
        final Dialog centerDialog=new Dialog( DownloadManagerActivity.this, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notice_type2, null);
        centerDialog.setContentView(dialogView);

        TextView textStr = (TextView) dialogView.findViewById(R.id.text_str);
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView submitBtn = (TextView) dialogView.findViewById(R.id.submit_btn);

        textStr.setText(getString(R.string.Download_popText_sureDelete));
        cancelBtn.setText(getString(R.string.common_button_cancel));
        submitBtn.setText(getString(R.string.common_button_confirm));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.cancel();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The lambda captures id; 0 chooses deleteAllTasks, and any other value deletes
                // that one row.
                if (id == 0) {
                    viewModel.deleteAllTasks();
                } else {
                    viewModel.deleteTasksById(id);
                }

                // Requeries the day on screen so the observer redraws after the delete.
                viewModel.setCurrentDate(doDate);

                centerDialog.cancel();
            }
        });


        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }


    private void showCalendarDialog(String date){
        final Dialog bottomDialog=new Dialog( DownloadManagerActivity.this, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar_view, null);
        bottomDialog.setContentView(dialogView);

        TextView tvTitle = (TextView) dialogView.findViewById(R.id.title_name);
        TextView btSubmit = (TextView) dialogView.findViewById(R.id.submit_btn);
        tvTitle.setText(getString(R.string.catLitterBox_text_calendar));

        RelativeLayout btClose = (RelativeLayout) dialogView.findViewById(R.id.close_btn);

        RecyclerView mRecyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        //垂直展示
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        CalendarAdapter mAdapter = new CalendarAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOperCallBack(this);
        // Offsets -6 through 0 months from today give seven entries, with index 6 as the current
        // month, which scrollToPosition(size - 1) brings into view.
        List<Calendar> seedsList = new ArrayList<>();
        Calendar currentDay = Calendar.getInstance();
        //获取当前月及前六个月的日期
        for (int i = -6; i <= 0; i++) {
            // Cloning gives each entry its own Calendar; without it, all entries would share one
            // object and end on the same month.
            Calendar addCalendar = (Calendar) currentDay.clone();
            addCalendar.add(Calendar.MONTH, i);
            seedsList.add(addCalendar);

        }

        View footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_date_view, null);
        mAdapter.setFooterView(footerView);

        mAdapter.setNewData(seedsList);
        mRecyclerView.scrollToPosition(seedsList.size() - 1);

        // Resets the pending pick so an earlier unconfirmed choice does not carry over.
        calendarDate = date;
        mAdapter.setDefaultSelectedDate(date);

        //关闭
        btClose.setOnClickListener(v -> {
            // Restores doDate to the day the dialog opened with and discards calendarDate; for
            // example, showing day A, tapping B and then closing still shows A.
            doDate = date;
            bottomDialog.cancel();
        });

        //确认
        btSubmit.setOnClickListener(v -> {

            // The day last passed to selectDate becomes doDate only here.
            doDate = calendarDate;
            // Loads the confirmed day through the observer.
            viewModel.setCurrentDate(doDate);
            // The label reads "today" only when the confirmed string equals
            // DateUtil.timestampToStr2 of the current time, so both must use the same format.
            if(doDate.equals(DateUtil.timestampToStr2(System.currentTimeMillis()))){
                mTvDate.setText(getString(R.string.common_text_today));
            }else {
                mTvDate.setText(doDate);
            }

            bottomDialog.cancel();

        });

        CommonDialog.setWindow(bottomDialog, Gravity.BOTTOM);
        bottomDialog.show();

    }

    @Override
    public void selectDate(String date) {
        // Called by CalendarAdapter through OperCallBack on each day tap; it only stores the pick.
        calendarDate = date;
    }
}
