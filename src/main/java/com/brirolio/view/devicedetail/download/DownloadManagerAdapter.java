/*
 * Binds each DownloadTaskModel to a row showing the creation time, a status label, a progress bar,
 * a thumbnail and a swipe-to-delete menu. Status 0, 1 and 2 use the wait, downloading and success
 * strings, and status 3 uses download_toast_notice4 in red. The activity receives taps on the card
 * and the delete view through the child-click ids registered in the constructor.
 */
package com.brirolio.view.devicedetail.download;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.model.DownloadTaskModel;
import com.brirolio.widget.CustomSeekBar;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class DownloadManagerAdapter extends BaseQuickAdapter<DownloadTaskModel, BaseViewHolder> {
    public DownloadManagerAdapter(int layoutResId, @Nullable List<DownloadTaskModel> data) {
        super(layoutResId, data);
        // Without this registration, taps on these views would not reach the activity's
        // OnItemChildClickListener.
        addChildClickViewIds(R.id.tv_del, R.id.cardView);
    }

    @Override
    protected void convert(BaseViewHolder holder, DownloadTaskModel item) {
        ImageView mImgView = holder.getView(R.id.iv_picture);

        // createTime is in milliseconds and is divided to seconds before formatting; for example,
        // 90500 becomes 90, because integer division drops the remainder.
        holder.setText(R.id.tv_title, DateUtil.timestampToStr(item.getCreateTime() / 1000));
        // The raw status number stays visible only for values outside 0 to 3, since the switch
        // below replaces it for those.
        holder.setText(R.id.tv_status, item.getStatus() + "");
        CustomSeekBar seekBar = holder.getView(R.id.seekBar);
        // The progress bar shows only for status 1; for example, progress 40 sets the bar to 40
        // and the label to the downloading text followed by "40%".
        if(item.getStatus() == 1){
            seekBar.setVisibility(View.VISIBLE);
            seekBar.setProgress(item.getProgress());
        }else {
            seekBar.setVisibility(View.GONE);
        }

        // Recycled rows can still hold an earlier bitmap or a pending load, so any row that is not
        // finished is cleared first.
        if (item.getStatus() != 2) {
            Glide.with(getContext()).clear(mImgView);
        }

        switch (item.getStatus()){
            case 0:
                holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_status, getContext().getString(R.string.Download_taskStatus_downloadWait));
                break;
            case 1:
                holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_status,getContext().getString(R.string.Download_taskStatus_downloading) + item.getProgress()+ "%");
                break;
            case 2:
                holder.setTextColor(R.id.tv_status, Color.parseColor("#999999"));
                holder.setText(R.id.tv_status, getContext().getString(R.string.Download_taskStatus_downloadSuccess));

                // Glide decodes a bitmap from the local file and shows the placeholder resource if
                // decoding fails.
                Glide.with(getContext())
                        .asBitmap()
                        .load(item.getFilePath())
                        .error(R.mipmap.bg_placeholder)
                        .into(mImgView); // 将图片设置给ImageView
                break;
            case 3:
                holder.setTextColor(R.id.tv_status, Color.parseColor("#FF2742"));
                holder.setText(R.id.tv_status, getContext().getString(R.string.download_toast_notice4));
                break;
        }

        // 找到 SwipeMenuLayout，仅在下载完成或失败时允许滑动
        try {
            // getView throws when the row has no such id, so the catch logs the error and binding
            // still finishes.
            View swipeMenu = holder.getView(R.id.swipe_menu_layout); // 确保 ID 是 "swipe_menu_layout"
            // Swiping is allowed only for status 2 or 3, which keeps the delete action hidden
            // while a task is waiting or downloading.
            if (swipeMenu instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) swipeMenu).setSwipeEnable(
                        item.getStatus() == 2 || item.getStatus() == 3
                );
            }
        } catch (Exception e) {
            Log.e("TAG", "设置滑动菜单失败", e);
        }

    }
}
