package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for pets (profiles, weights, toilet records, varieties, cat faces). */
final class Pets {
    private final Backend b;

    Pets(Backend b) {
        this.b = b;
        b.handle("/app/v1/petInfo/list", (d, u) -> map("list", new ArrayList<>(), "total", 0, "current", 1));
        b.handle("/app/v1/petInfo/selfList", (d, u) -> map("list", new ArrayList<>(), "total", 0, "current", 1));
    }
}
