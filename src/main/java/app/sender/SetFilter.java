/*
 * Allows a key only when it is absent from the blocked set, or absent from the keyed set passed
 * in, both coming from SetFilterBase.
 */
package app.sender;

import java.util.HashMap;
import java.util.HashSet;

public class SetFilter extends SetFilterBase {
    public SetFilter(HashSet<String> blocked, HashMap<String, HashSet<String>> keyedBlocked) {
        super(blocked, keyedBlocked);
    }

    @Override
    public boolean isAllowed(String key) {
        return !blocked.contains(key);
    }

    @Override
    public boolean isAllowedIn(HashSet<String> keyed, String key) {
        // keyed must be non-null here, or contains throws a NullPointerException.
        return !keyed.contains(key);
    }
}
