/*
 * Renders the full breed list grouped under letter headers, marking the selected breed with an
 * icon and a bold name, and showing pictures only for pet type 1. Each bind calls
 * getPositionForSection to find the first row of its letter group and shows the header only on
 * that row, so the list must be ordered by the grouping letter. The last row also replaces the
 * divider with a placeholder.
 */
package com.brirolio.view.pet;

import android.graphics.Typeface;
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

public class VarietyListAdapter extends BaseQuickAdapter<PetVarietyListModel.DataDTO.ListDTO, BaseViewHolder> {

    private int petType;
    public VarietyListAdapter(List<PetVarietyListModel.DataDTO.ListDTO> data, int petType) {
        super(R.layout.item_pet_variety, data);
        this.petType = petType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PetVarietyListModel.DataDTO.ListDTO item) {

        TextView tv_header = (TextView) helper.getView(R.id.tv_header);
        ImageView iv_pet_head = (ImageView) helper.getView(R.id.iv_pet_head);

        // The selection state comes from the item itself; the adapter keeps no selection of its
        // own.
        helper.setVisible(R.id.select_icon,item.getSelect());

        if (item.getSelect()) {
            TextView tv_pet_name = (TextView) helper.getView(R.id.tv_pet_name);
            tv_pet_name.setTypeface(null, Typeface.BOLD);
        } else {
            ((TextView) helper.getView(R.id.tv_pet_name)).setTypeface(null, Typeface.NORMAL);
        }

        helper.setText(R.id.tv_pet_name, item.getName());

        String mSection = item.getFirst();
        // For example, with first letters A, A, B at positions 0, 1, 2, row 1 finds A at 0 and
        // hides its header, while row 2 finds B at 2 and shows "B".
        int position = helper.getLayoutPosition();
        int section = getPositionForSection(mSection);
        // Show the section header only on the first item of its section
        if (position == section) {
            tv_header.setVisibility(View.VISIBLE);
            tv_header.setText(mSection);
        } else {
            tv_header.setVisibility(View.GONE);
        }

        RequestOptions options1 = new RequestOptions();
        options1.centerCrop();
        Glide.with(getContext()).asBitmap().load(item.getPic()!=null?item.getPic():"")
                .error(R.mipmap.pet_add_34)
                .apply(options1)
                .into(iv_pet_head);

        iv_pet_head.setVisibility(petType==1?View.VISIBLE:View.GONE);

        // setGone hides the view when true: every row but the last hides the placeholder, and only
        // the last row hides view_line.
        helper.setGone(R.id.placeholder,helper.getLayoutPosition() != getData().size() -1);
        helper.setGone(R.id.view_line,helper.getLayoutPosition() != getData().size() -1 ? false:true );

    }


    /**
     * A linear scan that returns the first index whose getFirst starts with character once
     * upper-cased, or -1 if there is none. Because character is compared whole, a header appears
     * only when getFirst is a single upper-case character. Each getFirst must be non-empty, since
     * substring(0,1) throws otherwise.
     */
    public int getPositionForSection(String character) {
        for (int index = 0; index < getData().size(); index++) {
            String section = getData().get(index).getFirst();
            if (section.substring(0,1).toUpperCase().equals(character)) {
                return index;
            }
        }
        return -1;
    }
}
