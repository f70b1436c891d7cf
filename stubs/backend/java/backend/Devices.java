/*
 * Registers handlers on the given Backend when constructed; each handler takes the parsed request
 * object and the calling account and returns a map or null, or throws Backend.Reply with a code
 * and message. Most handlers find their device in the shared b.devices list by deviceSerial, and
 * device() throws 4007 unless the device's family lists the caller as a member. item() and page()
 * build the same per-device fields for the listing and info answers. control() reads its target
 * serial from a JSON string in the headers field, not from the request itself. Renames and room
 * moves are written onto the shared Device objects, and deletions remove them from b.devices, so
 * later requests see the change.
 */
package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The backend stand-in's answers for devices: lists, status, naming and the thing-model properties of /devices/control. */
final class Devices {
    private final Backend b;

    Devices(Backend b) {
        this.b = b;
        b.handle("/app/v1/devices/list", (d, u) -> {
            int familyId = d.has("familyId") ? d.get("familyId").getAsInt() : u.currentFamilyId;
            String room = str(d, "familyRoomId");
            Map<String, Object> res = page(b.devices.stream().filter(x -> x.inFamily(familyId))
                    .filter(x -> room.isEmpty() || String.valueOf(x.roomIn(familyId)).equals(room)).collect(Collectors.toList()), u);
            for (Object o : (List<?>) res.get("list")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
                Backend.Device x = b.devices.stream().filter(y -> y.deviceSerial.equals(m.get("deviceSerial"))).findFirst().get();
                Backend.Room r = room(b.family(familyId), x.roomIn(familyId));
                m.putAll(map("familyId", familyId, "familyName", b.family(familyId).name, "roomId", x.roomIn(familyId), "roomName", r == null ? "" : r.name));
            }
            return res;
        });
        b.handle("/app/v1/devices/self", (d, u) -> page(b.devices.stream()
                .filter(x -> x.ownerId.equals(u.userId)).collect(Collectors.toList()), u));
        b.handle("/app/v1/devices/info", (d, u) -> {
            Backend.Device x = device(d, u);
            Backend.Family f = b.family(x.familyId);
            Backend.Room r = room(f, x.roomId);
            Map<String, Object> info = item(x, u);
            info.put("familyList", List.of(map("familyId", f.id, "familyName", f.name, "roomId", x.roomId, "roomName", r == null ? "" : r.name)));
            info.put("cameraList", Appliances.cameraList(b, x));
            info.put("faqUrl", b.address() + "/pages/manuals/" + info.get("devicesModelId") + ".pdf"); // the model's manual
            return info;
        });
        // a device not added yet is online once it registered with the platform for this user
        b.handle("/app/v1/devices/status", (d, u) -> map("status", b.devices.stream().noneMatch(x -> x.deviceSerial.equals(str(d, "deviceSerial")))
                && u.userId.equals(b.platform.registered.get(str(d, "deviceSerial"))) || device(d, u).online ? 1 : 0));
        b.handle("/app/v1/familyMember/memberType", (d, u) -> {
            Backend.Device x = d.has("deviceSerial") ? device(d, u) : null;
            Backend.Family f = b.family(x != null ? x.familyId : d.has("familyId") ? d.get("familyId").getAsInt() : u.currentFamilyId);
            return map("memberType", f.members.getOrDefault(u.userId, 2));
        });
        b.handle("/app/v1/devices/updateName", (d, u) -> {
            String name = str(d, "name");
            if (name.isEmpty()) throw new Backend.Reply("4002", "enter a name");
            device(d, u).deviceName = name;
            return null;
        });
        b.handle("/app/v1/devices/delete", (d, u) -> {
            Backend.Device x = device(d, u);
            if (!x.ownerId.equals(u.userId)) throw new Backend.Reply("4006", "only the owner can delete the device");
            b.devices.remove(x);
            return null;
        });
        b.handle("/app/v1/devices/addRoom", (d, u) -> {
            Backend.Device x = device(d, u);
            int roomId = d.get("familyRoomId").getAsInt(); // 0: in no room
            if (roomId != 0 && room(b.family(x.familyId), roomId) == null) throw new Backend.Reply("4004", "room does not exist");
            x.roomId = roomId;
            return null;
        });
        b.handle("/app/v1/devicesExceptionStatus/list", (d, u) -> map("list", exceptions(device(d, u))));
        b.handle("/app/v1/devicesDynamic/list", (d, u) -> {
            // the day's events, newest first, one page of them
            String day = str(d, "doDate");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : device(d, u).events) {
                if (Backend.eventTime(e).startsWith(day)) list.add(0, e);
            }
            int limit = d.has("limit") ? d.get("limit").getAsInt() : 100, from = (d.has("page") ? d.get("page").getAsInt() - 1 : 0) * limit;
            return map("list", list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())), "total", list.size());
        });
        b.handle("/app/v1/devices/upgradeModulesInfo", (d, u) -> map("list", device(d, u).modules));
        b.handle("/app/v1/devices/control", this::control);
        // the series (the catalogue's products) set up over the device's hotspot: all but the cameras, which only take Bluetooth
        b.handle("/app/v1/devicesSeries/list", (d, u) -> map("list", b.me.products.stream().filter(p -> !"C01_Camera".equals(p.get("categ")))
                .map(p -> map("id", p.get("id"), "name", p.get("name"), "categ", p.get("categ"), "pic", p.get("pic"))).collect(Collectors.toList())));
        b.handle("/app/v1/devices/add", (d, u) -> {
            String serial = str(d, "deviceSerial");
            Map<String, Object> m = b.me.model(serial);
            if (m == null) throw new Backend.Reply("4007", "device not found");
            if (b.devices.stream().anyMatch(x -> x.deviceSerial.equals(serial))) throw new Backend.Reply("4008", "the device is bound already");
            Backend.Device x = b.bindDevice(u, serial, (String) m.get("categ"), (String) m.get("name"));
            return map("name", x.deviceName, "categ", x.categ);
        });
    }

    /** The device named by the request's deviceSerial, in a home the user belongs to. */
    Backend.Device device(JsonObject d, Backend.Account u) {
        String serial = str(d, "deviceSerial");
        return b.devices.stream().filter(x -> x.deviceSerial.equals(serial)
                        && b.family(x.familyId).members.containsKey(u.userId)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4007", "device not found"));
    }

    static Backend.Room room(Backend.Family f, int roomId) {
        return f.rooms.stream().filter(r -> r.id == roomId).findFirst().orElse(null);
    }

    private Map<String, Object> page(List<Backend.Device> list, Backend.Account u) {
        List<Object> items = new ArrayList<>();
        for (Backend.Device x : list) { Map<String, Object> m = item(x, u); m.put("familyList", Homes.familyList(b, x)); items.add(m); }
        return map("list", items, "total", items.size(), "current", 1);
    }

    private Map<String, Object> item(Backend.Device x, Backend.Account u) {
        Backend.Family f = b.family(x.familyId);
        Backend.Room r = room(f, x.roomId);
        Map<String, Object> m = new HashMap<>(map("id", x.id, "deviceSerial", x.deviceSerial, "deviceName", x.deviceName,
                "categ", x.categ, "deviceCategory", x.categ, "familyId", x.familyId, "familyName", f.name,
                "roomId", x.roomId, "roomName", r == null ? "" : r.name, "status", x.online ? 1 : 0, "pic", "", "pic1", "",
                "admin", x.ownerId.equals(u.userId) ? 1 : 0, "isBindCamera", Appliances.cameras(b, x).isEmpty() ? 0 : 1));
        Map<String, Object> model = b.me.model(x.deviceSerial);
        m.put("devicesModelId", model == null ? 0 : model.get("id"));
        m.put("devicesProductId", model == null ? 0 : model.get("devicesProductId"));
        return m;
    }

    /** Exceptions the device's stored properties show: no food, no desiccant left. */
    static List<Object> exceptions(Backend.Device x) {
        List<Object> list = new ArrayList<>();
        if (Boolean.TRUE.equals(x.props.get("LackFood"))) list.add(map("detailsTopKey", "LackFood", "detailsTopDes", "Food is running out", "url", ""));
        Object desiccant = x.props.get("Desiccant");
        if (desiccant instanceof Map && ((Map<?, ?>) desiccant).get("RemainingDays") instanceof Number
                && ((Number) ((Map<?, ?>) desiccant).get("RemainingDays")).intValue() <= 0) {
            list.add(map("detailsTopKey", "petFeeder_text_dryingHasExpired", "detailsTopDes", "The desiccant has expired", "url", ""));
        }
        return list;
    }

    /**
     * The thing-model sub-protocol: {url, method, headers (JSON), body (JSON)}. A property GET answers
     * {data: value}; a PUT stores the body as the property's value and answers {meta: {code, message}};
     * an action is taken by the device and answered the same way.
     */
    private Object control(JsonObject d, Backend.Account u) {
        JsonObject headers = JsonParser.parseString(str(d, "headers")).getAsJsonObject();
        Backend.Device x = device(headers, u);
        String method = str(d, "method");
        String prop = str(headers, "propIdentifier");
        if (prop.isEmpty()) {
            x.actions.add(str(headers, "actionIdentifier"));
            // a desiccant reset renews the desiccant's days, as a filter reset (DP019) renews the purifier's filter
            if ("DesiccantReset".equals(str(headers, "actionIdentifier"))) b.set(x, "Desiccant", map("StartDate", LocalDate.now().toString(), "RemainingDays", 30));
            return map("meta", map("code", 200, "message", "success"));
        }
        if ("GET".equals(method)) {
            return map("data", x.props.get(prop), "meta", map("code", 200, "message", "success"));
        }
        String body = str(d, "body");
        b.set(x, prop, body.isEmpty() ? null : new com.google.gson.Gson().fromJson(body, Object.class));
        return map("meta", map("code", 200, "message", "success"));
    }
}
