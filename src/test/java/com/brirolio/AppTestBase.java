package com.brirolio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.brirolio.common.Contacts;
import com.brirolio.common.MD5;
import com.brirolio.common.MyApplication;
import com.brirolio.common.Utils;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.homerun.petsmart.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in on this machine, at the address the
 * app ships with (assets/app.properties). Screens are opened the way the app opens them: each test
 * follows the Intents the screens start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.FrameworkViewAnimator.class)
public abstract class AppTestBase {
    /**
     * Robolectric's ViewAnimator shadow counts the shown child apart from the framework's own field,
     * so a TextSwitcher given its text twice shows its empty view: the framework's code runs instead.
     */
    @Implements(ViewAnimator.class)
    public static class FrameworkViewAnimator extends ShadowViewGroup { }

    protected Backend backend;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final Map<Class<?>, ServiceController<?>> services = new HashMap<>();

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(Backend.DEFAULT_PORT, Contacts.appkey).start();
        Utils.isFastClick(); // the double-tap guard keeps its time across tests: settle it
        // PictureSelector's guard too, whose time may lie ahead of this test's clock
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // ButterKnife's click guard is re-armed by a message on the main looper; a test that ends
        // before that message runs would leave the next test's clicks dead
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> c : opened) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        backend.stop();
    }

    /** A home the account owns, with the rooms named. */
    protected Backend.Family home(Backend.Account owner, String name, String... rooms) {
        Backend.Family f = new Backend.Family();
        f.id = backend.nextId();
        f.name = name;
        f.ownerId = owner.userId;
        f.members.put(owner.userId, 0);
        for (String r : rooms) room(f, r);
        backend.families.add(f);
        return f;
    }

    protected Backend.Room room(Backend.Family f, String name) {
        Backend.Room room = new Backend.Room();
        room.id = backend.nextId();
        room.name = name;
        f.rooms.add(room);
        return room;
    }

    /** Opens a screen as the system would, with its whole start-up. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(MyApplication.applicationContext, cls));
    }

    /** Brings a screen back to the front, as when the screen above it finishes. */
    protected void resume(Activity a) {
        for (ActivityController<?> c : opened) {
            if (c.get() == a) c.pause().resume();
        }
        idle();
    }

    /** Leaves a screen for good, as the system does once it has finished. */
    protected void close(Activity a) {
        for (ActivityController<?> c : opened) {
            if (c.get() == a) c.pause().stop().destroy();
        }
        idle();
    }

    /** What the main thread lets fall while the steps run, where the app would die. */
    protected List<Throwable> crashesWhile(Runnable steps) {
        List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** Runs the app's latest start of a service, as the system would: created on its first start, then given each start's Intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Service> T runService(Class<T> cls) {
        Intent i;
        do {
            i = shadowOf(MyApplication.getInstance()).getNextStartedService();
            if (i == null) throw new AssertionError("no start of " + cls.getSimpleName());
        } while (!cls.getName().equals(i.getComponent().getClassName()));
        ServiceController<T> c = (ServiceController<T>) services.computeIfAbsent(cls, k -> Robolectric.buildService(cls).create());
        return c.withIntent(i).startCommand(0, 1).get();
    }

    /** Follows the screen that {@code from} (or the app) started last, asserting its class. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no screen started; expected " + expected.getSimpleName());
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but " + next.getComponent().getClassName() + " was started");
        }
        return open(expected, next);
    }

    /** Like follow, past the permission requests a screen queues among the screens it starts. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        skipPermissionRequests(from);
        return follow(from, expected);
    }

    /** Drops the permission requests ahead of the next started screen, and returns that screen's Intent. */
    protected Intent skipPermissionRequests(Activity from) {
        Intent i;
        while ((i = shadowOf(from).peekNextStartedActivity()) != null && i.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
        }
        return i;
    }

    /** The text of the latest toast: the app's own toast view, or a plain toast. */
    protected static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        TextView custom = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The rows a screen's list shows. */
    protected static int rows(Activity a, int listId) {
        RecyclerView list = a.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Row {@code position} of a list, laid out as on a screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View row(Activity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }

    /** Runs the main looper until the condition holds, letting the backend answer in between. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets the screen's calls to the backend come back: until none is open and none came for 100 ms. */
    protected void settle() {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (backend.inFlight.get() == 0 && System.nanoTime() - backend.lastActivity > 100_000_000L) break;
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        idle();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void advance(Duration d) {
        ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        settle();
    }

    protected void tap(Activity a, int id) {
        advance(Duration.ofSeconds(1));
        View v = a.findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id) + " on " + a.getClass().getSimpleName());
        press(v);
        settle();
    }

    /** Taps row {@code position} of a list, as a finger on the laid-out row. */
    protected void tapItem(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        waitFor("row " + position, () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        advance(Duration.ofSeconds(1));
        press(list.findViewHolderForAdapterPosition(position).itemView);
        settle();
    }

    /** Types a code into the four one-digit boxes of the code screens. */
    protected void typeCode(Activity a, String code) {
        int[] boxes = {R.id.code_1, R.id.code_2, R.id.code_3, R.id.code_4};
        for (int i = 0; i < 4; i++) type(a, boxes[i], code.substring(i, i + 1));
    }

    /** Row {@code position} of the list in the latest dialog, laid out as on a screen. */
    protected static View dialogRow(int position) {
        return row((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), position);
    }

    /** Taps row {@code position} of the list in the latest dialog. */
    protected void tapInDialogList(int position) {
        advance(Duration.ofSeconds(1));
        press(dialogRow(position));
        idle();
    }

    /** The latest dialog's view with that id, tapped. */
    protected void tapInDialog(int id) {
        advance(Duration.ofSeconds(1));
        press(ShadowDialog.getLatestDialog().findViewById(id));
        settle();
    }

    /** Taps a view as a finger would: only one that a user can see (shown, with a size, showing something). */
    protected static void press(View v) {
        mustSee(v);
        v.performClick();
    }

    /** A finger on a switch, down and up on it: the screens act only on touched switches. */
    protected void touch(View v) {
        mustSee(v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A finger held on a view past the long-press time, then lifted. */
    protected void longPress(View v) {
        mustSee(v);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        advance(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private static void mustSee(View v) {
        String why = !v.isShown() ? "not shown" : v.getWidth() == 0 || v.getHeight() == 0 ? "no size" : !seen(v) ? "shows nothing" : null;
        if (why != null) {
            String name = v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
            throw new AssertionError("a user can't see " + name + " to tap it: " + why);
        }
    }

    /** Whether a view shows: it has a size, and a background, an image, a word or a shown child. */
    private static boolean seen(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v.getBackground() != null) return true;
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null;
        if (v instanceof CompoundButton && ((CompoundButton) v).getButtonDrawable() != null) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (Object d : t.getCompoundDrawables()) if (d != null) return true;
            return t.getText().length() > 0 || t.getHint() != null && t.getHint().length() > 0;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (seen(g.getChildAt(i))) return true;
            return false;
        }
        return true;
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view inside a row or a dialog. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A photo in the phone's album: a JPEG picture of width x height pixels. */
    protected static File albumPicture(int width, int height) throws IOException {
        File f = new File(MyApplication.applicationContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album_" + width + "x" + height + ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** On a camera's full screen: a screenshot is saved, and a recording started and stopped ends in the album. */
    protected void screenshotAndRecord(Activity full, int screenshotButton, int recordButton) {
        tap(full, screenshotButton);
        waitFor("the screenshot saved", () -> full.getString(R.string.petFeeder_text_theScreenshotHasBeenSavedToTheAlbum).equals(toast()));
        tap(full, recordButton);
        waitFor("the recording", () -> full.getFilesDir().list((dir, name) -> name.endsWith(".mp4")).length == 1);
        tap(full, R.id.iv_stop_recording);
        waitFor("the recording in the album", () -> shadowOf(full.getContentResolver()).getInsertStatements().stream()
                .anyMatch(i -> i.getUri().equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)));
    }

    /** Picks the pictures in the album screen PictureSelector opened, as taps on them and on done would. */
    protected void pickFromAlbum(Activity from, File... pictures) {
        assertEquals(PictureSelectorSupporterActivity.class.getName(), skipPermissionRequests(from).getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File picture : pictures) {
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            media.setRealPath(picture.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        settle();
    }

    /** What the stand-in's object store holds at a URL the app built from its upload token (null: nothing). */
    protected byte[] uploaded(String url) {
        String store = backend.address() + "/";
        return url.startsWith(store) ? backend.storage.objects.get(url.substring(store.length())) : null;
    }

    protected static String md5(String pwd) {
        return MD5.MD5Pwd(pwd);
    }
}
