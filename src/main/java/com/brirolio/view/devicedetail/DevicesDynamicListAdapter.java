/*
 * Binds each device activity log entry to one list row. `convert` reads the entry's body title and
 * picks an icon or pet avatars for it. It then fills three values: a main text, a time line, and a
 * combined line with the date appended. Most cases fetch localized text through
 * `ModelUtils.getTextByKey` using the body's X, Y and Z values. Pet events also put bolded,
 * underlined pet names in place of a "###" marker, and the grouped feeder event puts the names of
 * seen pets in place of a "***" marker. Rows are recycled, so each bind first resets visibility
 * and image state; after the switch a shared tail writes the texts and hides the divider lines on
 * the last row.
 */
package com.brirolio.view.devicedetail;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.LanguageUtils;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.TextUtils;
import com.brirolio.common.Utils;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesDynamicListModel.DataDTO.ListDTO.BodyDTO.DataDTOS;
import com.brirolio.model.DevicesDynamicListModel.DataDTO.ListDTO.PetDTO;
import com.brirolio.widget.BoldUnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Built with BaseQuickAdapter's layout-resource constructor, so every item inflates the same
 * layout holding both `one_view` and `two_view`. `convert` switches between them by visibility
 * instead of using separate view types.
 */
public class DevicesDynamicListAdapter extends BaseQuickAdapter<DevicesDynamicListModel.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Read only inside `convert`. When false, the feeder-event and toilet-data cases force
     * `notice_tv_4` gone, whatever they set before that. It defaults to false, so the notice stays
     * hidden until a caller turns it on.
     */
    private boolean isSinglePet = false;

    /**
     * Only stores the flag. Rows already on screen keep their current state until they are bound
     * again, so the new value shows only on the next bind of each row.
     */
    public void setSinglePet(boolean singlePet) {
        isSinglePet = singlePet;
    }

    public DevicesDynamicListAdapter(int layoutResId, @Nullable List<DevicesDynamicListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // Registers these child views with BaseQuickAdapter, so a tap on any of them goes to the
        // adapter's item-child click listener along with the row position. A clickable view added
        // to the layout is reported only if its id is listed here.
        addChildClickViewIds(R.id.notice_tv, R.id.close_btn, R.id.notice_tv_2, R.id.notice_tv_4, R.id.type_icon, R.id.two_pet_head, R.id.three_pet_head, R.id.iv_play_back, R.id.iv_start_pause);
    }

    /**
     * Runs once per bound row. `content`, `time` and `builder` collect each case's output, and the
     * tail after the switch writes them into `notice_tv_1`, `notice_tv_2` and `notice_tv_3`. A
     * case therefore only fills these values and adjusts icons. A case that leaves them empty
     * still reaches the tail and shows empty text.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DevicesDynamicListModel.DataDTO.ListDTO item) {

        // Both stay empty when a two-line case gets fewer than two lines back. The row then shows
        // a blank main text and a blank time line instead of half a message.
        String content = "";
        String time = "";
        // `one_view` and `two_view` are alternative row bodies. Only the default case shows
        // `one_view`; every named title keeps `two_view`.
        RelativeLayout oneView = holder.getView(R.id.one_view);
        ConstraintLayout twoView = holder.getView(R.id.two_view);
        ConstraintLayout twoPetHead = (ConstraintLayout) holder.getView(R.id.two_pet_head);
        ConstraintLayout threePetHead = (ConstraintLayout) holder.getView(R.id.three_pet_head);

        // Divider lines above and below the entry, set visible or gone at the very end of the
        // bind, based on the row's position.
        View line1 = holder.getView(R.id.line_1);
        View line2 = holder.getView(R.id.line_2);
        // Collects the bolded pet names. It is filled only by the single feeder-event cases and
        // the toilet-data case. Everywhere else it stays empty, so the "###" replacement after the
        // switch just removes the marker.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Every bind starts from one fixed state, because a recycled holder still carries the
        // previous item's settings. That state is: `two_view` shown, the single icon slot visible,
        // both group-head layouts gone, `notice_tv_3` shown, play controls and loading view
        // hidden. Cases then change only what differs.
        oneView.setVisibility(View.GONE);
        twoView.setVisibility(View.VISIBLE);
        // Cancels any Glide request still pending for this ImageView from the row's previous item
        // and releases its image, so a late avatar cannot land on the new item. Setting the
        // background to 0 next removes an icon left as background by an earlier bind.
        Glide.with(getContext()).clear((ImageView) holder.getView(R.id.type_icon));
        holder.setBackgroundResource(R.id.type_icon, 0);
        holder.setVisible(R.id.type_icon, true);
        twoPetHead.setVisibility(View.GONE);
        threePetHead.setVisibility(View.GONE);
        holder.setGone(R.id.notice_tv_3, false);
        holder.setGone(R.id.constraint_play, true);
        holder.setVisible(R.id.linear_loading, false);


        // Chooses the icon, wording and layout from the body title. A null title throws
        // NullPointerException here, because a string switch calls `hashCode` on it. Titles not
        // listed fall to the default case.
        switch (item.getBody().getTitle()) {
            // Single-line event: the icon is set as the view's background, the looked-up text is
            // used whole as `content`, and the formatted date alone becomes `time`. The other
            // single-line cases below follow the same three steps with a different icon.
            case "catLitterBox_text_catLitterSuccessfullyLaidOut": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_5);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                // `extractTime` receives the body's date value. The same date is formatted again
                // in the tail for `notice_tv_1`.
                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Four cleaning-success titles share one icon and text path. A new success title added
            // to this list gets the same look.
            case "catLitterBox_text_autoShovelNotifySuccess":
            case "catLitterBox_text_buttonCleaningSuccessful":
            case "catLitterBox_text_remoteCleaningSuccessful":
            case "catLitterBox_text_planToCleanUpSuccessfully": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_8);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Both kitten-mode switches, on and off, share one icon and the single-line text path.
            case "catLitterBox_text_theKittenModeHasBeenTurnedOff":
            case "catLitterBox_text_theKittenModeHasBeenActivated": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_12);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Both automatic-burial switches, enabled and turned off, share one icon and the
            // single-line text path.
            case "catLitterBox_text_automaticBurialHasBeenTurnedOff":
            case "catLitterBox_text_automaticBurialHasBeenEnabled": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_11);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Failure titles: the looked-up text is split into lines. The first line becomes
            // `content`, and the second is put in front of the date as `time`. For example, lines
            // [A, B] give content A and time "B | " followed by the formatted date.
            case "catLitterBox_text_manualShovelNotifyFailDeviceFault":
            case "catLitterBox_text_manualShovelNotifyFailDeviceBusy":
            case "catLitterBox_text_planShovelNotifyReset":
            case "catLitterBox_text_planShovelNotifyFailDeviceAbnormal":
            case "catLitterBox_text_autoShovelNotifyFailDeviceAbnormal":
            case "catLitterBox_text_autoShovelNotifyFailDustbinFull1":
            case "catLitterBox_text_autoShovelNotifyFailDustbinFull2":
            case "catLitterBox_text_planShovelNotifyFailDustbinFull":
            case "catLitterBox_text_autoShovelNotifyFailDeviceBusy":
            case "catLitterBox_text_planShovelNotifyFailDeviceFault":
            case "catLitterBox_text_planShovelNotifyFailCatIn":
            case "catLitterBox_text_manualShovelNotifyFailDeviceAbnormal":
            case "catLitterBox_text_planShovelNotifyFailDeviceBusy":
            case "catLitterBox_text_remoteCleaningFailed":
            case "catLitterBox_text_keyCleaningFailed": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_8);
                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));

                // At least two lines are required. With one or none, `content` and `time` stay
                // empty, and any lines beyond the second are ignored.
                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }

                break;
            }

            // Litter refill failures use the same two-line split as the cleaning failures, but
            // under the refill icon.
            case "catLitterBox_text_autoAddLitterNotifyFailDeviceFault":
            case "catLitterBox_text_sandReplenishmentFailed":
            case "catLitterBox_text_autoAddLitterNotifyFailDeviceBusy":
            case "catLitterBox_text_autoAddLitterNotifyReset": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_6);

                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));

                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }

                break;
            }
            // Refill successes are single-line and share the refill icon with the refill failures
            // above.
            case "catLitterBox_text_deviceSandReplenishmentSuccessful":
            case "catLitterBox_text_equipmentSandReplenishmentSuccessful": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_6);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Child lock events from both the litter box and the feeder share one icon and the
            // single-line text path.
            case "catLitterBox_text_closedTheChildLock":
            case "catLitterBox_text_openedTheChildLock":
            case "petFeeder_text_childLockClosed":
            case "petFeeder_text_childLockOpen": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_10);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Night mode on and off share one icon and the single-line text path.
            case "petFeeder_text_nightModeOpen":
            case "petFeeder_text_nightModeClosed": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_9);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Per-pet feeder events. The avatar area depends on the pet count: none shows the
            // default icon, one loads into `type_icon`, two fill `two_pet_head`, and three or more
            // fill `three_pet_head` with the first three pets only. `getPetList` must not return
            // null here, because `isEmpty` is called on it directly.
            case "petFeeder_text_PetEatFoodEvent":
            case "petFeeder_text_PetShowEvent":
            case "petFeeder_text_FoodoutVideoEvent": {
                //猫咪头像
                if (item.getPetList().isEmpty()) {
                        // With no pets, the default icon is used as a background and `notice_tv_4`
                        // keeps the reset state until the title checks below decide it.
                        holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_3);
                        holder.setVisible(R.id.type_icon, true);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.GONE);
                } else {
                    // Hidden whenever pets are known. The title branches below set it again, and
                    // the `isSinglePet` check at the end of this case can hide it as well.
                    holder.setGone(R.id.notice_tv_4, true);
                    if (item.getPetList().size() == 1) {
                        // An empty or null avatar URL falls back to a bundled placeholder picked
                        // by category: 1 and 2 each have their own image, and any other value gets
                        // the third. Every avatar load is cropped to a circle and shows
                        // `log_icon_3` if it fails.
                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.type_icon));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.type_icon));
                        }

                        // One pet: the avatar sits in the single icon slot, and both group layouts
                        // stay gone, so nothing from an earlier two- or three-pet row remains.
                        holder.setVisible(R.id.type_icon, true);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.GONE);

                    } else if (item.getPetList().size() == 2) {
                        // Two pets: the single icon slot is made invisible rather than gone, which
                        // keeps its space. The two-head layout shows the first pet in
                        // `iv_pet_head_1` and the second in `iv_pet_head_2`.
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.VISIBLE);
                        threePetHead.setVisibility(View.GONE);

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        }

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        }
                    } else {
                        // Three or more pets: only indices 0 to 2 are drawn. A fourth pet gets no
                        // avatar, but its name still appears in the name list built below.
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.VISIBLE);

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        }

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        }
                        if (android.text.TextUtils.isEmpty(item.getPetList().get(2).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(2).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(2).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(2).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        }
                    }

                    // The play-area background prefers the item's bitmap. Without one, it uses the
                    // first pet's avatar or category placeholder, not circle-cropped, with
                    // `bg_placeholder` if the load fails. This only runs when at least one pet is
                    // known.
                    if (item.getBitmap() !=null){
                        Glide.with(getContext()).load(item.getBitmap()).error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                    }else {
                        //背景
                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                                Glide.with(getContext())
                                        .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                        .error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl()).error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                        }
                    }
                }

                // X is parsed as a decimal and truncated toward zero, so "59.9" gives 59 and
                // selects the seconds-only wording below. A null or non-numeric X throws here and
                // ends the bind.
                int time1 = (int) Double.parseDouble(item.getBody().getData().getX());
                // The pair's first and second values supply the minute and second parts of the
                // duration wording.
                Pair<Integer, Integer> pair = Utils.convertSeconds(time1);
                int minutes = pair.first;
                int seconds = pair.second;

                //猫
                for (int i = 0; i < item.getPetList().size(); i++) {
                    // Names are appended in list order, and each name gets bold plus
                    // `BoldUnderlineSpan` over exactly its own characters. Names are joined by "、"
                    // with nothing after the last. Two pets A and Bo give "A、Bo", with spans over
                    // 0 to 1 and 2 to 4. `SPAN_EXCLUSIVE_EXCLUSIVE` stops the separator appended
                    // next from taking on the style.
                    String name = item.getPetList().get(i).getNikename();
                    int start = builder.length();
                    builder.append(name);
                    int end = builder.length();


                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new BoldUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (i != item.getPetList().size() - 1) {
                        builder.append("、");
                    }
                }
                // With no pets, the generic pet word from resources is used unstyled, so the
                // marker is still replaced by readable text.
                if (item.getPetList().isEmpty()) {
                    builder.append(getContext().getString(R.string.pet_text_MaoMi));

                }
                // Each of the three titles picks its own wording. For eating events, `notice_tv_4`
                // shows only when no pet is known.
                if (item.getBody().getTitle().equals("petFeeder_text_PetEatFoodEvent")) {
                    if (item.getPetList().isEmpty()) {
                        holder.setVisible(R.id.notice_tv_4, true);
                    } else {
                        holder.setGone(R.id.notice_tv_4, true);
                    }
                    // Values of 60 and above use the minute form, with seconds added when seconds is
                    // non-zero, so exactly 60 shows as one minute.
                    if (time1 >= 60) {
                        if (seconds > 0) {
                            content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", "###",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn) + " " + seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                        } else {
                            content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", "###",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn));
                        }

                    } else {
                        // Below 60, only the second value of the pair goes into the wording.
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content", "###",
                                seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                    }
                } else if (item.getBody().getTitle().equals("petFeeder_text_PetShowEvent")) {
                    // Sighting events decide `notice_tv_4` the same way as eating events.
                    if (item.getPetList().isEmpty()) {
                        holder.setVisible(R.id.notice_tv_4, true);
                    } else {
                        holder.setGone(R.id.notice_tv_4, true);
                    }
                    if (time1 > 60) {
                        if (seconds > 0) {
                            ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1", "###",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn) + " " + seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                        } else {
                            ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1", "###",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn));
                        }

                    } else {
                        ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1", "###",
                                seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                    }

                    // The text shown for a sighting comes from this lookup, which passes only the
                    // marker. It carries the pet names but no duration.
                    content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_1", "###");

                } else if (item.getBody().getTitle().equals("petFeeder_text_FoodoutVideoEvent")) {
                    // The food-out video event always uses the feeder icon. The avatar request
                    // started above is cleared, the icon is restored as background, and both group
                    // layouts are hidden, which overrides the pet-count layout. `notice_tv_4` is
                    // always gone for this title.
                    holder.setGone(R.id.notice_tv_4, true);
                    Glide.with(getContext()).clear((ImageView) holder.getView(R.id.type_icon));
                    holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);
                    holder.setVisible(R.id.type_icon, true);
                    twoPetHead.setVisibility(View.GONE);
                    threePetHead.setVisibility(View.GONE);

                    if (time1 >= 60) {
                        if (seconds > 0) {
                            // No marker argument is passed, so this wording carries the duration
                            // but not the pet names.
                            content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn) + " " + seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                        } else {
                            content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3",
                                    minutes + " " + getContext().getString(R.string.common_text_minuteEn));
                        }

                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_PetEatFoodEvent_content_3",
                                seconds + " " + getContext().getString(R.string.common_text_xSeconds));
                    }

                }

                // For all three titles, the time line is the formatted date alone.
                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                // The play controls show only when a video is attached and its start time is above
                // zero. A missing video, or a start time of 0 or less, keeps them gone.
                if (item.getBody().getData().getVideo() != null) {
                    if (item.getBody().getData().getVideo().getStartTime() > 0) {
                        holder.setVisible(R.id.constraint_play, true);
                    } else {
                        holder.setGone(R.id.constraint_play, true);
                    }

                } else {
                    holder.setGone(R.id.constraint_play, true);
                }

                // Runs last in the case, so when the adapter is not in single-pet mode it
                // overrides every earlier `notice_tv_4` choice.
                if (!isSinglePet) {
                    holder.setGone(R.id.notice_tv_4, true);
                }

                break;
            }
            // Litter box visit record. Avatars follow the same pet-count layout as the feeder
            // events, but no play background is loaded. X gives the stay duration and Y a weight
            // value used in the time line.
            case "catLitterBox_text_ToiletData": {
                //猫咪头像

                if (item.getPetList().isEmpty()) {
                    // With no pets, `notice_tv_4` is shown here directly, unlike the feeder case
                    // where the title check decides it. The `isSinglePet` check below can still
                    // hide it.
                    holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_3);
                    holder.setVisible(R.id.type_icon, true);
                    holder.setVisible(R.id.notice_tv_4, true);
                    twoPetHead.setVisibility(View.GONE);
                    threePetHead.setVisibility(View.GONE);
                } else {
                    holder.setGone(R.id.notice_tv_4, true);
                    if (item.getPetList().size() == 1) {
                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.type_icon));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.type_icon));
                        }
                        holder.setVisible(R.id.type_icon, true);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.GONE);

                    } else if (item.getPetList().size() == 2) {
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.VISIBLE);
                        threePetHead.setVisibility(View.GONE);

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        }

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        }
                    } else {
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.VISIBLE);

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        }

                        if (android.text.TextUtils.isEmpty(item.getPetList().get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        }
                        if (android.text.TextUtils.isEmpty(item.getPetList().get(2).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(item.getPetList().get(2).getCategory() == 1 ? R.mipmap.pet_add_5 : item.getPetList().get(2).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        } else {
                            Glide.with(getContext()).load(item.getPetList().get(2).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        }

                    }
                }

                // Only touches `notice_tv_4`, so running it before the text is built does not
                // change the wording.
                if (!isSinglePet) {
                    holder.setGone(R.id.notice_tv_4, true);
                }


                //猫
                for (int i = 0; i < item.getPetList().size(); i++) {
                    // Same styled name list as the feeder case, but with no fallback word. With an
                    // empty pet list, `builder` stays empty, and the no-pet keys chosen below are
                    // looked up without a marker.
                    String name = item.getPetList().get(i).getNikename();
                    int start = builder.length();
                    builder.append(name);
                    int end = builder.length();

                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new BoldUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    if (i != item.getPetList().size() - 1) {
                        builder.append("、");
                    }
                }

                // Parsed and truncated like the feeder duration. A null or non-numeric X or Y
                // throws before any text is set.
                int time1 = (int) Double.parseDouble(item.getBody().getData().getX());
                // Y is truncated to whole units before conversion, so "4500.8" is passed on as
                // 4500.
                int weight = (int) Double.parseDouble(item.getBody().getData().getY());
                Pair<Integer, Integer> pair = Utils.convertSeconds(time1);
                int minutes = pair.first;
                int seconds = pair.second;

                // Five duration bands pick the wording: below 60, 60 to 600, 601 to 1200, 1201 to
                // 3600, and above 3600. For example, 600 still uses the minutes-and-seconds band,
                // 601 the next band, 3600 the fourth and 3601 the last. Each band has a plain key
                // and a "_name" key that carries the marker for when pets are known.
                if (time1 < 60) {


                    if (item.getPetList().isEmpty()) {
                        // This band passes the raw X string rather than `time1`, so any decimal
                        // part reaches the text exactly as received.
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime5MinutesTheCatHasFinishedUsingTheRestroomAndStayedForMinutesSeconds",
                                item.getBody().getData().getX());

                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime5MinutesTheCatHasFinishedUsingTheRestroomAndStayedForMinutesSeconds_name"
                                , "###", item.getBody().getData().getX());
                    }

                } else if (60 <= time1 && time1 <= 600) {

                    if (item.getPetList().isEmpty()) {
                        // Only this range passes both minutes and seconds. The longer ranges pass minutes
                        // alone.
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_ToiletData", minutes, seconds);

                    } else {
                        // The "_name" variant passes the marker first and then the same duration
                        // values as the plain key.
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_ToiletData_name", "###", minutes, seconds);

                    }
                } else if (600 < time1 && time1 <= 1200) {
                    if (item.getPetList().isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime10MinutesTheCatSeemsToHaveBeenPlayingInsideForWhileStayingForMinutes", minutes);

                    } else {

                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime10MinutesTheCatSeemsToHaveBeenPlayingInsideForWhileStayingForMinutes_name", "###"
                                , minutes);
                    }
                } else if (1200 < time1 && time1 <= 3600) {
                    if (item.getPetList().isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime15MinutesTheCatJustStayedInTheWarehouseForMinutesBeforeLeaving",
                                minutes);

                    } else {

                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime15MinutesTheCatJustStayedInTheWarehouseForMinutesBeforeLeaving_name"
                                , "###", minutes);
                    }
                } else {
                    if (item.getPetList().isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime20MinutesTheCatShouldHaveJustSleptInsideLyingDownForminutes",
                                minutes);

                    } else {

                        content = ModelUtils.getTextByKey(getContext(), "catLitterBox_text_stayingtime20MinutesTheCatShouldHaveJustSleptInsideLyingDownForminutes_name",
                                "###", minutes);
                    }
                }

                // The time line joins the weight text, looked up with the converted weight, and
                // the formatted date with " | ".
                time = ModelUtils.getTextByKey(getContext(), "pet_text_pet_details_petWeight_2", Utils.convertGramsToKg(weight)) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Feeding-log entries: single-line text under the feeder icon, with the play controls
            // governed by the attached video's start time.
            case "petFeeder_text_deviceFeedLogLack":
            case "petFeeder_text_timerFeedLogLack":
            case "petFeeder_text_aPPFeedLogLack": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);

                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(), item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());

                if (item.getBody().getData().getVideo() != null) {
                    if (item.getBody().getData().getVideo().getStartTime() > 0) {
                        holder.setVisible(R.id.constraint_play, true);
                    } else {
                        holder.setGone(R.id.constraint_play, true);
                    }
                } else {
                    holder.setGone(R.id.constraint_play, true);
                }
                break;
            }
            // Feeder dispensing failures use the same two-line split as the litter box failures,
            // plus the same video check for the play controls.
            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckAPP":
            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckTimer":
            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckDevice":
            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainAPP":
            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainTimer":
            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainDevice": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);

                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));
                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }
                if (item.getBody().getData().getVideo() != null) {
                    if (item.getBody().getData().getVideo().getStartTime() > 0) {
                        holder.setVisible(R.id.constraint_play, true);
                    } else {
                        holder.setGone(R.id.constraint_play, true);
                    }

                } else {
                    holder.setGone(R.id.constraint_play, true);
                }
                break;
            }
            // Dispensing successes also use the two-line split, so their second line ends up in
            // the time text in front of the date.
            case "petFeeder_text_successfullyProducedXPortionsOfGrainAPP":
            case "petFeeder_text_successfullyProducedXPortionsOfGrainTimer":
            case "petFeeder_text_successfullyProducedXPortionsOfGrainDevice": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);
                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));
                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }
                if (item.getBody().getData().getVideo() != null) {
                    if (item.getBody().getData().getVideo().getStartTime() > 0) {
                        holder.setVisible(R.id.constraint_play, true);
                    } else {
                        holder.setGone(R.id.constraint_play, true);
                    }
                } else {
                    holder.setGone(R.id.constraint_play, true);
                }
                break;
            }

            // Leveling failure: two-line split under the litter icon used by the leveling success
            // case.
            case "catLitterBox_text_catLitterLevelingFailed": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_5);

                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));
                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }
                break;
            }
            // Emptying failure: two-line split under the emptying icon.
            case "catLitterBox_text_catLitterEmptyingFailed": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_7);


                List<String> data = TextUtils.extractLines(ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ()));
                if (data.size() > 1) {
                    content = data.get(0);
                    time = data.get(1) + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                }
                break;
            }
            // Clearing success is single-line and shares the emptying icon with the failure above.
            case "catLitterBox_text_catLitterClearedSuccessfully": {
                holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_7);

                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());

                time = DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime());
                break;
            }
            // Grouped feeder event built from child events. Children are sorted into sightings,
            // eating events and feeding-log events, and the mix that is present decides the main
            // text. Feeding-log children also build a multi-line time text. This case sets
            // `notice_tv_2` itself, and the tail leaves it alone.
            case "petFeeder_text_GeneralEvent": {

                // `pets` gathers every child's pets for the avatars, so a pet listed in two
                // children appears twice and counts twice toward the layout choice. `showPets` and
                // `eatPets` hold the pets of sighting and eating children only.
                List<PetDTO> pets = new ArrayList<>();
                List<PetDTO> showPets = new ArrayList<>();
                List<PetDTO> eatPets = new ArrayList<>();
                List<DataDTOS.DataEvent> showEvents = new ArrayList<>();
                List<DataDTOS.DataEvent> eatEvents = new ArrayList<>();
                List<DataDTOS.DataEvent> foodEvents = new ArrayList<>();

                // `getChildren` must not return null, and a child with a null title throws in the
                // inner switch. A child whose title matches no listed case still adds its pets to
                // the avatars, but adds nothing to any text list.
                for (int i = 0; i < item.getBody().getData().getChildren().size(); i++) {
                    if (item.getBody().getData().getChildren().get(i).getPetList() != null && !item.getBody().getData().getChildren().get(i).getPetList().isEmpty()) {
                        pets.addAll(item.getBody().getData().getChildren().get(i).getPetList());
                    }

                    switch (item.getBody().getData().getChildren().get(i).getTitle()) {
                        case "petFeeder_text_PetShowEvent": {
                            showEvents.add(item.getBody().getData().getChildren().get(i));
                            if (item.getBody().getData().getChildren().get(i).getPetList() != null) {
                                showPets.addAll(item.getBody().getData().getChildren().get(i).getPetList());
                            }
                            break;
                        }
                        case "petFeeder_text_PetEatFoodEvent": {
                            eatEvents.add(item.getBody().getData().getChildren().get(i));
                            if (item.getBody().getData().getChildren().get(i).getPetList() != null) {
                                eatPets.addAll(item.getBody().getData().getChildren().get(i).getPetList());
                            }
                            break;
                        }
                        case "petFeeder_text_deviceFeedLogLack":
                        case "petFeeder_text_timerFeedLogLack":
                        case "petFeeder_text_aPPFeedLogLack":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainDevice":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainTimer":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainAPP":
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckDevice":
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckTimer":
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckAPP":
                        case "petFeeder_text_successfullyProducedXPortionsOfGrainDevice":
                        case "petFeeder_text_successfullyProducedXPortionsOfGrainTimer":
                        case "petFeeder_text_successfullyProducedXPortionsOfGrainAPP": {

                            foodEvents.add(item.getBody().getData().getChildren().get(i));
                            break;
                        }
                    }

                }

                // Avatar selection works as in the single-event cases, but over the combined pet
                // list from all children.
                if (pets.isEmpty()) {
                    holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_3);
                    holder.setVisible(R.id.type_icon, true);
                    twoPetHead.setVisibility(View.GONE);
                    threePetHead.setVisibility(View.GONE);
                } else {
                    holder.setGone(R.id.notice_tv_4, true);
                    if (pets.size() == 1) {
                        if (android.text.TextUtils.isEmpty(pets.get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.type_icon));
                        } else {
                            Glide.with(getContext()).load(pets.get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.type_icon));
                        }

                        holder.setVisible(R.id.type_icon, true);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.GONE);

                    } else if (pets.size() == 2) {
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.VISIBLE);
                        threePetHead.setVisibility(View.GONE);

                        if (android.text.TextUtils.isEmpty(pets.get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        } else {
                            Glide.with(getContext()).load(pets.get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_1));
                        }

                        if (android.text.TextUtils.isEmpty(pets.get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        } else {
                            Glide.with(getContext()).load(pets.get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_2));
                        }
                    } else {
                        holder.setVisible(R.id.type_icon, false);
                        twoPetHead.setVisibility(View.GONE);
                        threePetHead.setVisibility(View.VISIBLE);

                        if (android.text.TextUtils.isEmpty(pets.get(0).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        } else {
                            Glide.with(getContext()).load(pets.get(0).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_3));
                        }

                        if (android.text.TextUtils.isEmpty(pets.get(1).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(1).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(1).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        } else {
                            Glide.with(getContext()).load(pets.get(1).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_4));
                        }
                        if (android.text.TextUtils.isEmpty(pets.get(2).getAvatarUrl())) {
                            Glide.with(getContext())
                                    .load(pets.get(2).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(2).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3)
                                    .into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        } else {
                            Glide.with(getContext()).load(pets.get(2).getAvatarUrl())
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .error(R.mipmap.log_icon_3).into((ImageView) holder.getView(R.id.iv_pet_head_5));
                        }
                    }

                    // The play background prefers the item's bitmap, and otherwise uses the first
                    // pet of the combined list.
                    if (item.getBitmap() !=null){
                        Glide.with(getContext()).load(item.getBitmap()).error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                    }else {
                        //背景
                        if (android.text.TextUtils.isEmpty(pets.get(0).getAvatarUrl())) {
                                Glide.with(getContext())
                                        .load(pets.get(0).getCategory() == 1 ? R.mipmap.pet_add_5 : pets.get(0).getCategory() == 2 ? R.mipmap.pet_add_6 : R.mipmap.pet_add_7)
                                        .error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                        } else {
                            Glide.with(getContext()).load(pets.get(0).getAvatarUrl()).error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                        }
                    }
                }


                LanguageUtils.getCurLanguage();
                //猫
                SpannableStringBuilder petshow = new SpannableStringBuilder();
                // Two name lists are built the same way as in the single-event cases: one for
                // sighted pets and one for eating pets. Each falls back to the generic pet word
                // when empty.
                SpannableStringBuilder petEat = new SpannableStringBuilder();

                for (int i = 0; i < showPets.size(); i++) {
                    String name = showPets.get(i).getNikename();
                    int start = petshow.length();
                    petshow.append(name);
                    int end = petshow.length();


                    petshow.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    petshow.setSpan(new BoldUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (i != showPets.size() - 1) {
                        petshow.append("、");
                    }
                }
                if (showPets.isEmpty()) {
                    petshow.append(getContext().getString(R.string.pet_text_MaoMi));

                }
                for (int i = 0; i < eatPets.size(); i++) {
                    String name = eatPets.get(i).getNikename();
                    int start = petEat.length();
                    petEat.append(name);
                    int end = petEat.length();


                    petEat.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    petEat.setSpan(new BoldUnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (i != eatPets.size() - 1) {
                        petEat.append("、");
                    }
                }
                if (eatPets.isEmpty()) {
                    petEat.append(getContext().getString(R.string.pet_text_MaoMi));

                }

                // only feeding events: the feeding log lines become the main text
                boolean lastText = false;
                // Mixes are tested from the fullest down. The content2 key is looked up with
                // whichever marker names its pets: "***" for sighted pets, "###" for eating pets.
                // When both groups are known, content1 with the eating marker and content2 with
                // the sighting marker are joined by a comma.
                if (!showEvents.isEmpty() && !eatEvents.isEmpty() && !foodEvents.isEmpty()) {
                    if (!showPets.isEmpty() && !eatPets.isEmpty()) {
                        String text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content1", "###");
                        String text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");
                        content = text + "," + text1;
                    } else if (!showPets.isEmpty()) {
                        String text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                        String text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");
                        content = text + "," + text1;
                    } else if (!eatPets.isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "###");
                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                    }
                } else if (!showEvents.isEmpty() && !eatEvents.isEmpty()) {
                    if (!showPets.isEmpty() && !eatPets.isEmpty()) {
                        String text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content1", "###");
                        String text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");
                        content = text + "," + text1;
                    } else if (!showPets.isEmpty()) {
                        String text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                        String text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");
                        content = text + "," + text1;
                    } else if (!eatPets.isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "###");
                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                    }
                    holder.setGone(R.id.notice_tv_3, true);

                } else if (!showEvents.isEmpty() && !foodEvents.isEmpty()) {
                    if (!showPets.isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");
                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content4");
                    }
                } else if (!eatEvents.isEmpty() && !foodEvents.isEmpty()) {
                    if (!eatPets.isEmpty()) {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "###");
                    } else {
                        content = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                    }
                } else {
                    // A single kind of child. For sightings alone or eating alone, the time line
                    // is hidden. For feeding logs alone, `lastText` is set so the log lines become
                    // the main text instead. If none of the lists has entries, `content` stays
                    // empty.
                    if (!showEvents.isEmpty()) {
                        String text1;
                        if (!showPets.isEmpty()) {
                            text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "***");

                        } else {
                            text1 = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content4");
                        }
                        content = text1;
                        holder.setGone(R.id.notice_tv_3, true);
                    } else if (!eatEvents.isEmpty()) {
                        String text;
                        if (!eatPets.isEmpty()) {
                            text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content2", "###");
                        } else {
                            text = ModelUtils.getTextByKey(getContext(), "petFeeder_text_GeneralEvent_content3");
                        }
                        content = text;
                        holder.setGone(R.id.notice_tv_3, true);
                    } else if (!foodEvents.isEmpty()) {
                        lastText = true;
                        holder.setGone(R.id.notice_tv_3, true);
                    }
                }
                // "###" takes the eating pets' names, "***" the names of pets seen
                int eatMarkerIndex = content.indexOf("###");
                // The spanned copy is made from `content`, and replacing the marker with `petEat`
                // keeps the name spans in the result.
                SpannableStringBuilder textBuilder = new SpannableStringBuilder(content);
                if (eatMarkerIndex != -1) {
                    textBuilder.replace(eatMarkerIndex, eatMarkerIndex + 3, petEat);
                }
                // Searched again in the text after the first replacement, because inserting the
                // eating names shifts later positions. Only the first occurrence of each marker is
                // replaced.
                int showMarkerIndex = textBuilder.toString().indexOf("***");
                if (showMarkerIndex != -1) {
                    textBuilder.replace(textBuilder.toString().indexOf("***"), textBuilder.toString().indexOf("***") + 3, petshow);
                }
                holder.setText(R.id.notice_tv_2, textBuilder);

                // Same start-time rule for the play controls. When they show, the item's bitmap is
                // loaded into the play background again.
                if (item.getBody().getData().getVideo() != null) {
                    if (item.getBody().getData().getVideo().getStartTime() > 0) {
                        holder.setVisible(R.id.constraint_play, true);
                        if (item.getBitmap() !=null){
                            Glide.with(getContext()).load(item.getBitmap()).error(R.mipmap.bg_placeholder).into((ImageView) holder.getView(R.id.iv_play_back));
                        }
                    } else {
                        holder.setGone(R.id.constraint_play, true);
                    }

                } else {
                    holder.setGone(R.id.constraint_play, true);
                }
                // `time` is rebuilt from feeding-log children only, and stays empty when there are
                // none. Entries are separated by a blank line, so two entries give
                // "first\n\nsecond".
                time = "";
                for (int i = 0; i < foodEvents.size(); i++) {
                    if (i != 0) {
                        time += "\n\n";
                    }
                    // Each log entry is the short date, a space, and text looked up under the
                    // child's title plus "_VF20" with the child's X. Each matching title also sets
                    // the feeder icon as `type_icon`'s background.
                    switch (foodEvents.get(i).getTitle()) {
                        case "petFeeder_text_deviceFeedLogLack":
                        case "petFeeder_text_timerFeedLogLack":
                        case "petFeeder_text_aPPFeedLogLack": {
                            holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);

                            time += DateUtil.extractTime3(getContext(), foodEvents.get(i).getData().getDateTime()) + " " + ModelUtils.getTextByKey(getContext(), foodEvents.get(i).getTitle() + "_VF20",
                                    foodEvents.get(i).getData().getX());

                            break;
                        }
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckAPP":
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckTimer":
                        case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckDevice":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainDevice":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainAPP":
                        case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainTimer": {
                            holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);

                            String eventText = ModelUtils.getTextByKey(getContext(), foodEvents.get(i).getTitle() + "_VF20",
                                    foodEvents.get(i).getData().getX());
                            time += DateUtil.extractTime3(getContext(), foodEvents.get(i).getData().getDateTime()) + " " + eventText;

                            break;
                        }

                        case "petFeeder_text_successfullyProducedXPortionsOfGrainDevice":
                        case "petFeeder_text_successfullyProducedXPortionsOfGrainTimer":
                        case "petFeeder_text_successfullyProducedXPortionsOfGrainAPP": {
                            holder.setBackgroundResource(R.id.type_icon, R.mipmap.log_icon_4);

                            String eventText = ModelUtils.getTextByKey(getContext(), foodEvents.get(i).getTitle() + "_VF20",
                                    foodEvents.get(i).getData().getX());
                            time += DateUtil.extractTime3(getContext(), foodEvents.get(i).getData().getDateTime()) + " " + eventText;
                            break;
                        }
                    }
                }

                // Only when feeding logs are the sole kind. `notice_tv_2` is overwritten with the
                // plain log text, replacing the spanned text set above, and `content` is set so
                // `notice_tv_1` shows the same text.
                if (lastText) {

                    holder.setText(R.id.notice_tv_2, time);
                    content = time;
                }

                // The loading animation shows when a video is attached whose end time is 0 or
                // less. With no video, or a positive end time, it stays hidden. The animation is
                // loaded from the `common_loading.json` asset each time it is shown.
                if (item.getBody().getData().getVideo() == null || item.getBody().getData().getVideo().getEndTime() > 0) {
                    holder.setVisible(R.id.linear_loading, false);
                } else {
                    holder.setVisible(R.id.linear_loading, true);
                    LottieAnimationView loadingImg = holder.getView(R.id.loading_img);
                    loadingImg.setAnimation("common_loading.json");
                    loadingImg.playAnimation();
                }

                break;
            }
            // Unknown titles switch to `one_view` and look up text under the title itself with X,
            // Y and Z. `time` stays empty, so `notice_tv_3` ends up blank.
            default: {
                oneView.setVisibility(View.VISIBLE);
                twoView.setVisibility(View.GONE);
                content = ModelUtils.getTextByKey(getContext(), item.getBody().getTitle(),
                        item.getBody().getData().getX(),
                        item.getBody().getData().getY(),
                        item.getBody().getData().getZ());
            }
        }
        // `notice_tv_1` receives `content` as a plain string without marker replacement, with " |
        // " and the formatted date appended.
        holder.setText(R.id.notice_tv_1, content + " | " + DateUtil.extractTime(getContext(), item.getBody().getData().getDateTime()));

        // The first "###" in `content` is replaced by the styled name list. For pets A and B, "###
        // stayed" becomes "A、B stayed" with both names styled. Where `builder` is empty, the
        // marker is simply removed.
        int textIndex = content.indexOf("###");
        SpannableStringBuilder textBuilder = new SpannableStringBuilder(content);
        if (textIndex != -1) {
            textBuilder.replace(textIndex, textIndex + 3, builder);
        }
        // The grouped feeder event already set `notice_tv_2` with both markers handled, so it is
        // skipped here to keep that text.
        if (!item.getBody().getTitle().equals("petFeeder_text_GeneralEvent")) {
            holder.setText(R.id.notice_tv_2, textBuilder);
        }

        // `notice_tv_3` receives `time` in every case, including cases that hid the view; its
        // visibility stays as the case set it.
        holder.setText(R.id.notice_tv_3, time);

        // Compares the holder's adapter position with the last data index. Only the last row hides
        // both divider lines; every other row shows them.
        boolean isLast = holder.getAdapterPosition() == getData().size() - 1;

        line1.setVisibility(isLast ? View.GONE : View.VISIBLE);
        line2.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
