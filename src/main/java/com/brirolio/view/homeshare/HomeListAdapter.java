/*
 * Binds each family entry to a list row, showing its name, a role badge styled by the viewer's
 * member type, and formatted counts of devices, members and rooms. Each row also holds a
 * horizontal nested list of that family's devices, served by a new FamilyListDeviceAdapter.
 * Tapping a device chooses a detail activity from the device's category string, and for feeders
 * from its serial. The device object and the family's member type are passed as extras, and the
 * activity is started from the adapter's context.
 */
package com.brirolio.view.homeshare;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.homerun.petsmart.R;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.FamilyListModel;
import com.brirolio.view.devicedetail.DeviceCatLitterBoxActivity;
import com.brirolio.view.devicedetail.DeviceDryerActivity;
import com.brirolio.view.devicedetail.DeviceFeederActivity;
import com.brirolio.view.devicedetail.DeviceVFFeederActivity;
import com.brirolio.view.devicedetail.airpurifier.DeviceAirPurifierActivity;

import java.util.List;

//家庭列表
public class HomeListAdapter extends BaseQuickAdapter<FamilyListModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * The base adapter keeps the layout used for every row and the list of families; the list may
     * be null.
     */
    public HomeListAdapter(int layoutResId, @Nullable List<FamilyListModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FamilyListModel.DataDTO.ListDTO item) {

        helper.setText(R.id.home_name, item.getName());
        TextView mRoleNameTran = (TextView) helper.getView(R.id.role_name);

        // 0 is shown as creator, 1 as admin and 2 as ordinary member. Any other value sets
        // nothing, so a recycled row keeps the badge text and colors it showed last.
        switch (item.getMemberType()) {
            case 0:
                helper.setText(R.id.role_name, R.string.personCenter_text_creator);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleNameTran.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 1:
                helper.setText(R.id.role_name, R.string.personCenter_title_admin);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_ff8252_20);
                mRoleNameTran.setTextColor(Color.parseColor("#FF8252"));
                break;
            case 2:
                helper.setText(R.id.role_name, R.string.personCenter_text_ordinaryMembers);
                mRoleNameTran.setBackgroundResource(R.drawable.bg_f2f2f2_20);
                mRoleNameTran.setTextColor(Color.parseColor("#383231"));
                break;
        }

        // Each localized format string gets one count from the link info; with a device count of
        // 3, the device placeholder becomes 3.
        String s1 = String.format(getContext().getString(R.string.personCenter_text_deviceNumber), item.getLinkNumInfo().getDeviceNum());
        String s2 = String.format(getContext().getString(R.string.personCenter_text_memberNumber), item.getLinkNumInfo().getMemberNum());
        String s3 = String.format(getContext().getString(R.string.personCenter_text_roomNumber), item.getLinkNumInfo().getRoomNum());

        helper.setText(R.id.device_num, s1);
        helper.setText(R.id.member_num, s2);
        helper.setText(R.id.room_num, s3);

        RecyclerView mRecyclerView = helper.getView(R.id.recycler_view);
        // Horizontal and not reversed, so devices run left to right in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // 更新数据不闪烁
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // The cast depends on the RecyclerView's animator being a SimpleItemAnimator, which the
        // default DefaultItemAnimator is.
        itemAnimator.setSupportsChangeAnimations(false);

        // The listener below captures this family item, so the member type it forwards belongs to
        // the family whose row was tapped.
        FamilyListDeviceAdapter mDeviceAdapter = new FamilyListDeviceAdapter(R.layout.item_family_list_device_view, item.getDevicesDataDTO());
        mRecyclerView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // The listener is typed with wildcards, so the clicked position is looked up in
                // the device adapter's data and then cast.
                DevicesModel.DataDTO.ListDTO deviceInfo = (DevicesModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(i);

                Intent intent = null;

                // Categories match exactly and are case-sensitive. Any other category leaves
                // intent null.
                switch (deviceInfo.getCateg()) {
                    case "FeedingTrough":
                        // A feeder whose serial contains either of these substrings opens the VF
                        // feeder screen. Every other feeder opens the standard feeder screen.
                        if (deviceInfo.getDeviceSerial().contains("9015601") || deviceInfo.getDeviceSerial().contains("9015650")) {
                            intent = new Intent(HomeListAdapter.this.getContext(), DeviceVFFeederActivity.class);
                        }else{
                            intent = new Intent(HomeListAdapter.this.getContext(), DeviceFeederActivity.class);
                        }
                        break;
                    case "CatLitterBox":
                        intent = new Intent(HomeListAdapter.this.getContext(), DeviceCatLitterBoxActivity.class);
                        break;
                    case "AirPurifier":
                        intent = new Intent(HomeListAdapter.this.getContext(), DeviceAirPurifierActivity.class);
                        break;
                    case "PetDryer":
                        intent = new Intent(HomeListAdapter.this.getContext(), DeviceDryerActivity.class);
                        break;
                }

                // 未知设备类型没有详情页
                if (intent == null) {
                    return;
                }

                // The device goes under the key "device_model" and the family member type under
                // "memberType".
                intent.putExtra("device_model", deviceInfo);
                intent.putExtra("memberType",item.getMemberType());
                HomeListAdapter.this.getContext().startActivity(intent);

            }
        });

        // An empty device list hides the strip so it takes no space. Both branches set visibility
        // because row views are recycled.
        if (item.getDevicesDataDTO().size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        }else{
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }
}
