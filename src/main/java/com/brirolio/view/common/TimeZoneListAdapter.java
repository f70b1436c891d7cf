/*
 * Shows each Timezone as "display name (zone value)" and ticks the row whose code matches the
 * stored tzCode. The tzCode is set from outside and is not changed by row clicks here.
 */
package com.brirolio.view.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.Timezone;

import java.util.List;

public class TimeZoneListAdapter extends BaseQuickAdapter<Timezone, BaseViewHolder> {
    private int tzCode = 0;


    public TimeZoneListAdapter(List<Timezone> timezones) {
        super(R.layout.item_timezone, timezones);
    }

    public int getTzCode() {
        return tzCode;
    }

    public void setTzCode(int tzCode) {
        this.tzCode = tzCode;
    }

    @Override
    protected void convert(BaseViewHolder holder, Timezone timezone) {
        // For example, a display name "A" with value "B" shows as "A (B)".
        holder.setText(R.id.tv_time_name, timezone.getDisPlayName()+" ("+timezone.getTzValue()+")");
        // setTzCode does not refresh rows; a later change only shows after rows rebind.
        holder.setVisible(R.id.select_icon, timezone.getTzCode() == tzCode );
    }

}
