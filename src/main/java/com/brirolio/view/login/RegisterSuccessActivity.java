/*
 * Runs the screen shown right after registration. It looks up whether the account must be
 * migrated, then either shows a success animation or polls a migration status service while a
 * progress dialog is shown. onCreate reads the account, country code and region, then binds views,
 * then fires loginMigrate(). A "4121" response starts a chain of migrateStatus() calls spaced two
 * seconds apart. The chain ends on a "200" (go to home), on the poll limit (forced logout), or on
 * any other code or error. pollDisposable always holds the latest request or timer, so onDestroy
 * can cancel whichever is pending.
 */
package com.brirolio.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.homerun.petsmart.R;
import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.engine.ApiClient;
import com.brirolio.model.MigrateModel;
import com.brirolio.model.MigrateStatusModel;
import com.brirolio.service.ApiService;
import com.brirolio.view.common.BaseActivity;
import com.brirolio.view.home.HomeActivity;
import com.brirolio.widget.CustomToast;
import com.brirolio.widget.MigrateStatusDialogHelper;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The submit button is the manual way to the home screen. The code reveals it only after a
 * successful check or after a request error.
 */
public class RegisterSuccessActivity extends BaseActivity {

    @BindView(R.id.notice_title)
    TextView mNoticeTitle;
    @BindView(R.id.login_notice_tv)
    TextView mLoginNoticeTv;
    @BindView(R.id.register_success)
    ImageView mRegisterSuccess;
    @BindView(R.id.submit_btn)
    TextView mSubmitBtn;

    private Context mContext;
    private ApiService apiService;
    private String countryCode;
    private String region;
    /**
     * maxMigrateNum and curMigrateNum are progress units, not request counts. Each repeated poll
     * adds 2 to curMigrateNum, and both values are passed to the dialog.
     */
    private int maxMigrateNum;
    private int curMigrateNum;
    /**
     * Account sent to the status service. It comes from the "migrateAccount" intent extra.
     */
    private String migrateAccount;
    /**
     * Years since registration, computed once from the first response and reused each time the
     * dialog is refreshed. It stays 0 if the date cannot be parsed.
     */
    private int regYear;
    private Handler handler;
    /**
     * Overwritten by every request and every wait timer, so it refers only to the most recent one.
     */
    private Disposable pollDisposable;


    public RegisterSuccessActivity() {
        mContext = this;
        apiService = ApiClient.getApiService();
        countryCode = "";
        region = "";
        maxMigrateNum = 10;//轮询上限，每次轮询加2
        curMigrateNum = 0;//当前轮询进度
        migrateAccount = "";
        regYear = 0;
        // Created while the activity is constructed on the main thread, so its delayed runnables
        // also run there.
        handler = new Handler();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initUI();
        // initUI must run before initApi. The response callbacks touch the bound views, which are
        // set only by ButterKnife.bind in initUI.
        initApi();
    }

    private void initUI() {
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        Glide.with(this)
                .asGif()
                .load(R.mipmap.register_gif)
                .into(mRegisterSuccess);
        SharedPreferencesUtils.setStringValue(StaticDataUtils.isLogout, "false");//重置退出状态
    }


    @Override
    protected void initData() {
        // The extra may be absent, in which case migrateAccount becomes null and is sent as-is in
        // the status request.
        migrateAccount = getIntent().getStringExtra("migrateAccount");

        countryCode = SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);
        // An empty stored value falls back to the default in Contacts. Otherwise the preference is
        // read again, giving the same stored string.
        countryCode = countryCode.equals("") ? Contacts.countryCode : SharedPreferencesUtils.getStringValue(StaticDataUtils.countryCode);

