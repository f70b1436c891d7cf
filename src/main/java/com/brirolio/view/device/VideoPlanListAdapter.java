/*
 * Shows video plans parsed by ModelUtils.VideoPlan, each with its time range, repeat days and an
 * enable switch, and reports user toggles through OpenCallBack. A range whose start is later than
 * its end is shown as ending on the next day. A touch raises isClickChange, and the checked
 * listener reports the change and clears the flag, so only user toggles reach the callback.
 */
package com.brirolio.view.device;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.PlanListModel;

import java.util.List;
import java.util.Map;

public class VideoPlanListAdapter extends BaseQuickAdapter<PlanListModel, BaseViewHolder> {

    /**
     * Shared by all rows. It is raised by a touch on any switch and lowered after one toggle is
     * reported, or by setClickChange.
     */
    private boolean isClickChange = false;

    public void setClickChange(boolean clickChange) {
        isClickChange = clickChange;
    }

    public VideoPlanListAdapter(int layoutResId, List<PlanListModel> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.content_view,R.id.tv_del);
        addChildLongClickViewIds(R.id.content_view);
    }


    public interface OpenCallBack {
        void changeSwitch(int position,int enable);
    }

    private OpenCallBack openCallBack;

    public void setOpenCallBack(OpenCallBack openCallBack) {
        this.openCallBack = openCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListModel item) {
        Map<String, Object> msg = ModelUtils.VideoPlan(item.getBody());
        // Both ends are compared in seconds. A start later than the end, such as 22:00 to 06:00,
        // means the range crosses midnight, so the next-day label goes before the end time. Equal
        // times fall through to the plain range.
        if(Utils.timeFormatToSeconds(msg.get("startTime").toString()) > Utils.timeFormatToSeconds(msg.get("endTime").toString())){
                helper.setText(R.id.time_str,msg.get("startTime")+"~"+getContext().getString(R.string.common_text_theNextDay)+msg.get("endTime"));
        }else{
            helper.setText(R.id.time_str,msg.get("startTime")+"~"+msg.get("endTime"));
        }
        helper.setText(R.id.replay_time,ModelUtils.getReplayStr(getContext(),msg.get("weekEnable")+""));
        Switch switchBtn = helper.getView(R.id.switch_btn);
        switchBtn.setChecked((Integer) msg.get("enableStatus") == 1);

        switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                return false;
            }
        });
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickChange) {
                    isClickChange = false;
                    // openCallBack must be set beforehand, because it is called without a null
                    // check; enable is 1 for checked and 0 for unchecked.
                    openCallBack.changeSwitch(helper.getAdapterPosition(),isChecked?1:0);
                }

            }
        });
    }
}
