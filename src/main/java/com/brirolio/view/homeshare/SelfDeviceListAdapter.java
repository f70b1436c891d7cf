/*
 * Binds each owned-device row of a recycler list: the device name, a centre-cropped image loaded
 * with Glide, and either a link button or a room-info block, depending on the families the device
 * already belongs to. The caller sets familyId through setFamilyId, and convert compares each
 * device's family entries against it to choose what the row shows.
 */
package com.brirolio.view.homeshare;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.SelfDevicesModel;

import java.util.List;

public class SelfDeviceListAdapter extends BaseQuickAdapter<SelfDevicesModel.DataDTO.ListDTO, BaseViewHolder> {
    /**
     * Family the list is shown for; it stays 0 until setFamilyId is called, so rows bound before
     * then compare their family ids against 0.
     */
    private int familyId = 0;

    public SelfDeviceListAdapter(int layoutResID, List<SelfDevicesModel.DataDTO.ListDTO> result) {
        super(layoutResID, result);
    }


    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelfDevicesModel.DataDTO.ListDTO item) {

        holder.setText(R.id.device_name, item.getDeviceName());


        ImageView deviceImg = holder.getView(R.id.device_img);

        // asBitmap decodes a single still image, and centerCrop fills the ImageView, cropping
        // whatever overflows.
        Glide.with(getContext()).asBitmap().load(item.getPic()).apply(new RequestOptions().centerCrop()).into(deviceImg);
        TextView linkBtn = holder.getView(R.id.link_btn);
        LinearLayout roomInfoView = holder.getView(R.id.room_info_view);
        // Branches on how many families hold the device: with none, the link button shows; with
        // one, room info or the link button shows; with two, both are hidden.
        int familySize = item.getFamilyList().size();
        switch (familySize) {
            case 0:
                linkBtn.setVisibility(View.VISIBLE);
                roomInfoView.setVisibility(View.GONE);
                break;
            case 1:

                // With familyId 5 and a single entry whose familyId is 5, the device already sits
                // in this home, so room info shows and the link button is hidden; if the entry's
                // id is 7, the reverse happens.
                if (item.getFamilyList().get(0).getFamilyId() == familyId) {
                    linkBtn.setVisibility(View.GONE);
                    roomInfoView.setVisibility(View.VISIBLE);
                } else {
                    linkBtn.setVisibility(View.VISIBLE);
                    roomInfoView.setVisibility(View.GONE);
                }

                // Home and room names are written in both branches, so in the other-family case
                // they land on a hidden view.
                holder.setText(R.id.home_name, item.getFamilyList().get(0).getFamilyName());
                holder.setText(R.id.room_name, item.getFamilyList().get(0).getRoomName());
                break;
            case 2:
                linkBtn.setVisibility(View.GONE);
                roomInfoView.setVisibility(View.GONE);
                // The two family names are joined with a bar, for example "Home | Office".
                String home_name = item.getFamilyList().get(0).getFamilyName() + " | " + item.getFamilyList().get(1).getFamilyName();
                holder.setText(R.id.home_name, home_name);
                break;
        }
    }

}
