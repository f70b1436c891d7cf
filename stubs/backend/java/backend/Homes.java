package backend;

import static backend.Backend.map;
import static backend.Backend.str;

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
                        "linkNumInfo", map("deviceNum", b.devices.stream().filter(x -> x.familyId == f.id).count(),
                                "memberNum", f.members.size(), "roomNum", f.rooms.size())));
            }
            return map("list", list, "total", list.size(), "current", 1);
        });
    }
}
