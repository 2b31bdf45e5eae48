/*
 * Attaches the stored bearer token to each outgoing request and points the request at the
 * configured backend. On every call it reads the token JSON saved under "USER_AUTH_TOKEN" in the
 * app's shared preferences. When a token is present it adds an Authorization header with its
 * jwtToken; otherwise the request goes on unchanged. The URL is then passed through
 * RetrofitProvider.baseUrl before the chain proceeds. It reads the static context that
 * RetrofitProvider's client getters set, and shares the static AppPreferences preferences and
 * editor with TokenAuthenticator, which writes refreshed tokens under the same key.
 */
package app.network.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.imagepicker.AppPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Throws NullPointerException when neither getApiClient nor getRetrofit has stored a
        // context yet.
        Context context = RetrofitProvider.context;
        Objects.requireNonNull(context);
        initPreferences(context);
        SharedPreferences preferences = AppPreferences.preferences;
        Objects.requireNonNull(preferences);
        String str = preferences.getString("USER_AUTH_TOKEN", "NA");
        boolean isNa = "NA".equalsIgnoreCase(str);
        AuthToken authToken = null;
        Object storedValue = null;
        Request request;
        //if token not null
        if ((!isNa ? new Gson().fromJson(str, AuthToken.class) : null) != null) {
            Context context1 = RetrofitProvider.context;
            Objects.requireNonNull(context1);
            initPreferences(context1);
            SharedPreferences preferences1 = AppPreferences.preferences;
            Objects.requireNonNull(preferences1);
            String tokenJson = preferences1.getString("USER_AUTH_TOKEN", "NA");
            if (!"NA".equalsIgnoreCase(tokenJson)) {
                authToken = new Gson().fromJson(tokenJson, AuthToken.class);
                storedValue = authToken;
            }
            Objects.requireNonNull(storedValue);
            Request.Builder builder = chain.request().newBuilder();
            Objects.requireNonNull(storedValue);
            // A stored token whose jwtToken is "abc" gives the header "Authorization: Bearer abc".
            request = builder.addHeader("Authorization", "Bearer " + authToken.jwtToken).build();
        } else {
            request = chain.request().newBuilder().build();
            Context context1 = RetrofitProvider.context;
            Objects.requireNonNull(context1);
            initPreferences(context1);
            SharedPreferences preferences1 = AppPreferences.preferences;
            Objects.requireNonNull(preferences1);
            String loginInfoJson = preferences1.getString("USER_LOGIN_CHECK_NEW", "NA");
            if (!"NA".equalsIgnoreCase(loginInfoJson)) {
                Log.d("", "getUserLoginInformation");
                storedValue = new Gson().fromJson(loginInfoJson, UserLoginInfo.class);
            }
        }
        // With the backend setting, absolute URLs (the directions API) go to the backend as well.
        return chain.proceed(request.newBuilder().url(RetrofitProvider.baseUrl(request.url().toString())).build());
    }

    // Opens the app's shared preferences and editor on first use
    private static void initPreferences(Context context) {
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Objects.requireNonNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
    }
}
