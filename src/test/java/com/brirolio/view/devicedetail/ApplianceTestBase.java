package com.brirolio.view.devicedetail;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;


import backend.Backend;

/** Cameras, dryers and air purifiers: a device page opened from the home screen's first card, and the touches their controls take. */
public abstract class ApplianceTestBase extends AppTestBase {

    /** The user's home screen, then a tap on the first device card. */
    protected <T extends Activity> T openFromHome(Backend.Account user, Class<T> page) {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, backend.tokenFor(user));
        HomeActivity home = open(HomeActivity.class);
        waitFor("the device card", () -> {
            RecyclerView list = home.findViewById(R.id.recycler_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        tapItem(home, R.id.recycler_view, 0);
        return next(home, page);
    }

}
