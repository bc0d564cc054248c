package com.ralnerex.plugins.resolution;

import org.json.JSONException;
import org.json.JSONObject;

public class Resolution {
    /**
     * Shifts the record's "time" by the offset (server time less local time, in ms).
     */
    public static JSONObject resolution(JSONObject json, String interval) throws JSONException {
        // Records without time are returned unchanged. The same object is changed and returned.
        if (json.has("time"))
            json.put("time", json.getLong("time") + Long.parseLong(interval));
        return json;
    }
}
