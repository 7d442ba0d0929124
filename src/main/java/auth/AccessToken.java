package auth;

import java.nio.charset.StandardCharsets;

import app.sender.Hashes;

public class AccessToken {
    /** The access token sent with each app log request: a hash of the session seed and the current hour. */
    public static String create(String seed) {
        // 3600000 ms per hour, so the token changes at each full UTC hour.
        long hour = System.currentTimeMillis() / 3600000L;
        return Hashes.hash((seed + ":" + hour).getBytes(StandardCharsets.UTF_8));
    }
}
