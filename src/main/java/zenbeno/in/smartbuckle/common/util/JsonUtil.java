/*
 * Three static wrappers over the org.json getters, each taking the object and a key; getJsonObject
 * and getJsonArray also throw when the value has another type.
 */
package zenbeno.in.smartbuckle.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a key of a JSON object; a missing key throws JSONException.
 */
public class JsonUtil {

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getJSONObject(key);
    }

    public static String getString(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getString(key);
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.getJSONArray(key);
    }
}
