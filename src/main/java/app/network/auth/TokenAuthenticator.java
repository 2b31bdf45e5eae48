/*
 * Answers a 401 by obtaining a new token and resending the request, and ends the user's session
 * when the refresh fails with a server error. Each call runs under one static lock. If the stored
 * token differs from the one the request carried, it resends with the stored token. Otherwise it
 * calls generateRefreshToken through RetrofitProvider.getClient, saves the returned pair as JSON
 * under "USER_AUTH_TOKEN" (the key AuthInterceptor reads), and retries with the new bearer header.
 * Returning null makes OkHttp stop and hand the 401 to the caller.
 */
package app.network.auth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.api.RestApiService;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;

public final class TokenAuthenticator implements Authenticator {
    public final Context context;
    // Guards token refresh so that concurrent 401s refresh once and share the result.
    private static final Object REFRESH_LOCK = new Object();


    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        // Counts this response plus each prior one, redirects included. The first 401 gives 1, a
        // 401 after one retry gives 2, and a third gives 3, which stops retrying with null.
        int responseCount = 1;
        for (Response priorResponse = response.priorResponse();
             priorResponse != null;
             priorResponse = priorResponse.priorResponse()) {
            responseCount++;
        }

        if ((responseCount >= 3)) {
            return (Request) null;
        }

        synchronized (REFRESH_LOCK) {
        // If the stored token changed after this request was sent (another thread refreshed),
        // retry with the stored one.
        initPreferences(this.context);
        AuthToken stored = AppPreferences.INSTANCE.getUserAuthToken();
        // The whole header text is compared, so a request sent with an older token, or with no
        // header at all, is resent with the stored token and no refresh is made.
        if (stored != null && !("Bearer " + stored.jwtToken).equals(response.request().header("Authorization"))) {
            return response.request().newBuilder().header("Authorization", "Bearer " + stored.jwtToken).build();
        }

        String token;
        if (AppPreferences.INSTANCE.getUserAuthToken() != null) {
            initPreferences(this.context);
            AuthToken authToken = AppPreferences.INSTANCE.getUserAuthToken();
            Objects.requireNonNull(authToken);
            token = authToken.refreshToken;
        } else {
            token = "";
        }

        Retrofit client = RetrofitProvider.instance.getClient();
        Objects.requireNonNull(client);
        RestApiService apiInterface = client.create(RestApiService.class);

        // Retrofit's execute is synchronous and runs while REFRESH_LOCK is held, so other threads
        // with a 401 wait here and then take the stored token above. A network failure throws
        // IOException out of authenticate.
        retrofit2.Response<Object> call = apiInterface
                .generateRefreshToken(token, "1")
                .execute();

        Request newRequest = null;
        if (call.isSuccessful()) {
            // The new tokens come from response headers; if either is missing, requireNonNull
            // throws before anything is saved.
            String token1 = call.headers().get("token");
            String refreshToken = call.headers().get("refresh_token");
            AuthToken userAuth = new AuthToken();
            Objects.requireNonNull(token1);
            userAuth.setJwtToken(token1);
            Objects.requireNonNull(refreshToken);
            userAuth.setRefreshToken(refreshToken);
            initPreferences(this.context);
            String json = new Gson().toJson(userAuth);
            SharedPreferences.Editor editor = AppPreferences.editor;
            Objects.requireNonNull(editor);
            editor.putString("USER_AUTH_TOKEN", json);
            SharedPreferences.Editor editor1 = AppPreferences.editor;
            Objects.requireNonNull(editor1);
            // commit writes before the lock is released, so waiting threads read the new token.
            editor1.commit();
            // header replaces the old Authorization value instead of adding a second one.
            newRequest = response.request().newBuilder().header("Authorization", "Bearer " + token1).build();
        } else {
            initPreferences(this.context);
            // Only a 500 from the refresh while a token is stored ends the session. Any other
            // failure stores nothing and returns null, so the caller receives the 401.
            if (AppPreferences.INSTANCE.getUserAuthToken() != null && call.code() == 500) {
                initPreferences(context);
                AppPreferences.INSTANCE.clearUserLogin();
                initPreferences(context);
                AppPreferences.INSTANCE.clearUserAuthToken();
                initPreferences(context);
                AppPreferences.INSTANCE.setUserLoginSkip(false);
                try {
                    SharedPreferences.Editor editor = context.getSharedPreferences("DashBoardCart", Context.MODE_PRIVATE).edit();
                    editor.putString("cartItemList", null);
                    editor.putString("restaurantData", null);
                    editor.putString("restaurentresult", null);
                    editor.commit();
                    SharedPreferences.Editor editor2 = context.getSharedPreferences("Spacialinstruction", Context.MODE_PRIVATE).edit();
                    editor2.putString("spacialins", "");
                    editor2.putString("cartTipData", "");
                    editor2.commit();
                    AppUtils.INSTANCE.clearUserSession(context);
                } catch (Exception unused) {
                }


                Intent intent = new Intent(context,PhoneVerificationActivity.class);
                intent.putExtra("FromSplash",true);
                intent.putExtra("TokenExperie","1");
                try {
                    // NEW_TASK is needed to start an activity from a context that may not be an
                    // activity, and CLEAR_TASK removes the screens already in the task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } catch (Exception e) {

                }
                context.startActivity(intent);
            }
        }
        return newRequest;
        }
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


    public TokenAuthenticator(Context context) {
        this.context = context;

    }
}
