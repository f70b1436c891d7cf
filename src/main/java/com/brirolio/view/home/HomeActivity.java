/*
 * Runs the tabbed main screen. onCreate binds the views, fills a pager the user cannot swipe with
 * three fragments and shows the first one. It then starts the socket service and push scheduling
 * and sends two server requests. Both requests run on the io scheduler and deliver on the main
 * thread. They write their results into SharedPreferences and, for the token, into the camera SDK
 * chosen by region. Tab changes from a click and from onNewIntent both go through selectTab, which
 * keeps the pager page and the bar's icons and colours in step.
 */
package com.brirolio.view.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.homerun.petsmart.R;
import com.brirolio.common.ApiUtils;
import com.brirolio.common.MyApplication;
import com.brirolio.common.PermissionHelper;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.service.PushJobService;
import com.brirolio.socket.SocketService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.widget.NonSwipeableViewPager;
import com.videogo.openapi.EZOpenSDK;

import java.util.Arrays;
import java.util.List;

import com.brirolio.common.Common;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.EzTokenModel;
import com.brirolio.model.UserInfoModel;

import java.util.HashMap;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Main screen after login: Home, Pets and Me tabs. Also starts the live socket link and push
 * registration, since both need a logged-in user.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Set by ButterKnife.bind in initUI and null before that call, so selectTab cannot run
     * earlier.
     */
    @BindView(R.id.view_pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.tab_icon_1)
    ImageView mTabIcon1;
    @BindView(R.id.tab_icon_2)
    ImageView mTabIcon2;
    @BindView(R.id.tab_icon_3)
    ImageView mTabIcon3;
    @BindView(R.id.tab_tv_1)
    TextView mTabTv1;
    @BindView(R.id.tab_tv_2)
    TextView mTabTv2;
    @BindView(R.id.tab_tv_3)
    TextView mTabTv3;
    @BindView(R.id.tab_2)
    LinearLayout mTab2;

    /**
     * Indexed by tab position 0 to 2, in the same order as the fragments and the tab views. A new
     * tab needs an entry in both arrays.
     */
    private final int[] iconSelect = {R.mipmap.home_tab_1_select, R.mipmap.home_tab_2_select, R.mipmap.home_tab_3_select};
    private final int[] iconUnselect = {R.mipmap.home_tab_1_unselect, R.mipmap.home_tab_2_unselect, R.mipmap.home_tab_3_unselect};

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must have set the content view for ButterKnife.bind to
        // find the views.
        initUI();

        // Logged in from here on: network-error toasts show again (see CustomToast)
        SharedPreferencesUtils.setStringValue(StaticDataUtils.isLogout, "false");
        // Live link for device events; MyApplication.outLogin ends it with forceDisconnect
        startService(new Intent(this, SocketService.class));
        // The screens, the push account and the local message store key their data by the user id
        storeUserId();
        // Device set-up hands the devices this token; the camera SDK works with its access token
        storeEzToken();
        // Push registration (PushJobService starts PushService)
        PushJobService.scheduleJob(this);
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request. The answer comes back under REQUEST_CODE_POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionHelper.isPermissionGranted(this, Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, StaticDataUtils.REQUEST_CODE_POST_NOTIFICATIONS);
        }
    }

    private void storeUserId() {
        // The request adds no fields of its own to the map given to createParam. It runs on the io
        // scheduler and its result arrives on the main thread.
        ApiClient.getApiService().userInfo(ApiClient.createParam(new HashMap<>())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserInfoModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(UserInfoModel model) {
                        // Only a "200" code stores the id. Any other code leaves the stored value
                        // as it was.
                        if (model.getCode().equals("200")) {
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.curUserId, model.getData().getUserId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only written to the log file, and the user sees
                        // nothing.
                        Common.saveLogToFile(e.getMessage());
                    }
                });
    }

    private void storeEzToken() {
        ApiClient.getApiService().devicesEzToken(ApiClient.createParam(new HashMap<>())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<EzTokenModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(EzTokenModel model) {
                        // Any code other than "200" leaves the stored token, the register URL and
                        // both SDKs unchanged.
                        if (model.getCode().equals("200")) {
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.tokenInfoToken, model.getData().getTokenInfo().getToken());
                            SharedPreferencesUtils.setStringValue(StaticDataUtils.tokenInfoRegisterUrl, model.getData().getTokenInfo().getRegisterUrl());
                            // isDomesticEnvironment picks which of the two SDK instances gets the
                            // server URL and access token. The other instance is left untouched.
                            EZOpenSDK sdk = ApiUtils.isDomesticEnvironment() ? MyApplication.getOpenSDK() : MyApplication.getGlobalSDK();
                            sdk.setServerUrl(model.getData().getAreaDomain());
                            sdk.setAccessToken(model.getData().getAccessToken());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Common.saveLogToFile(e.getMessage());
                    }
                });
    }

    private void initUI() {
        ButterKnife.bind(this);
        // This order is the tab order, index 0 to 2, and must match the ids in click and the icon
        // arrays.
        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new PetFragment(), new MineFragment());
        // Only the shown tab is resumed, so each tab reloads its data when it is opened
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the same instances every time. FragmentPagerAdapter asks for an item
                // only when that page's fragment is not yet in the FragmentManager.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit of size minus one (2 here) keeps all three pages alive, so switching tabs does
        // not destroy and rebuild a fragment. With the resume-only behaviour, the hidden pages
        // stay started but not resumed.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Applies the selected icon and colour for tab 0 too, since setAdapter alone does not
        // touch the tab bar.
        selectTab(0);
    }

    /**
     * Returns with CLEAR_TOP | SINGLE_TOP (e.g. after a device was deleted) land on the Home tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent that getIntent returns, so later reads see this one and not the
        // first.
        setIntent(intent);
        selectTab(0);
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3})
    void click(View view) {
        // Only the three tab ids are wired to this method. Any other id matches no case and
        // changes nothing.
        switch (view.getId()) {
            case R.id.tab_1:
                selectTab(0);
                break;
            case R.id.tab_2:
                selectTab(1);
                break;
            case R.id.tab_3:
                selectTab(2);
                break;
        }
    }

    private void selectTab(int position) {
        // false switches the page at once, without the scroll animation.
        mViewPager.setCurrentItem(position, false);
        // position indexes these arrays and iconSelect and iconUnselect alike, so it must be 0 to
        // 2.
        ImageView[] icons = {mTabIcon1, mTabIcon2, mTabIcon3};
        TextView[] texts = {mTabTv1, mTabTv2, mTabTv3};
        for (int i = 0; i < icons.length; i++) {
            // For example, position 1 gives tab 1 its select icon and the first colour, while tabs
            // 0 and 2 get their unselect icon and the second colour.
            icons[i].setImageResource(i == position ? iconSelect[i] : iconUnselect[i]);
            texts[i].setTextColor(Color.parseColor(i == position ? "#383231" : "#999999"));
        }
    }
}
