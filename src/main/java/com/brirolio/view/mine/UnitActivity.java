/*
 * Shows a settings screen for units and display formats and saves each choice to shared
 * preferences as soon as it is tapped. onCreate reads the categ intent extra and the stored
 * indices in initData, then binds views and draws the current selection in initUI. An empty categ
 * shows every section and writes the time format to the system key and to all three device keys. A
 * device category hides the three unit_view sections and their notices, and it reads and writes
 * only that device's time key. Each change* method both redraws its group and persists its index,
 * so there is no separate save step.
 */
package com.brirolio.view.mine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.view.common.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class UnitActivity extends BaseActivity{

    @BindView(R.id.center_text)
    TextView mCenterText;
    @BindView(R.id.type_icon_1_1)
    ImageView mTypeIcon11;
    @BindView(R.id.type_icon_1_2)
    ImageView mTypeIcon12;
    @BindView(R.id.type_icon_2_1)
    ImageView mTypeIcon21;
    @BindView(R.id.type_icon_2_2)
    ImageView mTypeIcon22;
    @BindView(R.id.type_icon_3_1)
    ImageView mTypeIcon31;
    @BindView(R.id.type_icon_3_2)
    ImageView mTypeIcon32;
    @BindView(R.id.type_icon_3_3)
    ImageView mTypeIcon33;
    @BindView(R.id.type_icon_4_1)
    ImageView mTypeIcon41;
    @BindView(R.id.type_icon_4_2)
    ImageView mTypeIcon42;
    @BindView(R.id.unit_view1)
    LinearLayout mUnitView1;
    @BindView(R.id.unit_view2)
    LinearLayout mUnitView2;
    @BindView(R.id.unit_view3)
    LinearLayout mUnitView3;
    @BindView(R.id.unit_notice1)
    TextView mUnitNotice1;
    @BindView(R.id.unit_notice2)
    TextView mUnitNotice2;
    @BindView(R.id.unit_notice3)
    TextView mUnitNotice3;
    @BindView(R.id.unit_value_1_1)
    TextView mUnitValue11;
    @BindView(R.id.unit_value_1_2)
    TextView mUnitValue12;
    @BindView(R.id.unit_value_2_1)
    TextView mUnitValue21;
    @BindView(R.id.unit_value_2_2)
    TextView mUnitValue22;
    @BindView(R.id.unit_value_3_1)
    TextView mUnitValue31;
    @BindView(R.id.unit_value_3_2)
    TextView mUnitValue32;
    @BindView(R.id.unit_value_3_3)
    TextView mUnitValue33;
    @BindView(R.id.unit_value_4_1)
    TextView mUnitValue41;
    @BindView(R.id.unit_value_4_2)
    TextView mUnitValue42;
    private Context mContext = this;
    /**
     * Selected option indices: weight, temperature and time use 0 or 1, and date format uses 0 to
     * 2; each index picks the row whose icon is shown and whose label is bold.
     */
    private int unitWeight = 0;
    private int unitTemperature = 0;
    private int dateFormat = 0;
    private int timeFormat = 0;
    /**
     * Device category from the intent; the empty string selects the system-wide settings.
     */
    private String categ = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_unit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initUI, because initUI's title, visibility and selection all
        // depend on categ and the loaded indices.
        initData();
        initUI();
    }


    private void initUI() {
        // Binding looks views up under the window's decor view, so the layout must already be in
        // place by this call.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
        Utils.setAndroidNativeLightStatusBar(this,true);
        mCenterText.setText(categ.equals("") ? getString(R.string.personCenter_label_unitSettings) : getString(R.string.petFeeder_label_timeFormat));
        // Besides drawing the stored selection, each change call writes the value back. With an
        // empty categ this copies the system time format to all three device keys: for example, a
        // system value of 1 and a PetDryer value of 0 leave PetDryer at 1 as soon as the screen
        // opens.
        changeUnitWeight();
        changeUnitTemperature();
        changeDateFormat();
        changeTimeFormat();
        // A non-empty categ hides these six views and leaves the other rows untouched.
        mUnitView1.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
        mUnitView2.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
        mUnitView3.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
        mUnitNotice1.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
        mUnitNotice2.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
        mUnitNotice3.setVisibility(categ.equals("") ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void initData() {
        // categ only decides which time-format key is read; weight, temperature and date are read
        // from the system keys whatever the category.
        categ = this.getIntent().getStringExtra("categ");
        unitWeight = SharedPreferencesUtils.getIntValue(StaticDataUtils.weightsSystem);
        unitTemperature = SharedPreferencesUtils.getIntValue(StaticDataUtils.temperaturesSystem);
        dateFormat = SharedPreferencesUtils.getIntValue(StaticDataUtils.datesSystem);
        // An unlisted category matches no case and leaves timeFormat at its initial 0.
        switch (categ) {
            case "":
                timeFormat = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesSystem);
                break;
            case "FeedingTrough":
                timeFormat = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesFeedingTrough);
                break;
            case "PetDryer":
                timeFormat = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesPetDryer);
                break;
            case "CatLitterBox":
                timeFormat = SharedPreferencesUtils.getIntValue(StaticDataUtils.timesCatLitterBox);
                break;
        }
    }



    /**
     * Each option row sets its group's index and calls the group's change method, which redraws
     * the group and saves at once. left_botton closes the screen with no further write, because
     * every choice is already stored.
     */
    @OnClick({R.id.left_botton, R.id.type_1_1, R.id.type_1_2, R.id.type_2_1, R.id.type_2_2,
            R.id.type_3_1, R.id.type_3_2, R.id.type_3_3, R.id.type_4_1, R.id.type_4_2})
    void click(View view) {
        switch (view.getId()) {
            case R.id.left_botton:
                finish();
                break;
            case R.id.type_1_1:
                unitWeight = 0;
                changeUnitWeight();
                break;
            case R.id.type_1_2:
                unitWeight = 1;
                changeUnitWeight();
                break;
            case R.id.type_2_1:
                unitTemperature = 0;
                changeUnitTemperature();
                break;
            case R.id.type_2_2:
                unitTemperature = 1;
                changeUnitTemperature();
                break;
            case R.id.type_3_1:
                dateFormat = 0;
                changeDateFormat();
                break;
            case R.id.type_3_2:
                dateFormat = 1;
                changeDateFormat();
                break;
            case R.id.type_3_3:
                dateFormat = 2;
                changeDateFormat();
                break;
            case R.id.type_4_1:
                timeFormat = 0;
                changeTimeFormat();
                break;
            case R.id.type_4_2:
                timeFormat = 1;
                changeTimeFormat();
                break;
            default:
                break;
        }
    }




    /**
     * Shows the check icon and bolds the label only for the row that matches unitWeight, then
     * persists the value. A stored value outside 0 and 1 leaves both rows unchecked and regular.
     */
    private void changeUnitWeight() {
        mTypeIcon11.setVisibility(unitWeight == 0 ? View.VISIBLE : View.GONE);
        mTypeIcon12.setVisibility(unitWeight == 1 ? View.VISIBLE : View.GONE);
        mUnitValue11.setTypeface(unitWeight == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mUnitValue12.setTypeface(unitWeight == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        SharedPreferencesUtils.setIntValue(StaticDataUtils.weightsSystem,unitWeight);

    }

    private void changeUnitTemperature() {
        mTypeIcon21.setVisibility(unitTemperature == 0 ? View.VISIBLE : View.GONE);
        mTypeIcon22.setVisibility(unitTemperature == 1 ? View.VISIBLE : View.GONE);
        mUnitValue21.setTypeface(unitTemperature == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mUnitValue22.setTypeface(unitTemperature == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        SharedPreferencesUtils.setIntValue(StaticDataUtils.temperaturesSystem,unitTemperature);
    }

    /**
     * Same scheme over three rows: for example, dateFormat 2 shows only the third icon and bolds
     * only unit_value_3_3.
     */
    private void changeDateFormat() {
        mTypeIcon31.setVisibility(dateFormat == 0 ? View.VISIBLE : View.GONE);
        mTypeIcon32.setVisibility(dateFormat == 1 ? View.VISIBLE : View.GONE);
        mTypeIcon33.setVisibility(dateFormat == 2 ? View.VISIBLE : View.GONE);
        mUnitValue31.setTypeface(dateFormat == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mUnitValue32.setTypeface(dateFormat == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mUnitValue33.setTypeface(dateFormat == 2 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        SharedPreferencesUtils.setIntValue(StaticDataUtils.datesSystem,dateFormat);
    }

    private void changeTimeFormat() {
        mTypeIcon41.setVisibility(timeFormat == 0 ? View.VISIBLE : View.GONE);
        mTypeIcon42.setVisibility(timeFormat == 1 ? View.VISIBLE : View.GONE);
        mUnitValue41.setTypeface(timeFormat == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mUnitValue42.setTypeface(timeFormat == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Where the value is saved follows categ. A device category writes only its own key, so a
        // device-level choice never changes the system value, and an unlisted category saves
        // nothing.
        switch (categ){
            case "":
                // The system-wide setting also applies to every device type
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesSystem, timeFormat);
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesFeedingTrough, timeFormat);
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesPetDryer, timeFormat);
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, timeFormat);
                break;
            case "FeedingTrough":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesFeedingTrough, timeFormat);
                break;
            case "PetDryer":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesPetDryer, timeFormat);
                break;
            case "CatLitterBox":
                SharedPreferencesUtils.setIntValue(StaticDataUtils.timesCatLitterBox, timeFormat);
                break;
        }
    }
}
