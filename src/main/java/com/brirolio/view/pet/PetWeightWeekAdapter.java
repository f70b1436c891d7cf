/*
 * Renders one weekly weight row: the weight, a date built from the item's week value through
 * DateUtil.getWeekAgoDate, and the change against the comparison value. The change is shown
 * unsigned, with its direction given by colour and icon. A zero change shows a fixed string.
 */
package com.brirolio.view.pet;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.Utils;
import com.brirolio.model.PetWeightWeekListModel;

import java.util.List;

public class PetWeightWeekAdapter extends BaseQuickAdapter<PetWeightWeekListModel.DataDTO.ListDTO, BaseViewHolder> {


    public PetWeightWeekAdapter(int layoutResId, List<PetWeightWeekListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PetWeightWeekListModel.DataDTO.ListDTO item) {


        helper.setText(R.id.tv_pet_weight, Utils.convertGramsToKg((int) item.getWeight()) + getContext().getString(R.string.pet_text_petWeightUnit));
        // The date label comes from the week field through DateUtil, not from a stored date string
        // as in the day and month rows.
        helper.setText(R.id.tv_date, DateUtil.getWeekAgoDate(item.getWeeek()));


        TextView tv_pet_weight_range = (TextView) helper.getView(R.id.tv_pet_weight_range);
        // The int cast happens before Math.abs, and the sign test below reads the raw compare
        // value, so the text and the branch are worked out separately.
        tv_pet_weight_range.setText(Utils.convertGramsToKg(Math.abs((int) item.getCompare())) + getContext().getString(R.string.pet_text_petWeightUnit));
        if (item.getCompare() > 0) {
            tv_pet_weight_range.setTextColor(Color.parseColor("#383231"));
            tv_pet_weight_range.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.pet_details_6), null, null, null);
        } else if (item.getCompare() < 0) {
            tv_pet_weight_range.setTextColor(Color.parseColor("#76B6FF"));
            tv_pet_weight_range.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.pet_details_7), null, null, null);
        } else {
            tv_pet_weight_range.setText(getContext().getString(R.string.pet_text_petToiletCompareJust));
            // An unchanged week gets no icon, and any icon left from a recycled row is removed.
            tv_pet_weight_range.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


    }
}
