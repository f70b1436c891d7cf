package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for devices: lists, status, adding, naming and the thing-model properties of /devices/control. */
final class Devices {
    private final Backend b;

    Devices(Backend b) {
        this.b = b;
        b.handle("/app/v1/devices/list", (d, u) -> map("list", new ArrayList<>(), "total", 0, "current", 1));
        b.handle("/app/v1/devices/self", (d, u) -> map("list", new ArrayList<>(), "total", 0, "current", 1));
    }
}
