package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

/**
 * Stand-in for the app's cloud backend (not rebuilt: the real one commands the devices).
 * A small HTTP server on 127.0.0.1 that takes what com.brirolio.service.ApiService sends
 * (POST, JSON body {data, timestamp, sign}, headers x-token and x-lang), checks the sign with the
 * key the app signs with, and answers {code, msg, data} computed from its in-memory state.
 * Verification codes go nowhere: they are kept in {@link #codes} and printed. The live link ({@link LiveLink}) is
 * served on the same port.
 */
public class Backend {
    public static final int DEFAULT_PORT = 8686;

    public static class Account {
        public String userId, phone, email, areaCode, passwordMd5 = "", nikename = "", regDate;
        public String birthdate = "", avatarUrl = "", langType = "";
        public int sex; // 0 not set, 1 male, 2 female
        public int currentFamilyId;
        int migratePolls; // > 0: old data still migrating, answered 4121 that many times
        Account(String userId) { this.userId = userId; }
        String name() { return phone != null ? phone : email; }
    }

    /** A home: its members (userId -> member type: 0 owner, 1 member, 2 visitor) and rooms. */
    public static class Family {
        public int id;
        public String name;
        public String ownerId;
        public final Map<String, Integer> members = new HashMap<>();
        public final List<Room> rooms = new ArrayList<>();
    }

    public static class Room {
        public int id;
        public String name;
    }

    /** A bound device and its thing-model properties (what /devices/control reads and writes). */
    public static class Device {
        public String deviceSerial, deviceName, categ, pid, ownerId;
        public int id, familyId, roomId;
        public final Map<String, Object> props = new HashMap<>();
        public final List<String> actions = new ArrayList<>();   // actions the device was told to take
        /** A device is in at most two homes: familyId/roomId, and a second one it is shared into (0: none). */
        public int familyId2, roomId2;
        public boolean inFamily(int id) { return id != 0 && (id == familyId || id == familyId2); }
        public int roomIn(int id) { return id != 0 && id == familyId2 ? roomId2 : roomId; }
        /** What the device reported (devicesDynamic entries), its firmware modules, its one-off plans (/devices/controlCustom*). */
        public final List<Map<String, Object>> events = new ArrayList<>(), modules = new ArrayList<>(), plans = new ArrayList<>();
        /** Feeding calls recorded for a feeder (/devices/feedAudio*): id, name, audioUrl. */
        public final List<Map<String, Object>> audios = new ArrayList<>();
        /** What the app set for the device outside its thing model: litter, weight tolerance, reminders, single-pet switch. */
        public final Map<String, Object> settings = new HashMap<>();
        /** Whether the device's link to the cloud is up (a test unplugs it). */
        public boolean online = true;
    }

    /** Binds a device to the owner's current home, as a finished provisioning does. */
    public synchronized Device bindDevice(Account owner, String serial, String categ, String name) {
        Device d = new Device();
        d.id = nextId++;
        d.deviceSerial = serial;
        d.categ = categ;
        d.deviceName = name;
        d.ownerId = owner.userId;
        d.familyId = owner.currentFamilyId;
        devices.add(d);
        return d;
    }

    /** The device reports an event (a devicesDynamic entry): its title key and data {dateTime "yyyy-MM-dd HH:mm:ss", x, y, z}. */
    public synchronized Map<String, Object> report(Device d, String title, Map<String, Object> data) {
        Map<String, Object> e = map("id", nextId++, "body", map("title", title, "data", data), "petList", new ArrayList<>());
        d.events.add(e);
        live.send(d, "devicesDynamic", map("deviceSerial", d.deviceSerial, "id", e.get("id"), "title", title));
        return e;
    }

    /** The device reports a property's value (one /devices/control set, or a change of its own), told to its homes' live links. */
    public synchronized void set(Device d, String prop, Object value) {
        List<Object> before = Devices.exceptions(d);
        d.props.put(prop, value);
        sendDevice(d, prop, value);
        List<Object> after = Devices.exceptions(d);
        if (!before.equals(after)) live.send(d, "devicesExceptionStatus", map("deviceSerial", d.deviceSerial, "list", after));
    }

