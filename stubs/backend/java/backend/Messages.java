package backend;

import static backend.Backend.map;
import static backend.Backend.str;

import java.util.ArrayList;
import java.util.List;

/** The backend stand-in's answers for messages and invitations. */
final class Messages {
    private final Backend b;

    Messages(Backend b) {
        this.b = b;

    }
}