        region = SharedPreferencesUtils.getStringValue(StaticDataUtils.region);
        region = region.equals("") ? Contacts.region : SharedPreferencesUtils.getStringValue(StaticDataUtils.region);
    }

    private void initApi() {
        loginMigrate();
    }

    @Override
    protected void onDestroy() {
        if (pollDisposable != null) {
            // Cancels the pending request or two-second timer, so no callback touches this
            // activity after it is gone and the poll chain stops.
            pollDisposable.dispose();
        }
        MigrateStatusDialogHelper.dismissMigrateStatusDialog();
        super.onDestroy();
    }

    @OnClick({R.id.submit_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                //启动
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void loginMigrate() {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> param = ApiClient.createParam(map);
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // observer may update views directly.
        apiService.loginMigrate(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MigrateModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel this first request if the screen closes
                        // before it answers.
                        pollDisposable = d;
                    }

                    @Override
                    public void onSuccess(MigrateModel model) {
                        if (model.getCode().equals("200")) {
                            //无需轮询，显示注册成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRegisterSuccess.setVisibility(View.VISIBLE);
                                    mNoticeTitle.setVisibility(View.VISIBLE);
                                    mLoginNoticeTv.setVisibility(View.VISIBLE);

                                    // The submit button appears 4000 ms after the success views,
                                    // giving the animation time to play.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSubmitBtn.setVisibility(View.VISIBLE);
                                        }
                                    }, 4000);
                                }
                            });

                        } else if (model.getCode().equals("4121")) {
                            String regDateStr = model.getData().getRegDate();

                            // The server's regDate must match this pattern exactly, or parse
                            // throws ParseException.
                            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // Converts the parsed instant through the device's time zone to a
                                // calendar date, so the year and day differences count calendar
                                // days.
                                LocalDate regDate = sdfInput.parse(regDateStr).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                                LocalDate curDate = LocalDate.now();
                                long years = ChronoUnit.YEARS.between(regDate, curDate);
                                long days = ChronoUnit.DAYS.between(regDate, curDate);

                                //注册当天为0，否则为注册年数加1
                                regYear = days > 0L ? (int) (years + 1L) : 0;
                                MigrateStatusDialogHelper.showMigrateStatusDialog(mContext, regYear, maxMigrateNum, curMigrateNum);
                            } catch (ParseException e) {
                                // After a parse failure, regYear stays 0 and no dialog is shown
                                // here, but polling still starts below.
                                e.printStackTrace();
                            }
                            migrateStatus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first request shows a network error and reveals the submit
                        // button so the user can still reach home.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        mSubmitBtn.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void migrateStatus() {
        // Unlike loginMigrate, the status request names the account and where it lives: appId,
        // countryCode, region and the migrated account.
        Map<String, Object> map = new HashMap<>();
        map.put("appId", Contacts.appId);
        map.put("countryCode", countryCode);
        map.put("region", region);
        map.put("account", migrateAccount);
        Map<String, Object> param = ApiClient.createParam(map);

        apiService.loginMigrateStatus(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<MigrateStatusModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        pollDisposable = d;
                    }

                    @Override
                    public void onSuccess(MigrateStatusModel model) {
                        // Comparing from the literal is null-safe if the response carries no code.
                        if ("200".equals(model.getCode())) {
                            // Waits 1000 ms before leaving, then finishes this screen and closes
                            // the progress dialog.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(mContext, HomeActivity.class);
                                    startActivity(intent);
                                    finish();
                                    MigrateStatusDialogHelper.dismissMigrateStatusDialog();
                                }
                            }, 1000);

                        } else if ("4121".equals(model.getCode())) {
                            // With limit 10 and step 2, curMigrateNum goes 2, 4, 6, 8, 10 across
                            // five repeated polls. A sixth "4121" in a row, at 10, fails this
                            // check, so at most six status requests are made over about ten
                            // seconds.
                            if (curMigrateNum < maxMigrateNum) {
                                curMigrateNum += 2;

                                //延时2秒轮询
                                pollDisposable = Observable.timer(2, TimeUnit.SECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(l -> {
                                            migrateStatus();
                                        });
                                // Refreshes the dialog with the new progress value before the next
                                // poll fires.
                                MigrateStatusDialogHelper.showMigrateStatusDialog(mContext, regYear, maxMigrateNum, curMigrateNum);
                            } else {
                                //alert dismiss
                                MigrateStatusDialogHelper.dismissMigrateStatusDialog();

                                // The limit was reached while the service still reported progress,
                                // so the user is logged out with the sync-error message.
                                MyApplication.getInstance().outLogin(getString(R.string.app_auth_acount_async_err));
                            }
                        } else {
                            // Any other code shows the server's own message and ends polling,
                            // because no further request is scheduled.
                            CustomToast.showCustomToast(mContext, model.getMsg(), Gravity.CENTER, 0, 0, 0);
                            MigrateStatusDialogHelper.dismissMigrateStatusDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure during polling also stops the chain, closes the dialog
                        // and reveals the submit button.
                        CustomToast.showCustomToast(mContext, getString(R.string.ys_net_errcode_100009), Gravity.CENTER, 0, 0, 0);
                        MigrateStatusDialogHelper.dismissMigrateStatusDialog();
                        mSubmitBtn.setVisibility(View.VISIBLE);
                    }
                });
    }
}
