package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for feeders (meal plans, food level, desiccant, feeding audio, camera-feeder events). */
final class Feeders {
    private final Backend b;

    Feeders(Backend b) {
        this.b = b;

    }
}
