/*
 * Builds an activation record as a map of JSON names to values, which toJson turns into the object
 * that EagleAnalyse.reportActive sends.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A channel activation, each field kept under its JSON name.
 */
public class ActiveEntity {

    /**
     * Only set fields appear, in the order first set, and calling a setter again replaces its
     * value in place.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setUserid(String userid) { fields.put("userid", userid); }
    public void setCode(String code) { fields.put("code", code); }
    public void setEvent(String event) { fields.put("event", event); }
    public void setLink(String link) { fields.put("link", link); }
    public void setGuid(String guid) { fields.put("guid", guid); }

    public JSONObject toJson() {
        return new JSONObject(fields);
    }
}
