package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for the Me tab (profile, bindings, password, settings, versions, help, feedback). */
final class Me {
    private final Backend b;

    Me(Backend b) {
        this.b = b;

    }
}
