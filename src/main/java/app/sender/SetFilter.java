package app.sender;

import java.util.HashMap;
import java.util.HashSet;

public class SetFilter extends SetFilterBase {
    public SetFilter(HashSet<String> empty, HashMap<String, HashSet<String>> keyedEmpties) {
        super(empty, keyedEmpties);
    }

    @Override
    public boolean isAllowed(String key) {
        // Returns true only when the key is absent from the set, so the set acts as a block list.
        return !allowed.contains(key);
    }

    @Override
    public boolean isAllowedIn(HashSet<String> keyed, String key) {
        // Same inverted test against a per-key set.
        return !keyed.contains(key);
    }
}
