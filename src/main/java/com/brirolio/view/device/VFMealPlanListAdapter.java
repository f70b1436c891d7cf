/*
 * Shows feeding plans parsed by ModelUtils.VFMealPlan, each with its time, repeat days, portion
 * count and an enable switch. Plans found in the list saved locally under
 * StaticDataUtils.feederMealPlan get a visible no-set button. Switch toggles reach OperCallBack
 * only after a touch raises isClickChange, and the flag is cleared as soon as one toggle is
 * reported. Taps on the content, delete and no-set views, and long presses on content, are handled
 * by the owner's child click listeners.
 */
package com.brirolio.view.device;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.JsonArrayUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.PlanListModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class VFMealPlanListAdapter extends BaseQuickAdapter<PlanListModel, BaseViewHolder> {
    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(VFMealPlanListAdapter.OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    public interface OperCallBack {
        void changeSwitch(int position,int enable);
    }
    private boolean isClickChange = false;

    public boolean isClickChange() {
        return isClickChange;
    }

    public void setClickChange(boolean clickChange) {
        isClickChange = clickChange;
    }

    private VFMealPlanListAdapter.OperCallBack operCallBack;

    public VFMealPlanListAdapter(int layoutResId, List<PlanListModel> data) {
        super(layoutResId, data);
        // Registering these ids lets the owner's child click listener receive taps on them;
        // content_view also receives long presses.
        addChildClickViewIds(R.id.content_view,R.id.delete_btn,R.id.no_set_btn);
        addChildLongClickViewIds(R.id.content_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanListModel item) {
        Map<String, Object> msg = ModelUtils.VFMealPlan(item.getBody());
        helper.setText(R.id.time_str,msg.get("time")+"");
        helper.setText(R.id.replay_time,ModelUtils.getVFReplayStr(getContext(),msg.get("weekEnable")+""));
        // The portion count is shown with the localized copies suffix appended; for example, a num
        // of 2 gives "2" followed by that string.
        helper.setText(R.id.num,msg.get("num")+getContext().getString(R.string.common_text_xCopies));
        Switch switchBtn = helper.getView(R.id.switch_btn);
        switchBtn.setChecked((Integer) msg.get("enableStatus") == 1);
        // Returning false lets the touch continue to the switch, so it toggles as usual while the
        // flag marks the change as made by the user.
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
                    // The flag is cleared before the callback, so one touch reports at most one
                    // change and later setChecked calls during binding stay silent.
                    isClickChange = false;
                    operCallBack.changeSwitch(helper.getAdapterPosition(),isChecked?1:0);
                }
            }
        });
        TextView noSetBtn = helper.getView(R.id.no_set_btn);
        try {
            String feederMealPlan  = SharedPreferencesUtils.getStringValue(StaticDataUtils.feederMealPlan);
            Log.e("本地保存的计划数据3",feederMealPlan);

            JSONArray notSendRepeatModel = new JSONArray();

            // An empty stored value counts as no saved plans, which gives an empty array and
            // therefore a hidden button.
            if(!feederMealPlan.equals("")){
                notSendRepeatModel = new JSONArray(feederMealPlan);
            }
            // The button is shown only when the row's plan body appears in the saved array. If
            // reading or parsing fails, the exception is printed and the button keeps whatever
            // visibility the recycled row last had.
            Boolean isContains = JsonArrayUtils.contains(notSendRepeatModel,item.getBody());
            if(isContains){
                noSetBtn.setVisibility(View.VISIBLE);
            }else {
                noSetBtn.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
