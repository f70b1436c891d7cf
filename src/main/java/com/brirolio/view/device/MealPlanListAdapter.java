/*
 * Shows meal-plan rows with the time, repeat days, portion count, an on/off switch and a "not set"
 * button. Each row's body is parsed into a map for display. A touch flag set before the switch
 * changes lets the adapter report only changes made by the user, through OperCallBack with the row
 * position and 1 or 0. The "not set" button appears when the row's body is found in the meal-plan
 * JSON array saved in SharedPreferences.
 */
package com.brirolio.view.device;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class MealPlanListAdapter extends BaseQuickAdapter<PlanListModel, BaseViewHolder> {

    private OperCallBack operCallBack;
    /**
     * Set on every touch of a switch and cleared when a checked change is reported. It is shared
     * by all rows, so it tells a user toggle apart from setChecked calls made during binding.
     */
    private boolean isClickChange = false;

    public MealPlanListAdapter(int layoutResId, @Nullable List<PlanListModel> data) {
        super(layoutResId, data);
        // Clicks on these child views are passed to the click listeners set on the adapter; the
        // content view also reports long clicks.
        addChildClickViewIds(R.id.content_view,R.id.delete_btn,R.id.no_set_btn);
        addChildLongClickViewIds(R.id.content_view);
    }


    public boolean isClickChange() {
        return isClickChange;
    }

    public void setClickChange(boolean clickChange) {
        isClickChange = clickChange;
    }

    public OperCallBack getOperCallBack() {
        return operCallBack;
    }

    public void setOperCallBack(OperCallBack operCallBack) {
        this.operCallBack = operCallBack;
    }

    @Override
    protected void convert( BaseViewHolder helper, PlanListModel item) {

        // The map must provide time, weekEnable, num and enableStatus; enableStatus is cast to
        // Integer and compared with 1.
        Map<String,Object> map = ModelUtils.MealPlan(item.getBody());

        helper.setText(R.id.time_str,""+map.get("time"));
        helper.setText(R.id.replay_time, ModelUtils.getReplayStr(getContext(),""+map.get("weekEnable")));

        helper.setText(R.id.num,""+map.get("num")+getContext().getString(R.string.common_text_xCopies));

        Switch switchBtn = (Switch) helper.getView(R.id.switch_btn);
        // This runs while a recycled row may still have its previous checked listener attached.
        // isClickChange is false at this point, so that listener does not report anything.
        switchBtn.setChecked( (Integer) map.get("enableStatus") == 1);
        switchBtn.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击时判断
                isClickChange = true;
                // Returning false does not consume the touch, so the switch still toggles itself.
                return false;
            }
        });

        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isClickChange){

                    isClickChange = false;
                    // Uses the holder's current adapter position, so a row moved since binding
                    // still reports the right index. operCallBack must be set before the user
                    // toggles a switch.
                    operCallBack.changeSwitch(helper.getAdapterPosition(),isChecked ? 1 : 0);
                }

            }
        });

        TextView noSetBtn = (TextView) helper.getView(R.id.no_set_btn);
        try{
            String localMealPlan = SharedPreferencesUtils.getStringValue(StaticDataUtils.feederMealPlan);
            Log.e("本地保存的计划数据3",localMealPlan);
            JSONArray localMealPlanJsonArr = new JSONArray();
            // An empty stored string is treated as an empty array, so no row shows the "not set"
            // button.
            if(!localMealPlan.equals("")){
                localMealPlanJsonArr = new JSONArray(localMealPlan);
            }
            // The button is visible only when the saved array contains this row's body.
            Boolean isContains = JsonArrayUtils.contains(localMealPlanJsonArr,item.getBody());
            if(isContains){
                noSetBtn.setVisibility(View.VISIBLE);
            }else{
                noSetBtn.setVisibility(View.GONE);
            }
        }catch (Exception exception){
            // If parsing fails, the button keeps whatever visibility the recycled view had before.
            exception.printStackTrace();
        }
    }

    /**
     * Receives the row position and the new switch state: 1 for on, 0 for off.
     */
    public interface OperCallBack{
        public void changeSwitch(int pos, int val);
    }
}
