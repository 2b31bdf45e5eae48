/*
 * Robolectric tests that send API calls through the app's Retrofit client against the in-process
 * backend and check how a stored session is handled when its access token is refused. setUp starts
 * the app, takes the backend's store and opens the app's preferences, then stores a login object.
 * callWithSession writes a session whose access token is "expired-access-token" under
 * USER_AUTH_TOKEN, the key AuthInterceptor reads to build the Bearer header. Each test then reads
 * the reply and either the stored session or the backend's token maps.
 */
package app.network.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.Device;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.RestApiService;
import app.backend.BackendServer;
import app.backend.Store;
import app.imagepicker.AppPreferences;
import retrofit2.Response;

/** A call whose access token the server no longer honours: refreshed and retried, or the session ends. */
@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {
    private Application app;
    private Store store;

    @Before
    public void setUp() throws Exception {
        app = (Application) Device.start();
        store = BackendServer.get().store;
        AppPreferences.getInstance(app);
        // Storing a login object lets the failed-refresh test check that ending the session clears
        // it.
        AppPreferences.editor.putString("USER_LOGIN_OBJ", "{\"user_id\":\"1\",\"user_name\":\"Asha\"}").commit();
    }

    private Response<?> callWithSession(String refreshToken) throws Exception {
        AuthToken session = new AuthToken();
        session.jwtToken = "expired-access-token";
        session.refreshToken = refreshToken;
        // commit rather than apply, so the token is already written when the interceptor reads it
        // on the call below.
        AppPreferences.editor.putString("USER_AUTH_TOKEN", new Gson().toJson(session)).commit();
        return RetrofitProvider.instance.getRetrofit(app).create(RestApiService.class)
                .getUserDetails(Collections.singletonMap("user_id", "1")).execute();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        // The store maps this refresh token to user "1", so the backend can accept it.
        store.refreshTokens.put("live-refresh-token", "1");

        Response<?> reply = callWithSession("live-refresh-token");

        assertTrue(reply.isSuccessful());
        AuthToken renewed = AppPreferences.getUserAuthToken();
        assertEquals("1", store.tokens.get(renewed.jwtToken));
        assertEquals("1", store.refreshTokens.get(renewed.refreshToken));
        // The used refresh token is gone from the store, so refreshing hands out a new pair and
        // does not reuse the old one.
        assertFalse(store.refreshTokens.containsKey("live-refresh-token"));
    }

    @Test
    public void failedRefreshEndsTheSessionAndReturnsToPhoneVerification() throws Exception {
        Response<?> reply = callWithSession("unknown-refresh-token");

        // The caller gets the 401 itself once the refresh is refused.
        assertEquals(401, reply.code());
        assertNull(AppPreferences.getUserAuthToken());
        assertNull(AppPreferences.getUserLogin());
        assertFalse(AppPreferences.isUserLoginSkip());
        // Ending the session starts PhoneVerificationActivity with "TokenExperie" set to "1".
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("TokenExperie"));
    }

    @Test
    public void callBeforeFirstLoginGoesOutWithoutToken() throws Exception {
        // Nothing stored yet: no token and no login info.
        Response<?> reply = RetrofitProvider.instance.getRetrofit(app).create(RestApiService.class)
                .getVersionTest("40818", "").execute();

        assertTrue(reply.isSuccessful());
        // With no stored token, AuthInterceptor takes its else branch, so the request goes out
        // with no Authorization header.
        assertNull(reply.raw().request().header("Authorization"));
    }
}
