/*
 * Passes JSON responses and UserVo values through AccountMapper and UserDataMapper under
 * Robolectric, so that the application's shared preferences are available. Session and
 * access-token responses are checked both for what they return and for what they leave in
 * SharedPreferencesManager. Profile responses are checked for unit conversion in both directions,
 * error responses for the text taken from the api block. A body without a result block is expected
 * to throw JSONException.
 */
package zenbeno.in.smartbuckle.webutil.mapper;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.model.UserVo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The account requests and responses of AccountMapper and UserDataMapper.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMapperTest {
    private final AccountMapper mapper = new AccountMapper();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void loginAndVerifyStoreTheSession() throws JSONException {
        UserVo user = new UserVo();
        user.setUserName("walker");
        user.setPassword("secret1");
        String login = mapper.mapLoginRequest(user).toString();
        // The params string doubles as the assert message, so a failure shows exactly what was
        // sent.
        assertTrue(login, login.contains("username=walker") && login.contains("password=secret1"));

        JSONObject response = new JSONObject("{\"result\":{\"session\":\"s-1\"}}");
        assertEquals("s-1", mapper.mapLoginResponse(context, response));
        // The value is read back under the key session, which the verify-code response then
        // overwrites.
        assertEquals("s-1", SharedPreferencesManager.getInstance(context).getPreferenceValueString("session"));

        mapper.mapVerifyCodeResponse(context, new JSONObject("{\"result\":{\"session\":\"s-2\"}}"));
        assertEquals("s-2", SharedPreferencesManager.getInstance(context).getPreferenceValueString("session"));
    }

    @Test
    public void profileIsConvertedBothWays() throws JSONException {
        JSONObject response = new JSONObject("{\"result\":{\"id\":\"7\",\"username\":\"walker\","
                + "\"first_name\":\"Wal\",\"last_name\":\"Ker\",\"email\":\"walker@example.com\","
                + "\"gender\":\"M\",\"height\":\"70\",\"weight\":\"154\"}}");
        UserVo user = mapper.mapFetchProfileResponse(context, response);
        assertEquals(7, user.getUserId());
        assertEquals("Male", user.getGender());
        // Height 70 and weight 154 arrive as inches and pounds. 70 / 12 gives 5 feet 10 inches, 70
        // × 2.54 = 177.8 rounds to 178 cm, and 154 × 0.4536 ≈ 69.9 rounds to 70 kg.
        assertEquals(5, user.getHeightFeet());
        assertEquals(10, user.getHeightInch());
        assertEquals(178, user.getHeightCm());
        assertEquals(70, user.getWeightKg());

        // Pounds and feet of 0 fall back to kilograms and centimetres.
        user.setWeightLbs(0);
        user.setHeightFeet(0);
        user.setGender("Female");
        // Going back the other way, 70 kg ≈ 154.3 lb gives weight=154, 178 cm ≈ 70.1 in gives
        // height=70, and Female is sent as F.
        String params = mapper.mapSaveProfileRequest(user).toString();
        assertTrue(params, params.contains("weight=154") && params.contains("height=70")
                && params.contains("gender=F") && params.contains("email=walker@example.com"));
    }

    @Test
    public void errorsAndUserDataComeFromTheirBlocks() throws JSONException {
        JSONObject error = new JSONObject("{\"api\":{\"error_string\":\"Email already used\"}}");
        // Register and update-password both return the api block's error_string when the body
        // holds no result block.
        assertEquals("Email already used", mapper.mapRegisterResponse(context, error));
        assertEquals("Email already used", mapper.mapUpdatePasswordResponse(context, error));

        // Only the code is checked in the params; the second argument is not asserted.
        RequestParams token = mapper.mapAccessTokenRequest("abc", 1500000000L);
        assertTrue(token.toString().contains("code=abc"));
        mapper.mapAccessTokenResponse(context, new JSONObject("{\"result\":{\"access_token\":\"t-9\"}}"));
        assertEquals("t-9", SharedPreferencesManager.getInstance(context).getPreferenceValueString("accessToken"));

        JSONObject data = new JSONObject("{\"result\":[{\"data\":\"d-1\"},{\"data\":\"d-2\"}]}");
        // The result array holds two entries, and only the first one's data is expected back.
        assertEquals("d-1", new UserDataMapper().mapGetUserDataResponse(context, data));
    }

    @Test(expected = JSONException.class)
    public void aResponseWithoutTheExpectedBlockThrows() throws JSONException {
        // The body holds only an api block, so the login mapper is expected to throw rather than
        // return a value.
        mapper.mapLoginResponse(context, new JSONObject("{\"api\":{\"error_string\":\"Wrong password\"}}"));
    }
}
