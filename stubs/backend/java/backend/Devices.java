package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
            return page(b.devices.stream().filter(x -> x.familyId == familyId)
                    .filter(x -> room.isEmpty() || String.valueOf(x.roomId).equals(room)).collect(Collectors.toList()), u);
        });
        b.handle("/app/v1/devices/self", (d, u) -> page(b.devices.stream()
                .filter(x -> x.ownerId.equals(u.userId)).collect(Collectors.toList()), u));
        b.handle("/app/v1/devices/info", (d, u) -> {
            Backend.Device x = device(d, u);
            Backend.Family f = b.family(x.familyId);
            Backend.Room r = room(f, x.roomId);
            Map<String, Object> info = item(x, u);
            info.put("familyList", List.of(map("familyId", f.id, "familyName", f.name, "roomId", x.roomId, "roomName", r == null ? "" : r.name)));
            info.put("cameraList", new ArrayList<>());
            info.put("faqUrl", "");
            return info;
        });
        // a device known to this backend is online: the stand-in has no link that could drop
        b.handle("/app/v1/devices/status", (d, u) -> map("status", device(d, u) != null ? 1 : 0));
        b.handle("/app/v1/familyMember/memberType", (d, u) -> {
            Backend.Device x = d.has("deviceSerial") ? device(d, u) : null;
            Backend.Family f = b.family(x != null ? x.familyId : d.has("familyId") ? d.get("familyId").getAsInt() : u.currentFamilyId);
            return map("memberType", f.members.getOrDefault(u.userId, 2));
        });
        b.handle("/app/v1/devices/updateName", (d, u) -> {
            String name = str(d, "deviceName");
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
            int roomId = d.get("roomId").getAsInt();
            if (room(b.family(x.familyId), roomId) == null) throw new Backend.Reply("4004", "room does not exist");
            x.roomId = roomId;
            return null;
        });
        b.handle("/app/v1/devicesExceptionStatus/list", (d, u) -> map("list", exceptions(device(d, u))));
        b.handle("/app/v1/devicesDynamic/list", (d, u) -> map("list", new ArrayList<>(), "total", 0));
        b.handle("/app/v1/devices/upgradeModulesInfo", (d, u) -> map("list", new ArrayList<>()));
        b.handle("/app/v1/devices/control", this::control);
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
        for (Backend.Device x : list) items.add(item(x, u));
        return map("list", items, "total", items.size(), "current", 1);
    }

    private Map<String, Object> item(Backend.Device x, Backend.Account u) {
        Backend.Family f = b.family(x.familyId);
        Backend.Room r = room(f, x.roomId);
        Map<String, Object> m = new HashMap<>(map("id", x.id, "deviceSerial", x.deviceSerial, "deviceName", x.deviceName,
                "categ", x.categ, "deviceCategory", x.categ, "familyId", x.familyId, "familyName", f.name,
                "roomId", x.roomId, "roomName", r == null ? "" : r.name, "status", 1, "pic", "", "pic1", "",
                "admin", x.ownerId.equals(u.userId) ? 1 : 0, "isBindCamera", 0));
        m.put("devicesModelId", x.modelId);
        return m;
    }

    /** Exceptions the device's stored properties show: no food, no desiccant left. */
    private List<Object> exceptions(Backend.Device x) {
        List<Object> list = new ArrayList<>();
        if (Boolean.TRUE.equals(x.props.get("LackFood"))) list.add(map("detailsTopKey", "LackFood", "detailsTopDes", "Food is running out", "url", ""));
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
            return map("meta", map("code", 200, "message", "success"));
        }
        if ("GET".equals(method)) {
            return map("data", x.props.get(prop), "meta", map("code", 200, "message", "success"));
        }
        String body = str(d, "body");
        x.props.put(prop, body.isEmpty() ? null : new com.google.gson.Gson().fromJson(body, Object.class));
        return map("meta", map("code", 200, "message", "success"));
    }
}
