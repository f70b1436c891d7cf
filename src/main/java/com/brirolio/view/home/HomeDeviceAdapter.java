/*
 * Binds each device card in the home device list and fills it in through several background API
 * calls per row. convert resets the card's optional indicators to GONE and tags each one with the
 * device serial. Depending on the category string, it then starts requests for night mode, kitten
 * protection and the latest event, and it requests exceptions and online status for every row
 * whose id is not 0. Each request runs on the io scheduler and delivers on the main thread, where
 * the callback compares the serial with the view's tag and drops the result if the recycled view
 * now shows another device. Night mode and kitten protection go through devicesControl, which
 * forwards a URL, method, headers and body to a generic control endpoint and reads the returned
 * map by property name.
 */
package com.brirolio.view.home;

import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.DateUtil;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DeviceStatusModel;
import com.brirolio.model.DevicesDynamicListModel;
import com.brirolio.model.DevicesExceptionListModel;
import com.brirolio.model.DevicesModel;
import com.brirolio.service.ApiService;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Each row is a DevicesModel list entry. A row does not keep its own state; everything beyond
 * name, room and picture arrives later through asynchronous callbacks that write straight into the
 * row's views.
 */
public class HomeDeviceAdapter extends BaseQuickAdapter<DevicesModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * One ApiService instance from ApiClient is shared by every request this adapter starts.
     */
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Formats today's date as year-month-day for the doDate parameter of the event query, using
     * the device's default locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());


    /**
     * The layout passed in must contain every view id that convert looks up, such as item_bg,
     * device_name and out_line; getView would not find a missing id.
     */
    public HomeDeviceAdapter(int layoutResId, @Nullable List<DevicesModel.DataDTO.ListDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DevicesModel.DataDTO.ListDTO dataDTO) {
        // item_bg is the card's root container; its visibility alone decides whether the row shows
        // anything.
        LinearLayout mLayout = holder.getView(R.id.item_bg);

        // An entry with id 0 is hidden with INVISIBLE rather than GONE, so it still takes up its
        // cell in the layout, and no requests are made for it.
        if (dataDTO.getId() == 0){
            mLayout.setVisibility(View.INVISIBLE);
        }else {
            mLayout.setVisibility(View.VISIBLE);

            TextView mName = holder.getView(R.id.device_name);
            mName.setText(dataDTO.getDeviceName());
            TextView mRoom = holder.getView(R.id.room_name);
            mRoom.setText(dataDTO.getRoomName());
            LinearLayout mOut = holder.getView(R.id.out_line);//离线
            LinearLayout mError = holder.getView(R.id.error_lv);//异常
            TextView mEText = holder.getView(R.id.error_tv);
            ImageView mImg1 = holder.getView(R.id.model_1);
            ImageView mImg2 = holder.getView(R.id.model_2);
            ImageView mImg3 = holder.getView(R.id.device_img);
            TextView mDynamic = holder.getView(R.id.dynamic);

            // Views are recycled between positions, so every optional indicator starts hidden here
            // and is shown again only if this device's own response asks for it; otherwise a
            // previous device's badges would linger.
            mOut.setVisibility(View.GONE);
            mImg1.setVisibility(View.GONE);
            mImg2.setVisibility(View.GONE);
            mError.setVisibility(View.GONE);
            mDynamic.setVisibility(View.GONE);
            // The serial stored as a tag is the key each callback checks before touching the view.
            // A response for a device that has scrolled away no longer matches the rebound view's
            // tag and is ignored.
            mOut.setTag(dataDTO.getDeviceSerial());
            mImg1.setTag(dataDTO.getDeviceSerial());
            mImg2.setTag(dataDTO.getDeviceSerial());
            mError.setTag(dataDTO.getDeviceSerial());
            mDynamic.setTag(dataDTO.getDeviceSerial());

            // Only three category strings get special handling. Any other category skips this
            // switch and gets only the exception, picture and online-status work below.
            switch (dataDTO.getCateg()) {
                case "CatLitterBox":
                    // The litter box reads NightMode from resource "global", domain "customDomain"
                    // into the second model icon, and reads KittenProtection into the first model
                    // icon.
                    GetNightMode(dataDTO.getDeviceSerial(), mImg2, "global", "customDomain",dataDTO.getCateg());
                    GetKittenProtection(dataDTO.getDeviceSerial(), mImg1,dataDTO.getCateg());
                    devicesDynamicList(dataDTO.getDeviceSerial(), mDynamic);
                    break;
                case "FeedingTrough":
                    // The feeder reads NightMode with the resource and domain swapped relative to
                    // the litter box ("PetFeederRes", "global") and has no kitten-protection icon.
                    GetNightMode(dataDTO.getDeviceSerial(),mImg2,"PetFeederRes", "global",dataDTO.getCateg());
                    devicesDynamicList(dataDTO.getDeviceSerial(),mDynamic);
                    break;
                case "PetDryer":
                    // The dryer has no event line; mDynamic stays hidden as already set above.
                    mDynamic.setVisibility(View.GONE);
                    break;
            }

            // Runs for every category, so any device can show an exception banner.
            devicesExceptionStatusList(dataDTO.getDeviceSerial(),mError,mEText);

            // Loads the device picture as a bitmap, center-cropped, with both the source and the
            // transformed result cached on disk.
            Glide.with(getContext())
                    .asBitmap()
                    .load(dataDTO.getPic1())
                    .apply(new RequestOptions().centerCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mImg3);

            // The offline badge is decided by a separate status request; if that request fails,
            // the badge keeps the GONE state set above.
            devicesStatus(dataDTO.getDeviceSerial(),mOut);


        }

    }


    // 设备在离线状态
    private void devicesStatus(String deviceSerial, LinearLayout mOut) {
        // The only request field is the serial; ApiClient.createParam builds the final parameter
        // map that the service call sends.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.devicesStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DeviceStatusModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DeviceStatusModel response) {
                        // The row may have been rebound while the request was in flight; only a
                        // view still tagged with this serial is updated.
                        if (!Objects.equals(deviceSerial, mOut.getTag())) return;
                        if (response.getCode().equals("200")) {
                            // Status 0 shows the offline badge; any other value hides it. A
                            // non-"200" code leaves the badge as it was.
                            mOut.setVisibility(response.getData().getStatus()==0?View.VISIBLE:View.GONE);//status=0 时显示离线
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged; the views stay in their reset state.
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


    // 设备静音
    private void GetNightMode(String deviceSerial,ImageView mImg2,String resourceCategory,String domainIdentifier,String categ) {
        // The property address travels as a headers string: fixed content type, serial, local
        // index 0, resource category, domain and property name NightMode.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");//固定传入
        map.put("deviceSerial", deviceSerial);//设备序列号
        map.put("localIndex", 0);//序列编号
        map.put("resourceCategory", resourceCategory);//组件
        map.put("domainIdentifier", domainIdentifier);//功能空间
        map.put("propIdentifier", "NightMode");
        // The body is built from an empty map, so the GET carries no parameters beyond the
        // headers.
        Map<String, Object> map_GetNightMode = new HashMap();
        // method_State "NightMode" tells devicesControl to read a Switch flag and a start and end
        // time from the response instead of a plain boolean.
        devicesControl(Contacts.deviceOtapProp,
                "GET",
                ParseJsonUtils.getHeadersStr(map),
                ParseJsonUtils.getParamStr(map_GetNightMode),
                "NightMode",
                mImg2,
                categ,
                deviceSerial);


    }

    // 猫咪保护
    private void GetKittenProtection(String deviceSerial, ImageView mImg1,String categ) {
        // Same header layout as GetNightMode, but the resource and domain are fixed to "global"
        // and "customDomain" and the property is KittenProtection.
        Map<String, Object> map = new HashMap<>();
        map.put("Content-Type", "application/json");//固定传入
        map.put("deviceSerial", deviceSerial);
        map.put("localIndex", 0);//序列编号
        map.put("resourceCategory", "global");
        map.put("domainIdentifier", "customDomain");
        map.put("propIdentifier", "KittenProtection");
        Map<String, Object> map_GetKittenProtection = new HashMap();

        // With method_State "KittenProtection", devicesControl reads the response's inner data as
        // one boolean that shows or hides mImg1.
        devicesControl(Contacts.deviceOtapProp,
                "GET",
                ParseJsonUtils.getHeadersStr(map),
                ParseJsonUtils.getParamStr(map_GetKittenProtection),
                "KittenProtection",
                mImg1,
                categ,
                deviceSerial);
    }




    //设备触发事件
    private void devicesDynamicList(String deviceSerial, TextView mDynamic) {
        // Asks for page 1 with limit 1 for today's date, so at most one event, presumably the
        // newest, comes back to drive the text line.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        map.put("doDate", sdf.format(new Date()));
        map.put("page", 1);
        map.put("limit", 1);
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.devicesDynamicList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesDynamicListModel>() {
                    private String eventText;
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DevicesDynamicListModel response) {
                        // Only a view still tagged with this serial is updated.
                        if (!Objects.equals(deviceSerial, mDynamic.getTag())) return;
                        if (response.getCode().equals("200")) {
                            // list and filteredList refer to the same list object, so removals
                            // made through the iterator also show up in list.
                            List<DevicesDynamicListModel.DataDTO.ListDTO> list = response.getData().getList();
                            List<DevicesDynamicListModel.DataDTO.ListDTO> filteredList = response.getData().getList();
                            // For serials containing either of these substrings, entries whose
                            // data has null or empty children are removed before the first entry
                            // is read. The removal goes through the iterator so the list can be
                            // changed while it is walked.
                            if (deviceSerial.contains("9015601")||deviceSerial.contains("9015650")){
                                Iterator<DevicesDynamicListModel.DataDTO.ListDTO> iterator = filteredList.iterator();
                                while (iterator.hasNext()) {
                                    DevicesDynamicListModel.DataDTO.ListDTO item = iterator.next();
                                    if (item.getBody().getData().getChildren() == null || item.getBody().getData().getChildren().isEmpty()) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // An empty list, after filtering, hides the line instead of showing a
                            // time with no text.
                            if (filteredList.size()>0){
                                // The first entry's title chooses how the text is built.
                                // Litter-box toilet data and feeder general events are special
                                // cases; any other title is used directly as a text key.
                                switch (filteredList.get(0).getBody().getTitle()){
                                    case "catLitterBox_text_ToiletData" :
                                        // x is a string holding seconds. It is parsed as a double
                                        // and truncated, so "125.7" becomes 125.
                                        double xValue = Double.parseDouble(filteredList.get(0).getBody().getData().getX());
                                        int xvaluenew = (int) xValue;
                                        Pair<Integer, Integer> tiemNew = Utils.convertSeconds(xvaluenew);
                                        // The bands are x below 60, 60 to 600, 601 to 1200, 1201
                                        // to 3600, and above 3600, with upper bounds inclusive.
                                        // For example, 125 falls in the second band and uses both
                                        // parts from Utils.convertSeconds, while exactly 600 still
                                        // uses that band and 601 moves to the next. Under 60, the
                                        // raw x string is passed, read from list, the same list as
                                        // filteredList.
                                        if (xvaluenew < 60) { //  1分钟
                                            eventText = ModelUtils.getTextByKey(getContext(),"catLitterBox_text_stayingtime5MinutesTheCatHasFinishedUsingTheRestroomAndStayedForMinutesSeconds",list.get(0).getBody().getData().getX());
                                        }else if (60<=xvaluenew && xvaluenew<=600){ // 1-10分钟
                                            eventText = ModelUtils.getTextByKey(getContext(),"catLitterBox_text_ToiletData", tiemNew.first, tiemNew.second);
                                        }else if (600<xvaluenew && xvaluenew<=1200){// 10-20 分钟
                                            eventText = ModelUtils.getTextByKey(getContext(),"catLitterBox_text_stayingtime10MinutesTheCatSeemsToHaveBeenPlayingInsideForWhileStayingForMinutes",tiemNew.first);
                                        }else if (1200<xvaluenew && xvaluenew<=3600){//20-60分钟
                                            eventText = ModelUtils.getTextByKey(getContext(),"catLitterBox_text_stayingtime15MinutesTheCatJustStayedInTheWarehouseForMinutesBeforeLeaving",tiemNew.first);
                                        }else {//大于60分钟
                                            eventText = ModelUtils.getTextByKey(getContext(),"catLitterBox_text_stayingtime20MinutesTheCatShouldHaveJustSleptInsideLyingDownForminutes",tiemNew.first);
                                        }
                                        break;
                                    // Feeder general events are told apart by the title of the
                                    // first child, so this branch expects a non-empty children
                                    // list.
                                    case "petFeeder_text_GeneralEvent" :
                                        String childTitle = filteredList.get(0).getBody().getData().getChildren().get(0).getTitle();
                                        switch (childTitle){
                                            // Card feeding and pet-appearance events use fixed
                                            // texts that take no arguments.
                                            case "petFeeder_text_PetEatFoodEvent" : //猫咪刷卡进食事件
                                                eventText = ModelUtils.getTextByKey(getContext(),"petFeeder_text_GeneralEvent_content3");
                                                break;
                                            case "petFeeder_text_PetShowEvent" :
                                                eventText = ModelUtils.getTextByKey(getContext(),"petFeeder_text_GeneralEvent_content4");
                                                break;
                                            // Each of these grain event groups, across its Device,
                                            // APP and Timer variants, builds its key as the child
                                            // title plus "_VF20" and passes the child's x as the
                                            // one argument. For example, a Timer grain-output
                                            // event looks up
                                            // "petFeeder_text_successfullyProducedXPortionsOfGrainTimer_VF20".
                                            case "petFeeder_text_successfullyProducedXPortionsOfGrainDevice" : // 出粮份数事件
                                            case "petFeeder_text_successfullyProducedXPortionsOfGrainAPP" :
                                            case "petFeeder_text_successfullyProducedXPortionsOfGrainTimer" :
                                                eventText = ModelUtils.getTextByKey(getContext(),filteredList.get(0).getBody().getData().getChildren().get(0).getTitle()+"_VF20",
                                                        filteredList.get(0).getBody().getData().getChildren().get(0).getData().getX());
                                                break;
                                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainDevice" : // 缺粮报警事件
                                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainAPP" :
                                            case "petFeeder_text_grainDispensingFailedTheGrainBucketIsEmptyPleaseAddGrainTimer" :
                                                eventText = ModelUtils.getTextByKey(getContext(),filteredList.get(0).getBody().getData().getChildren().get(0).getTitle()+"_VF20",
                                                        filteredList.get(0).getBody().getData().getChildren().get(0).getData().getX());
                                                break;
                                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckDevice" : // 送粮卡死事件
                                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckAPP" :
                                            case "petFeeder_text_grainDeliveryFailedGrainDeliveryCardSectionPleaseCheckTimer" :
                                                eventText = ModelUtils.getTextByKey(getContext(),filteredList.get(0).getBody().getData().getChildren().get(0).getTitle()+"_VF20",
                                                        filteredList.get(0).getBody().getData().getChildren().get(0).getData().getX());
                                                break;
                                            case "petFeeder_text_deviceFeedLogLack" :
                                            case "petFeeder_text_aPPFeedLogLack" :
                                            case "petFeeder_text_timerFeedLogLack" :
                                                eventText = ModelUtils.getTextByKey(getContext(),filteredList.get(0).getBody().getData().getChildren().get(0).getTitle()+"_VF20",
                                                        filteredList.get(0).getBody().getData().getChildren().get(0).getData().getX());
                                                break;
                                            default:
                                                // An unknown child title gives empty text, so the
                                                // line still shows but contains only the time and
                                                // the separator.
                                                eventText = "";
                                                break;
                                        }
                                        break;
                                    default:
                                        // Any other title is used as the text key, with x, y and z
                                        // passed as format arguments whether the text uses them or
                                        // not.
                                        eventText = ModelUtils.getTextByKey(getContext(),filteredList.get(0).getBody().getTitle(),
                                                filteredList.get(0).getBody().getData().getX(),
                                                filteredList.get(0).getBody().getData().getY(),
                                                filteredList.get(0).getBody().getData().getZ());
                                        break;
                                }
                                mDynamic.setVisibility(View.VISIBLE);
                                // The line reads "time | text", with the time taken from the
                                // event's dateTime by DateUtil.extractTime.
                                mDynamic.setText(DateUtil.extractTime(getContext(),filteredList.get(0).getBody().getData().getDateTime())+" | "+ eventText);
                            }else {
                                mDynamic.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-"200" code hides the line. A network error, handled below,
                            // only logs and leaves it hidden from the reset in convert.
                            mDynamic.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }




    //设备异常状态列表
    private void devicesExceptionStatusList(String deviceSerial, LinearLayout mError,TextView mEText) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.devicesExceptionStatusList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<DevicesExceptionListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull DevicesExceptionListModel response) {
                        // Only a view still tagged with this serial is updated.
                        if (!Objects.equals(deviceSerial, mError.getTag())) return;
                        List<DevicesExceptionListModel.DataDTO.ListDTO> list = new ArrayList<>();
                        if (response.getCode().equals("200")) {
                            for (int i = 0;i<response.getData().getList().size();i++){
                                // Offline entries are dropped here because offline state has its
                                // own badge from devicesStatus.
                                if (!response.getData().getList().get(i).getDetailsTopKey().equals("message_device_offline")){
                                    list.add(response.getData().getList().get(i));
                                }
                            }
                            if (list.size()>0){
                                mError.setVisibility(View.VISIBLE);
                                // The last remaining entry supplies the banner text. For the list
                                // [offline, A, B], the filter keeps [A, B] and B's detailsTopDes
                                // is shown.
                                mEText.setText(list.get(list.size()-1).getDetailsTopDes());
                            }else {
                                mError.setVisibility(View.GONE);
                            }
                        } else {
                            mError.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }



    /**
     * Forwards a device property request through a single control endpoint: url, method, headers
     * and body go in as request fields, and the reply comes back as an untyped map. method_State
     * picks how the reply is parsed, and categ and serial adjust the night-mode time window; img
     * is the one icon that the result shows or hides.
     */
    private void devicesControl(String url, String method, String headers, String body, String method_State, ImageView img, String categ, String serial) {

        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("method", method);
        map.put("headers", headers);
        map.put("body", body);
        Map<String, Object> params = ApiClient.createParam(map);
        apiService.devicesControl(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Map<String, Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Map<String, Object> response) {
                        // img carries the serial as its tag; a mismatch means the row now belongs
                        // to another device.
                        if (!Objects.equals(serial, img.getTag())) return;
                        // 处理返回的Object类型
                        String responseJson = new Gson().toJson(response);
                        Log.e("ApiService", "headers: " + headers + "&Posts: " + responseJson + "&method: " + method + "&body:" + body);
                        // The reply code is compared as the string "200"; only then is the nested
                        // data map read.
                        if (response.get("code").equals("200")) {
                            Map<String, Object> map = (Map<String, Object>) response.get("data");
                            // Only GET replies are parsed; any other method is ignored.
                            switch (method) {
                                case "GET":
                                    // The property value sits in data.data. If it is absent, the
                                    // icon keeps the GONE state from convert.
                                    if (map.get("data") == null) {
                                        return;
                                    }
                                    switch (method_State) {
                                        case "NightMode":
                                            try {
                                                Map<String, Object> map2 = (Map<String, Object>) map.get("data");
                                                // Gson 解析出的数字为 Double，转为 int
                                                for (Map.Entry<String, Object> entry : map2.entrySet()) {
                                                    if (entry.getValue() instanceof Double) {
                                                        entry.setValue(((Double) entry.getValue()).intValue());
                                                    }
                                                }
                                                // Switch must be a boolean. With Switch false the
                                                // icon is hidden no matter what the stored times
                                                // are.
                                                boolean isCheck = (boolean) map2.get("Switch");
                                                int StartTimeInt = 0, EndTimeInt = 0;
                                                if (isCheck) {
                                                    // The start and end values are read per category.
                                                    // For a category other than these two, both stay 0
                                                    // before the comparison.
                                                    switch (categ) {
                                                        case "FeedingTrough":
                                                            // Feeders whose serial contains either substring use
                                                            // the stored values as they are; other feeders have
                                                            // 28800 added to both start and end before
                                                            // comparing.
                                                            if (serial.contains("9015601")||serial.contains("9015650")){
                                                                StartTimeInt = (int) map2.get("StartTimeInt");
                                                                EndTimeInt = (int)map2.get("EndTimeInt");
                                                            }else {
                                                                StartTimeInt = (int) map2.get("StartTimeInt") + 28800;
                                                                EndTimeInt = (int) map2.get("EndTimeInt") + 28800;
                                                            }
                                                            break;
                                                        case "CatLitterBox":
                                                            StartTimeInt = (int) map2.get("StartTimeInt");
                                                            EndTimeInt = (int) map2.get("EndTimeInt");
                                                            break;
                                                    }
                                                    // ModelUtils.isNightMode compares the current time
                                                    // in seconds, from Utils, with the start and end
                                                    // values; the icon is visible only when it returns
                                                    // true.
                                                    boolean nightMode = ModelUtils.isNightMode(Utils.getCurrentTimeInSeconds(), StartTimeInt, EndTimeInt);
                                                    if (nightMode) {
                                                        img.setVisibility(View.VISIBLE);
                                                    } else {
                                                        img.setVisibility(View.GONE);
                                                    }
                                                } else {
                                                    img.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case "KittenProtection":
                                            // Here data.data is a bare boolean rather than a map;
                                            // it was checked for null above, so the unboxing cast
                                            // only fails if the value is not a Boolean.
                                            boolean data = (boolean) map.get("data");
                                            img.setVisibility(data?View.VISIBLE:View.GONE);
                                            break;
                                    }

                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                    }
                });
    }


}
