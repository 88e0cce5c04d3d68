/*
 * Reads the "data" string held in the first element of the reply's "result" array.
 */
package zenbeno.in.smartbuckle.webutil.mapper;

import android.content.Context;

import zenbeno.in.smartbuckle.common.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataMapper {

    public String mapGetUserDataResponse(Context context, JSONObject jsonObjectResponse) throws JSONException {

        JSONArray jsonResult = JsonUtil.getJsonArray(jsonObjectResponse, "result");

        // An empty array makes get(0) throw JSONException, and a non-object element throws
        // ClassCastException.
        JSONObject jsonDataObject = (JSONObject) jsonResult.get(0);

        return JsonUtil.getString(jsonDataObject, "data");

    }
}
