/*
 * Shows stored plans built from PlanListModel bodies, each with its time, repeat days and an
 * enable switch, and reports toggles through OperCallBack. A touch listener sets isClickChange so
 * the checked listener can tell a user's toggle from a setChecked call during binding. The flag is
 * shared by every row of the adapter.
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
import com.brirolio.model.PlanListModel;

import java.util.List;
import java.util.Map;

public class ShovelPlanListAdapter extends BaseQuickAdapter<PlanListModel, BaseViewHolder> {
    /**
     * Set to true by a touch on any switch. This class never resets it, so it stays true until
     * setClickChange(false) is called from outside.
     */
    private boolean isClickChange = false;

    public boolean isClickChange() {
        return isClickChange;
    }

    public void setClickChange(boolean clickChange) {
        isClickChange = clickChange;
    }

    public ShovelPlanListAdapter(int layoutResId, List<PlanListModel> data) {
        super(layoutResId, data);
    }

    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(ShovelPlanListAdapter.OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    public interface OperCallBack {
        void changeSwitch(int position,int enable);
    }
    
    private ShovelPlanListAdapter.OperCallBack operCallBack;
    
    @Override
    protected void convert(BaseViewHolder helper, PlanListModel item) {
        Map<String, Object> msg = ModelUtils.ShovelPlan(item.getBody());
        helper.setText(R.id.time_str,msg.get("time")+"");
        helper.setText(R.id.replay_time,ModelUtils.getReplayStr(getContext(),msg.get("weekEnable")+""));
        Switch switchBtn = helper.getView(R.id.switch_btn);
        int enableStatus =  (Integer) msg.get("enableStatus");
        // Returning false leaves the touch unconsumed, so the switch still toggles normally after
        // the flag is raised.
        switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClickChange = true;
                return false;
            }
        });
        // While isClickChange is false, the flag check in the listener below keeps this setChecked
        // from reporting anything.
        switchBtn.setChecked(enableStatus == 1);

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isClickChange) {
                    // Reports 1 for checked and 0 for unchecked at the row's current adapter
                    // position; operCallBack must already be set.
                    operCallBack.changeSwitch(helper.getAdapterPosition(),isChecked?1:0);
                }
            }
        });
    }
}
