/*
 * Drives the BluFi manager through connects and command round trips against a simulated GATT peer,
 * and logs every listener callback as a string so each test compares the exact sequence the app
 * would see. The peer joins the fragmented custom-data frames the app writes into one message,
 * records it, and answers in frames sized to its MTU. Callbacks and timeouts run on the
 * Robolectric main looper, so each step is followed by idle or idleFor, and tearDown disconnects
 * so the next test starts without a link.
 */
package com.brirolio.blufi.espressif.manage;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.dorrelix.ble.GattPeer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import blufi.espressif.BlufiClient;

/**
 * The BluFi path of the add-device jobs (WifiListActivity and DeviceNetConfigActivity with bleType
 * 1): BluFiManage over the BluFi client, against a device that speaks BluFi custom data.
 */
@RunWith(RobolectricTestRunner.class)
public class BluFiManageTest {

    private static final String INFO_QUERY = "{\"func\":\"ble_net\",\"desc\":{\"key\":\"access_dev_info\"}}";
    private static final String INFO = "{\"value\":{\"dev_subserial\":\"S1\",\"dev_type\":\"P1\"}}";

    private final BluFiManage blufi = BluFiManage.getInstance(RuntimeEnvironment.getApplication());
    private final BlufiDevice device = new BlufiDevice("24:0A:C4:00:00:01");
    /** The results the app got, in order. */
    private final List<String> log = new ArrayList<>();
    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        blufi.disconnect();
    }

    @Test
    public void aCommandGoesOutAsOneMessageAndItsAnswerComesBackAsText() {
        // With the link at 23 bytes the peer has 23 - 3 - 4 = 16 data bytes per frame, so the
        // 48-byte INFO comes back as three 14-byte fragments, each giving 2 bytes to the length
        // field, and a final 6-byte one.
        device.maxMtu = 23; // both ways the message needs several frames
        device.answers = message -> INFO;
        connect();
        blufi.sendCmd("", INFO_QUERY, listener);
        idle();
        // The peer records a message only when its last fragment arrives, so a single entry shows
        // the fragments were joined in order.
        assertEquals(asList(INFO_QUERY), device.messages);
        assertEquals(asList("connectSuccess", "answer " + INFO), log);
    }

    @Test
    public void aDeviceNotReachedFailsTheConnectWithTheGattStatus() {
        device.connectStatus = 133;
        connect();
        // The status set on the peer reaches connectFailed unchanged as the error code, and
        // connectSuccess never follows.
        assertEquals(asList("connectFailed 133"), log);
    }

    @Test
    public void aCommandFailsWhileAnotherWaitsWhenUnansweredAndWhenTheLinkDrops() {
        connect();
        blufi.sendCmd("", INFO_QUERY, listener);
        // The peer answers nothing by default, so the first command stays pending and this second
        // one, sent while it waits, is the one refused with -2.
        blufi.sendCmd("", INFO_QUERY, listener);
        idleFor(Duration.ofMillis(19900));
        assertEquals(asList("connectSuccess", "failed -2"), log);
        // At 20 s the first command gives up as unanswered with -3.
        idleFor(Duration.ofMillis(100));
        assertEquals(asList("connectSuccess", "failed -2", "failed -3"), log);

        blufi.sendCmd("", INFO_QUERY, listener);
        idle();
        // A command is pending when the link drops, and it fails with -4 without the clock being
        // advanced to its timeout.
        device.dropLink();
        idle();
        assertEquals(asList("connectSuccess", "failed -2", "failed -3", "failed -4"), log);
    }

    private void connect() {
        blufi.connect(new ScanResult(device.device, null, -60, 0), listener);
        idle();
    }

    private static void idle() {
        // idle runs only tasks already due; idleFor below also advances the clock, which is what
        // fires delayed timeouts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Writes every callback the app gets into the log. */
    private class Listener implements BluFiManage.OnBleConnectListener, BluFiManage.OnBleSendDataListener {
        @Override
        public void connectSuccess() {
            log.add("connectSuccess");
        }

        @Override
        public void connectFailed(int errorCode, String errMsg) {
            log.add("connectFailed " + errorCode);
        }

        @Override
        public void onConnectionStateChange(int newState) {
        }

        @Override
        public void onSuccess(String data) {
            log.add("answer " + data);
        }

        @Override
        public void onFailed(int errorCode, String errMsg) {
            log.add("failed " + errorCode);
        }
    }

    /**
     * A BluFi device: takes custom-data messages and answers each with what answers gives (nothing
     * when null). Frame: [type][frame control][sequence][data length][data]; with control bit 4
     * ("more fragments") the data starts with the message length still to come, 2 bytes
     * little-endian.
     */
    public static class BlufiDevice extends GattPeer {
        /**
         * Type byte of a frame: the subtype 0x13 in the upper six bits and type 1 in the lower
         * two.
         */
        private static final int CUSTOM_DATA = (0x13 << 2) | 1;
        private static final int MORE = 0x10;
        public final List<String> messages = new ArrayList<>();
        public Function<String, String> answers = message -> null;
        private final ByteArrayOutputStream message = new ByteArrayOutputStream();
        /**
         * Counts frames the peer sends; write(int) keeps only the low byte, so the sequence byte
         * wraps after 255.
         */
        private int sequence;

        public BlufiDevice(String address) {
            super(address, BlufiClient.SERVICE_UUID, BlufiClient.WRITE_UUID, BlufiClient.NOTIFY_UUID);
        }

        @Override
        protected void onFrame(byte[] frame) {
            boolean more = (frame[1] & MORE) != 0;
            // The length byte counts the 2-byte total field too, so the payload always ends at 4 +
            // frame[3]: a fragment with length 16 yields bytes 6 to 19, 14 bytes.
            int start = more ? 6 : 4;
            message.write(frame, start, 4 + (frame[3] & 0xFF) - start);
            if (!more) {
                String text = new String(message.toByteArray(), UTF_8);
                message.reset();
                messages.add(text);
                String answer = answers.apply(text);
                if (answer != null) {
                    send(answer.getBytes(UTF_8));
                }
            }
        }

        private void send(byte[] data) {
            // Room per notification: the MTU minus the 3-byte ATT header and the 4-byte frame
            // header.
            int room = mtu - 3 - 4;
            for (int offset = 0; offset < data.length; ) {
                int remaining = data.length - offset;
                boolean more = remaining > room;
                // A fragment with more to come gives 2 bytes of its room to the total-length
                // field.
                int length = more ? room - 2 : remaining;
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(CUSTOM_DATA);
                frame.write(more ? MORE : 0);
                frame.write(sequence++);
                frame.write(more ? length + 2 : length);
                if (more) {
                    // The total still to come, this fragment included, low byte first.
                    frame.write(remaining);
                    frame.write(remaining >> 8);
                }
                frame.write(data, offset, length);
                notifyApp(frame.toByteArray());
                offset += length;
            }
        }
    }
}
