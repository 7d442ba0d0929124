/*
 * Interface for ID sources: each reports whether it works for a context and returns a value
 * together with a limited flag.
 */
package app.sender;

import android.content.Context;

public interface IdSupplier {
    boolean isSupported(Context context);

    IdResult getIds(Context context);

    class IdResult {
        public String value;
        public boolean limited;
    }
}
