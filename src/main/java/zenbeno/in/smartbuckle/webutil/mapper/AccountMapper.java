/*
 * Turns UserVo data and call arguments into RequestParams for account web calls, and reads the
 * JSON replies back. Request builders copy fields one by one, several of them forcing a multipart
 * body. Response readers take the "result" or "api" object through JsonUtil and return one string
 * or a UserVo. Replies that carry an access token or a session also store that value in
 * SharedPreferencesManager before returning it. Profile methods convert between the inches and
 * pounds sent on the wire and the feet, inches, centimetres and kilograms kept on UserVo. The
 * class holds no state.
 */
package zenbeno.in.smartbuckle.webutil.mapper;

import android.content.Context;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.JsonUtil;
import zenbeno.in.smartbuckle.model.UserVo;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountMapper {

    /**
     * Sends the code and timestamp with a client id; unlike the form requests below, no multipart
     * body is forced.
     */
    public  RequestParams mapAccessTokenRequest(String generatedCode,long currentTime){

        RequestParams  params = new RequestParams();


        params.put("client_id","YOUR_CLIENT_ID");
        params.put("code",generatedCode);
        params.put("ts",currentTime);

        return params;
    }
    public  String mapAccessTokenResponse(Context context, JSONObject jsonObjectResponse ) throws JSONException {


        JSONObject jsonResult = JsonUtil.getJsonObject(jsonObjectResponse,"result");

        // JSONObject.get throws JSONException when access_token is absent, so nothing is saved
        // then; a non-string value throws ClassCastException at the cast.
        SharedPreferencesManager.getInstance(context).
                setPrefernceValueString("accessToken", (String) jsonResult.get("access_token"));


        return JsonUtil.getString(jsonResult, "access_token");


    }

    public RequestParams mapRegisterRequest(UserVo userVo) {

        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        params.put("username", userVo.getUserName());
        params.put("password", userVo.getPassword());
        params.put("first_name", userVo.getFirstName());
        params.put("last_name", userVo.getLastName());
        params.put("email", userVo.getEmail());

        return params;

    }

    /**
     * Returns the api error_string without deciding success; the caller must read it.
     */
    public String mapRegisterResponse(Context context, JSONObject jsonObjectResponse) throws JSONException {


        JSONObject jsonApi = JsonUtil.getJsonObject(jsonObjectResponse, "api");

        return JsonUtil.getString(jsonApi, "error_string");


    }

    public RequestParams mapLoginRequest(UserVo userVo) {

        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        params.put("username", userVo.getUserName());
        params.put("password", userVo.getPassword());

        return params;

    }

    public String mapLoginResponse(Context context, JSONObject jsonObjectResponse) throws JSONException {


        JSONObject jsonResult = JsonUtil.getJsonObject(jsonObjectResponse, "result");

        SharedPreferencesManager.getInstance(context).
                setPrefernceValueString("session", (String) jsonResult.get("session"));

        return JsonUtil.getString(jsonResult, "session");


    }

    public UserVo mapFetchProfileResponse(Context context, JSONObject responseJsonObject) throws JSONException {


        JSONObject jsonResult = JsonUtil.getJsonObject(responseJsonObject, "result");

        UserVo uservo = new UserVo();

        // A non-numeric id throws NumberFormatException, so no UserVo is returned.
        uservo.setUserId(Integer.parseInt(JsonUtil.getString(jsonResult, "id")));
        uservo.setUserName(JsonUtil.getString(jsonResult, "username"));
        uservo.setFirstName(JsonUtil.getString(jsonResult, "first_name"));
        uservo.setLastName(JsonUtil.getString(jsonResult, "last_name"));
        uservo.setEmail(JsonUtil.getString(jsonResult, "email"));
        // Any value other than "M", such as "F", maps to Female.
        if (JsonUtil.getString(jsonResult, "gender").equals("M")) {
            uservo.setGender("Male");
        } else {
            uservo.setGender("Female");
        }

        // height arrives in inches
        long inch = Long.parseLong(JsonUtil.getString(jsonResult, "height"));
        // Splits total inches into feet and inches, e.g. 70 gives 5 feet and 10 inches.
        long feet = inch / 12;
        long inches = inch % 12;

        uservo.setHeightFeet(feet);
        uservo.setHeightInch(inches);

        long weightLbs = Long.parseLong(JsonUtil.getString(jsonResult, "weight"));

        uservo.setWeightLbs(weightLbs);
        // Dividing inches by 0.3937008 inches per cm gives centimetres, e.g. 70 / 0.3937008 =
        // 177.8, rounded to 178.
        uservo.setHeightCm(Math.round(inch / .3937008));
        // Pounds divided by 2.2046 give kilograms, e.g. 154 / 2.2046 = 69.85, rounded to 70.
        uservo.setWeightKg(Math.round(weightLbs / 2.2046));

        return uservo;

    }

    public RequestParams mapSaveProfileRequest(UserVo userVo) {

        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
         params.put("first_name", userVo.getFirstName());
        params.put("last_name", userVo.getLastName());
        params.put("password", userVo.getPassword());
        params.put("email", userVo.getEmail());
        // Any gender other than "Male" is sent as "F".
        if (userVo.getGender().equals("Male")) {
            params.put("gender", "M");
        } else {
            params.put("gender", "F");
        }
        long weight;

        // Pounds win when set; a zero value falls back to kilograms, e.g. 70 kg * 2.2046 = 154.32,
        // sent as 154.
        if(userVo.getWeightLbs() != 0){
            weight = userVo.getWeightLbs();
        }
        else{
            weight = Math.round(userVo.getWeightKg()*2.2046);
        }
        params.put("weight",weight);

        long feet = userVo.getHeightFeet();
        long inch = userVo.getHeightInch();
        long cm = userVo.getHeightCm();

        long heightInInches;

        // Feet decide the path: 5 feet 10 inches gives 70, while zero feet uses centimetres, e.g.
        // 178 * 0.3937008 = 70.08, rounded to 70, even if inches alone are set.
        if(feet != 0){
            heightInInches = (feet*12)+inch;
        }
        else{
            heightInInches =Math.round(cm*0.3937008);
        }
        params.put("height",heightInInches);

        return params;
    }

    public String mapSaveProfileResponse(Context context, JSONObject jsonObjectResponse) throws JSONException {


        JSONObject jsonApi = JsonUtil.getJsonObject(jsonObjectResponse,"api");

        return JsonUtil.getString(jsonApi, "error_string");


    }

    /**
     * Only the email is sent, as a multipart body.
     */
    public RequestParams mapResetPasswordRequest(UserVo userVo){

        RequestParams params = new RequestParams();
        params.setForceMultipartEntityContentType(true);
        params.put("email",userVo.getEmail());

       return params;

    }

    public String mapResetPasswordResponse(Context context, JSONObject jsonObjectResponse)throws JSONException{

        JSONObject jsonApi = JsonUtil.getJsonObject(jsonObjectResponse,"api");

        return JsonUtil.getString(jsonApi, "error_string");

    }

    /**
     * The code is sent as an int, without a forced multipart body.
     */
    public RequestParams mapVerifyCodeRequest(int verifyCode){

        RequestParams params = new RequestParams();
        params.put("code",verifyCode);

        return params;

    }

    public String mapVerifyCodeResponse(Context context, JSONObject jsonObjectResponse)throws JSONException{

        JSONObject jsonResult = JsonUtil.getJsonObject(jsonObjectResponse, "result");

        // The session is stored the same way as on login, so a verified code leaves the app with a
        // session.
        SharedPreferencesManager.getInstance(context).
                setPrefernceValueString("session", (String) jsonResult.get("session"));

        return JsonUtil.getString(jsonResult, "session");

    }

    /**
     * Sends only the new password, without a forced multipart body.
     */
    public RequestParams mapUpdatePasswordRequest(UserVo userVo){

        RequestParams params = new RequestParams();
        params.put("password",userVo.getPassword());

        return params;
    }

    public String mapUpdatePasswordResponse(Context context, JSONObject jsonObjectResponse)throws JSONException{

        JSONObject jsonApi = JsonUtil.getJsonObject(jsonObjectResponse,"api");

        return JsonUtil.getString(jsonApi, "error_string");


    }





}
