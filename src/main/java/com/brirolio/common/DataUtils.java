package com.brirolio.common;

import android.content.Context;

import com.brirolio.model.CatLitterActionModel;
import com.brirolio.model.CatLitterModel;
import com.brirolio.model.CommonSelectModel;
import com.homerun.petsmart.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed choice lists of the device screens: cat litter types, litter box quick actions and
 * dryer modes.
 */
public class DataUtils {

    private static final int[] CAT_LITTERS = {R.string.data_catLitter_bentonite, R.string.data_catLitter_tofu,
            R.string.data_catLitter_mixed, R.string.data_catLitter_crystal, R.string.data_catLitter_pine};

    /**
     * Dryer modes (RunningMode values) with their names. DeviceDryerActivity scrolls to them by
     * index, so the order is fixed.
     */
    private static final String[] DRYER_MODES = {"TourMode", "FastMode", "WinterMode", "SummerMode", "AirShower", "O3DisinfectionMode"};
    private static final int[] DRYER_MODE_NAMES = {R.string.data_petDryer_tourMode, R.string.data_petDryer_fastMode,
            R.string.data_petDryer_winterMode, R.string.data_petDryer_summerMode, R.string.data_petDryer_airShower,
            R.string.data_petDryer_o3DisinfectionMode};

    /** Litter types for the first-time set-up, "other cat litter" last. */
    public static List<CatLitterModel.DataBean> getCatLitterList(Context context) {
        List<CatLitterModel.DataBean> list = new ArrayList<>();
        for (int name : CAT_LITTERS) {
            list.add(new CatLitterModel.DataBean(context.getString(name), 0));
        }
        list.add(new CatLitterModel.DataBean(context.getString(R.string.initialSetup_text_otheCatLitter), 0));
        return list;
    }

    /**
     * Litter types to pick from, the current one selected. A current litter that is none of the
     * listed types selects the "other cat litter" row and is shown as its value.
     */
    public static List<CommonSelectModel.DataBean> getCatLitterList(Context context, String curCatLitter) {
        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        boolean known = false;
        for (int i = 0; i < CAT_LITTERS.length; i++) {
            String name = context.getString(CAT_LITTERS[i]);
            boolean selected = name.equals(curCatLitter);
            known |= selected;
            list.add(selectItem(name, i, name, selected));
        }
        boolean other = !known && curCatLitter != null && !curCatLitter.isEmpty();
        list.add(selectItem(context.getString(R.string.initialSetup_text_otheCatLitter), CAT_LITTERS.length,
                other ? curCatLitter : "", other));
        return list;
    }

    /** The litter box's one-tap actions; the url is the picture's resource id. */
    public static List<CatLitterActionModel.DataBean> getCatLitterBoxActionList(Context context) {
        List<CatLitterActionModel.DataBean> list = new ArrayList<>();
        list.add(new CatLitterActionModel.DataBean(context.getString(R.string.catLitterBox_text_ManualSandReplenishment),
                String.valueOf(R.mipmap.device_detail_9), "AutomaticSand"));
        list.add(new CatLitterActionModel.DataBean(context.getString(R.string.data_catLitterBox_levelLitter),
                String.valueOf(R.mipmap.device_detail_12), "ManualLayingCatLitter"));
        list.add(new CatLitterActionModel.DataBean(context.getString(R.string.catLitterBox_text_handCleaning),
                String.valueOf(R.mipmap.device_detail_13), "ManualShovel"));
        return list;
    }

    /** The dryer's modes, the running one selected. All dryer models offer the same modes. */
    public static List<CommonSelectModel.DataBean> getModelList(Context context, String runningMode, String categ, String model) {
        List<CommonSelectModel.DataBean> list = new ArrayList<>();
        for (int i = 0; i < DRYER_MODES.length; i++) {
            CommonSelectModel.DataBean bean = selectItem(context.getString(DRYER_MODE_NAMES[i]), i, DRYER_MODES[i],
                    DRYER_MODES[i].equals(runningMode));
            bean.setIcon(R.drawable.bg_ffffff_16);
            bean.setSelectIcon(R.drawable.border_ff7a47_ffffff_16);
            list.add(bean);
        }
        return list;
    }

    /** Name of a dryer mode, "" for an unknown one. */
    public static String getModelName(Context context, String runningMode) {
        for (int i = 0; i < DRYER_MODES.length; i++) {
            if (DRYER_MODES[i].equals(runningMode)) {
                return context.getString(DRYER_MODE_NAMES[i]);
            }
        }
        return "";
    }

    private static CommonSelectModel.DataBean selectItem(String name, int value, String valueName, boolean selected) {
        CommonSelectModel.DataBean bean = new CommonSelectModel.DataBean();
        bean.setName(name);
        bean.setValue(value);
        bean.setValueName(valueName);
        bean.setIs_select(selected);
        return bean;
    }
}
