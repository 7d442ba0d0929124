package app.sender;

import java.util.UUID;

/** Hands out a fresh id for each activation request. */
public class RequestIdProvider {
    public static final RequestIdProvider instance = new RequestIdProvider();

    public String nextId() {
        // A random UUID on each call, so two requests do not share an id.
        return UUID.randomUUID().toString();
    }
}
