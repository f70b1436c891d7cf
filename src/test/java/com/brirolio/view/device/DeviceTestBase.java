package com.brirolio.view.device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolio.AppTestBase;
import com.homerun.petsmart.R;

import org.robolectric.shadows.ShadowDialog;

/** What the add-device and first-set-up tests share: switches, lists in dialogs, toasts, calls made. */
abstract class DeviceTestBase extends AppTestBase {

    /** A tap on a switch, as a finger makes it (the screens act only on touched switches). */
    protected void flip(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Waits for the app's call to {@code path} and for its answer to arrive. */
    protected void waitForCall(String path) {
        waitFor(path, () -> backend.requests.stream().anyMatch(r -> r.endsWith(path)));
        long end = System.currentTimeMillis() + 300;
        waitFor("the answer", () -> System.currentTimeMillis() > end);
    }

    protected void tapItemInDialog(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** The text of view {@code id} in row {@code position} of a laid-out list. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
