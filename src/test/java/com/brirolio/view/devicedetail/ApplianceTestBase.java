package com.brirolio.view.devicedetail;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.view.home.HomeActivity;
import com.homerun.petsmart.R;

import org.robolectric.shadows.ShadowDialog;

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

    /** A finger on a switch: its touch marks the change as the user's, then it flips. */
    protected void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        press(v);
        idle();
    }

    /** Row {@code position} of the list in the latest dialog. */
    protected static View dialogRow(int position) {
        return row(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), position);
    }
}
