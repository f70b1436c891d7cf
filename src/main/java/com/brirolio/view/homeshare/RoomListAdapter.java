/*
 * Renders each room of a room list: a title with its device count, a room icon loaded by Glide,
 * and a nested vertical list of the room's devices shown through RoomListDeviceAdapter. Tapping a
 * device opens a detail screen picked by its category, and for feeders also by its serial, and
 * passes the device along as the "device_model" extra. The owner sets memberType through
 * setMemberType; a value of 2 hides the more-button icon. Clicks on more_btn are reported as child
 * clicks for the owner to handle.
 */
package com.brirolio.view.homeshare;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.RoomListModel;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<RoomListModel.DataDTO.ListDTO, BaseViewHolder> { //继承BaseQuickAdapter
    /**
     * Starts at 0, so the more icon stays visible until the owner sets a type.
     */
    private int memberType = 0;

    public RoomListAdapter(int layoutResId, @Nullable List<RoomListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
        // Registered once here so that every row's more_btn reports through the child-click
        // listener.
        addChildClickViewIds(R.id.more_btn);
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, @NotNull RoomListModel.DataDTO.ListDTO item) {

        // A room named "Kitchen" with 3 devices shows "Kitchen | 3". An empty room shows only its
        // name.
        if (item.getDevicesDataDTO().size() > 0) {
            baseViewHolder.setText(R.id.room_name, item.getName() + " | " + item.getDevicesDataDTO().size());
        } else {
            baseViewHolder.setText(R.id.room_name, item.getName());
        }

        RecyclerView mRecyclerView = (RecyclerView) baseViewHolder.getView(R.id.recycler_view);

        // Only memberType 2 hides the icon; the row and its child-click registration are
        // unchanged.
        baseViewHolder.setVisible(R.id.more_btn_icon, memberType!= 2);

        ImageView roomIcon = (ImageView) baseViewHolder.getView(R.id.room_icon);
        Glide.with(getContext())
                .asBitmap()
                .load(item.getIconUrl())
                .apply(new RequestOptions().centerCrop())
                .into(roomIcon);


        // Runs on every bind because rows are recycled, so each bind replaces the previous room's
        // layout manager and adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)); //布局管理器。
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false); //设置recyclerView的Item动画，


        // A new nested adapter per bind, built directly on this room's device list.
        RoomListDeviceAdapter adapterY = new RoomListDeviceAdapter(R.layout.item_room_list_device_view, item.getDevicesDataDTO());
        mRecyclerView.setAdapter(adapterY); //设置适配器。

        adapterY.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This item is the tapped device and shadows the room item of the outer method.
                DevicesModel.DataDTO.ListDTO item = (DevicesModel.DataDTO.ListDTO) adapter.getData().get(position);

                // Stays null for any category not listed below.
                Intent intent = null;

                switch (item.getCateg()) {
                    case "PetDryer":
                        intent = new Intent(getContext(), DeviceDryerActivity.class);
                        break;
                    case "CatLitterBox":
                        intent = new Intent(getContext(), DeviceCatLitterBoxActivity.class);
                        break;
                    case "FeedingTrough":
                        // Within the feeder category, a serial containing either substring opens
                        // DeviceVFFeederActivity; any other feeder serial opens
                        // DeviceFeederActivity.
                        if (item.getDeviceSerial().contains("9015601") || item.getDeviceSerial().contains("9015650")) {
                            intent = new Intent(getContext(), DeviceVFFeederActivity.class);
                        } else {
                            intent = new Intent(getContext(), DeviceFeederActivity.class);
                        }
                        break;
                    case "AirPurifier":
                        intent = new Intent(getContext(), DeviceAirPurifierActivity.class);
                        break;
                }

                // Unknown device category: no detail page to open
                if (intent == null) {
                    return;
                }

                // The whole device object is passed so the detail screen can read its fields
                // without another request.
                intent.putExtra("device_model", item);
                getContext().startActivity(intent);
            }
        });

    }
}
