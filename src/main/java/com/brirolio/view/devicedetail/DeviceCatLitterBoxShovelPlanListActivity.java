/*
 * Shows and edits a device's cleaning plans, which come from two sources: a list of plan strings
 * held as a device property and custom entries kept per device. Each onResume reads the device
 * from the intent, rebuilds the views and adapter, then GETs the property; its success handler
 * stores the strings in ShovelPlanList and fetches the custom entries, and
 * ModelUtils.createPlanList merges both into list, which changeListView shows. Edits, switch
 * toggles and deletes go through processingData or onDelete, which either rewrite the whole
 * property with PUT or add, update or delete one custom entry. Every successful write, and every
 * failed custom-entry call, starts the GET chain again, so the screen is rebuilt from server
 * state.
 */
package com.brirolio.view.devicedetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.ModelUtils;
import com.brirolio.common.ParseJsonUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.DevicesModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PlanListModel;
import com.brirolio.model.devicesControlCustomListModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.device.ShovelPlanListAdapter;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCatLitterBoxShovelPlanListActivity extends BaseActivity implements ShovelPlanListAdapter.OperCallBack, CommonDialog.OnWeekEnableChangeListener, CommonDialog.DeleteDialogListener {
  @BindView(R.id.center_text)
  TextView mCenterText;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.no_data_view)
  LinearLayout mNoDataView;
  @BindView(R.id.submit_btn)
  TextView mSubmitBtn;

  private Context mContext = this;
  private ApiService apiService = ApiClient.getApiService();
  private DevicesModel.DataDTO.ListDTO device_model = new DevicesModel.DataDTO.ListDTO();
  private ShovelPlanListAdapter mAdapter;
  /**
   * Rows shown by the adapter; replaced as a whole each time the custom entries arrive.
   */
  private List<PlanListModel> list = new ArrayList<>();
  /**
   * Plan strings read from the device property; edits change this list and createShovelPlan writes
   * all of it back.
   */
  private List<String> ShovelPlanList = new ArrayList<>();

  /**
   * Dialog state shared with the listeners: the time picker updates selectTime, and
   * onWeekEnableChanged updates weekEnable.
   */
  private String weekEnable = "";
  private String selectTime = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Runs on every resume, so the views are bound again and a new adapter is created each time.
   */
  private void initUI() {
    ButterKnife.bind(this);
    mCenterText.setText(getText(R.string.initialSetup_title_regularCleaningPlan));
    StatusBarUtil.setColor(this, Color.parseColor("#f2f2f2"), 0);
    Utils.setAndroidNativeLightStatusBar(this, true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    mAdapter = new ShovelPlanListAdapter(R.layout.item_shovel_plan_view, list);
    mAdapter.setOperCallBack(this);
    mRecyclerView.setAdapter(mAdapter);
    itemClick();
  }

  private void initApi() {
    GetShovelPlan();
  }

  @Override
  protected void initData() {
    // The whole device object comes from the intent extra; its serial is used by every request on
    // this screen.
    device_model = (DevicesModel.DataDTO.ListDTO) getIntent().getSerializableExtra("device_model");
  }

  private void itemClick() {
    mAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showUpdateDialog(position);
      }
    });
    mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long press asks for confirmation; a confirmed delete comes back through onDelete with
        // the same position.
        CommonDialog.showDeleteDialog(mContext, position, "否", "是", "删除清理计划", "是否删除清理计划", DeviceCatLitterBoxShovelPlanListActivity.this);
        // Returning true consumes the long press, so the normal item click does not also open the
        // edit dialog.
        return true;
      }
    });
  }

  @Override
  protected void onResume() {
    // Setup and loading happen here rather than in onCreate, so the list is fetched again after
    // coming back from the add screen.
    initData();
    initUI();
    initApi();
    super.onResume();
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_device_cat_litter_box_shovel_plan_list;
  }

  @OnClick({R.id.left_botton, R.id.submit_btn})
  void click(View view) {
    switch (view.getId()) {
      case R.id.left_botton:
        finish();
        break;
      case R.id.submit_btn:
        // At most eight plans are allowed; changeListView also hides the add button at eight.
        if (list.size() >= 8) {
          CustomToast.showCustomToast(mContext, getString(R.string.common_toast_addPlanMaxNum), Gravity.CENTER, 0,0,0);
          return;
        }
        Intent intent = new Intent(mContext, DeviceCatLitterBoxShovelPlanActivity.class);
        // Only the device serial is passed on; the add screen is not given the existing plans.
        intent.putExtra("deviceSerial", device_model.getDeviceSerial());
        startActivity(intent);
        break;
      default:
    }
  }

  private void showUpdateDialog(final int position) {
    final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
    final View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_shovel_plan_view, null);
    dialog.setContentView(contentView);
    TextView titleName = contentView.findViewById(R.id.title_name);
    TextView submitBtn = contentView.findViewById(R.id.submit_btn);
    titleName.setText("修改清理计划");
    RelativeLayout closeLayout = contentView.findViewById(R.id.close_btn);
    LinearLayout selectReplayLayout = contentView.findViewById(R.id.select_replay_time);
    TextView replay_time = contentView.findViewById(R.id.replay_time);
    TimePicker picker = contentView.findViewById(R.id.time_picker);

    // Parses the stored plan body into its enableStatus, weekEnable and time parts to prefill the
    // dialog.
    Map<String, Object> schedule = ModelUtils.ShovelPlan(list.get(position).getBody());
    int enableStatus = (int) schedule.get("enableStatus");
    weekEnable = (String) schedule.get("weekEnable");
    selectTime = (String) schedule.get("time");
    picker.setIs24HourView(true);
    // With an empty time the picker keeps its current time, and selectTime stays empty until the
    // user moves the picker.
    if (!selectTime.equals("")) {
      // Expects "HH:mm"; for example "07:30" sets hour 7 and minute 30.
      picker.setHour(Integer.parseInt(selectTime.split(":")[0]));
      picker.setMinute(Integer.parseInt(selectTime.split(":")[1]));
    }
    replay_time.setText(ModelUtils.getReplayStr(mContext, weekEnable));
    picker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
      @Override
      public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        // Pads to two digits; hour 7, minute 5 becomes "07:05".
        selectTime = String.format("%02d:%02d", hour, minute);
      }
    });
    selectReplayLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The selection dialog reports the new pattern through onWeekEnableChanged, which
        // overwrites weekEnable.
        CommonDialog.showRepetitiveCycleSelectionDialog(mContext, replay_time, weekEnable, DeviceCatLitterBoxShovelPlanListActivity.this);
      }
    });

    closeLayout.setOnClickListener(v -> dialog.cancel());
    submitBtn.setOnClickListener(v -> {
      // The body is built from the field values at the moment of submit, not from the values shown
      // when the dialog opened.
      String body = ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime);
      // A plan that ModelUtils.isExistPlan reports as already present shows a toast, and the
      // dialog stays open.
      if (ModelUtils.isExistPlan(body, weekEnable, list, 1, position)) {
        CustomToast.showCustomToast(mContext, getString(R.string.GEM_tsterr_SameTime), Gravity.CENTER, 0,0,0);
        return;
      }

      processingData(position, enableStatus, weekEnable, selectTime);
      dialog.cancel();
    });

    CommonDialog.setWindow(dialog, Gravity.BOTTOM);
    dialog.show();
  }

  /**
   * Chooses where the edited plan is stored by its repeat pattern. An all-zero pattern ("00000000"
   * or "0000000") is kept as a custom entry whose body holds only a date; any other pattern is a
   * string in ShovelPlanList, saved by a PUT of the whole list. Of the four old/new combinations,
   * two move the plan from one store to the other, and two update it in place.
   */
  private void processingData(int position, int enableStatus, String weekEnable, String selectTime) {
    String oldBody = list.get(position).getBody();
    String oldWeekEnable = (String) ModelUtils.ShovelPlan(oldBody).get("weekEnable");
    int id = list.get(position).getId();
    String body = ModelUtils.createShovelPlan(enableStatus, weekEnable, selectTime);
    // The old pattern is compared only with the eight-zero form.
    if (oldWeekEnable.equals("00000000")) {
      if (weekEnable.equals("00000000") || weekEnable.equals("0000000")) {
        // Stays non-repeating: the existing custom entry is updated under its own id.
        addNoRepeat(id, selectTime, enableStatus);
      } else {
        // Becomes repeating: the custom entry is deleted without a toast, and the new string is
        // added to the property.
        devicesControlCustomDel(id, false);
        ShovelPlanList.add(body);
        createShovelPlan();
      }
    } else {
      if (weekEnable.equals("00000000") || weekEnable.equals("0000000")) {
        // Becomes non-repeating: the old string is removed from the property (List.remove drops
        // only the first equal string), and then a new custom entry is added with id 0.
        ShovelPlanList.remove(oldBody);
        createShovelPlan();
        addNoRepeat(0, selectTime, enableStatus);
      } else {
        // Stays repeating: every string equal to the old body is replaced, so duplicates all
        // change together.
        for (int i = 0; i < ShovelPlanList.size(); i++) {
          if (ShovelPlanList.get(i).equals(oldBody)) {
            ShovelPlanList.set(i, body);
          }
        }
        createShovelPlan();
      }
    }
  }

  private void createShovelPlan() {
    // An empty list is sent as [""] rather than []. The "" stays in ShovelPlanList until the next
    // GET replaces the list, and that GET filters empty strings out.
    if (ShovelPlanList.size() == 0) {
      ShovelPlanList.add("");
    }
    // Serialises the strings as a JSON array, for example ["a","b"], which becomes the whole body
    // of the PUT.
    JSONArray shovelPlanArray = new JSONArray(ShovelPlanList);
    String jsonString = shovelPlanArray.toString();
    Log.e("ApiService jsonString", jsonString);
    SetShovelPlan(jsonString);
  }

  /**
   * Writes a non-repeating plan as a custom entry with a body such as {"date":"07:30"}; an id of 0
   * means a new entry, and any other id updates that entry.
   */
  private void addNoRepeat(int id, String selectTime, int enableStatus) {
    try {
      // "HHmm" becomes "HH:mm"
      if (selectTime.length() == 4 && selectTime.matches("\\d{4}")) {
        selectTime = selectTime.substring(0, 2) + ":" + selectTime.substring(2);
      }
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("date", selectTime);
      String body = jsonObject.toString();
      if (id == 0) {
        // The add request always sends enable 1, so enableStatus is only used by the update path.
        devicesControlCustomAdd(body);
      } else {
        devicesControlCustomUpdate(id, body, enableStatus);
      }
    } catch (JSONException e) {
      // On a JSON error no request is sent and the list is not reloaded.
      e.printStackTrace();
    }
  }

  /**
   * Reads the plan-list property; the headers select the device and the property, and the body is
   * an empty parameter set.
   */
  private void GetShovelPlan() {
    Map<String, Object> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("deviceSerial", device_model.getDeviceSerial());
    headers.put("localIndex", 0);
    headers.put("resourceCategory", "global");
    headers.put("domainIdentifier", "customDomain");
    headers.put("propIdentifier", "ShovelPlan");
    Map<String, Object> paras = new HashMap<>();
    devicesControl(Contacts.deviceOtapProp, "GET", ParseJsonUtils.getHeadersStr(headers), ParseJsonUtils.getParamStr(paras), "ShovelPlan");
  }

  /**
   * Uses the same headers as the read, with the JSON array string as the body that replaces the
   * stored list.
   */
  private void SetShovelPlan(String body) {
    Map<String, Object> headers = new HashMap<>();
    headers.put("Content-Type", "application/json");
    headers.put("deviceSerial", device_model.getDeviceSerial());
    headers.put("localIndex", 0);
    headers.put("resourceCategory", "global");
    headers.put("domainIdentifier", "customDomain");
    headers.put("propIdentifier", "ShovelPlan");
    devicesControl(Contacts.deviceOtapProp, "PUT", ParseJsonUtils.getHeadersStr(headers), body, "ShovelPlan");
  }

  /**
   * Wraps url, method, headers and body into one relay request; the call runs on the IO scheduler,
   * and results are handled on the main thread. The response is handled according to method and
   * propIdentifier.
   */
  private void devicesControl(String url, String method, String headers, String body, String propIdentifier) {
    Map<String, Object> paras2 = new HashMap<>();
    paras2.put("url", url);
    paras2.put("method", method);
    paras2.put("headers", headers);
    paras2.put("body", body);
    Map<String, Object> params = ApiClient.createParam(paras2);
    apiService.devicesControl(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Map<String, Object>>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(final Map<String, Object> mapResponseModel) {
            Log.e("ApiService ShovelPlan", "Posts: " + new Gson().toJson(mapResponseModel));
            Log.e("ApiService", "method: " + method);
            Log.e("ApiService", "headers: " + headers);
            Log.e("ApiService", "body: " + body);
            // Both branches read the inner "data" map of the response.
            Map<String, Object> data = (Map<String, Object>) mapResponseModel.get("data");
            switch (method) {
              case "GET":
                switch (propIdentifier) {
                  case "ShovelPlan":
                    // A missing value gives an empty list, and null or empty strings are dropped,
                    // including the "" placeholder sent for an empty list.
                    ShovelPlanList = new ArrayList<>();
                    if (data.get("data") == null) {
                      ShovelPlanList = new ArrayList<>();
                    } else {
                      ShovelPlanList = (List<String>) data.get("data");
                      ShovelPlanList.removeIf(plan -> plan == null || plan.isEmpty());
                    }
                    // The custom entries are fetched only after the property arrives, so
                    // createPlanList always merges them with the current strings.
                    devicesControlCustom();
                    break;
                }
                break;
              case "PUT":
                Map<String, Object> meta = (Map<String, Object>) data.get("meta");
                switch (propIdentifier) {
                  case "ShovelPlan":
                    // Gson parses numbers as Double
                    for (Map.Entry<String, Object> entry : meta.entrySet()) {
                      if (entry.getValue() instanceof Double) {
                        Double doubleValue = (Double) entry.getValue();
                        Integer intValue = doubleValue.intValue();
                        meta.put(entry.getKey(), intValue);
                      }
                    }
                    int code = (int) meta.get("code");
                    String message = (String) meta.get("message");
                    // A code other than 200 only shows the server message; the list is not
                    // reloaded, and ShovelPlanList keeps the local edit.
                    if (code != 200) {
                      CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
                    } else {
                      // The adapter's click-change flag is reset before the list is loaded again.
                      mAdapter.setClickChange(false);
                      GetShovelPlan();
                    }
                    break;
                }
                break;
            }
          }

          @Override
          public void onError(Throwable e) {
            // A failed request is only logged; the rows on screen stay as they were.
            Log.e("ApiService", "Error: " + e.getMessage());
          }
        });
  }

  /**
   * An empty list shows the no-data view. The add button's visibility changes only when rows
   * exist, and it is hidden at eight or more.
   */
  private void changeListView() {
    if (list.size() == 0) {
      mRecyclerView.setVisibility(View.GONE);
      mNoDataView.setVisibility(View.VISIBLE);
    } else {
      mRecyclerView.setVisibility(View.VISIBLE);
      mNoDataView.setVisibility(View.GONE);
      mSubmitBtn.setVisibility(list.size() >= 8 ? View.GONE : View.VISIBLE);
    }
    mAdapter.setList(list);
  }

  @Override
  public void changeSwitch(int position, int enableStatus) {
    Map<String, Object> schedule = ModelUtils.ShovelPlan(list.get(position).getBody());
    processingData(position, enableStatus, (String) schedule.get("weekEnable"), (String) schedule.get("time"));
    mAdapter.setClickChange(false);
  }

  @Override
  public void onWeekEnableChanged(String newWeekEnable) {
    // Called by the repetition selection dialog; the value is read when the edit dialog's submit
    // runs.
    weekEnable = newWeekEnable;
  }

  /**
   * Fetches the device's custom entries and merges them with ShovelPlanList to build the rows.
   */
  private void devicesControlCustom() {
    Map<String, Object> paras = new HashMap<>();
    paras.put("deviceSerial", device_model.getDeviceSerial());
    paras.put("attribute", "ShovelPlan");
    paras.put("domainId", "customDomain");
    Map<String, Object> params = ApiClient.createParam(paras);
    apiService.devicesControlCustom(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<devicesControlCustomListModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(final devicesControlCustomListModel mapResponseModel) {
            Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(mapResponseModel));
            list = ModelUtils.createPlanList(ShovelPlanList, mapResponseModel.getData().getList());
            changeListView();
          }

          @Override
          public void onError(Throwable e) {
            // On failure the list keeps its previous rows, but the views are still refreshed.
            changeListView();
          }
        });
  }

  private void devicesControlCustomAdd(String body) {
    Map<String, Object> paras = new HashMap<>();
    paras.put("deviceSerial", device_model.getDeviceSerial());
    paras.put("enable", 1);
    paras.put("attribute", "ShovelPlan");
    paras.put("domainId", "customDomain");
    paras.put("body", body);
    Map<String, Object> params = ApiClient.createParam(paras);
    apiService.devicesControlCustomAdd(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<HttpSuccessModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(final HttpSuccessModel mapResponseModel) {
            Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(mapResponseModel));
            GetShovelPlan();
          }

          @Override
          public void onError(Throwable e) {
            showRequestError(e);
          }
        });
  }

  private void devicesControlCustomUpdate(int id, String body, int enableStatus) {
    Map<String, Object> paras = new HashMap<>();
    paras.put("id", id);
    paras.put("deviceSerial", device_model.getDeviceSerial());
    paras.put("enable", enableStatus);
    paras.put("attribute", "ShovelPlan");
    paras.put("domainId", "customDomain");
    paras.put("body", body);
    Map<String, Object> params = ApiClient.createParam(paras);
    apiService.devicesControlCustomUpdate(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<HttpSuccessModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(final HttpSuccessModel mapResponseModel) {
            Log.e("ApiService devicesControlCustom", "Posts: " + new Gson().toJson(mapResponseModel));
            GetShovelPlan();
          }

          @Override
          public void onError(Throwable e) {
            showRequestError(e);
          }
        });
  }

  /**
   * isDelete is true only for a user delete, which shows a toast; the move from non-repeating to
   * repeating passes false.
   */
  private void devicesControlCustomDel(int id, boolean isDelete) {
    Map<String, Object> paras = new HashMap<>();
    paras.put("id", id);
    Map<String, Object> params = ApiClient.createParam(paras);
    apiService.devicesControlCustomDel(params)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<HttpSuccessModel>() {
          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onSuccess(final HttpSuccessModel mapResponseModel) {
            if (isDelete) {
              // The response code is compared as the string "200"; any other code shows the
              // server's message instead of the success text.
              CustomToast.showCustomToast(mContext, "200".equals(mapResponseModel.getCode()) ? getString(R.string.common_text_deleteSuccess) : mapResponseModel.getMsg(), Gravity.CENTER, 0, 0, 0);
            }
            GetShovelPlan();
          }

          @Override
          public void onError(Throwable e) {
            showRequestError(e);
          }
        });
  }

  @Override
  public void onDelete(int position) {
    // Rows with a non-zero id are deleted as custom entries; rows with id 0 are removed from the
    // property strings by their body.
    if (list.get(position).getId() != 0) {
      devicesControlCustomDel(list.get(position).getId(), true);
    } else {
      ShovelPlanList.remove(list.get(position).getBody());
      createShovelPlan();
      // Shown right away, before the request completes.
      CustomToast.showCustomToast(mContext, getString(R.string.common_text_deleteSuccess), Gravity.CENTER, 0, 0, 0);
    }
  }

  /**
   * Uses the exception's text, or its toString when the message is null, then reloads so the
   * screen matches the server again.
   */
  private void showRequestError(Throwable e) {
    Log.e("ApiService", "Error: " + e.getMessage());
    String message = e.getMessage() != null ? e.getMessage() : e.toString();
    CustomToast.showCustomToast(mContext, message, Gravity.CENTER, 0, 0, 0);
    GetShovelPlan();
  }
}
