/*
 * Lists schedule entries given as strings, showing each entry's time, repeat days and enable
 * switch as parsed by ModelUtils.ShovelPlan. Switch toggles are reported through OperCallBack as a
 * position plus 1 or 0.
 */
package com.brirolio.view.device;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.ModelUtils;

import java.util.List;
import java.util.Map;

public class ShovelPlanAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(ShovelPlanAdapter.OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    public interface OperCallBack {
        /**
         * enable is 1 when the switch became checked and 0 when it became unchecked; position is
         * the holder's adapter position at the moment of the toggle.
         */
        void changeSwitch(int position,int enable);
    }

    private ShovelPlanAdapter.OperCallBack operCallBack;

    public ShovelPlanAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Map<String, Object> msg = ModelUtils.ShovelPlan(item);
        helper.setText(R.id.time_str,msg.get("time")+"");
        helper.setText(R.id.replay_time,ModelUtils.getReplayStr(getContext(),msg.get("weekEnable")+""));
        Switch switchBtn = helper.getView(R.id.switch_btn);
        // The old listener is detached before setChecked. Otherwise, rebinding a recycled row
        // would fire the previous row's listener and report a change the user never made.
        switchBtn.setOnCheckedChangeListener(null);
        // enableStatus must be an Integer in the parsed map; 1 turns the switch on, and any other
        // value shows it off.
        switchBtn.setChecked((Integer) msg.get("enableStatus") == 1);

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // operCallBack must be set before a user can toggle a switch, because it is called
                // without a null check.
                operCallBack.changeSwitch(helper.getAdapterPosition(),isChecked?1:0);
            }
        });
    }
}
