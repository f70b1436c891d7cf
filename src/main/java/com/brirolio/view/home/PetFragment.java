/*
 * Shows the pets of the user's current family on the home screen: a snapping pet carousel, a
 * detail block for the centred pet, and today's weight and toilet figures fetched for that pet.
 * Loading runs as a chain on every resume and after family or pet events. getFamilyList finds the
 * family flagged current and stores its id and member type in memory and in preferences.
 * getPetInfoList then fills petInfoList, and the carousel's item-changed listener fills the detail
 * views and calls getPetWeightDoData and getPetToiletDataDoData. currentPetPosition,
 * currentPetInfo and lastSelectedPosition carry the selection between these steps, the dialogs and
 * pull-to-refresh. Requests run on the io scheduler and deliver on the main thread, and all but
 * familyChange record their subscription in one CompositeDisposable.
 */
package com.brirolio.view.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.homerun.petsmart.R;
import com.brirolio.common.DateUtil;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.common.Utils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.FamilyListModel;
import com.brirolio.model.HttpSuccessModel;
import com.brirolio.model.PetInfoInfoModel;
import com.brirolio.model.PetInfoListModel;
import com.brirolio.model.PetToiletDataModel;
import com.brirolio.model.PetWeightDoDataModel;
import com.brirolio.model.SwitchingFamilyEvent;
import com.brirolio.model.UpdateDataEvent;
import com.brirolio.service.ApiService;
import com.brirolio.view.homeshare.HomeListActivity;
import com.brirolio.view.pet.AddPetActivity;
import com.brirolio.view.pet.PetMessageDetailsActivity;
import com.brirolio.widget.CommonDialog;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.PetBannerHolderView;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that must be hosted by HomeActivity. Its view fields are set by ButterKnife from the
 * fragment_pet layout in onCreateView, so none of them is usable before that call.
 */
public class PetFragment extends Fragment {

