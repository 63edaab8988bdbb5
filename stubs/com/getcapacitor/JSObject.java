// Stand-in for Capacitor's Android runtime.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {

    /**
     * Only the boolean and String puts return JSObject here, fewer than in Capacitor's JSObject.
     */
    @Override
    public JSObject put(String key, boolean value) {
        return set(key, value);
    }

    public JSObject put(String key, String value) {
        return set(key, value);
    }

    private JSObject set(String key, Object value) {
        try {
            super.put(key, value);
            return this;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
