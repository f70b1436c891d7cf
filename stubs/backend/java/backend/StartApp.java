/*
 * Follows at most five started activities after WelcomeActivity, looking for each next intent
 * first on the current screen, then on the application, and stops at the first gap. Screens render
 * at a fixed 1080x1920 before saving, and the backend stops in finally even if a step throws.
 */
package backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.brirolio.common.Contacts;
import com.brirolio.common.MyApplication;
import com.brirolio.view.login.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the backend stand-in and the app under Robolectric from its launcher screen, the way a user
 * opens it, and reports each screen it reaches by name with a screenshot in target/screens/.
 * Run with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend(Backend.DEFAULT_PORT, Contacts.appkey).start();
        try {
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            report(screen);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            for (int i = 0; i < 5; i++) {
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
                if (next == null) break;
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(cls, next).setup().get();
                settle();
                report(screen);
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the screen's first backend calls answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void report(Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] reached " + screen.getClass().getSimpleName() + " (screenshot " + png + ")");
    }
}
