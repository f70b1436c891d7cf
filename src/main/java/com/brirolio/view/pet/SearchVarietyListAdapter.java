/*
 * Shows breed search results, each with its name and an optional picture, and colours the part of
 * the name that matches the current query. The activity calls setQuery just before it refreshes
 * the list, so each bind reads the latest text.
 */
package com.brirolio.view.pet;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.PetVarietyListModel;

import java.util.List;
import java.util.Objects;

public class SearchVarietyListAdapter extends BaseQuickAdapter<PetVarietyListModel.DataDTO.ListDTO, BaseViewHolder> {


    /**
     * An empty string means no highlighting; the activity sets it alongside each new result list.
     */
    private String query = "";
    /**
     * When 1, breed pictures are shown; any other value hides them.
     */
    private int petType;

    public SearchVarietyListAdapter(List<PetVarietyListModel.DataDTO.ListDTO> data, int petType) {
        super(R.layout.item_pet_variety, data);
        this.petType = petType;
    }

    public void setQuery(String query) {
        this.query = query;
    }


    @Override
    protected void convert(BaseViewHolder helper, final PetVarietyListModel.DataDTO.ListDTO item) {

        TextView tv_pet_name = (TextView) helper.getView(R.id.tv_pet_name);
        ImageView iv_pet_head = (ImageView) helper.getView(R.id.iv_pet_head);

        SpannableString spannableString = new SpannableString(item.getName());
        if (!Objects.equals(query, "")) {
            // Only the first case-sensitive occurrence is coloured. For example, the name "Golden
            // Retriever" with query "Ret" gives start 7 and end 10. A match found only when case
            // is ignored gives -1 here, and the name stays plain.
            int startIndex = item.getName().indexOf(query);
            if (startIndex != -1) {
                int endIndex = startIndex + query.length();
                // Set the color span for the matched text range
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A47")), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_pet_name.setText(spannableString);

        RequestOptions options1 = new RequestOptions();
        options1.centerCrop();
        // A null picture URL is replaced with an empty string; if the load fails, pet_add_34 is
        // shown.
        Glide.with(getContext()).asBitmap().load(item.getPic() != null ? item.getPic() : "")
                .error(R.mipmap.pet_add_34)
                .apply(options1)
                .into(iv_pet_head);


        iv_pet_head.setVisibility(petType == 1 ? View.VISIBLE : View.GONE);


    }


}
