/*
 * Fills one ConvenientBanner page with a pet's details. createView inflates item_pet_banner and
 * keeps its child views in fields, and UpdateUI then writes one list entry into those same views,
 * so createView must run first on each instance. Numeric codes choose texts and icons: category
 * picks the type icon and the placeholder avatar, neuter picks the sterilization text, and sex
 * picks or hides the gender icon.
 */
package com.brirolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.Utils;
import com.brirolio.model.PetInfoListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PetBannerHolderView implements Holder<PetInfoListModel.DataDTO.ListDTO> {
    private ImageView ivPetHead;
    private ImageView ivGender;
    private ImageView ivPetType;
    private View viewDot;
    private TextView tvPetName;
    private TextView tvPetType;
    private TextView tvColor;
    private TextView tvPetSterilization;
    private TextView tvPetBirthday;
    private TextView tvPetWeight;


    @Override
    public View createView(Context context) {
        // Inflating without a parent means the layout's root layout_ attributes produce no
        // LayoutParams here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pet_banner,null);
        ivPetHead = view.findViewById(R.id.iv_pet_head);
        ivGender = view.findViewById(R.id.iv_gender);
        ivPetType = view.findViewById(R.id.iv_pet_type);
        viewDot = view.findViewById(R.id.view_dot);
        tvColor = view.findViewById(R.id.tv_color);
        tvPetName = view.findViewById(R.id.tv_pet_name);
        tvPetType = view.findViewById(R.id.tv_pet_type);
        tvPetSterilization = view.findViewById(R.id.tv_pet_sterilization);
        tvPetBirthday = view.findViewById(R.id.tv_pet_birthday);
        tvPetWeight = view.findViewById(R.id.tv_pet_weight);
        return view;
    }

    /**
     * getColor must be a string Color.parseColor accepts, such as "#FF8800", or an
     * IllegalArgumentException is thrown; the dot's background must be a GradientDrawable for the
     * cast to succeed.
     */
    @Override
    public void UpdateUI(Context context, int position, PetInfoListModel.DataDTO.ListDTO data) {
        ((GradientDrawable)viewDot.getBackground()).setColor(Color.parseColor(data.getColor()));
        tvColor.setTextColor(Color.parseColor(data.getColor()));

        tvPetName.setText(data.getNikename());
        // Category 3 shows the fixed other-pets text; any other category shows the variety name,
        // or "-" when it is empty.
        if (data.getCategory() == 3)tvPetType.setText(context.getString(R.string.pet_text_otherPets));
        else tvPetType.setText(data.getVarietyName().isEmpty() ? "-" : data.getVarietyName());

        // Neuter 1 and 2 map to their own texts; every other value, including 0, shows the unknown
        // text.
        tvPetSterilization.setText(
                data.getNeuter()== 1 ? context.getString(R.string.pet_text_petNeutered) :
                        data.getNeuter()== 2 ? context.getString(R.string.pet_text_petUnsterilized) :
                                context.getString(R.string.pet_text_petUnknown));

        // Only a positive weight is converted with Utils.convertGramsToKg and followed by the unit
        // string; zero or a negative value shows "-".
        if (data.getWeight() > 0){
            tvPetWeight.setText(Utils.convertGramsToKg(data.getWeight()) + context.getString(R.string.pet_text_petWeightUnit));
        }
        else {
            tvPetWeight.setText("-");
        }

        // The birthdate must be empty or in yyyy-MM-dd form; DateUtil.compareDates turns the
        // parsed date into the displayed text.
        String dayStr = data.getBirthdate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (dayStr.isEmpty())tvPetBirthday.setText("-");
        else {
            // Text that does not parse, such as "2020/01/05", ends in a RuntimeException wrapping
            // the ParseException, thrown out of UpdateUI.
            try {
                Date day = sdf.parse(dayStr);
                tvPetBirthday.setText(DateUtil.compareDates(day, context));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        // Sex 0 hides the gender icon; 1 loads pet_5 and any other nonzero value loads pet_6.
        if (data.getSex() == 0){
            ivGender.setVisibility(View.GONE);
        }
        else {
            ivGender.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(data.getSex() == 1 ? R.mipmap.pet_5 :R.mipmap.pet_6)
                    .into(ivGender);
        }

        // Category 1 loads pet_7, 2 loads pet_12, and any other value loads pet_13.
        Glide.with(context)
                .asBitmap()
                .load(data.getCategory() == 1 ? R.mipmap.pet_7 :data.getCategory() == 2 ? R.mipmap.pet_12 :R.mipmap.pet_13)
                .into(ivPetType);

        // A non-empty avatar URL is loaded and cropped to a circle; otherwise a category
        // placeholder is shown without cropping.
        if (!TextUtils.isEmpty(data.getAvatarUrl())) {
            Glide.with(context)
                    .asBitmap()
                    .load(data.getAvatarUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivPetHead);
        }
        else {
            Glide.with(context)
                    .asBitmap()
                    .load(data.getCategory() == 1 ? R.mipmap.pet_add_5 :data.getCategory() == 2 ? R.mipmap.pet_add_6 :R.mipmap.pet_add_7)
                    .into(ivPetHead);
        }
    }
}
