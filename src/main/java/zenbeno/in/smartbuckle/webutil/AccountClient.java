/*
 * Sends the app's account and upload requests and reports each outcome through APICallbacks. Each
 * public method picks a path, adds the session header when the call needs a logged-in user, and
 * wraps one mapper call in a Mapping. responseHandler sorts loopj's answer into a failure or a
 * usable JSON object, and Mapping then runs the mapper and passes its result on. All requests
 * share one static AsyncHttpClient, while each instance holds its own AccountMapper. register,
 * login, resetPassword and verifyCode go out without a session header.
 */
package zenbeno.in.smartbuckle.webutil;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicHeader;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.common.webutil.APIResponseHandler;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.webutil.mapper.AccountMapper;
import zenbeno.in.smartbuckle.webutil.mapper.UserDataMapper;

import store.gooseberry.smartbuckle.R;

/**
 * Calls the account web API. Every request is built and every answer read by AccountMapper (the
 * upload answer by UserDataMapper). The base address comes from the string resource api_base_url.
 *
 * Outcomes go to APICallbacks on the thread that made the call (loopj posts them to its Looper),
 * or on loopj's own thread for a call made from a thread without a Looper.
 * onFailure gets 0 when the server cannot be reached, the server's api.error_code and
 * api.error_string when it refuses the call, and -1 when the answer cannot be read.
 */
public class AccountClient {

    /**
     * The code for an answer that arrived but cannot be used: no JSON object, a JSON array, plain
     * text, or a mapper that threw.
     */
    private static final int ERROR_BAD_RESPONSE = -1;

    /**
     * The name of the header that carries the stored session.
     */
    private static final String SESSION_HEADER = "session";

    // One client and thread pool for the whole app, as loopj advises.
    private static final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    static {
        // One retry instead of loopj's five, so an unreachable server is reported within seconds.
        asyncHttpClient.setMaxRetriesAndTimeout(1, 1500);
    }

    /**
     * Built per instance, so each screen's client has its own mapper while all of them share the
     * HTTP client.
     */
    private AccountMapper accountMapper;

    public AccountClient() {
        accountMapper = new AccountMapper();
    }

