package com.meltezo.adsdkgroup.hit;

import com.meltezo.adsdkgroup.api.ApiManager;

import java.util.LinkedHashMap;
import java.util.Map;

/** One report (hit) to the ad server: its event and fields, posted by send(). */
public class HitProperty {
    /**
     * Insertion order is kept, so event is always the first field. A repeated key overwrites its
     * value.
     */
    private final Map<String, String> fields = new LinkedHashMap<>();

    public static HitProperty hit(String event) {
        return new HitProperty().put("event", event);
    }

    public HitProperty put(String key, Object value) {
        // A null value is sent as the text "null".
        fields.put(key, String.valueOf(value));
        return this;
    }

    public void send() {
        ApiManager.getInstance().post("hit", fields);
    }
}
