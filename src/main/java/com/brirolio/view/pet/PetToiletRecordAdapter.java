/*
 * Binds pet device log entries to list rows. Each row gets an icon, which is the pet's head image
 * or an icon chosen by category, plus a headline in notice_tv_2 and a detail text in notice_tv_3.
 * Both texts are built from localized text keys, picked by the entry body's title. convert reads
 * nickName, headPath and category each time it binds a row, so the setters must run before binding
 * or be followed by a refresh. Taps on the play button are delivered through the adapter's
 * child-click listener.
 */
package com.brirolio.view.pet;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.DevicesDynamicListModel;

import java.util.ArrayList;
import java.util.List;

public class PetToiletRecordAdapter extends BaseQuickAdapter<DevicesDynamicListModel.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Passed as an argument to the text templates; it stays null if setNickName is never called.
     */
    private String nickName;
    /**
     * An empty value means there is no pet image, so the category icon is used instead. It must
     * not be set to null, because convert calls isEmpty on it.
     */
    private String headPath="";
    /**
     * Chooses the fallback icon: 1 gives pet_add_5, 2 gives pet_add_6, and any other value gives
     * pet_add_7.
     */
    private int category=1;
    public PetToiletRecordAdapter(int layoutResId, List<DevicesDynamicListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);

       // Registers iv_start_pause so that taps on it go to the item-child click listener instead
       // of the row click.
       addChildClickViewIds(R.id.iv_start_pause);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }
    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    protected void convert(BaseViewHolder helper, DevicesDynamicListModel.DataDTO.ListDTO item) {
       // Hides the divider only on the last row. With 5 entries, row 4 hides it and rows 0 to 3
       // show it.
       helper.getView(R.id.line_2).setVisibility(helper.getAdapterPosition() == getData().size() - 1 ? View.GONE : View.VISIBLE);
        // With no head path, the category image is set as the type_icon background and is also
        // loaded into iv_play_back, with log_icon_3 shown on error.
        if (headPath.isEmpty()) {
            helper.setBackgroundResource(R.id.type_icon,category == 1 ? R.mipmap.pet_add_5 : category == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7);
            Glide.with(getContext()).load(category == 1 ? R.mipmap.pet_add_5 : category == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7).error(R.mipmap.log_icon_3).into(((ImageView) helper.getView(R.id.iv_play_back)));
        } else {
            // Clears any category background a recycled row may still carry, so only the
            // circle-cropped head image shows.
            helper.setBackgroundResource(R.id.type_icon, 0);
            Glide.with(getContext()).load(headPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((ImageView) helper.getView(R.id.type_icon)));
            Glide.with(getContext()).load(headPath).error(R.mipmap.log_icon_3).into(((ImageView) helper.getView(R.id.iv_play_back)));
        }
        // Both texts start empty, so a title that matches no case below leaves both text views
        // blank.
        String first = "";
        String second = "";
        // A null title would throw a NullPointerException here, because a switch on a String
        // dereferences it.
        switch (item.getBody().getTitle()) {
            // General events use a fixed headline, and the detail text joins one block per child
            // entry.
            case "petFeeder_text_GeneralEvent":
                List<String> textList = new ArrayList<>();
                    first=   ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1",nickName);
                    for (int i=0;i<item.getBody().getData().getChildren().size();i++){
                        // The first child is prefixed by one newline and each later child by two,
                        // so blocks are separated by a blank line. For example, two children give
                        // "\nA\nB | t\n\nC\nD | t".
                        if(i!=0){
                            second=second+"\n\n";
                        }else {
                            second=second+"\n";
                        }
                        switch (item.getBody().getData().getChildren().get(i).getTitle()){
                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckAPP":
                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckDevice":
                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckTimer":
                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainAPP":
                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainDevice":
                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainTimer":
                                    // Every matched child group switches the type icon background
                                    // to log_icon_4. A child with an unmatched title adds only its
                                    // separator.
                                    helper.setBackgroundResource(R.id.type_icon,R.mipmap.log_icon_4);
                                   String line1= ModelUtils.getTextByKey(getContext(), item.getBody().getData().getChildren().get(i).getTitle(), item.getBody().getData().getChildren().get(i).getData().getX(), item.getBody().getData().getChildren().get(i).getData().getY(), item.getBody().getData().getChildren().get(i).getData().getZ());
                                   // The template is expected to produce two lines: the first
                                   // stands alone, and the second is joined to the time with " |
                                   // ". If fewer than two lines come back, this child adds nothing
                                   // beyond its separator.
                                   List<String> strings= TextUtils.extractLines(line1);
                                   if(strings.size()>1) {
                                       second = second + strings.get(0) + "\n";
                                       second = second + strings.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getChildren().get(i).getData().getDateTime());
                                   }
                                    break;
                            case "petFeeder_text_aPPFeedLogLack":case "petFeeder_text_deviceFeedLogLack":case "petFeeder_text_timerFeedLogLack":
                                helper.setBackgroundResource(R.id.type_icon,R.mipmap.log_icon_4);
                                // Lack entries put the whole text on one line, then the time on
                                // the next line with no " | ".
                                second = second + ModelUtils.getTextByKey(getContext(), item.getBody().getData().getChildren().get(i).getTitle(), item.getBody().getData().getChildren().get(i).getData().getX(), item.getBody().getData().getChildren().get(i).getData().getY(), item.getBody().getData().getChildren().get(i).getData().getZ())+"\n";
                                second = second + DateUtil.extractTime(getContext(), item.getBody().getData().getChildren().get(i).getData().getDateTime());
                                break;
                            case "petFeeder_text_successfullyProducedXPortionsOfGrainAPP":case "petFeeder_text_successfullyProducedXPortionsOfGrainDevice":case "petFeeder_text_successfullyProducedXPortionsOfGrainTimer":
                                    helper.setBackgroundResource(R.id.type_icon,R.mipmap.log_icon_4);
                                    String line= ModelUtils.getTextByKey(getContext(), item.getBody().getData().getChildren().get(i).getTitle(), item.getBody().getData().getChildren().get(i).getData().getX(), item.getBody().getData().getChildren().get(i).getData().getY(), item.getBody().getData().getChildren().get(i).getData().getZ());
                                    List<String> newLine=TextUtils.extractLines(line);
                                  if(newLine.size()>1) {
                                      second = second + newLine.get(0) + "\n";
                                      second = second + newLine.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getChildren().get(i).getData().getDateTime());
                                  }
                                    break;
                        }
                    }
                // The play area is shown only when a video exists with a startTime above 0.
                // Otherwise it is set gone, which also resets a recycled row.
                if (item.getBody().getData().getVideo() != null && item.getBody().getData().getVideo().getStartTime() > 0) {
                    helper.setVisible(R.id.constraint_play, true);
                } else {
                    helper.setGone(R.id.constraint_play, true);
                }
                break;
            case "petFeeder_text_PetShowEvent":
            case "petFeeder_text_PetEatFoodEvent":case "petFeeder_text_FoodoutVideoEvent":
                // X holds the duration as a decimal string, truncated toward zero, so "75.8" gives
                // 75. A non-numeric value throws NumberFormatException, and a null value throws
                // NullPointerException.
                int xSeconds = (int) Double.parseDouble(item.getBody().getData().getX());
                // 分别获取分钟和秒
                Pair<Integer, Integer> result = Utils.convertSeconds(xSeconds);
                int minutes = result.first;
                int seconds = result.second;
                if (item.getBody().getTitle().equals("petFeeder_text_PetEatFoodEvent")) {
                    // The check is 60 or more, so exactly 60 seconds takes the minutes branch
                    // and shows as one minute.
                    if(xSeconds>=60){
                        // When the seconds part is 0, only the minutes are shown, for example "2
                        // minutes" rather than "2 minutes 0 seconds".
                        if(seconds>0) {
                            first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", nickName, minutes + " " + getContext().getString(R.string.common_text_minuteEn) + " " + seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                        }else {
                            first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", nickName, minutes + " " + getContext().getString(R.string.common_text_minuteEn));
                        }
                    }else {
                        first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", nickName, seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                    }
                } else if (item.getBody().getTitle().equals("petFeeder_text_PetShowEvent")) {
                    // Show events ignore the duration and reuse the nickname headline of general
                    // events.
                    first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1", nickName);
                } else if (item.getBody().getTitle().equals("petFeeder_text_FoodoutVideoEvent")) {
                    // Food-out video events follow the same minute and second rule, but use
                    // content_3 with no nickname argument.
                    if(xSeconds>=60){
                        if(seconds>0) {
                            first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3", minutes + " " + getContext().getString(R.string.common_text_minuteEn) + " " + seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                        }else {
                            first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3", minutes + " " + getContext().getString(R.string.common_text_minuteEn) );
                        }
                    }else {
                        first = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3", seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                    }
                }
                // For these three events, the detail text is only the event time.
                second = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                if (item.getBody().getData().getVideo() != null && item.getBody().getData().getVideo().getStartTime() > 0) {
                    helper.setVisible(R.id.constraint_play, true);
                } else {
                    helper.setGone(R.id.constraint_play, true);
                }
                break;
            case "catLitterBox_text_ToiletData":
                // Both X and Y are truncated to int. Y is passed to convertGramsToKg for the
                // weight text.
                int xSeconds1 = (int) Double.parseDouble(item.getBody().getData().getX());
                int catWeight= (int) Double.parseDouble(item.getBody().getData().getY());
                // 分别获取分钟和秒
                Pair<Integer, Integer> result1 = Utils.convertSeconds(xSeconds1);
                int minutes1 = result1.first;
                int seconds1 = result1.second;
                // The stay time falls into bands: under 60 s, 60 to 600, 601 to 1200, 1201 to
                // 3600, and above 3600. Each upper bound is inclusive, so 600 uses the second key
                // and 900 uses the third.
                if (xSeconds1 < 60) {
                    // This band passes the raw X string rather than the truncated int, so a value
                    // like "45.5" appears as given.
                    first= ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime5MinutesTheCatHasFinishedUsingTheRestroomAndStayedForMinutesSeconds_name",nickName,item.getBody().getData().getX());
                } else if (60<=xSeconds1&& xSeconds1<=10*60) {
                    // Only the 60 to 600 band passes both minutes and seconds. The longer bands
                    // pass minutes alone.
                    first= ModelUtils.getTextByKey(getContext(), "catLitterBox_text_ToiletData_name",nickName, minutes1, seconds1);
                }else if(10*60<xSeconds1&&xSeconds1<=20*60){
                    first= ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime10MinutesTheCatSeemsToHaveBeenPlayingInsideForWhileStayingForMinutes_name",nickName, minutes1);
                }else if(20*60<xSeconds1&&xSeconds1<=60*60){
                    first= ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime15MinutesTheCatJustStayedInTheWarehouseForMinutesBeforeLeaving_name",nickName, minutes1);
                }else {
                    first= ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime20MinutesTheCatShouldHaveJustSleptInsideLyingDownForminutes_name",nickName, minutes1);
                }

                // The detail text is built as weight, then " | ", then the event time.
                second=  ModelUtils.getTextByKey(getContext(), "pet_text_pet_details_petWeight_2",Utils.convertGramsToKg(catWeight));
                second=second+" " + "|" + " ";
                second=second+DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                // Litter box records offer no playback; a recycled row may still show the play area.
                helper.setGone(R.id.constraint_play, true);

                break;
        }
        // Both texts are set after every branch, so each bind overwrites whatever a recycled row
        // showed before.
        helper.setText(R.id.notice_tv_2, first);
        helper.setText(R.id.notice_tv_3, second);
    }
}