    /**
     * Signs up a user; the server then mails a code that verifyCode checks.
     */
    public void register(final Context context, UserVo userVo, APICallbacks callbacks) {
        post(context, "account/register", null, accountMapper.mapRegisterRequest(userVo), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapRegisterResponse(context, response);
            }
        });
    }

    /**
     * The mapper stores the session it gets back.
     */
    public void login(final Context context, UserVo userVo, APICallbacks callbacks) {
        post(context, "account/login", null, accountMapper.mapLoginRequest(userVo), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapLoginResponse(context, response);
            }
        });
    }

    /**
     * Succeeds with the stored session's profile as a UserVo.
     */
    public void fetchProfile(final Context context, SharedPreferencesManager sharedPreferencesManager, APICallbacks callbacks) {
        // The only GET: it carries the session header and no parameters.
        asyncHttpClient.get(context, url(context, "account/profile"), sessionHeaders(sharedPreferencesManager), null,
                responseHandler(new Mapping(callbacks) {
                    @Override
                    Object map(JSONObject response) throws JSONException {
                        return accountMapper.mapFetchProfileResponse(context, response);
                    }
                }));
    }

    public void saveProfile(final Context context, SharedPreferencesManager sharedPreferencesManager, UserVo userVo, APICallbacks callbacks) {
        post(context, "account/profile", sessionHeaders(sharedPreferencesManager), accountMapper.mapSaveProfileRequest(userVo), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapSaveProfileResponse(context, response);
            }
        });
    }

    /**
     * Asks the server to mail a reset code to the user's e-mail.
     */
    public void resetPassword(final Context context, UserVo userVo, APICallbacks callbacks) {
        post(context, "account/reset_password", null, accountMapper.mapResetPasswordRequest(userVo), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapResetPasswordResponse(context, response);
            }
        });
    }

    /**
     * Checks a sign-up or reset code. The mapper stores the session it gets back.
     */
    public void verifyCode(final Context context, SharedPreferencesManager sharedPreferencesManager, int code, APICallbacks callbacks) {
        post(context, "account/verify_code", null, accountMapper.mapVerifyCodeRequest(code), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapVerifyCodeResponse(context, response);
            }
        });
    }

    public void updatePassword(final Context context, SharedPreferencesManager sharedPreferencesManager, UserVo userVo, APICallbacks callbacks) {
        post(context, "account/update_password", sessionHeaders(sharedPreferencesManager), accountMapper.mapUpdatePasswordRequest(userVo), new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return accountMapper.mapUpdatePasswordResponse(context, response);
            }
        });
    }

    /**
     * Sends the step and sleep rows as DbUtils writes them, one row a line. The server answers
     * with the rows it holds; this succeeds with the step rows.
     */
    public void uploadData(final Context context, SharedPreferencesManager sharedPreferencesManager, String steps, String sleep, APICallbacks callbacks) {
        // The rows travel as two form fields, steps and sleep, each sent as the one text block
        // given.
        RequestParams params = new RequestParams();
        params.put("steps", steps);
        params.put("sleep", sleep);
        post(context, "data/upload", sessionHeaders(sharedPreferencesManager), params, new Mapping(callbacks) {
            @Override
            Object map(JSONObject response) throws JSONException {
                return new UserDataMapper().mapGetUserDataResponse(context, response);
            }
        });
    }

    /**
     * Requests are not tied to a context: loopj walks its per-context list of requests without a
     * lock, and uploads send from threads of their own. Nothing in the app cancels by context.
     */
    private void post(Context context, String path, Header[] headers, RequestParams params, APIResponseHandler handler) {
        // The first null is the context loopj would file the request under, and the null content
        // type sets none of its own.
        asyncHttpClient.post(null, url(context, path), headers, params, null, responseHandler(handler));
    }

    private String url(Context context, String path) {
        // The path is appended as is: account/login is joined straight onto api_base_url, so the
        // base must end with a slash for the two to join.
        return context.getString(R.string.api_base_url) + path;
    }

    private Header[] sessionHeaders(SharedPreferencesManager sharedPreferencesManager) {
        // The value is read from preferences at each call, so a session stored by login or
        // verifyCode goes with the next request without rebuilding the client.
        return new Header[]{new BasicHeader(SESSION_HEADER, sharedPreferencesManager.getPreferenceValueString("session"))};
    }

    /**
     * Turns loopj's outcome into the API's: an answer whose api.error_code is not 0 is a failure
     * with that code and api.error_string, whatever its HTTP status.
     */
    private JsonHttpResponseHandler responseHandler(final APIResponseHandler handler) {
        JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A 2xx answer that is not a JSON object counts as a bad answer (-1). An object
                // with a non-zero api.error_code fails with that code, and only error_code 0 or no
                // api block reaches the mapper. Example: HTTP 200 with api.error_code 3 fails with
                // 3 and its error_string.
                if (response == null) {
                    handler.onFailure(ERROR_BAD_RESPONSE, null);
                } else if (errorCode(response) != 0) {
                    // errorString is reached only after errorCode has found a non-zero code, so
                    // the api object it reads is never null here.
                    handler.onFailure(errorCode(response), errorString(response));
                } else {
                    handler.onSuccess(response);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                handler.onFailure(ERROR_BAD_RESPONSE, null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The raw text is kept as the message of the -1 failure.
                handler.onFailure(ERROR_BAD_RESPONSE, responseString);
            }

            // Without an answer (no connection) the status is 0 and errorResponse is null.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Example: HTTP 500 with api.error_code 12 fails with 12. HTTP 500 with no api
                // block, or a connection failure with status 0, fails with that status and the
                // exception's message.
                if (errorResponse != null && errorCode(errorResponse) != 0) {
                    handler.onFailure(errorCode(errorResponse), errorString(errorResponse));
                } else {
                    handler.onFailure(statusCode, throwable == null ? null : throwable.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                // For a JSON array or a plain-text error body, only the HTTP status is passed on,
                // never a server code.
                handler.onFailure(statusCode, null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                handler.onFailure(statusCode, responseString);
            }
        };
        // A thread without a Looper (UploadDataWithEvent's) gets the outcome on loopj's own thread.
        if (Looper.myLooper() == null) {
            responseHandler.setUsePoolThread(true);
        }
        return responseHandler;
    }

    private static int errorCode(JSONObject response) {
        JSONObject api = response.optJSONObject("api");
        // A missing api block and a missing error_code both read as 0, meaning no error.
        return api == null ? 0 : api.optInt("error_code");
    }

    private static String errorString(JSONObject response) {
        return response.optJSONObject("api").optString("error_string");
    }

    /**
     * Reads a good answer with one mapper method and hands the result, or the failure, to the
     * caller's callbacks. A missing key makes the mapper throw, which counts as a bad answer.
     */
    private abstract static class Mapping implements APIResponseHandler {

        private final APICallbacks callbacks;

        Mapping(APICallbacks callbacks) {
            this.callbacks = callbacks;
        }

        /**
         * Called from onSuccess on whichever thread the outcome is delivered on.
         */
        abstract Object map(JSONObject response) throws JSONException;

        @Override
        public void onSuccess(JSONObject response) {
            Object result;
            try {
                result = map(response);
            } catch (JSONException e) {
                // The return after onFailure makes sure the caller gets exactly one outcome, never
                // both.
                onFailure(ERROR_BAD_RESPONSE, e.getMessage());
                return;
            }
            callbacks.onSuccess(result);
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            // Failures never carry a result: the third argument is always null.
            callbacks.onFailure(errorCode, errorMessage, null);
        }
    }
}