    @BindView(R.id.home_name)
    TextView mHomeName;
    @BindView(R.id.banner_view)
    ConvenientBanner mBannerView;
    @BindView(R.id.tv_pet_type)
    TextView tvPetType;
    @BindView(R.id.tv_pet_name)
    TextView tvPetName;
    @BindView(R.id.tv_pet_weight1)
    TextView tvPetWeight1;
    @BindView(R.id.tv_pet_birthday)
    TextView tvPetBirthday;
    @BindView(R.id.layout_indicator)
    LinearLayout mLayoutIndicator;
    @BindView(R.id.tv_pet_sterilization)
    TextView tvPetSterilization;
    @BindView(R.id.constraint_add_pet)
    ConstraintLayout mConstraintAddPet;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.loading_gif)
    ImageView mLoadingGif;
    @BindView(R.id.tv_pet_num)
    TextView tvPetNum;
    @BindView(R.id.view_dot)
    View mViewDot;
    @BindView(R.id.discreteScrollView)
    DiscreteScrollView mDiscreteScrollView;
    @BindView(R.id.constraint_data)
    ConstraintLayout mConstraintData;
    @BindView(R.id.tv_pet_weight)
    TextView tvPetWeight;
    @BindView(R.id.constraint_no_data)
    ConstraintLayout mConstraintNoData;
    @BindView(R.id.tv_pet_toilet)
    TextView tvPetToilet;
    @BindView(R.id.constraint_pet_message)
    ConstraintLayout constraintPetMessage;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_add_pet)
    ImageView ivAddPet;
    @BindView(R.id.tv_add_pet)
    TextView tvAddPet;

    /**
     * Root of the inflated layout, which onCreateView returns.
     */
    private View mView;
    /**
     * Family whose current flag was 1 in the last family list response. familyChange falls back to
     * it when a switch fails, and getPetInfoInfo reads its member type, so both depend on
     * getFamilyList having found a current family first.
     */
    private FamilyListModel.DataDTO.ListDTO selectFamily;
    /**
     * Replaced wholesale by each family list response. The family dialog's adapter receives
     * whichever list is held at the moment the dialog opens.
     */
    private List<FamilyListModel.DataDTO.ListDTO> familyList = new ArrayList<>();
    /**
     * Shared by reference with mPetTopViewAdapter and the pet picker adapter, so it is refilled in
     * place with clear and addAll rather than reassigned. Reassigning it would leave the carousel
     * showing the old list.
     */
    private List<PetInfoListModel.DataDTO.ListDTO> petInfoList = new ArrayList<>();
    /**
     * Pet whose weight, toilet and detail data are shown. It is null when the family has no pets
     * or the pet list failed to load; then pull-to-refresh ends at once and taps on the pet panels
     * do nothing.
     */
    private PetInfoListModel.DataDTO.ListDTO currentPetInfo;
    /**
     * Index into petInfoList, kept across reloads so the carousel returns to the same slot.
     * familyChange resets it to 0 and an UPDATE_PET reload moves it to the last index.
     */
    private int currentPetPosition = 0;
    /**
     * Pet count from the last non-empty list response.
     */
    private int bannerNum;
    /**
     * Carousel adapter built once in initUI over petInfoList; it is told the selected index by
     * updateCurrentSelected.
     */
    private PetTopViewAdapter mPetTopViewAdapter;
    /**
     * Host activity captured in onAttach. It is the context for the status bar calls, dialogs,
     * toasts, Glide and every intent started here.
     */
    private HomeActivity mActivity;
    private ApiService apiService = ApiClient.getApiService();
    /**
     * Holds the subscriptions of the tracked requests so onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Id of the family whose pets are requested; getPetInfoList and familyChange send it as
     * familyId.
     */
    private int familyId = 0;
    /**
     * The user's member type in that family. Only 0 makes getFamilyList show the add-pet controls,
     * and only 0 lets the pet dialog open AddPetActivity.
     */
    private int memberType = 0;

    private int page = 1;
    private int limit = 20;
    /**
     * Set by an UPDATE_PET event and consumed once by the next pet list load, which then lands on
     * the last pet instead of currentPetPosition.
     */
    private boolean isLast = false;
    /**
     * Adapter of the pet picker dialog, recreated each time showPetDialog runs.
     */
    private PetSelectFragmentAdapter petSelectAdapter;

    /**
     * Adapter position last rendered by the item-changed listener, with -1 meaning none. The
     * listener skips a position equal to it, and getPetInfoList resets it to -1 so a reload
     * renders the position again.
     */
    private int lastSelectedPosition = -1;

    /**
     * Fails fast when the host is not HomeActivity, because the rest of the class casts nothing
     * further and uses mActivity directly as a HomeActivity context.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        } else {
            throw new IllegalStateException("Host context must be an instance of HomeActivity");
        }
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so family and pet events arrive
     * for the fragment's whole lifetime, not just while its view exists. The isRegistered check
     * avoids a second registration, which EventBus rejects with an exception.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        mView = inflater.inflate(R.layout.fragment_pet, container, false);
        // Binding has to happen before initUI, which reads the bound views straight away.
        ButterKnife.bind(this, mView);
        initUI();
        initApi();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the whole family, pet and data chain on every resume, so changes made in
        // AddPetActivity, PetMessageDetailsActivity or HomeListActivity appear on return.
        getFamilyList();
    }

    /**
     * Sets up pull-to-refresh: the stock header is hidden and a looping GIF in mLoadingGif is
     * shown while refreshing.
     */
    private void refreshView() {
        Glide.with(this)
                .asGif()
                .load(R.mipmap.loading_gif)
                .into(mLoadingGif);
        classicsHeader.setVisibility(View.GONE);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mLoadingGif.setVisibility(View.VISIBLE);
                // Only the weight request ends the refresh, in both its success and error
                // callbacks. With no pet selected there is nothing to load, so the refresh is
                // ended immediately.
                if (currentPetInfo != null) {
                    getPetWeightDoData(currentPetInfo.getId());
                    getPetToiletDataDoData(currentPetInfo.getId());
                } else {
                    smartRefreshLayout.finishRefresh(0);
                }
            }
        });
        // Only pull-down refresh is used; loading more at the bottom is turned off.
        smartRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * Wires the pet carousel to petInfoList, then adds the tap and refresh handlers. It runs once
     * per view creation, before any data has arrived, so the adapter starts out empty.
     */
    private void initUI() {
        // Makes the status bar transparent with dark icons over the fragment's top content.
        StatusBarUtil.setTranslucentForImageView(mActivity, 0, null);
        StatusBarUtil.setLightMode(mActivity);
        mPetTopViewAdapter = new PetTopViewAdapter(R.layout.item_pet_top_view, petInfoList);
        mDiscreteScrollView.setAdapter(mPetTopViewAdapter);
        // 设置 DiscreteScrollView 的滑动效果
        mDiscreteScrollView.setSlideOnFling(true);
        // 设置 Item 转换逻辑
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer());
        // 设置 Item 切换回调
        mDiscreteScrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // The listener can fire again for the position already shown. Comparing with
                // lastSelectedPosition stops the detail views and the two data requests from
                // repeating for it.
                if (adapterPosition != lastSelectedPosition) {
                    // 处理当前选中的 Item
                    mDiscreteScrollView.post(() -> {
                        // This block runs later as a posted message and reads petInfoList by
                        // adapterPosition at that time, so the position must still be in range
                        // when it runs.
                        currentPetPosition = adapterPosition;
                        currentPetInfo = petInfoList.get(adapterPosition);
                        tvPetName.setText(petInfoList.get(adapterPosition).getNikename());
                        // 处理文本内容
                        if (petInfoList.get(adapterPosition).getCategory() == 3) {
                            tvPetType.setText(getString(R.string.pet_text_otherPets));
                        } else {
                            // Category 3 shows the fixed other-pets label. Any other category
                            // shows the variety name, or a dash when the name is empty.
                            tvPetType.setText(petInfoList.get(adapterPosition).getVarietyName().isEmpty() ? "-" : petInfoList.get(adapterPosition).getVarietyName());
                        }
                        // Neuter code 1 shows the neutered label, 2 the unsterilized label, and
                        // any other value, 0 included, the unknown label.
                        tvPetSterilization.setText(petInfoList.get(adapterPosition).getNeuter() == 1 ? getString(R.string.pet_text_petNeutered) : petInfoList.get(adapterPosition).getNeuter() == 2 ? getString(R.string.pet_text_petUnsterilized) : getString(R.string.pet_text_petUnknown));

                        // A weight of 0 or less counts as not recorded and shows a dash. Otherwise
                        // the value goes through Utils.convertGramsToKg and has the weight unit
                        // string appended.
                        if (petInfoList.get(adapterPosition).getWeight() > 0) {
                            tvPetWeight1.setText(Utils.convertGramsToKg(petInfoList.get(adapterPosition).getWeight()) + getString(R.string.pet_text_petWeightUnit));
                        } else {
                            tvPetWeight1.setText("-");
                        }
                        // 处理出生日期
                        String dateString = petInfoList.get(adapterPosition).getBirthdate();
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        // An empty birthdate shows a dash. Any other value is parsed with the
                        // yyyy-MM-dd pattern, and DateUtil.compareDates turns the parsed date into
                        // the text shown.
                        if (dateString.isEmpty()) {
                            tvPetBirthday.setText("-");
                        } else {
                            try {
                                Date birthday = inputFormat.parse(dateString);
                                tvPetBirthday.setText(DateUtil.compareDates(birthday, mActivity));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // 处理性别显示
                        if (petInfoList.get(adapterPosition).getSex() == 0) {
                            // Sex 0 hides the gender icon; 1 loads pet_5 and any other non-zero
                            // value loads pet_6.
                            ivGender.setVisibility(View.GONE);
                        } else {
                            ivGender.setVisibility(View.VISIBLE);
                            Glide.with(mActivity)
                                    .asBitmap()
                                    .load((petInfoList.get(adapterPosition).getSex() == 1) ? R.mipmap.pet_5 : R.mipmap.pet_6)
                                    .into(ivGender);
                        }
                        // Recorded only after every detail view is filled, and the adapter is then
                        // told which card to mark as selected.
                        lastSelectedPosition = adapterPosition;
                        mPetTopViewAdapter.updateCurrentSelected(adapterPosition);
                        // 重新获取宠物数据
                        getPetWeightDoData(petInfoList.get(adapterPosition).getId());
                        getPetToiletDataDoData(petInfoList.get(adapterPosition).getId());
                    });
                }
            }
        });


        // Both registrations run after the adapter exists, because itemClick attaches its listener
        // to mPetTopViewAdapter.
        itemClick();
        refreshView();
    }

    /**
     * Tapping a carousel card only scrolls to it. The detail views and data requests then come
     * from the item-changed listener for the new position.
     */
    private void itemClick() {
        mPetTopViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                currentPetPosition = position;
                currentPetInfo = petInfoList.get(position);
                mDiscreteScrollView.scrollToPosition(position);
            }
        });
    }

    /**
     * Shows a centred, information-only dialog about the daily weight figure; its confirm button
     * just dismisses it.
     */
    private void showWeightNotice() {
        Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_notice_type3, null);
        centerDialog.setContentView(view);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvStr = view.findViewById(R.id.text_str);
        TextView subBtn = view.findViewById(R.id.submit_btn);
        tvTitle.setText(getString(R.string.pet_text_petTodayMiddleWeight_title));
        tvStr.setText(getString(R.string.pet_text_petTodayMiddleWeight_des));
        subBtn.setText(getString(R.string.common_button_confirm));
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.CENTER);
        centerDialog.show();
    }

    /**
     * Loads the pets of familyId. A non-empty result refills petInfoList in place and shows the
     * carousel, an empty one shows the add-pet block instead, and a failure empties the carousel
     * and shows the network error toast.
     */
    private void getPetInfoList() {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", familyId);
        Map<String, Object> signedParams = ApiClient.createParam(param);
        apiService.petInfoList(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetInfoListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull PetInfoListModel petInfoListModel) {
                        if (!petInfoListModel.getData().getList().isEmpty()) {
                            petInfoList.clear();
                            petInfoList.addAll(petInfoListModel.getData().getList());
                            bannerNum = petInfoListModel.getData().getList().size();
                            mConstraintAddPet.setVisibility(View.GONE);
                            // The header is the all-pets label, a bar and the count; for three
                            // pets it ends in " | 3". showPetDialog builds its title the same way.
                            tvPetNum.setText(getString(R.string.pet_text_allPet) + " | " + petInfoList.size());
                            tvPetNum.setVisibility(View.VISIBLE);
                            mViewDot.setVisibility(View.VISIBLE);
                            mDiscreteScrollView.setVisibility(View.VISIBLE);
                            constraintPetMessage.setVisibility(View.VISIBLE);
                            // Runs as a posted main-thread message. Resetting lastSelectedPosition
                            // before notifying the adapter lets the item-changed listener render
                            // the target position even when it is the same index as before the
                            // reload, so its details and data are fetched again.
                            mDiscreteScrollView.post(() -> {
                                lastSelectedPosition = -1;
                                mPetTopViewAdapter.notifyDataSetChanged();
                                // With 4 pets, an UPDATE_PET reload lands on index 3. Otherwise
                                // the previous index is kept while still valid; a list that shrank
                                // from 5 pets to 3 while index 4 was shown falls back to index 0.
                                if (isLast) {
                                    isLast = false;
                                    currentPetPosition = petInfoList.size() - 1;
                                    mDiscreteScrollView.scrollToPosition(petInfoList.size() - 1);
                                } else {
                                    if (currentPetPosition <= petInfoList.size() - 1) {
                                        mDiscreteScrollView.scrollToPosition(currentPetPosition);
                                    } else {
                                        currentPetPosition = 0;
                                        mDiscreteScrollView.scrollToPosition(0);
                                    }
                                }
                                // Taken from the response list, which holds the same elements as
                                // petInfoList after the addAll above. This sets currentPetInfo
                                // even if the item-changed listener has not fired yet.
                                currentPetInfo = petInfoListModel.getData().getList().get(currentPetPosition);
                            });
                        } else {
                            // No pets: only the add-pet block stays visible. Clearing
                            // currentPetInfo makes pull-to-refresh and the pet panel taps do
                            // nothing.
                            mConstraintAddPet.setVisibility(View.VISIBLE);
                            mConstraintData.setVisibility(View.GONE);
                            mConstraintNoData.setVisibility(View.GONE);
                            tvPetNum.setVisibility(View.GONE);
                            mViewDot.setVisibility(View.GONE);
                            mDiscreteScrollView.setVisibility(View.GONE);
                            constraintPetMessage.setVisibility(View.GONE);
                            currentPetInfo = null;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The carousel is emptied and notified so that it stops showing the
                        // previous family's pets.
                        petInfoList.clear();
                        mPetTopViewAdapter.notifyDataSetChanged();
                        mConstraintData.setVisibility(View.GONE);
                        mConstraintNoData.setVisibility(View.GONE);
                        tvPetNum.setVisibility(View.GONE);
                        mViewDot.setVisibility(View.GONE);
                        mDiscreteScrollView.setVisibility(View.GONE);
                        constraintPetMessage.setVisibility(View.GONE);
                        currentPetInfo = null;
                        CustomToast.showCustomToast(mActivity, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                    }
                });
    }

    /**
     * Requests the weight record of petId for the device's current date, formatted as yyyy-MM-dd
     * in the default locale. The answer decides whether the data panel or the no-data panel is
     * shown.
     */
    private void getPetWeightDoData(Integer petId) {
        // 使用 SimpleDateFormat 格式化日期为 "yyyy-MM-dd"
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = dateFormat.format(new Date());
        Map<String, Object> params = new HashMap<>();
        params.put("petId", petId);
        params.put("doDate", currentDate);
        Map<String, Object> signedParams = ApiClient.createParam(params);
        apiService.petWeightDoData(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetWeightDoDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(PetWeightDoDataModel bodyModel) {
                        // Ends any pull-to-refresh started in refreshView, whether or not data
                        // came back. A null data field leaves both panels and the weight text as
                        // they were.
                        smartRefreshLayout.finishRefresh(0);
                        if (bodyModel.getData() != null) {
                            // A weight of 0 or less means nothing was recorded today. The no-data
                            // panel is shown and the text is reset to a dash.
                            if (bodyModel.getData().getWeight() > 0) {
                                mConstraintData.setVisibility(View.VISIBLE);
                                mConstraintNoData.setVisibility(View.GONE);
                                tvPetWeight.setText(Utils.convertGramsToKg(bodyModel.getData().getWeight()) + mActivity.getString(R.string.pet_text_petWeightUnit));
                            } else {
                                mConstraintData.setVisibility(View.GONE);
                                mConstraintNoData.setVisibility(View.VISIBLE);
                                tvPetWeight.setText("-");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        smartRefreshLayout.finishRefresh(0);
                    }
                });
    }

    /**
     * Requests toilet statistics for petId. Unlike the weight request, it sends no date and does
     * not end a running refresh.
     */
    private void getPetToiletDataDoData(Integer petId) {
        Map<String, Object> params = new HashMap<>();
        params.put("petId", petId);
        Map<String, Object> signedParams = ApiClient.createParam(params);
        apiService.petToiletDataDoData(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<PetToiletDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(PetToiletDataModel bodyModel) {
                        if (bodyModel.getData() != null) {
                            // With a positive count, the string resource is filled in order with
                            // the count and the average duration, so its format must take those
                            // two arguments in that order. A count of 0 or less, or a failed
                            // request, shows a dash, while a null data field keeps the previous
                            // text.
                            if (bodyModel.getData().getNum() > 0) {
                                String str = mActivity.getResources().getString(R.string.pet_text_petToiletAverage);
                                String formattedStr = String.format(str, bodyModel.getData().getNum(), bodyModel.getData().getAvgDuration());
                                tvPetToilet.setText(formattedStr);
                            } else {
                                tvPetToilet.setText("-");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        tvPetToilet.setText("-");
                    }
                });
    }

    private void setPageBanner() {
        // 设置轮播图的适配器
        mBannerView.setPages(new CBViewHolderCreator<PetBannerHolderView>() {
            @Override
            public PetBannerHolderView createHolder() {
                return new PetBannerHolderView();
            }
        }, petInfoList).
                setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).
                setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        getPetInfoInfo(petInfoList.get(position).getId());
                    }
                }).setCanLoop(false);
        if (isLast) {
            isLast = false;
            mBannerView.setcurrentitem(petInfoList.size() - 1);
        }

        // 添加页面切换监听器
        mBannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPetPosition = position;
                currentPetInfo = petInfoList.get(position);
                updateIndicators(position);
                getPetWeightDoData(petInfoList.get(position).getId());
                getPetToiletDataDoData(petInfoList.get(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int position = mBannerView.getCurrentItem();
                    if (position == 1) {
                        onPageSelected(position);
                    } else {
                        currentPetPosition = position;
                        currentPetInfo = petInfoList.get(position);
                        updateIndicators(position);
                        getPetWeightDoData(petInfoList.get(position).getId());
                        getPetToiletDataDoData(petInfoList.get(position).getId());
                    }
                }
            }
        });
    }


    @OnClick({R.id.select_home, R.id.constraint_pet_message, R.id.tv_pet_num, R.id.constraint_data,
            R.id.constraint_no_data, R.id.tv_weight, R.id.iv_add_pet, R.id.tv_add_pet})
    void click(View view) {
        switch (view.getId()) {
            case R.id.select_home: // 选择家庭
                showFamilySelectDialog();
                break;
            case R.id.constraint_pet_message: // 宠物信息
            case R.id.constraint_data:
            case R.id.constraint_no_data:
                if (currentPetInfo == null) {
                    return;
                }
                getPetInfoInfo(currentPetInfo.getId());
                break;
            case R.id.tv_pet_num:
                // tv_pet_num is made visible only in the non-empty branch of getPetInfoList, which
                // showPetDialog relies on for a selected pet.
                showPetDialog();
                break;
            case R.id.tv_weight:
                showWeightNotice();
                break;
            case R.id.iv_add_pet:
            case R.id.tv_add_pet:
                Intent intent = new Intent(mActivity, AddPetActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread and reloads the family list for any SWITCH_FAMILY event, including
     * the one that familyChange posts from this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchingFamily(SwitchingFamilyEvent event) {
        if (event.getAction().equals("SWITCH_FAMILY")) {
            getFamilyList();
        }
    }

    /**
     * Only DELETE_PET and UPDATE_PET trigger work; other event types are ignored. Both restart the
     * chain at getFamilyList, so the family name is refreshed along with the pets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(UpdateDataEvent event) {
        if (event != null) {
            switch (event.getEventType()) {
                case "DELETE_PET": // 删除宠物后重新获取列表
                    getFamilyList();
                    break;
                case "UPDATE_PET": // 修改宠物后重新获取列表，定位到最后一个
                    // Set before the reload starts, because getPetInfoList reads and clears it
                    // when the list arrives.
                    isLast = true;
                    getFamilyList();
                    break;
            }
        }
    }

    // 显示选择家庭的弹窗
    private void showFamilySelectDialog() {
        Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_select_family_view, null);
        centerDialog.setContentView(view);
        // Lists the families from the last getFamilyList response; opening the dialog does not
        // request them again.
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayout bottomLayout = view.findViewById(R.id.family_manage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // The cast on the next line relies on RecyclerView's default item animator being a
        // SimpleItemAnimator. Turning off change animations makes updated rows redraw without a
        // cross-fade.
        recyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        FamilySelectAdapter mFamilySelectAdapter = new FamilySelectAdapter(R.layout.item_picker_family_view, familyList);
        recyclerView.setAdapter(mFamilySelectAdapter);
        mFamilySelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Picking a family updates familyId and memberType in memory and in preferences,
                // then asks the server to switch. The dialog closes without waiting for the
                // answer.
                FamilyListModel.DataDTO.ListDTO value = (FamilyListModel.DataDTO.ListDTO) baseQuickAdapter.getData().get(position);
                familyId = value.getId();
                memberType = value.getMemberType();
                // The chosen family is written to preferences before the server switch is
                // requested. The previous family is restored if that request fails.
                SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);
                familyChange();
                centerDialog.cancel();
            }
        });
        // The manage row opens HomeListActivity; when the user returns, onResume reloads the
        // family list.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, HomeListActivity.class);
                startActivity(intent);
                centerDialog.cancel();
            }
        });
        // Anchors the dialog to the top-left of the window, using the offsets 20 and 54 passed to
        // CommonDialog.setWindowWarp.
        CommonDialog.setWindowWarp(centerDialog, Gravity.TOP | Gravity.LEFT, mActivity, 20, 54);
        centerDialog.show();
    }


    /**
     * Opens a bottom sheet that lists every pet with the current one preselected. Selection lives
     * in each pet's select flag inside petInfoList, so the loop first clears all flags and then
     * marks the pet whose id matches currentPetInfo, which must therefore be non-null.
     */
    private void showPetDialog() {
        for (int i = 0; i < petInfoList.size(); i++) {
            petInfoList.get(i).setSelect(false);
            // Ids are compared with equals because they are boxed Integers; == would compare
            // references and can fail for values outside the small cached range.
            if (petInfoList.get(i).getId().equals(currentPetInfo.getId())) {
                petInfoList.get(i).setSelect(true);
            }
        }
        Dialog centerDialog = new Dialog(mActivity, R.style.BottomDialog);
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.dialog_select_pet_view_type2, null);
        centerDialog.setContentView(view);
        TextView tvName = view.findViewById(R.id.title_name);
        TextView mSubbmitBtn = view.findViewById(R.id.submit_btn);
        TextView addBtn = view.findViewById(R.id.add_pet_btn);
        tvName.setText(getString(R.string.pet_text_allPet) + " | " + petInfoList.size());
        RelativeLayout mClose = view.findViewById(R.id.close_btn);
        RecyclerView petRecyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        petRecyclerView.setLayoutManager(linearLayoutManager);
        ((SimpleItemAnimator) petRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        petSelectAdapter = new PetSelectFragmentAdapter(R.layout.item_pet_picker_view_type2, petInfoList);
        petRecyclerView.setAdapter(petSelectAdapter);
        // Caps the list height, as worked out in setRecyclerViewHeightBasedOnItems, so that long
        // lists scroll inside the sheet.
        setRecyclerViewHeightBasedOnItems(petRecyclerView, petInfoList.size());
        petSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                // Tapping a row only moves the select flag and redraws the list. Nothing changes
                // on the home screen until the submit button is pressed.
                for (int i = 0; i < petInfoList.size(); i++) {
                    petInfoList.get(i).setSelect(false);
                }
                petInfoList.get(position).setSelect(true);
                baseQuickAdapter.setList(petInfoList);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.cancel();
                // Only member type 0 may add pets; any other member type gets a no-permission
                // toast. The dialog closes in both cases.
                if (memberType != 0) {
                    CustomToast.showCustomToast(mActivity, getString(R.string.common_toast_userNoPermission), Gravity.CENTER, 0, 0, 0);
                } else {
                    Intent intent = new Intent(mActivity, AddPetActivity.class);
                    startActivity(intent);
                }
            }
        });

        mSubbmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the carousel to the first flagged pet, and the item-changed listener
                // then loads that pet's details and data. Closing with the close button leaves the
                // flags set but the carousel where it was.
                for (int i = 0; i < petInfoList.size(); i++) {
                    if (petInfoList.get(i).isSelect()) {
                        mDiscreteScrollView.scrollToPosition(i);
                        break;
                    }
                }
                centerDialog.cancel();
            }
        });
        CommonDialog.setWindow(centerDialog, Gravity.BOTTOM);
        centerDialog.show();
    }

    /**
     * Sizes the list at 74dp per row, capped at 53% of the screen height. On a 2000px-tall screen
     * the cap is 1060px; at density 3 a row is 222px, so 3 pets give 666px, and 6 pets give
     * 1332px, which is cut to 1060px.
     */
    private void setRecyclerViewHeightBasedOnItems(RecyclerView petRecyclerView, int itemCount) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mActivity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int maxHeight = (int) (height * 0.53);
        // The dp conversion is cast to int before the multiplication. At density 2.75 a row counts
        // as 203px rather than 203.5px, so 3 rows give 609px.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, this.getResources().getDisplayMetrics()) * itemCount;
        ViewGroup.LayoutParams layoutParams = petRecyclerView.getLayoutParams();
        layoutParams.height = Math.min(itemHeight, maxHeight);
        petRecyclerView.setLayoutParams(layoutParams);
    }


    /**
     * Starts the load chain. It fetches up to 100 families from page 1, adopts the one whose
     * current flag is 1 and loads its pets. If no family is flagged but the list is non-empty, the
     * first family is switched to on the server, and that switch loads this list again.
     */
    private void getFamilyList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", 1);
        param.put("limit", 100);
        Map<String, Object> signedParams = ApiClient.createParam(param);
        apiService.familyList(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<FamilyListModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull FamilyListModel familyListModel) {
                        smartRefreshLayout.finishRefresh(0);
                        // The response list replaces familyList rather than being copied into it,
                        // so a family dialog that is already open keeps the list it was given.
                        familyList = familyListModel.getData().getList();
                        boolean isSelect = false;
                        for (int i = 0; i < familyList.size(); i++) {
                            // Every family flagged current is applied in turn. If several were
                            // flagged, the last one would be shown, and each would start its own
                            // pet request.
                            if (familyList.get(i).getCurrent() == 1) {
                                selectFamily = familyList.get(i);
                                familyId = familyList.get(i).getId();
                                memberType = familyList.get(i).getMemberType();
                                SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                                SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);
                                mHomeName.setText(familyList.get(i).getName());
                                getPetInfoList();
                                // The add-pet controls are shown only for member type 0.
                                if (familyList.get(i).getMemberType() == 0) {
                                    ivAddPet.setVisibility(View.VISIBLE);
                                    tvAddPet.setVisibility(View.VISIBLE);
                                } else {
                                    ivAddPet.setVisibility(View.GONE);
                                    tvAddPet.setVisibility(View.GONE);
                                }
                                isSelect = true;
                            }
                        }
                        // 如果遍历完都没有获得当前选中的家庭，则选中第一个
                        if (!isSelect && familyList.size() > 0) {
                            // The first family is made current through familyChange, whose success
                            // reloads this list. memberType keeps its previous value until that
                            // reload.
                            familyId = familyList.get(0).getId();
                            familyChange();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed family request leaves the screen showing whatever it showed
                        // before, apart from the toast and the ended refresh.
                        CustomToast.showCustomToast(mActivity, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        smartRefreshLayout.finishRefresh(0);
                    }
                });
    }

    /**
     * Asks the server to make familyId the current family. On success it broadcasts SWITCH_FAMILY,
     * starts again from the first pet and reloads the family list. Because this fragment is
     * registered for that event, switchingFamily also calls getFamilyList.
     */
    private void familyChange() {
        Map<String, Object> param = new HashMap<>();
        param.put("familyId", familyId);
        Map<String, Object> signedParams = ApiClient.createParam(param);
        apiService.familyChange(signedParams).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<HttpSuccessModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull HttpSuccessModel httpSuccessModel) {
                        EventBus.getDefault().post(new SwitchingFamilyEvent("SWITCH_FAMILY"));
                        // Reset before the reload so the new family's carousel opens on its first
                        // pet rather than on an index carried over from the old family.
                        currentPetPosition = 0;
                        getFamilyList();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("ApiService", "Error: " + e.getMessage());
                        // Restores familyId, memberType and their preference values from
                        // selectFamily, the family that was current before the attempt. If no
                        // family had been found current, the new values stay.
                        if (selectFamily != null) {
                            familyId = selectFamily.getId();
                            memberType = selectFamily.getMemberType();
                            SharedPreferencesUtils.setIntValue(StaticDataUtils.curFamilyId, familyId);
                            SharedPreferencesUtils.setIntValue(StaticDataUtils.curMemberType, memberType);
                        }
                    }
                });
    }

    /**
     * Checks that the pet still exists on the server before opening PetMessageDetailsActivity with
     * its id and a flag for member type 0. If the response has no data or no id, the pet list is
     * reloaded and a removed-pet toast is shown.
     */
    private void getPetInfoInfo(int petId) {
        Map<String, Object> param = new HashMap<>();
        param.put("petId", petId);
        Map<String, Object> signedParams = ApiClient.createParam(param);
        apiService.petInfoInfo(signedParams)
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SingleObserver<PetInfoInfoModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull PetInfoInfoModel petInfoInfoModel) {
                        if (petInfoInfoModel.getData() != null && petInfoInfoModel.getData().getId() != null) {
                            Intent intent = new Intent(mActivity, PetMessageDetailsActivity.class);
                            intent.putExtra("PET_ID", petId);
                            // IS_CREATE is read from selectFamily, so getFamilyList must have
                            // found a current family before any pet can be opened.
                            intent.putExtra("IS_CREATE", selectFamily.getMemberType() == 0);
                            startActivity(intent);
                        } else {
                            getPetInfoList();
                            CustomToast.showCustomToast(mActivity, getString(R.string.pet_text_petDoesNotExistOrHasBeenRemoved), Gravity.CENTER, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }
                });
    }

    private void setupIndicators(int count) {
        mLayoutIndicator.removeAllViews();
        if (count > 6) {
            count = 6;
        }
        if (count > 1) {
            mLayoutIndicator.setVisibility(View.VISIBLE);
        } else {
            mLayoutIndicator.setVisibility(View.GONE);
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(mActivity);
            if (i == 0) {
                indicator.setImageResource(R.drawable.indicator_selected_circle);
            } else {
                indicator.setImageResource(R.drawable.indicator_unselected_circle);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            int margin = (int) (3 * density);
            params.setMargins(margin, 0, margin, 0);
            indicator.setLayoutParams(params);
            mLayoutIndicator.addView(indicator);
        }
    }

    private void updateIndicators(int currentPosition) {
        int indicatorCount = bannerNum;
        for (int i = 0; i < indicatorCount; i++) {
            ImageView indicator = (ImageView) mLayoutIndicator.getChildAt(i);
            if (indicator != null) {
                if (i == currentPosition) {
                    indicator.setImageResource(R.drawable.indicator_selected_circle);
                } else {
                    indicator.setImageResource(R.drawable.indicator_unselected_circle);
                }
            } else {
                // 指示器最多 6 个，超出部分高亮最后一个
                if (i > 5 && (currentPosition > 5)) {
                    ImageView indicator6 = (ImageView) mLayoutIndicator.getChildAt(5);
                    indicator6.setImageResource(R.drawable.indicator_selected_circle);
                }
            }
        }
    }

    private void initApi() {

    }

    @Override
    public void onDestroyView() {
        // clear disposes every request recorded in the container so their callbacks do not run
        // against a destroyed view. Unlike dispose, it leaves the container usable when
        // onCreateView runs again for the same fragment.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregisters to match the registration in onCreate; after this, no more family or pet
        // events reach this instance.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
