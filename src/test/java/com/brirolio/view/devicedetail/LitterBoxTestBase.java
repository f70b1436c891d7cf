package com.brirolio.view.devicedetail;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;


import java.time.LocalDate;

import backend.Backend;

/** A litter box in the owner's home, opened from the home screen's device card. */
public abstract class LitterBoxTestBase extends AppTestBase {
    protected Backend.Account owner;
    protected Backend.Device box;

    /**
     * ButterKnife's click debouncer is static and re-arms itself through a message on the main looper; a test
     * that ends before that message runs leaves every later ButterKnife click dead. Re-arm it.
     */
    /** The box reports an empty litter bucket and visits of today, yesterday and three weeks ago. */
    protected void litterBox() {
        owner = backend.addAccount("13900000016", md5("goodpass1"));
        box = backend.bindDevice(owner, "CLB0001", "CatLitterBox", "Kitchen box");
        box.props.put("MachineTask", 0);
        box.props.put("ChildLock", false);
        box.props.put("LitterMargin", Backend.map("Drum", true, "SandBucket", false, "Dustbin", true));
        String today = LocalDate.now().toString(), yesterday = LocalDate.now().minusDays(1).toString();
        visit(today + " 00:10:00", 90);
        visit(today + " 00:40:00", 150);
        visit(yesterday + " 21:00:00", 60);
        visit(LocalDate.now().minusDays(20) + " 12:00:00", 80);
    }

    private void visit(String dateTime, int seconds) {
        backend.report(box, "catLitterBox_text_ToiletData", Backend.map("dateTime", dateTime, "x", String.valueOf(seconds), "y", "4200", "z", ""));
    }

    /** The user's home screen, then a tap on the device card; returns once the page has its answers. */
    protected DeviceCatLitterBoxActivity openBox(Backend.Account user) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(user));
        HomeActivity home = open(HomeActivity.class);
        waitFor("the device card", () -> {
            RecyclerView list = home.findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        tapItem(home, R.id.recycler_view, 0);
        DeviceCatLitterBoxActivity page = follow(home, DeviceCatLitterBoxActivity.class);
        waitFor("the box's state", () -> text(page, R.id.is_enough_2).equals(page.getString(R.string.common_text_notEnough))
                || page.findViewById(R.id.notice_lv).getVisibility() == View.VISIBLE);
        settle();
        return page;
    }

    /** The settings button on the box's page; returns once the settings have their answers (the box's status among them). */
    protected DeviceCatLitterBoxSetActivity openSettings(DeviceCatLitterBoxActivity page) {
        int asked = FeederJobsTest.calls(backend, "/familyMember/memberType");
        tap(page, R.id.right_botton);
        DeviceCatLitterBoxSetActivity settings = next(page, DeviceCatLitterBoxSetActivity.class);
        waitFor("the box's status read", () -> FeederJobsTest.calls(backend, "/familyMember/memberType") > asked); // the settings ask for it once they hold the status
        settle();
        return settings;
    }

    /** Whether a screen was started (permission requests aside). */
    protected boolean started(Activity from) {
        return skipPermissionRequests(from) != null;
    }
}
