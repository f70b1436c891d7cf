/*
 * Fills the rows of the maintenance reminder list. For each item it reads the configured days, the
 * system days and the use days, and derives two remaining-day counts from them. A switch on the
 * event key then sets the title, the icon, a three-tier badge and a colored message. The badge is
 * hidden at low use, uses the suggestion style in a middle band and the urgent style above it, and
 * the thresholds differ per key. After the switch, a configured days value of 0 overrides both the
 * badge and the message.
 */
package com.brirolio.view.devicedetail;

import android.graphics.Color;
import android.text.SpannableString;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.TextUtils;
import com.brirolio.model.DevicesMaintainListModel;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class DevicesMaintenanceAdapter extends BaseQuickAdapter<DevicesMaintainListModel.DataDTO.ListDTO, BaseViewHolder> {

    public DevicesMaintenanceAdapter(int layoutResId, @Nullable List<DevicesMaintainListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, DevicesMaintainListModel.DataDTO.ListDTO item) {

        // Stays null for an unknown event key unless days is 0, and in that case null is what gets
        // written to notice_tv.
        SpannableString showText = null;

        int days = item.getDays();
        int sysDays = item.getSysDays();
        //期望使用天数
        int expectNumDays = 0;
        //已经使用天数
        int numberOfUses = item.getUseDays();
        //剩余天数
        int residueDay = 0;
        //根据自己设定时间来
        if (days < sysDays) {
            // Counts from the smaller of days and sysDays. For example, days 30, sysDays 45 and 20
            // uses give 10.
            expectNumDays = (days - numberOfUses);
        } else {
            // Also taken when days equals sysDays, and both give the same result. For example,
            // days 60, sysDays 45 and 20 uses give 25.
            expectNumDays = (sysDays - numberOfUses);
        }
        //最差推算
        residueDay = days - numberOfUses;

        // The badge is reset to visible on every bind because rows are recycled, and a row hidden
        // earlier would otherwise stay hidden.
        helper.setVisible(R.id.notice_icon, true);


        // Each case sets the title, icon, badge tier and message. The default case changes none of
        // them.
        switch (item.getEventKey()) {
            case "message_sandSiloCleaning":
                helper.setText(R.id.name, getContext().getString(R.string.catLitterBox_button_sandSiloCleaning));
                helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.device_detail_51);
                // Tiers for silo cleaning: up to 7 uses hides the badge, 8 to 15 shows the
                // suggestion style, and 16 or more shows the urgent style. For example, 10 uses
                // shows the suggestion style.
                if (numberOfUses <= 7) {
                    helper.setVisible(R.id.notice_icon, false);
                } else if (7 < numberOfUses && numberOfUses <= 15) {
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_suggestCleaning));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aeca13e_20);
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#ECA13E"));
                } else {
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#FF2742"));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aff2742_20);
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_urgentNeedToCleaning));
                }
                // residueDay comes from days alone, not sysDays. For example, days 30 and 12 uses
                // give 18, so the message names both 12 and 18. With 30 or more uses, only the use
                // count is shown.
                String finalseetext = (residueDay > 0) ? String.format(getContext().getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), numberOfUses, residueDay) : String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), numberOfUses);
                showText = TextUtils.formatText(finalseetext, "#FF2742");
                break;
            case "message_toiletCleaning":
                helper.setText(R.id.name, getContext().getString(R.string.catLitterBox_button_toiletCleaning));
                helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.device_detail_51);
                // Toilet cleaning uses lower thresholds: up to 3 uses hides the badge, 4 to 7
                // suggests, and 8 or more is urgent.
                if (numberOfUses <= 3) {
                    helper.setVisible(R.id.notice_icon, false);
                } else if (3 < numberOfUses && numberOfUses <= 7) {
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_suggestCleaning));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aeca13e_20);
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#ECA13E"));
                } else {
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#FF2742"));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aff2742_20);
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_urgentNeedToCleaning));
                }
                String finalseetoiletext = (residueDay > 0) ? String.format(getContext().getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), numberOfUses, residueDay) : String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndProlongedKackOfCleaningCanLeadToTheProliferationOfBacteria), numberOfUses);
                showText = TextUtils.formatText(finalseetoiletext, "#FF2742");
                break;
            case "message_infraredWiping":
                helper.setText(R.id.name, getContext().getString(R.string.catLitterBox_button_infraredWiping));
                helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.device_detail_52);
                // Same 7 and 15 thresholds as silo cleaning, but with the wipe texts.
                if (numberOfUses <= 7) {
                    helper.setVisible(R.id.notice_icon, false);
                } else if (7 < numberOfUses && numberOfUses <= 15) {
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_suggestToWipe));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aeca13e_20);
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#ECA13E"));
                } else {
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#FF2742"));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aff2742_20);
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_urgentNeedToWipe));
                }
                // Same residueDay rule as the cleaning cases, with the lens-wiping strings.
                String finalseeText = (residueDay > 0) ? String.format(getContext().getString(R.string.CLB_Reminder_srvdata_Need2Wipe), numberOfUses, residueDay) : String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), numberOfUses);
                showText = TextUtils.formatText(finalseeText, "#FF2742");
                break;
            case "message_grainBucketCleaning":
                helper.setText(R.id.name, getContext().getString(R.string.petFeeder_label_grainBucketCleaning));
                helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.device_detail_51);
                // Grain bucket thresholds are 30 and 45. For example, 40 uses gives the suggestion
                // style and 46 uses gives the urgent style.
                if (numberOfUses <= 30) {
                    helper.setVisible(R.id.notice_icon, false);
                } else if (30 < numberOfUses && numberOfUses <= 45) {
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_suggestCleaning));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aeca13e_20);
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#ECA13E"));
                } else {
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#FF2742"));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aff2742_20);
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_urgentNeedToCleaning));
                }
                // Unlike the litter box cases, the message here depends on sysDays. When days is
                // below sysDays, the remaining count is days minus uses.
                if (days < sysDays) {
                    String finalseeTextCleaning = (expectNumDays > 0) ? String.format(getContext().getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), numberOfUses, expectNumDays) : String.format(getContext().getString(R.string.petFeeder_input_suggestCleaningAfterXDays), numberOfUses);
                    showText = TextUtils.formatText(finalseeTextCleaning, "#FF2742");
                } else if (numberOfUses < sysDays) {
                    // Reached when days is at least sysDays and uses are still below sysDays. For
                    // example, days 60, sysDays 45 and 20 uses give the grey "good" text.
                    showText = TextUtils.formatText(String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), numberOfUses), "#999999");
                } else {
                    // Here days and uses are both at least sysDays, so expectNumDays is sysDays
                    // minus uses, which is zero or less. The ternary therefore always picks the
                    // second string. For example, sysDays 45 and 50 uses give -5.
                    String finalseeTextCleaning = (expectNumDays > 0) ? String.format(getContext().getString(R.string.catLitterBox_text_ItHasBeenUsedForXDaysItIsRecommendedToCleanItAfterYDays), numberOfUses, expectNumDays) : String.format(getContext().getString(R.string.petFeeder_input_suggestCleaningAfterXDays), numberOfUses);
                    showText = TextUtils.formatText(finalseeTextCleaning, "#FF2742");
                }
                break;
            case "message_InfraredWipingOfGrainOutlet":
                helper.setText(R.id.name, getContext().getString(R.string.petFeeder_label_infraredWipingOfGrainOutlet));
                helper.setBackgroundResource(butterknife.R.id.icon, R.mipmap.device_detail_52);
                if (numberOfUses <= 30) {
                    helper.setVisible(R.id.notice_icon, false);
                } else if (30 < numberOfUses && numberOfUses <= 45) {
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_suggestToWipe));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aeca13e_20);
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#ECA13E"));
                } else {
                    helper.setTextColor(R.id.notice_icon, Color.parseColor("#FF2742"));
                    helper.setBackgroundResource(R.id.notice_icon, R.drawable.bg_1aff2742_20);
                    helper.setText(R.id.notice_icon, getContext().getString(R.string.catLitterBox_text_urgentNeedToWipe));
                }
                // Same three-way choice as the grain bucket case, with the wiping strings.
                if (days < sysDays) {
                    String finalseeTextGrain = (expectNumDays > 0) ? String.format(getContext().getString(R.string.CLB_Reminder_srvdata_Need2Wipe), numberOfUses, expectNumDays) : String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), numberOfUses);
                    showText = TextUtils.formatText(finalseeTextGrain, "#FF2742");
                } else if (numberOfUses < sysDays) {
                    showText = TextUtils.formatText(String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), numberOfUses), "#999999");
                } else {
                    String finalseeTextGrain = (expectNumDays > 0) ? String.format(getContext().getString(R.string.CLB_Reminder_srvdata_Need2Wipe), numberOfUses, expectNumDays) : String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndUrgentlyNeedsToWipeTheInfraredLens), numberOfUses);
                    showText = TextUtils.formatText(finalseeTextGrain, "#FF2742");
                }
                break;
            default:
                break;
        }

        // Overrides every case above, including unknown keys. For example, with days 0 and 5 uses,
        // residueDay is -5 and the overdue text would have been chosen, but the badge is hidden
        // and the grey "good" text is shown instead.
        if (days == 0) {
            helper.setVisible(R.id.notice_icon, false);
            showText = TextUtils.formatText(String.format(getContext().getString(R.string.catLitterBox_text_itHasBeenUsedForXDaysAndGood), numberOfUses), "#999999");
        }

        // Written last, so that the days == 0 override takes effect.
        helper.setText(R.id.notice_tv, showText);
    }
}
