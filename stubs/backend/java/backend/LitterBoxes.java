package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for cat litter boxes (toilet data, litter, weight tolerance, custom plans). */
final class LitterBoxes {
    private final Backend b;

    LitterBoxes(Backend b) {
        this.b = b;

    }
}
