/*
 * Stand-in for the device's id service (the phone maker's OAID provider), which can't be had here.
 * It reports itself supported and answers one random id per installation, kept in the app's preferences,
 * never limited.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.sender.IdSupplier;

public class DeviceIdService implements IdSupplier {
    @Override
    public boolean isSupported(Context context) {
        return true;
    }

    @Override
    public IdResult getIds(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device_id_service", Context.MODE_PRIVATE);
        String id = preferences.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("oaid", id).apply();
        }
        IdResult result = new IdResult();
        result.value = id;
        return result;
    }
}
