package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for homes, rooms and members (the home screen's home list, sharing). */
final class Homes {
    private final Backend b;

    Homes(Backend b) {
        this.b = b;
        b.handle("/app/v1/family/list", (d, u) -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Family f : b.families) {
                Integer type = f.members.get(u.userId);
                if (type != null) list.add(map("id", f.id, "name", f.name, "memberType", type,
                        "current", f.id == u.currentFamilyId ? 1 : 0, "linkNumInfo", linkNum(f)));
            }
            return map("list", list, "total", list.size(), "current", 1);
        });
        b.handle("/app/v1/family/change", (d, u) -> {
            u.currentFamilyId = family(d, u).id;
            return null;
        });
        b.handle("/app/v1/familyRoom/list", (d, u) -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Room r : family(d, u).rooms) list.add(map("id", r.id, "name", r.name));
            return map("list", list, "total", list.size());
        });
        b.handle("/app/v1/familyRoom/create", (d, u) -> {
            addRoom(family(d, u), name(d));
            return null;
        });
    }

    private Object linkNum(Backend.Family f) {
        return map("deviceNum", b.devices.stream().filter(x -> x.familyId == f.id).count(),
                "memberNum", f.members.size(), "roomNum", f.rooms.size());
    }

    /** The home the request names, if the user is one of its members. */
    private Backend.Family family(JsonObject d, Backend.Account u) {
        String id = str(d, "familyId");
        for (Backend.Family f : b.families) {
            if (String.valueOf(f.id).equals(id) && f.members.containsKey(u.userId)) return f;
        }
        throw new Backend.Reply("4004", "home does not exist");
    }

    private static String name(JsonObject d) {
        String name = str(d, "name").trim();
        if (name.isEmpty()) throw new Backend.Reply("4002", "enter a name");
        return name;
    }

    private Backend.Room addRoom(Backend.Family f, String name) {
        for (Backend.Room r : f.rooms) {
            if (r.name.equals(name)) throw new Backend.Reply("4002", "a room of that name exists");
        }
        Backend.Room r = new Backend.Room();
        r.id = b.nextId();
        r.name = name;
        f.rooms.add(r);
        return r;
    }
}
