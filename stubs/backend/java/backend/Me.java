package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The backend stand-in's answers for the Me tab (profile, bindings, password, settings, versions, help, feedback). */
public final class Me {
    private final Backend b;
    /** Users who confirmed their current password since their last password change, binding or cancellation. */
    private final Set<String> passwordChecked = new HashSet<>();
    /** Notification switches per user (deviceMesSwitch, familyMsgSwitch, sysMSgSwitch; 1 on). */
    private final Map<String, Map<String, Object>> configs = new HashMap<>();
    /** The latest app release per platform (categ "android", "ios"). */
    private final Map<String, Map<String, Object>> releases = new HashMap<>();
    /**
     * The product catalogue (the device series too), its models (model: the code a device's serial carries), the help
     * articles and their types (type devicesProductId 0: app help).
     */
    final List<Map<String, Object>> products = new ArrayList<>(), models = new ArrayList<>(),
            guideTypes = new ArrayList<>(), guides = new ArrayList<>();
    /** The models' manuals (PDF) by model id, served at /pages/manuals/<model id>.pdf. */
    final Map<String, byte[]> manuals = new HashMap<>();
    /** Problem reports and suggestions received: userId, kind, content, phone, pics, type, devicesProductId, logs. */
    public final List<Map<String, Object>> feedback = new ArrayList<>();

    Me(Backend b) {
        this.b = b;
        profile();
        bindings();
        settings();
        help();
    }

    /** Publishes an app release; type 1 optional update, 2 forced. */
    public void publishApp(String categ, String version, String showVersion, String content, int type, String url) {
        synchronized (b) {
            releases.put(categ, map("version", version, "showVersion", showVersion, "content", content, "type", type, "url", url));
        }
    }

    public int addProduct(String categ, String name) {
        return addProduct(b.nextId(), categ, name);
    }

    /** A product under the id the real catalogue gives it: the app knows the camera feeder's series as 8. */
    public int addProduct(int id, String categ, String name) {
        synchronized (b) {
            products.add(map("id", id, "categ", categ, "name", name, "pic", ""));
            return id;
        }
    }

    public int addModel(int productId, String model, String name) {
        String categ = (String) byId(products, productId).get("categ");
        return add(models, map("devicesProductId", productId, "categ", categ, "model", model, "name", name, "pic", ""));
    }

    /** The catalogue's model a serial belongs to: Bluetooth serials are "pid:name", hotspot serials carry the model code. */
    Map<String, Object> model(String serial) {
        String code = serial.contains(":") ? serial.substring(0, serial.indexOf(':')) : serial;
        return models.stream().filter(m -> code.contains((String) m.get("model"))).findFirst().orElse(null);
    }

    /** Gives a model its manual, a PDF. */
    public void addManual(int modelId, byte[] pdf) {
        synchronized (b) {
            manuals.put(String.valueOf(byId(models, modelId).get("id")), pdf);
        }
    }

    /** A type of help articles for a product, or for the app itself with productId 0. */
    public int addGuideType(int productId, String name) {
        return add(guideTypes, map("devicesProductId", productId, "name", name));
    }

    public int addGuide(int typeId, String title, String url) {
        Object productId = byId(guideTypes, typeId).get("devicesProductId");
        return add(guides, map("issueGuideTypeId", typeId, "devicesProductId", productId, "title", title, "url", url));
    }

