/*
 * Renders country rows as the name with the area code in brackets and marks the currently chosen
 * country; it can also find the first row for a given letter.
 */
package com.brirolio.view.common;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.CountryListModel;

import java.util.List;

public class CountryListAdapter extends BaseQuickAdapter<CountryListModel.DataDTO.ListDTO, BaseViewHolder> {

    public CountryListAdapter(List<CountryListModel.DataDTO.ListDTO> data) {
        super(R.layout.item_country, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CountryListModel.DataDTO.ListDTO item) {
        holder.setText(R.id.tv_country_name, item.getCountryName() + " (" + item.getAreaCode() + ")");
        // Read from preferences on every bind, so a row's mark follows the stored code once rows
        // are rebound; empty storage falls back to Contacts.countryCode.
        String current_country_code = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode).equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        holder.setVisible(R.id.select_icon, current_country_code.equals(item.getCountryCode()));
    }
    public int getPositionForSection(String letter) {
        for (int i = 0; i < getData().size(); i++) {
            // Compares the uppercased first character of getFirst with letter, so letter must be a
            // single uppercase character. For example, getFirst "france" matches F but not f. An
            // empty getFirst makes substring throw. Returns the first matching index, or -1 when
            // nothing matches.
            if (getData().get(i).getFirst().substring(0, 1).toUpperCase().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

}
