package app.sender;

import java.util.HashMap;
import java.util.HashSet;

/** A name filter over one set and sets kept per key; subclasses decide what membership means. */
public abstract class SetFilterBase {
    protected final HashSet<String> blocked;
    /**
     * Held by reference: later additions to the passed sets, such as Config's block list, reach
     * the filter.
     */
    protected final HashMap<String, HashSet<String>> keyed;

    public SetFilterBase(HashSet<String> blocked, HashMap<String, HashSet<String>> keyed) {
        this.blocked = blocked;
        this.keyed = keyed;
    }

    public abstract boolean isAllowed(String key);

    public abstract boolean isAllowedIn(HashSet<String> keyed, String key);
}