    private int add(List<Map<String, Object>> list, Map<String, Object> item) {
        synchronized (b) {
            int id = b.nextId();
            item.put("id", id);
            list.add(item);
            return id;
        }
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, int id) {
        return list.stream().filter(x -> x.get("id").equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4004", "not found: " + id));
    }

    private void profile() {
        b.handle("/app/v1/user/update", (d, u) -> {
            String nikename = str(d, "nikename"), birthdate = str(d, "birthdate");
            int sex = d.has("sex") ? d.get("sex").getAsInt() : u.sex;
            if (nikename.isEmpty()) throw new Backend.Reply("4002", "enter a nickname");
            if (sex < 0 || sex > 2) throw new Backend.Reply("4002", "unknown sex");
            if (!birthdate.isEmpty() && !birthdate.matches("\\d{4}-\\d{2}-\\d{2}")) throw new Backend.Reply("4002", "birthday must be yyyy-MM-dd");
            u.nikename = nikename;
            u.sex = sex;
            u.birthdate = birthdate;
            u.avatarUrl = str(d, "avatarUrl");
            return null;
        });
        b.handle("/app/v1/user/password", (d, u) -> {
            if (u.passwordMd5.isEmpty()) throw new Backend.Reply("4010", "no password set yet: set one first");
            if (!u.passwordMd5.equalsIgnoreCase(str(d, "password"))) throw new Backend.Reply("4005", "wrong password");
            passwordChecked.add(u.userId);
            return null;
        });
        b.handle("/app/v1/user/updatePassword", (d, u) -> {
            // an account without a password sets one directly; otherwise the current one is confirmed first
            if (!u.passwordMd5.isEmpty() && !passwordChecked.remove(u.userId)) throw new Backend.Reply("4003", "confirm the current password first");
            if (str(d, "password").isEmpty()) throw new Backend.Reply("4002", "enter a password");
            u.passwordMd5 = str(d, "password");
            return null;
        });
        b.handle("/app/v1/user/cancel", (d, u) -> {
            if (!passwordChecked.remove(u.userId)) throw new Backend.Reply("4003", "confirm the password first");
            b.accounts.values().removeIf(a -> a == u);
            b.tokens.values().removeIf(u.userId::equals);
            return null;
        });
    }

    /** Binding a new phone or e-mail: password confirmed, the new account free, then its code. */
    private void bindings() {
        b.handle("/app/v1/userBind/verifyPhone", (d, u) -> free(str(d, "phone")));
        b.handle("/app/v1/userBind/verifyEmail", (d, u) -> free(str(d, "email")));
        b.handle("/app/v1/userBind/phoneBind", (d, u) -> {
            String phone = bind(d, u, "phone", "smsCode");
            if (u.phone != null) b.accounts.remove(u.phone);
            u.phone = phone;
            u.areaCode = str(d, "areaCode");
            return null;
        });
        b.handle("/app/v1/userBind/emailBind", (d, u) -> {
            String email = bind(d, u, "email", "emailCode");
            if (u.email != null) b.accounts.remove(u.email);
            u.email = email;
            return null;
        });
        b.handle("/app/v1/userBind/phoneDelete", (d, u) -> {
            if (u.phone == null || u.email == null) throw new Backend.Reply("4009", "the only login account can't be unbound");
            b.accounts.remove(u.phone);
            u.phone = null;
            return null;
        });
        b.handle("/app/v1/userBind/emailDelete", (d, u) -> {
            if (u.email == null || u.phone == null) throw new Backend.Reply("4009", "the only login account can't be unbound");
            b.accounts.remove(u.email);
            u.email = null;
            return null;
        });
    }

    private Object free(String account) {
        if (account.isEmpty()) throw new Backend.Reply("4002", "enter the phone number or e-mail");
        if (b.accounts.containsKey(account)) throw new Backend.Reply("4008", "already bound to an account");
        return null;
    }

    /** Checks a binding request and returns the new account, now known under it. */
    private String bind(JsonObject d, Backend.Account u, String key, String codeKey) {
        String account = str(d, key);
        if (!passwordChecked.contains(u.userId)) throw new Backend.Reply("4003", "confirm the password first");
        free(account);
        String code = str(d, codeKey);
        if (code.isEmpty() || !code.equals(b.codes.get(account))) throw new Backend.Reply("4003", "wrong verification code");
        b.codes.remove(account);
        passwordChecked.remove(u.userId);
        b.accounts.put(account, u);
        return account;
    }

    private void settings() {
        b.handle("/app/v1/common/langList", (d, u) -> map("list", List.of(
                map("langType", "EN", "langName", "English"), map("langType", "zh_CN", "langName", "简体中文"),
                map("langType", "zh_TW", "langName", "繁體中文(台灣)"), map("langType", "zh_HK", "langName", "繁體中文(香港)"),
                map("langType", "JP", "langName", "日本語"))));
        b.handle("/app/v1/user/updateLangType", (d, u) -> {
            if (b.lang == null || b.lang.isEmpty()) throw new Backend.Reply("4002", "no language given");
            u.langType = b.lang;
            return null;
        });
        b.handle("/app/v1/user/getConfig", (d, u) -> config(u));
        b.handle("/app/v1/user/config", (d, u) -> {
            Map<String, Object> c = config(u);
            for (String k : c.keySet().toArray(new String[0])) {
                int v = d.has(k) ? d.get(k).getAsInt() : (int) c.get(k);
                if (v != 0 && v != 1) throw new Backend.Reply("4002", k + " must be 0 or 1");
                c.put(k, v);
            }
            return null;
        });
        b.handle("/app/v1/version/info", (d, u) -> {
            Map<String, Object> r = releases.get(str(d, "categ"));
            if (r == null) throw new Backend.Reply("4004", "no release published");
            return r;
        });
    }

    /** The user's notification switches, all on until changed. */
    public Map<String, Object> config(Backend.Account u) {
        synchronized (b) {
            return configs.computeIfAbsent(u.userId, k -> map("deviceMesSwitch", 1, "familyMsgSwitch", 1, "sysMSgSwitch", 1));
        }
    }

    private void help() {
        b.handle("/app/v1/devicesProduct/list", (d, u) -> map("list", products));
        b.handle("/app/v1/devicesModel/list", (d, u) -> map("list", filter(models, m -> !d.has("categ") || m.get("categ").equals(str(d, "categ")))));
        b.handle("/app/v1/issueGuide/typeList", (d, u) -> map("list", filter(guideTypes, inPart(d))));
        b.handle("/app/v1/issueGuide/list", (d, u) -> {
            String type = str(d, "issueGuideTypeId"), key = str(d, "key").toLowerCase();
            return map("list", filter(guides, inPart(d).and(g -> type.isEmpty() || String.valueOf(g.get("issueGuideTypeId")).equals(type))
                    .and(g -> ((String) g.get("title")).toLowerCase().contains(key))));
        });
        b.handle("/app/v1/issueGuide/collection", (d, u) -> report(d, u, "problem"));
        b.handle("/app/v1/issueGuide/feedback", (d, u) -> report(d, u, "suggestion"));
        b.handle("/app/v1/issueGuide/service", (d, u) -> report(d, u, "complaint"));
    }

    /** App help (isAPP 1) or the help of the product asked for; neither asked: all. */
    private static Predicate<Map<String, Object>> inPart(JsonObject d) {
        boolean app = "1".equals(str(d, "isAPP"));
        String product = str(d, "devicesProductId");
        return x -> (!app || x.get("devicesProductId").equals(0)) && (product.isEmpty() || String.valueOf(x.get("devicesProductId")).equals(product));
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, Predicate<Map<String, Object>> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private Object report(JsonObject d, Backend.Account u, String kind) {
        if (str(d, "content").isEmpty()) throw new Backend.Reply("4002", "describe the problem");
        if (str(d, "phone").isEmpty()) throw new Backend.Reply("4002", "enter a phone number or e-mail");
        int type = d.has("type") ? d.get("type").getAsInt() : 1;
        int productId = d.has("devicesProductId") ? d.get("devicesProductId").getAsInt() : 0;
        if (type == 2 && products.stream().noneMatch(p -> p.get("id").equals(productId))) throw new Backend.Reply("4004", "choose the product");
        feedback.add(map("userId", u.userId, "kind", kind, "content", str(d, "content"), "phone", str(d, "phone"),
                "pics", str(d, "pics"), "type", type, "devicesProductId", productId, "logs", str(d, "logs")));
        return null;
    }
}
