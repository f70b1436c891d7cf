/*
 * Renders each timer entry as a time range with an on/off switch, and tells the OpenCallBack when
 * the user flips a switch. The display text and enable state come from ModelUtils.timerModel
 * applied to the entry's time string. A single isClickChange flag, set by a touch on any switch
 * and cleared by the next checked change, separates user toggles from the setChecked calls made
 * during binding. Clicks on content_view and tv_del, and long clicks on content_view, go to
 * listeners set by the owning activity.
 */
package com.brirolio.view.devicedetail.airpurifier;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.DeviceTimerModel;

import java.util.List;
import java.util.Map;

public class TimerModelListAdapter extends BaseQuickAdapter<DeviceTimerModel.DataDTO.ListDTO, BaseViewHolder> {

    public interface OpenCallBack {
        void changeSwitch(int position,int status);
    }

    /**
     * Shared by all rows: it is true from a switch touch until the next checked change consumes
     * it.
     */
    private boolean isClickChange = false;

    public boolean isClickChange() {
        return isClickChange;
    }

    public void setClickChange(boolean clickChange) {
        isClickChange = clickChange;
    }

    private OpenCallBack openCallBack;

    public OpenCallBack getOpenCallBack() {
        return openCallBack;
    }

    public void setOpenCallBack(OpenCallBack openCallBack) {
        this.openCallBack = openCallBack;
    }

    public TimerModelListAdapter(int layoutResId, List<DeviceTimerModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // These ids must be registered for the activity's child click and long-click listeners to
        // fire on them.
        addChildClickViewIds(R.id.content_view, R.id.tv_del);

        addChildLongClickViewIds(R.id.content_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTimerModel.DataDTO.ListDTO item) {

        Map<String, Object> timerModel = ModelUtils.timerModel(item.getTime());
        // When the start converts to more seconds than the end, the range crosses midnight and the
        // next-day text goes before the end. For example, a start of 22:00 and an end of 06:00
        // show the label between "~" and 06:00.
        if (Utils.timeFormatToSeconds(timerModel.get("startTime").toString()) > Utils.timeFormatToSeconds(timerModel.get("endTime").toString())) {
            helper.setText(R.id.time_str, timerModel.get("startTime") + "~" + getContext().getString(R.string.common_text_theNextDay) + timerModel.get("endTime"));
        } else {
            helper.setText(R.id.time_str, timerModel.get("startTime") + "~" + timerModel.get("endTime"));
        }

        Switch switchBtn = helper.getView(R.id.switch_btn);
        // Removing the old listener first keeps setChecked on a recycled view from firing the
        // previous row's handler.
        switchBtn.setOnCheckedChangeListener(null);
        switchBtn.setChecked((Integer) timerModel.get("enableStatus") == 1);
        // Only a user touch should trigger the callback, not programmatic setChecked
        switchBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                // Returning false lets the switch still handle the touch and toggle itself.
                return false;
            }
        });
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickChange) {
                    isClickChange = false;
                    // Reports the row's adapter position with 1 for on and 0 for off, and the
                    // activity uses that position to index its list.
                    openCallBack.changeSwitch(helper.getAdapterPosition(),isChecked?1:0);
                }
            }
        });
    }

}
