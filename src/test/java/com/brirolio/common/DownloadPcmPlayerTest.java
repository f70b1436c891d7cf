package com.brirolio.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/** Playing recordings through the PCM player. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPcmPlayerTest {

    /** A player without a listener plays a recording to its end, and then plays it again. */
    @Test
    public void aPlayerWithoutAListenerPlaysAgain() throws Exception {
        File pcm = File.createTempFile("voice", ".pcm");
        Files.write(pcm.toPath(), new byte[1600]); // 100 ms at 8 kHz, 16 bit
        AtomicInteger written = new AtomicInteger();
        ShadowAudioTrack.addAudioDataListener((track, audioData, format) -> written.incrementAndGet());
        DownloadPcmPlayer player = new DownloadPcmPlayer(null);
        player.playPCM(pcm.getPath());
        waitFor(() -> written.get() == 1);
        Thread.sleep(300); // the end of the recording is posted to the main thread
        shadowOf(Looper.getMainLooper()).idle();
        player.playPCM(pcm.getPath());
        waitFor(() -> written.get() == 2);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }
}
