/*
 * Writes a hash of the app's first signing certificate into a JSON header under "sig_hash". It
 * looks up the app's own package through PackageManager with signatures requested. If the lookup
 * fails, the signatures are missing or empty, or the first entry is null, the key is left out, yet
 * collect still returns true.
 */
package app.sender;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureCollector extends JsonCollector {
    public final Context context;


    public SignatureCollector(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean collect(JSONObject header) throws JSONException {

        final PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is logged, and execution continues with info still null.
            Logger.error("U SHALL NOT PASS!", e);
        }

        String hash = null;
        if (info != null && info.signatures != null && info.signatures.length > 0) {
            // Only the first signature is hashed, and any further ones are ignored.
            final Signature signature = info.signatures[0];
            if (signature != null) {
                hash = Hashes.hash(signature.toByteArray());
            }
        }

        if (hash != null) {
            header.put("sig_hash", hash);
        }
        return true;
    }
}
