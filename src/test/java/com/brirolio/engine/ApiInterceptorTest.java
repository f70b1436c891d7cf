/*
 * Makes real ApiService calls against a local JDK HttpServer to check which headers the
 * interceptor adds and how it treats the code field of the reply. The setup points the stored API
 * domain at the server's ephemeral port. Each call first sets the canned reply, and the handler
 * records the x-token and x-lang headers into volatile fields that the test thread reads back. The
 * 4001 test then runs the main looper, so that the logout work posted there is done before its
 * effects are checked.
 */
package com.brirolio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brirolio.common.MyApplication;
import com.brirolio.common.SharedPreferencesUtils;
import com.brirolio.common.StaticDataUtils;
import com.brirolio.model.CountryListModel;
import com.brirolio.view.login.LoginActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.observers.TestObserver;

/** The interceptor's headers and its handling of the reply's code, through real calls. */
@RunWith(RobolectricTestRunner.class)
public class ApiInterceptorTest {
    private HttpServer server;
    /**
     * Written by the test thread before each call and read on the server's handler thread, hence
     * volatile.
     */
    private volatile String reply;
    private volatile String token, lang;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below to build the domain.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The request body is drained before replying, so the client's upload is fully
            // consumed.
            ex.getRequestBody().readAllBytes();
            token = ex.getRequestHeaders().getFirst("x-token");
            lang = ex.getRequestHeaders().getFirst("x-lang");
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            // The length is that of the UTF-8 bytes, not the string's char count, so replies that
            // are not ASCII are still framed correctly.
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        });
        server.start();
        SharedPreferencesUtils.setStringValue(StaticDataUtils.apiDomain, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        SharedPreferencesUtils.setStringValue(StaticDataUtils.isChangeIP, "true");
    }

    @After
    public void stopServer() {
        // Stops without delay, so each test frees its port at once.
        server.stop(0);
    }

    private TestObserver<CountryListModel> call(String body) {
        reply = body;
        // An empty parameter map is enough, because createParam still adds the timestamp and the
        // sign; test() subscribes at once.
        TestObserver<CountryListModel> t = ApiClient.getApiService().countryList(ApiClient.createParam(new HashMap<>())).test();
        // Waits up to ten seconds for success or error; on a timeout the observer stays unfinished
        // and the assertions that follow fail.
        t.awaitDone(10, TimeUnit.SECONDS);
        return t;
    }

    @Test
    public void replyCodeDecidesTheOutcomeOfTheCall() {
        // 200: the body reaches the Single.
        TestObserver<CountryListModel> ok = call("{\"code\":\"200\",\"msg\":\"success\",\"data\":{\"list\":[{\"countryCode\":\"US\"}]}}");
        ok.assertNoErrors();
        assertEquals("US", ok.values().get(0).getData().getList().get(0).getCountryCode());

        // Any other code but 500 and 4001 also reaches the Single, for the screen to judge.
        TestObserver<CountryListModel> other = call("{\"code\":\"4004\",\"msg\":\"account does not exist\"}");
        other.assertNoErrors();
        assertEquals("4004", other.values().get(0).getCode());

        // 500: the call fails with the server's message.
        call("{\"code\":\"500\",\"msg\":\"device offline\"}")
                .assertError(e -> e instanceof ApiInterceptor.NoNetworkException && "device offline".equals(e.getMessage()));
    }

    @Test
    public void code4001LogsTheUserOut() {
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, "tok-1");
        call("{\"code\":\"4001\",\"msg\":\"login expired\"}");
        // The logout runs through the main looper, so idling it flushes the posted work before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", SharedPreferencesUtils.getStringValue(StaticDataUtils.accessToken));
        assertEquals("true", SharedPreferencesUtils.getStringValue(StaticDataUtils.isLogout));
        Intent next = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertNotNull("login screen started", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only these two bits, so any other flags on the intent do not affect the
        // check.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void tokenAndLanguageHeadersAreSent() {
        String ok = "{\"code\":\"200\",\"msg\":\"success\"}";
        SharedPreferencesUtils.setStringValue(StaticDataUtils.langType, "zh_TW");
        call(ok);
        assertEquals("", token); // no stored token: the header goes out empty
        assertEquals("zh_TW", lang);

        // Set between the two calls, so the second request shows that the header is read for each
        // request.
        SharedPreferencesUtils.setStringValue(StaticDataUtils.accessToken, "tok-2");
        call(ok);
        assertEquals("tok-2", token);
    }
}
