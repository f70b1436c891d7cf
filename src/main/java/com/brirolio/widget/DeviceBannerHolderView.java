/*
 * Banner page holder for a device card. createView inflates the card and caches its child views,
 * and UpdateUI fills them from a DataDTO, so createView must run before UpdateUI. Each bind stores
 * the page position and data in fields that one shared click listener reads at click time, so
 * clicks report the item bound last. Litter box and feeding trough categories also show the room
 * row and the next arrow.
 */
package com.brirolio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.homerun.petsmart.R;
import com.brirolio.model.DeviceInfoModel;

public class DeviceBannerHolderView implements Holder<DeviceInfoModel.DataDTO> {

    /**
     * Set on every UpdateUI call and read by the click listener when a click happens, not captured
     * when the listener is made.
     */
    private int position;

    private DeviceInfoModel.DataDTO data;

    public void setOnItemChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    private OnItemChildClickListener childClickListener;

    private TextView tvDeviceState;
    private ImageView ivDevicePic;
    private TextView tvDeviceName;
    private TextView tvDeviceId;
    private TextView tvHome;
    private TextView tvRoom;
    private TextView tv2;
    private TextView tv3;
    private TextView tvCopy;
    private ImageView ivEdit;
    private ImageView ivNext;

    private int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_banner, null);

        ivDevicePic = view.findViewById(R.id.iv_device);
        ivEdit = view.findViewById(R.id.iv_edit);
        tvDeviceState = view.findViewById(R.id.tv_device_state);
        ivNext = view.findViewById(R.id.iv_next);
        tvDeviceName = view.findViewById(R.id.tv_device_name);
        tvDeviceId = view.findViewById(R.id.tv_device_id);
        tvCopy = view.findViewById(R.id.tv_copy);
        tvHome = view.findViewById(R.id.tv_home);
        tvRoom = view.findViewById(R.id.tv_room);
        tv2 = view.findViewById(R.id.tv2);
        tv3 = view.findViewById(R.id.tv3);

        setChildClickListeners(view);

        return view;
    }
    private void setChildClickListeners(View view) {
        // One listener serves six views, and the receiver tells them apart by the childView
        // argument. It reads childClickListener at click time, so a listener set after createView
        // still takes effect.
        View.OnClickListener clickListener = v -> {
            if (childClickListener != null) {
                childClickListener.onChildClick(position, v, data);
            }
        };
        tvCopy.setOnClickListener(clickListener);
        ivEdit.setOnClickListener(clickListener);
        ivNext.setOnClickListener(clickListener);
        tvRoom.setOnClickListener(clickListener);
        tvDeviceName.setOnClickListener(clickListener);
        tvDeviceId.setOnClickListener(clickListener);
    }

    // 定义一个自定义点击监听接口
    public interface OnItemChildClickListener {
        void onChildClick(int position, View childView,DeviceInfoModel.DataDTO data);
    }

    @Override
    public void UpdateUI(Context context, int position, DeviceInfoModel.DataDTO data) {
        this.position = position;
        this.data = data;
        // The state label shows only on the first page, and there only when status is 0. Other
        // pages hide it but keep its space.
        if (position == 0) {
            tvDeviceState.setVisibility(data.getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            tvDeviceState.setVisibility(View.INVISIBLE);
        }
        // Joins each family's name and room name with " / ". Two entries A and B give "A / B", and
        // an empty list leaves both strings empty.
        String home = "";
        String room = "";
        for (int i = 0; i < data.getFamilyList().size(); i++) {
            if (i == data.getFamilyList().size() - 1) {
                home += data.getFamilyList().get(i).getFamilyName();
                room += data.getFamilyList().get(i).getRoomName();
            } else {
                home += data.getFamilyList().get(i).getFamilyName() + " / ";
                room += data.getFamilyList().get(i).getRoomName() + " / ";
            }
        }
        if ((data.getCateg().equals("CatLitterBox") || data.getCateg().equals("FeedingTrough"))) {
            tvDeviceName.setText(data.getDeviceName());
            tvDeviceId.setText(data.getDeviceSerial());
            Glide.with(context).load(data.getPic()).into(ivDevicePic);
            tvHome.setText(home);
            tvRoom.setText(room);
            tv2.setVisibility(View.VISIBLE);
            tvHome.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tvRoom.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
        } else {
            // tvHome stays visible in both branches. Here tv3, tvRoom and the arrow are GONE, so
            // they collapse and take no clicks.
            tvDeviceName.setText(data.getDeviceName());
            tvDeviceId.setText(data.getDeviceSerial());
            Glide.with(context).load(data.getPic()).into(ivDevicePic);
            tv2.setVisibility(View.VISIBLE);
            tvHome.setVisibility(View.VISIBLE);
            tvHome.setText(home);
            tv3.setVisibility(View.GONE);
            tvRoom.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        }
    }
}
