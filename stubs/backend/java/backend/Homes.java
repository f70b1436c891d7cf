/*
 * Registers handlers on the shared Backend that keep homes, rooms, members and invitations in its
 * in-memory lists; each handler resolves its home, room or device through family, familyOfRoom or
 * own, which throw a Backend.Reply with an error code when the user is not a member or not the
 * owner, and managed also refuses plain members (type 2). A device holds up to two homes in
 * familyId/roomId and familyId2/roomId2, and unlink moves the second slot into the first, so a
 * device left in one home keeps it in the first slot.
 */
package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The backend stand-in's answers for homes, their rooms and devices, members and the invitations they send. */
final class Homes {
    private final Backend b;

    private final Map<String, Integer> memberIds = new HashMap<>(); // "familyId:userId" -> member id

    Homes(Backend b) {
        this.b = b;
        b.handle("/app/v1/family/list", (d, u) -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Family f : b.families) {
                Integer type = f.members.get(u.userId);
                if (type != null) list.add(map("id", f.id, "name", f.name, "memberType", type,
                        "current", f.id == u.currentFamilyId ? 1 : 0, "linkNumInfo", linkNum(f)));
            }
            return page(list, d);
        });
        b.handle("/app/v1/family/change", (d, u) -> {
            u.currentFamilyId = family(d, u).id;
            return null;
        });
        b.handle("/app/v1/family/linkNum", (d, u) -> linkNum(family(d, u)));
        b.handle("/app/v1/family/create", (d, u) -> {
            String name = name(d);
            for (Backend.Family x : b.families) {
                if (x.members.containsKey(u.userId) && x.name.equals(name)) throw new Backend.Reply("4002", "you already have a home of that name");
            }
            Backend.Family f = new Backend.Family();
            f.id = b.nextId();
            f.name = name;
            f.ownerId = u.userId;
            f.members.put(u.userId, 0);
            b.families.add(f);
            return map("familyId", f.id);
        });
        b.handle("/app/v1/family/update", (d, u) -> {
            Backend.Family f = managed(family(d, u), u);
            String name = name(d);
            for (Backend.Family x : b.families) {
                if (x != f && x.members.containsKey(u.userId) && x.name.equals(name)) throw new Backend.Reply("4002", "you already have a home of that name");
            }
            f.name = name;
            return null;
        });
        b.handle("/app/v1/family/delete", (d, u) -> {
            Backend.Family f = family(d, u);
            if (!f.ownerId.equals(u.userId)) throw new Backend.Reply("4006", "only the creator can delete the home");
            for (Backend.Device x : b.devices) unlink(x, f.id);
            b.invites.removeIf(i -> i.familyId == f.id && i.status == 0);
            b.families.remove(f);
            return null;
        });
        b.handle("/app/v1/family/exit", (d, u) -> {
            Backend.Family f = family(d, u);
            if (f.ownerId.equals(u.userId)) throw new Backend.Reply("4006", "the creator cannot leave the home, only delete it");
            leave(f, u.userId);
            return null;
        });

        b.handle("/app/v1/familyRoomType/list", (d, u) -> {
            String[] keys = {"livingRoom", "masterBedroom", "secondBedroom", "diningRoom", "kitchen", "balcony", "otherRoom"};
            String[] names = {"Living room", "Master bedroom", "Second bedroom", "Dining room", "Kitchen", "Balcony", "Other"};
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) list.add(map("id", i + 1, "key", "common_text_" + keys[i], "name", names[i], "des", names[i]));
            return map("list", list);
        });
        b.handle("/app/v1/familyRoom/initCreate", (d, u) -> {
            Backend.Family f = managed(family(d, u), u);
            for (JsonElement e : JsonParser.parseString(str(d, "list")).getAsJsonArray()) addRoom(f, name(e.getAsJsonObject()));
            return null;
        });
        b.handle("/app/v1/familyRoom/list", (d, u) -> {
            List<Object> list = new ArrayList<>();
            for (Backend.Room r : family(d, u).rooms) list.add(map("id", r.id, "name", r.name));
            return page(list, d);
        });
        b.handle("/app/v1/familyRoom/create", (d, u) -> {
            addRoom(managed(family(d, u), u), name(d));
            return null;
        });
        b.handle("/app/v1/familyRoom/update", (d, u) -> {
            Backend.Family f = managed(familyOfRoom(d, "familyRoomId", u), u);
            String name = name(d);
            Backend.Room room = room(f, d, "familyRoomId");
            for (Backend.Room r : f.rooms) {
                if (r != room && r.name.equals(name)) throw new Backend.Reply("4002", "a room of that name exists");
            }
            room.name = name;
            return null;
        });
        b.handle("/app/v1/familyRoom/delete", (d, u) -> {
            Backend.Family f = managed(familyOfRoom(d, "familyRoomId", u), u);
            Backend.Room room = room(f, d, "familyRoomId");
            if (b.devices.stream().anyMatch(x -> x.inFamily(f.id) && x.roomIn(f.id) == room.id)) {
                throw new Backend.Reply("4002", "move the devices in this room to another room first");
            }
            f.rooms.remove(room);
            return null;
        });
        b.handle("/app/v1/familyRoom/addDevices", (d, u) -> {
            Backend.Family f = familyOfRoom(d, "familyRoomId", u);
            Backend.Room room = room(f, d, "familyRoomId");
            for (JsonElement e : JsonParser.parseString(str(d, "deviceSerials")).getAsJsonArray()) {
                Backend.Device x = own(e.getAsString(), u);
                if (x.inFamily(f.id)) throw new Backend.Reply("4002", "the device is already in this home");
                if (x.familyId == 0) {
                    x.familyId = f.id;
                    x.roomId = room.id;
                } else if (x.familyId2 == 0) {
                    x.familyId2 = f.id;
                    x.roomId2 = room.id;
                } else {
                    throw new Backend.Reply("4002", "a device can be in two homes at most");
                }
            }
            return null;
        });
        b.handle("/app/v1/familyRoom/moveDevice", (d, u) -> {
            Backend.Family f = managed(familyOfRoom(d, "newFamilyRoomId", u), u);
            Backend.Room room = room(f, d, "newFamilyRoomId");
            Backend.Device x = b.devices.stream().filter(y -> y.deviceSerial.equals(str(d, "deviceSerial")) && y.inFamily(f.id))
                    .findFirst().orElseThrow(() -> new Backend.Reply("4007", "the device is not in this home"));
            if (x.familyId2 == f.id) x.roomId2 = room.id; else x.roomId = room.id;
            return null;
        });
        b.handle("/app/v1/familyRoom/deleteDevice", (d, u) -> {
            Backend.Family f = familyOfRoom(d, "familyRoomId", u);
            Backend.Device x = own(str(d, "deviceSerial"), u);
            if (!x.inFamily(f.id)) throw new Backend.Reply("4007", "the device is not in this home");
            unlink(x, f.id);
            return null;
        });

        b.handle("/app/v1/familyMember/list", (d, u) -> {
            Backend.Family f = family(d, u);
            List<Object> list = new ArrayList<>();
            if ("0".equals(str(d, "memberStatus"))) {
                for (Backend.Invite i : b.invites) {
                    if (i.familyId == f.id && i.status == 0) list.add(member(i.id, account(b, i.userId), i.memberType));
                }
            } else {
                // the creator first, then the admins, then the members, each in the order they joined
                List<String> ids = new ArrayList<>(f.members.keySet());
                ids.sort(Comparator.comparing((String id) -> f.members.get(id)).thenComparing(id -> memberId(f, id)));
                for (String id : ids) list.add(member(memberId(f, id), account(b, id), f.members.get(id)));
            }
            return page(list, d);
        });
        b.handle("/app/v1/familyMember/searchlist", (d, u) -> {
            Backend.Family f = family(d, u);
            String keyword = str(d, "keyword").trim();
            List<Object> list = new ArrayList<>();
            for (Backend.Account a : b.accounts.values()) {
                if (keyword.equals(a.phone) || keyword.equals(a.email)) {
                    boolean free = !f.members.containsKey(a.userId) && waiting(b, f.id, a.userId) == null;
                    list.add(map("userId", a.userId, "nikename", nick(a), "avatarUrl", a.avatarUrl, "status", free ? 1 : 0));
                }
            }
            return map("list", list, "total", list.size());
        });
        b.handle("/app/v1/familyMember/invite", (d, u) -> {
            Backend.Family f = managed(family(d, u), u);
            Backend.Account a = account(b, str(d, "familyMemberId"));
            if (a == null) throw new Backend.Reply("4004", "account does not exist");
            if (f.members.containsKey(a.userId)) throw new Backend.Reply("4002", "already a member of this home");
            if (waiting(b, f.id, a.userId) != null) throw new Backend.Reply("4002", "already invited");
            b.invite(f, u, a, type(d));
            return null;
        });
        b.handle("/app/v1/familyMember/cancelInvite", (d, u) -> {
            Backend.Invite i = b.invites.stream().filter(x -> x.status == 0 && String.valueOf(x.id).equals(str(d, "familyMemberId"))).findFirst()
                    .orElseThrow(() -> new Backend.Reply("4004", "no such invitation"));
            managed(b.family(i.familyId), u);
            i.status = 3;
            return null;
        });
        b.handle("/app/v1/familyMember/updateType", (d, u) -> {
            Map.Entry<Backend.Family, String> m = otherMember(d, u);
            m.getKey().members.put(m.getValue(), type(d));
            return null;
        });
        b.handle("/app/v1/familyMember/delete", (d, u) -> {
            Map.Entry<Backend.Family, String> m = otherMember(d, u);
            leave(m.getKey(), m.getValue());
            return null;
        });
    }

    /** The homes the device is in, {familyId, familyName, roomId, roomName} each: the familyList of the answers about a device. */
    static List<Object> familyList(Backend b, Backend.Device x) {
        List<Object> list = new ArrayList<>();
        for (int id : new int[]{x.familyId, x.familyId2}) {
            if (id == 0) continue;
            Backend.Family f = b.family(id);
            String room = f.rooms.stream().filter(r -> r.id == x.roomIn(id)).map(r -> r.name).findFirst().orElse("");
            list.add(map("familyId", id, "familyName", f.name, "roomId", x.roomIn(id), "roomName", room));
        }
        return list;
    }

    private Object linkNum(Backend.Family f) {
        return map("deviceNum", b.devices.stream().filter(x -> x.inFamily(f.id)).count(),
                "memberNum", f.members.size(), "roomNum", f.rooms.size());
    }

    /**
     * Without limit the whole list is one page; a page past the end gives an empty list, e.g. 25
     * items with page 3 and limit 10 give items 20 to 24, and page 4 gives none.
     */
    static Map<String, Object> page(List<Object> all, JsonObject d) {
        int page = d.has("page") ? d.get("page").getAsInt() : 1;
        int limit = d.has("limit") ? d.get("limit").getAsInt() : Math.max(all.size(), 1);
        int from = Math.min(all.size(), (page - 1) * limit);
        return map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))), "total", all.size(), "current", page);
    }

    /** The home the request names, if the user is one of its members. */
    private Backend.Family family(JsonObject d, Backend.Account u) {
        String id = str(d, "familyId");
        for (Backend.Family f : b.families) {
            if (String.valueOf(f.id).equals(id) && f.members.containsKey(u.userId)) return f;
        }
        throw new Backend.Reply("4004", "home does not exist");
    }

    /** The user's home that holds the room the request names under {@code key}. */
    private Backend.Family familyOfRoom(JsonObject d, String key, Backend.Account u) {
        for (Backend.Family f : b.families) {
            if (f.members.containsKey(u.userId) && f.rooms.stream().anyMatch(r -> String.valueOf(r.id).equals(str(d, key)))) return f;
        }
        throw new Backend.Reply("4004", "room does not exist");
    }

    private static Backend.Room room(Backend.Family f, JsonObject d, String key) {
        return f.rooms.stream().filter(r -> String.valueOf(r.id).equals(str(d, key))).findFirst().get();
    }

    /** The home, if the user is its creator or an admin. */
    private static Backend.Family managed(Backend.Family f, Backend.Account u) {
        Integer type = f.members.get(u.userId);
        if (type == null || type == 2) throw new Backend.Reply("4006", "only the home's creator and admins can do this");
        return f;
    }

    private static String name(JsonObject d) {
        String name = str(d, "name").trim();
        if (name.isEmpty()) throw new Backend.Reply("4002", "enter a name");
        return name;
    }

    /** The member type the request gives: 1 admin or 2 member. */
    private static int type(JsonObject d) {
        int type = Integer.parseInt(str(d, "memberType"));
        if (type != 1 && type != 2) throw new Backend.Reply("4002", "a member is an admin or a member");
        return type;
    }

    private void addRoom(Backend.Family f, String name) {
        for (Backend.Room r : f.rooms) {
            if (r.name.equals(name)) throw new Backend.Reply("4002", "a room of that name exists");
        }
        Backend.Room r = new Backend.Room();
        r.id = b.nextId();
        r.name = name;
        f.rooms.add(r);
    }

    /** A device the user owns. */
    private Backend.Device own(String serial, Backend.Account u) {
        Backend.Device x = b.devices.stream().filter(y -> y.deviceSerial.equals(serial)).findFirst()
                .orElseThrow(() -> new Backend.Reply("4007", "device not found"));
        if (!x.ownerId.equals(u.userId)) throw new Backend.Reply("4006", "only the device's owner can do this");
        return x;
    }

    /** Takes the device out of the home; a device left in one home keeps it as its first. */
    private static void unlink(Backend.Device x, int familyId) {
        if (x.familyId == familyId) {
            x.familyId = x.familyId2;
            x.roomId = x.roomId2;
        } else if (x.familyId2 != familyId) {
            return;
        }
        x.familyId2 = 0;
        x.roomId2 = 0;
    }

    /** A member leaves the home, taking the devices they own out of it. */
    private void leave(Backend.Family f, String userId) {
        f.members.remove(userId);
        for (Backend.Device x : b.devices) {
            if (x.ownerId.equals(userId)) unlink(x, f.id);
        }
    }

    /**
     * Member ids come from b.nextId on first sight of a home and user pair and are kept in
     * memoryIds, so list and otherMember see the same id for the same member on later calls.
     */
    private int memberId(Backend.Family f, String userId) {
        return memberIds.computeIfAbsent(f.id + ":" + userId, k -> b.nextId());
    }

    /** The home and user id of the member the request names, in a home the user manages; not the user or the creator. */
    private Map.Entry<Backend.Family, String> otherMember(JsonObject d, Backend.Account u) {
        for (Backend.Family f : b.families) {
            for (String userId : f.members.keySet()) {
                if (!String.valueOf(memberId(f, userId)).equals(str(d, "familyMemberId"))) continue;
                managed(f, u);
                if (userId.equals(u.userId) || userId.equals(f.ownerId)) throw new Backend.Reply("4006", "the creator and yourself can't be changed here");
                return Map.entry(f, userId);
            }
        }
        throw new Backend.Reply("4004", "no such member");
    }

    static Backend.Invite waiting(Backend b, int familyId, String userId) {
        return b.invites.stream().filter(i -> i.familyId == familyId && i.userId.equals(userId) && i.status == 0).findFirst().orElse(null);
    }

    static Backend.Account account(Backend b, String userId) {
        return b.accounts.values().stream().filter(a -> a.userId.equals(userId)).findFirst().orElse(null);
    }

    /** The name shown for an account: its nickname, else its phone or e-mail. */
    static String nick(Backend.Account a) {
        return a.nikename.isEmpty() ? a.name() : a.nikename;
    }

    private static Object member(int id, Backend.Account a, int type) {
        return map("id", id, "userId", a.userId, "nikename", nick(a), "avatarUrl", a.avatarUrl, "memberType", type);
    }
}
