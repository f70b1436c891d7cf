/*
 * Keeps a socket.io connection, authenticated by the stored access token, to the server whose host
 * matches the stored API domain, and forwards device-related server messages to EventBus. onCreate
 * connects on a background thread and starts a one-second timer that pings the server every 30
 * ticks while the link is marked live. Bound clients use MyBinder to announce device changes. A
 * disconnect start command, sent by forceDisconnect, tears down the socket and timer and stops the
 * service, as onDestroy also does.
 */
package com.brirolio.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.brirolio.common.Common;
import com.brirolio.common.Contacts;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.MessageEvent;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketService extends Service {

    /**
     * Null until a matching link is found, and null again after disconnectOnly; servInfo checks
     * for null, while ping relies on its catch.
     */
    private Socket mSocket;

    /**
     * Set by incoming messages and reconnect attempts and cleared on disconnect; it decides
     * whether the timer pings.
     */
    private Boolean isReconnect = false;

    /**
     * Seconds left until the next ping, counted down once per timer tick.
     */
    private int currentTime = 30;

    /**
     * A 600-tick countdown that the timer resets while isReconnect is set; nothing else reads it.
     */
    private int uploadSignDataTime = 600;

    private Timer timer = null;

    /**
     * Runs every second on the Timer's thread. Starting at 30, the 30th tick brings currentTime to
     * 0. If isReconnect is true at that point, a ping is sent and the count restarts at 30; if it
     * is false, no ping is sent and the count is not reset.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            currentTime--;
            uploadSignDataTime--;
            if (currentTime == 0) {
                if (isReconnect) {
                    ping();
                    currentTime = 30;
                }
            }
            if (uploadSignDataTime == 0) {
                if (isReconnect) {
                    uploadSignDataTime = 600;
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so connecting is moved off it.
        new InitSocketThread().start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, which exposes only deviceChange.
        return new MyBinder();
    }

    /**
     * Sends the disconnect command through startService so the teardown runs in onStartCommand. If
     * the service was not running, it is first created, which starts a new connection thread, and
     * is then told to disconnect.
     */
    public static void forceDisconnect(Context context) {
        Intent intent = new Intent(context, SocketService.class);
        intent.putExtra("command", "disconnect");
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart; any start without the disconnect command
        // leaves the connection as it is.
        if (intent != null && "disconnect".equals(intent.getStringExtra("command"))) {
            Log.e("onStartCommand", "切换账号");
            Common.saveLogToFile("socketIO-onStartCommand：切换账号");
            disconnectOnly();
            stopSelf();
        }
        return START_STICKY;
    }


    private void disconnectOnly() {
        if (mSocket != null) {
            mSocket.disconnect();
            // off() drops every registered listener so later events from the old socket can't
            // change this service's state; nulling the field makes servInfo a no-op.
            mSocket.off();
            mSocket = null;
        }
        if (timer != null) {
            // Cancelling stops the ping countdown, and nulling the field lets pingTimer see that
            // no timer exists.
            timer.cancel();
            timer = null;
        }
    }

    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                initSocket();
                // The timer starts even when connectServer found no matching link.
                pingTimer();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initSocket() throws UnknownHostException, IOException {
        connectServer();
    }

    private void connectServer() {
        try {
            String tokenStr;
            // A missing token still connects, with an empty token query parameter.
            if (SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken).equals("")) {
                tokenStr = "";
            } else {
                tokenStr = SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken);
            }

            IO.Options options = new IO.Options();
            // Handshake requests go to this path instead of the client's default and carry the
            // token as a query parameter.
            options.path = "/app/hm_socket.io";
            options.query = "token=" + tokenStr;

            String apiDomain;
            if (SharedPreferencesUtils.getStringValue(StaticDataUtils.apiDomain).equals("")) {
                // No region chosen: the app's default server, as ApiUtils falls back to.
                apiDomain = Contacts.apiDomain;
            } else {
                apiDomain = SharedPreferencesUtils.getStringValue(StaticDataUtils.apiDomain);
            }

            Log.e("长链接link",""+apiDomain);

            // Only links listed in Contacts.LongLinkList are ever used; the domain merely selects
            // one of them by host.
            String matchingLink = findMatchingLink(apiDomain);

            Log.e("长链接link",""+matchingLink);



            // No match means no socket: mSocket stays null and no listeners are registered.
            if (matchingLink != null) {
                mSocket = IO.socket(matchingLink, options);
            } else {
                // 没有找到匹配的链接，不建立连接
                return;
            }

            mSocket.connect();

            //监听连接
            mSocket.on("open", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("socketIO 接收数据:", "链接成功");
                }
            });

            //监听消息数据
            mSocket.on("message", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    try {
                        // Any received message marks the link live, which enables the timer's
                        // pings.
                        isReconnect = true;
                        // args[0] is expected to be a JSONObject whose data field holds JSON text,
                        // so that field is parsed a second time.
                        JSONObject object = (JSONObject) args[0];
                        String action = object.getString("action");
                        JSONObject dataJson = new JSONObject(object.getString("data"));

                        String dataJsonS = new Gson().toJson(dataJson);
                        Log.e("socketIO data","Posts: "+ dataJsonS);
                        Common.saveLogToFile("socketIO-"+dataJsonS);

                        switch (action) {
                            case "device":
                                // device messages nest another JSON string under data.data, and
                                // only that innermost object is posted. devicesDynamic and
                                // devicesExceptionStatus post the first-level data, and any other
                                // action is dropped.
                                JSONObject dataJson1 = new JSONObject(dataJson.getString("data"));
                                EventBus.getDefault().post(new MessageEvent(action, dataJson1));
                                break;
                            case "devicesDynamic":
                            case "devicesExceptionStatus":
                                EventBus.getDefault().post(new MessageEvent(action, dataJson));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            //监听断开链接
            mSocket.on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("socketIO", "断开链接");
                    Common.saveLogToFile("socketIO-断开链接");
                    // Clearing the flag pauses pings until a message or a reconnect attempt sets
                    // it again.
                    isReconnect = false;
                }
            });

            //重新连接中
            mSocket.on("reconnecting", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    // Pings resume during reconnection attempts and are sent on the socket being
                    // reconnected.
                    isReconnect = true;
                    Log.e("socketIO", "重新链接中");
                    Common.saveLogToFile("socketIO-重新链接中");
                }
            });

            //重新连接
            mSocket.on("reconnect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("socketIO", "重新连接成功");
                    Common.saveLogToFile("socketIO-重新连接成功");
                }
            });

            //重连失败
            mSocket.on("reconnect_failed", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("socketIO", "连接失败");
                }
            });

        } catch (URISyntaxException e) {
            // A link that fails to parse is rethrown unchecked and ends the connection thread.
            throw new RuntimeException(e);
        }
    }

    private void pingTimer() {
        // Only the first call creates and schedules the timer, which fires immediately and then
        // every 1000 ms; later calls just restart the 30-second ping countdown.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        } else {
            currentTime = 30;
        }
    }

    @Override
    public void onDestroy() {
        disconnectOnly();
        super.onDestroy();
    }

    public class MyBinder extends Binder {

        /**
         * Lets a bound client tell the server that the device list changed.
         */
        public void deviceChange() {
            servInfo();
        }
    }

    private void servInfo() {
        // Reading the field once keeps the null check and the emit on the same socket, even if
        // disconnectOnly clears mSocket in the meantime.
        Socket socket = mSocket;
        if (socket == null) {
            return;
        }
        try {
            JSONObject deviceChangeJson = new JSONObject();
            deviceChangeJson.put("action", "deviceChange");
            deviceChangeJson.put("data", new JSONObject());
            // Sends action deviceChange with empty data on the message event, the same action/data
            // envelope the message listener reads.
            socket.emit("message", deviceChangeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on the timer thread; sends action ping with empty data on the message event, and any
     * failure is caught and logged here.
     */
    public void ping() {
        JSONObject reqData = null;
        try {
            reqData = new JSONObject();
            reqData.put("action", "ping");
            reqData.put("data", new JSONObject());
            Log.e("ping:",reqData.toString());
            mSocket.emit("message", reqData);
        } catch (Exception e) {
            Log.e("error", e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * Compares hosts only, so scheme, port and path may differ. Returns the first list entry with
     * the same host, or null when none matches, the domain has no host, or any URI fails to parse.
     */
    private String findMatchingLink(String domain) {
        try {
            URI uri = new URI(domain);
            String host = uri.getHost();
            for (String link : Contacts.LongLinkList) {
                URI linkUri = new URI(link);
                String linkHost = linkUri.getHost();
                if (host.equals(linkHost)) {
                    return link;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
