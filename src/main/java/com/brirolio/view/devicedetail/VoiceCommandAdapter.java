/*
 * Lists feed-audio items by name, with a state icon chosen by mAudioCtrl and a play icon chosen by
 * playState. Both values are shared by every row, so after calling a setter the caller must
 * refresh the adapter before the rows change. Taps on the delete, edit, play and state views are
 * registered as child clicks for the caller to handle.
 */
package com.brirolio.view.devicedetail;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesFeedAudioListModel;

import java.util.List;

public class VoiceCommandAdapter extends BaseQuickAdapter<DevicesFeedAudioListModel.DataDTO.ListDTO, BaseViewHolder> {


    private int mAudioCtrl;
    private boolean playState = false;

    public void setmAudioCtrl(int audioCtrl) {
        mAudioCtrl = audioCtrl;
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
    }

    public VoiceCommandAdapter(int layoutResId, List<DevicesFeedAudioListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // Registering these ids makes the adapter report taps on them through its child-click
        // callback instead of as whole-row clicks.
        addChildClickViewIds(R.id.tv_del, R.id.iv_edit, R.id.iv_play, R.id.iv_state);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesFeedAudioListModel.DataDTO.ListDTO item) {
        helper.setText(R.id.tv_title, item.getName());
        // Only the value 2 selects device_detail_112. Every other value, including the default 0,
        // shows device_detail_113.
        Glide.with(getContext()).load(mAudioCtrl == 2 ?R.mipmap.device_detail_112 : R.mipmap.device_detail_113).into((ImageView) helper.getView(R.id.iv_state));
        Glide.with(getContext()).load(playState ?R.mipmap.device_detail_137 : R.mipmap.device_detail_103).into((ImageView) helper.getView(R.id.iv_play));

    }
}