    /** The device's link to the cloud goes up or down (a test plugs or unplugs it). */
    public synchronized void setOnline(Device d, boolean online) {
        d.online = online;
        sendDevice(d, "DevicesOnoffline", online ? 1 : 0);
    }

    /** A "device" message: one attribute's new value, as nested JSON text. */
    private void sendDevice(Device d, String attribute, Object value) {
        live.send(d, "device", map("data", new Gson().toJson(map("deviceSerial", d.deviceSerial, "attribute", attribute, "statusValue", value))));
    }

    /** An event's time, "yyyy-MM-dd HH:mm:ss" (see {@link #report}). */
    static String eventTime(Map<String, Object> event) {
        return String.valueOf(((Map<?, ?>) ((Map<?, ?>) event.get("body")).get("data")).get("dateTime"));
    }

    public Family family(int id) {
        return families.stream().filter(f -> f.id == id).findFirst().orElseThrow(() -> new Reply("4004", "home does not exist"));
    }

    /** An invitation to a home (status 0 waiting, 1 accepted, 2 declined, 3 withdrawn). */
    public static class Invite {
        public int id, familyId, memberType, status;
        public String userId, inviterId, time;
    }

    /** Invites an account to a home, as a member of it does from the app. */
    public synchronized Invite invite(Family f, Account from, Account to, int memberType) {
        Invite i = new Invite();
        i.id = nextId++;
        i.familyId = f.id;
        i.inviterId = from.userId;
        i.userId = to.userId;
        i.memberType = memberType;
        i.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        invites.add(i);
        return i;
    }

    /** A pet of a home. */
    public static class Pet {
        public int id, familyId;
        public String name;
        public final Map<String, Object> info = new HashMap<>();
        /** Weighings {epoch millis, grams} and litter-box visits {epoch millis, seconds}, oldest first. */
        public final List<long[]> weights = new ArrayList<>(), visits = new ArrayList<>();
    }

    private final String appKey;
    final HttpServer server;
    /** The live link's socket.io server, on the same port. */
    public final LiveLink live;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** The Me tab's part: its catalogue and releases, set up by tests. */
    public final Me me;
    /** The camera/IoT platform: the tokens devices join with, and which devices registered. */
    final Platform platform;
    /** The object store the app uploads to. */
    public final Storage storage;
    /** The x-lang and x-token headers of the request being answered. */
    String lang, token;
    private final Random random = new Random();
    private int nextId = 10001;

    public final Map<String, Account> accounts = new ConcurrentHashMap<>();   // by phone or e-mail
    public final Map<String, String> tokens = new ConcurrentHashMap<>();      // token -> userId
    public final Map<String, String> codes = new ConcurrentHashMap<>();       // account -> last code sent
    public final List<Family> families = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Pet> pets = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<String> requests = new ArrayList<>();                   // "host path" of each call, "GET|PUT path" of each object
    /** Accounts of the old system whose data a new registration migrates: account -> status polls until done. */
    public final Map<String, Integer> legacyData = new ConcurrentHashMap<>();
    /** Requests being answered now, and when the last one came or went (System.nanoTime). */
    public final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    public volatile long lastActivity = System.nanoTime();
    /** When true, a code request without a solved captcha is answered with captcha = 1. */
    public volatile boolean captchaRequired;

    /** Answers one path: (request data, logged-in account or null) -> reply data. */
    public interface Handler extends BiFunction<JsonObject, Account, Object> { }

    /** Registers the answer to one path; the parts of the backend each register theirs. */
    public void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** The answer registered for a path, for a part that adds to another part's answer. */
    Handler handler(String path) {
        return handlers.get(path);
    }

    public synchronized int nextId() {
        return nextId++;
    }

