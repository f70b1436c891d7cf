/*
 * Checks how ApiClient signs requests. paramSign is expected to join every parameter as key=value
 * in descending key order, append appKey and the given timestamp, and answer the lowercase hex
 * SHA-256 of that string. createParam wraps the map together with a timestamp in seconds and the
 * matching sign. The local sha256 helper computes the expected digest on its own, so the test does
 * not depend on ApiClient's hashing.
 */
package com.brirolio.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.brirolio.common.Contacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Request parameters are signed the way the server checks them. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void signCoversKeysInDescendingOrderThenAppKeyAndTheSentTimestamp() throws Exception {
        // An empty app key would still hash to a digest, so every later sign check would pass
        // without proving anything.
        assertFalse("the key shipped in app.properties", Contacts.appkey.isEmpty());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("areaCode", "86");
        data.put("StartTimeInt", 79200);
        data.put("phone", "13800000000");
        // A null value is signed as the text null, and a nested map as its toString form, {k=v}.
        data.put("deviceId", null);
        data.put("nested", Map.of("k", "v"));

        // Descending by key, compared as Java strings: lower case sorts above upper case.
        String expected = "phone=13800000000&nested={k=v}&deviceId=null&areaCode=86&StartTimeInt=79200"
                + "&appKey=" + Contacts.appkey + "&timestamp=1700000000";
        assertEquals(sha256(expected), ApiClient.paramSign(data, "1700000000"));

        // Taken before the call and compared after it, so the parsed timestamp must fall in the
        // seconds window that spans createParam.
        long before = System.currentTimeMillis() / 1000;
        Map<String, Object> param = ApiClient.createParam(data);
        String timestamp = (String) param.get("timestamp");
        long ts = Long.parseLong(timestamp);
        assertTrue("timestamp in seconds", ts >= before && ts <= System.currentTimeMillis() / 1000);
        // The data map is passed on by reference rather than copied.
        assertSame(data, param.get("data"));
        // The sign must use the timestamp actually sent, so the fixed timestamp in the expected
        // string is swapped for it.
        assertEquals(sha256(expected.replace("1700000000", timestamp)), param.get("sign"));
        // Only data, timestamp and sign, with no other keys.
        assertEquals(3, param.size());

        // No parameters: only appKey and timestamp are signed.
        assertEquals(sha256("appKey=" + Contacts.appkey + "&timestamp=1"), ApiClient.paramSign(new HashMap<>(), "1"));
    }

    /**
     * Each digest byte becomes two lowercase hex digits, giving 64 characters, the form that
     * paramSign is compared against.
     */
    private static String sha256(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
