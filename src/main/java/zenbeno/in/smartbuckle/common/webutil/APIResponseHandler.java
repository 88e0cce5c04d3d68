/*
 * Receives a request's outcome: an error code and message, or a JSON result.
 */
package zenbeno.in.smartbuckle.common.webutil;

import org.json.JSONObject;

public interface APIResponseHandler
{
	public abstract void onFailure(int errorCode, String errorMessage);

	public abstract void onSuccess(JSONObject result);
}