    /** An answer with a code other than 200. */
    public static class Reply extends RuntimeException {
        final String code;
        final Object data;
        public Reply(String code, String msg) { this(code, msg, null); }
        public Reply(String code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    public Backend(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        live = new LiveLink(this);
        server.createContext(LiveLink.PATH, live::serve);
        registerAccountEndpoints();
        new Homes(this);
        new Devices(this);
        new LitterBoxes(this);
        new Feeders(this);
        new Appliances(this);
        new Pets(this);
        new Messages(this);
        me = new Me(this);
        platform = new Platform(this);
        storage = new Storage(this);
    }

    public Backend start() { server.start(); return this; }

    public void stop() { live.stop(); server.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    /** This stand-in's own address, http://127.0.0.1:port, with no closing slash. */
    public String address() { return "http://127.0.0.1:" + port(); }

    /** Adds an account with a password, as if registered earlier. */
    public synchronized Account addAccount(String phoneOrEmail, String passwordMd5) {
        Account a = newAccount(phoneOrEmail, "86");
        a.passwordMd5 = passwordMd5;
        return a;
    }

    /** A session token for the account, as a login would give. */
    public String tokenFor(Account a) {
        return login(a);
    }

    private synchronized Account newAccount(String phoneOrEmail, String areaCode) {
        Account a = new Account(String.valueOf(nextId++));
        if (phoneOrEmail.contains("@")) a.email = phoneOrEmail; else a.phone = phoneOrEmail;
        a.areaCode = areaCode;
        a.regDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        a.migratePolls = legacyData.getOrDefault(phoneOrEmail, 0);
        accounts.put(phoneOrEmail, a);
        Family f = new Family();
        f.id = nextId++;
        f.name = "My Home";
        f.ownerId = a.userId;
        f.members.put(a.userId, 0);
        families.add(f);
        a.currentFamilyId = f.id;
        return a;
    }

    private void serve(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        lastActivity = System.nanoTime();
        try {
            answer(ex);
        } finally {
            lastActivity = System.nanoTime();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/pages/manuals/")) { // the manuals a run or a test gave the models
            byte[] manual = me.manuals.get(path.substring("/pages/manuals/".length()).replaceFirst("\\.pdf$", ""));
            if (manual == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                send(ex, "application/pdf", manual);
            }
            return;
        }
        if (path.startsWith("/pages/")) { // the agreement and privacy pages that systemApp names
            String title = path.contains("privacy") ? "Privacy policy" : "User agreement";
            send(ex, "text/html; charset=utf-8", ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) { // uploads and their downloads
            storage.serve(ex);
            return;
        }
        JsonObject reply = new JsonObject();
        try (InputStream in = ex.getRequestBody()) {
            synchronized (requests) { requests.add(ex.getRequestHeaders().getFirst("Host") + " " + path); }
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
            String timestamp = body.has("timestamp") ? body.get("timestamp").getAsString() : "";
            if (!sign(data, timestamp).equals(body.has("sign") ? body.get("sign").getAsString() : "")) {
                throw new Reply("500", "sign error");
            }
            Handler handler = handlers.get(path);
            if (handler == null) throw new Reply("404", "not offered by the backend stand-in: " + path);
            Account user = null;
            if (!PUBLIC.contains(path)) {
                String userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-token")));
                if (userId == null) throw new Reply("4001", "login expired, please log in again");
                user = accounts.values().stream().filter(a -> a.userId.equals(userId)).findFirst().orElse(null);
                if (user == null) throw new Reply("4001", "account no longer exists");
            }
            Object result;
            synchronized (this) { lang = ex.getRequestHeaders().getFirst("x-lang"); token = ex.getRequestHeaders().getFirst("x-token"); result = handler.apply(data, user); }
            reply.addProperty("code", "200");
            reply.addProperty("msg", "success");
            reply.add("data", new Gson().toJsonTree(result));
        } catch (Reply r) {
            reply.addProperty("code", r.code);
            reply.addProperty("msg", r.getMessage());
            if (r.data != null) reply.add("data", new Gson().toJsonTree(r.data));
        } catch (RuntimeException e) {
            reply.addProperty("code", "500");
            reply.addProperty("msg", String.valueOf(e.getMessage()));
        }
        send(ex, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    /** The app's rule: keys descending, "k=v&" each, then appKey and timestamp, sha256 in hex. */
    String sign(JsonObject data, String timestamp) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : new TreeMap<String, JsonElement>(data.asMap()).descendingMap().entrySet()) {
            sb.append(e.getKey()).append('=').append(javaString(e.getValue())).append('&');
        }
        sb.append("appKey=").append(appKey).append("&timestamp=").append(timestamp);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON value as the app's String.valueOf printed it before Gson wrote it. */
    static String javaString(JsonElement v) {
        if (v.isJsonNull()) return "null";
        if (v.isJsonPrimitive()) return v.getAsString();
        List<String> parts = new ArrayList<>();
        if (v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) parts.add(javaString(e));
            return "[" + String.join(", ", parts) + "]";
        }
        for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) parts.add(e.getKey() + "=" + javaString(e.getValue()));
        return "{" + String.join(", ", parts) + "}";
    }

    public static String str(JsonObject data, String key) {
        JsonElement v = data.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static final java.util.Set<String> PUBLIC = java.util.Set.of(
            "/app/v1/common/countryList", "/app/v1/system/APP", "/app/v1/verificationCode/captchaConf",
            "/app/v1/verificationCode/sms", "/app/v1/verificationCode/email",
            "/app/v1/login/phoneCode", "/app/v1/login/emailCode", "/app/v1/login/phonePassword",
            "/app/v1/login/emailPassword", "/app/v1/login/verifyPhone", "/app/v1/login/verifyEmail",
            "/app/v1/login/verifyPhoneCode", "/app/v1/login/verifyEmailCode", "/app/v1/login/updatePassword",
            "/app/v1/login/migrateStatus", "/app/v1/common/langList");

    private String account(JsonObject data) {
        String phone = str(data, "phone");
        return phone.isEmpty() ? str(data, "email") : phone;
    }

    private Account known(JsonObject data) {
        Account a = accounts.get(account(data));
        if (a == null) throw new Reply("4004", "account does not exist");
        return a;
    }

    private String login(Account a) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, a.userId);
        return token;
    }

    private void checkCode(String account, String code) {
        if (code.isEmpty() || !code.equals(codes.get(account))) throw new Reply("4003", "wrong verification code");
        codes.remove(account);
    }

    private void registerAccountEndpoints() {
        handlers.put("/app/v1/common/countryList", (d, u) -> {
            // each region's server is this stand-in, reached under another name of this machine
            String other = "http://localhost:" + port() + "/", own = address() + "/";
            List<Object> list = new ArrayList<>();
            list.add(map("country", "China", "countryCode", "CN", "areaCode", "86", "countryName", "China", "region", "cn", "apiDomain", own));
            list.add(map("country", "United States", "countryCode", "US", "areaCode", "1", "countryName", "United States", "region", "us", "apiDomain", other));
            list.add(map("country", "Germany", "countryCode", "DE", "areaCode", "49", "countryName", "Germany", "region", "eu", "apiDomain", other));
            list.add(map("country", "United Kingdom", "countryCode", "GB", "areaCode", "44", "countryName", "United Kingdom", "region", "eu", "apiDomain", other));
            return map("list", list);
        });
        handlers.put("/app/v1/system/APP", (d, u) -> {
            String base = address() + "/pages/";
            return map("list", List.of(map("code", "APPUserAgreement", "val", base + "agreement.html"),
                    map("code", "APPPrivacyPolicy", "val", base + "privacy.html")));
        });
        handlers.put("/app/v1/verificationCode/captchaConf", (d, u) -> map("sceneId", "stand-in-scene", "prefix", "standin", "region", "cn"));
        Handler sendCode = (d, u) -> {
            String account = account(d);
            if (account.isEmpty()) throw new Reply("4002", "enter the phone number or e-mail");
            if (captchaRequired && str(d, "CaptchaVerifyParam").isEmpty()) return map("captcha", 1);
            String code = String.format("%04d", random.nextInt(10000));
            codes.put(account, code);
            System.out.println("[backend] verification code for " + account + " (" + str(d, "topic") + "): " + code);
            return map("captcha", 0);
        };
        handlers.put("/app/v1/verificationCode/sms", sendCode);
        handlers.put("/app/v1/verificationCode/email", sendCode);
        Handler codeLogin = (d, u) -> {
            String account = account(d);
            checkCode(account, str(d, d.has("smsCode") ? "smsCode" : "emailCode"));
            Account a = accounts.get(account);
            boolean register = a == null;
            if (register) a = newAccount(account, str(d, "areaCode"));
            return map("token", login(a), "isRegister", register);
        };
        handlers.put("/app/v1/login/phoneCode", codeLogin);
        handlers.put("/app/v1/login/emailCode", codeLogin);
        Handler pwdLogin = (d, u) -> {
            Account a = known(d);
            if (a.passwordMd5.isEmpty() || !a.passwordMd5.equalsIgnoreCase(str(d, "password"))) {
                throw new Reply("4005", "wrong account or password");
            }
            return map("token", login(a), "isRegister", false);
        };
        handlers.put("/app/v1/login/phonePassword", pwdLogin);
        handlers.put("/app/v1/login/emailPassword", pwdLogin);
        handlers.put("/app/v1/login/migrate", (d, u) -> {
            if (u.migratePolls <= 0) return null;
            throw new Reply("4121", "migrating the account's data", map("regDate", u.regDate));
        });
        handlers.put("/app/v1/login/migrateStatus", (d, u) -> {
            // the account as the app names it: the e-mail, or the area code and the phone number
            String name = str(d, "account");
            Account a = accounts.values().stream().filter(x -> name.equals(x.email) || name.equals(x.areaCode + x.phone)).findFirst().orElse(null);
            if (a != null && a.migratePolls > 0) {
                a.migratePolls--;
                throw new Reply("4121", "migrating");
            }
            return null;
        });
        Handler verifyAccount = (d, u) -> map("userId", known(d).userId);
        handlers.put("/app/v1/login/verifyPhone", verifyAccount);
        handlers.put("/app/v1/login/verifyEmail", verifyAccount);
        Handler verifyCode = (d, u) -> {
            Account a = byId(str(d, "userId"));
            checkCode(a.name(), str(d, d.has("smsCode") ? "smsCode" : "emailCode"));
            resetAllowed.add(a.userId);
            return null;
        };
        handlers.put("/app/v1/login/verifyPhoneCode", verifyCode);
        handlers.put("/app/v1/login/verifyEmailCode", verifyCode);
        handlers.put("/app/v1/login/updatePassword", (d, u) -> {
            Account a = byId(str(d, "userId"));
            if (!resetAllowed.remove(a.userId)) throw new Reply("4003", "verify the code first");
            a.passwordMd5 = str(d, "password");
            tokens.values().removeIf(a.userId::equals);
            return null;
        });
        handlers.put("/app/v1/user/loginOut", (d, u) -> {
            tokens.remove(token);
            return null;
        });
        handlers.put("/app/v1/user/info", (d, u) -> map("userId", u.userId, "account", u.name(), "phone", u.phone == null ? "" : u.phone,
                "email", u.email == null ? "" : u.email, "nikename", u.nikename, "isPassword", u.passwordMd5.isEmpty() ? 0 : 1,
                "sex", u.sex, "birthdate", u.birthdate, "avatarUrl", u.avatarUrl));
    }

    private final java.util.Set<String> resetAllowed = new java.util.HashSet<>();

    private Account byId(String userId) {
        return accounts.values().stream().filter(a -> a.userId.equals(userId)).findFirst()
                .orElseThrow(() -> new Reply("4004", "account does not exist"));
    }

    /** Starts the stand-in on its own: java backend.Backend [port] [appKey]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Backend b = new Backend(port, args.length > 1 ? args[1] : "").start();
        System.out.println("backend stand-in on " + b.address() + "/");
    }
}
