package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend stand-in's camera/IoT platform: /devices/ezToken issues each account a token for its
 * devices and an access token for the camera SDK, naming this server as register URL and SDK
 * server. Devices register at /platform/register with the token they were given; the SDK asks
 * /platform/bindStatus whether a serial registered with a token of its account. These two take
 * plain JSON, unsigned: devices and the SDK do not hold the app's key.
 */
final class Platform {
    /** Tokens issued: token -> userId, for devices and for the SDK. */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>(), accessTokens = new ConcurrentHashMap<>();
    /** Devices registered: serial -> userId of the token it registered with. */
    final Map<String, String> registered = new ConcurrentHashMap<>();

    Platform(Backend b) {
        b.handle("/app/v1/devices/ezToken", (d, u) -> {
            String own = b.address() + "/";
            return map("accessToken", issue(accessTokens, u), "areaDomain", own,
                    "tokenInfo", map("token", issue(deviceTokens, u), "registerUrl", own));
        });
        b.server.createContext("/platform/", this::serve);
    }

    /** The account's token of that kind, issued on first ask. */
    private static String issue(Map<String, String> tokens, Backend.Account u) {
        return tokens.entrySet().stream().filter(e -> e.getValue().equals(u.userId)).map(Map.Entry::getKey).findFirst()
                .orElseGet(() -> { String t = UUID.randomUUID().toString().replace("-", ""); tokens.put(t, u.userId); return t; });
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject d;
        try (InputStream in = ex.getRequestBody()) {
            d = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String path = ex.getRequestURI().getPath(), serial = str(d, "deviceSerial");
        Map<String, Object> reply;
        if (path.equals("/platform/register") && deviceTokens.containsKey(str(d, "token"))) {
            registered.put(serial, deviceTokens.get(str(d, "token")));
            reply = map("code", "200");
        } else if (path.equals("/platform/bindStatus") && accessTokens.containsKey(str(d, "accessToken"))) {
            reply = map("code", "200", "data", map("bound", accessTokens.get(str(d, "accessToken")).equals(registered.get(serial))));
        } else {
            reply = map("code", "4001", "msg", "token not issued by the platform");
        }
        Backend.send(ex, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }
}
