package app.sender;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import deviceid.DeviceIdService;

/** Reads the device's advertising id (OAID) through its IdSupplier. */
public class OaidReader {
    /**
     * Public and replaceable, so another IdSupplier can be set before the first read.
     */
    public static IdSupplier supplier = new DeviceIdService();

    /** {"id": value, "limited": flag}, or null when the device gives no id. */
    public static Map read(Context context) {
        if (!supplier.isSupported(context)) {
            return null;
        }
        IdSupplier.IdResult result = supplier.getIds(context);
        // A missing result or an empty value counts as no id, so callers never get an empty one.
        if (result == null || TextUtils.isEmpty(result.value)) {
            return null;
        }
        Map<String, Object> ids = new HashMap<>();
        ids.put("id", result.value);
        ids.put("limited", result.limited);
        return ids;
    }

    /** The id from a map that read() gave, as JSON; null when there is none. */
    public static String readId(JSONObject oaid) {
        return oaid == null ? null : oaid.optString("id", null);
    }
}
