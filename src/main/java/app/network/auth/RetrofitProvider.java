package app.network.auth;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import o.i0.a.h_2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {


    public static Context context;

    /**
     * The shared context is updated on every call, but the client is built only once, so later
     * contexts never reach its authenticator.
     */
    public final Retrofit getApiClient(Context context) {
        RetrofitProvider.context = context;
        if (retrofit == null) {
            OkHttpClient.Builder builder;
            OkHttpClient build;
            try {
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                TrustManager[] trustManagerArr = {new PlatformTrustManager()};
                SSLContext instance = SSLContext.getInstance("SSL");
                instance.init(null,
                        trustManagerArr, new SecureRandom());
                SSLSocketFactory socketFactory = instance.getSocketFactory();
                OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                // This runs before the logging interceptor added below, so any logging sees the
                // Authorization header.
                OkHttpClient.Builder builder3 = builder2.addInterceptor(new AuthInterceptor2());
                Context appContext = RetrofitProvider.context;
                Objects.requireNonNull(appContext);
                TokenAuthenticator token = new TokenAuthenticator(appContext);

                // authenticator() returns builder2 itself, so the token refresh applies to the
                // client built below.
                builder3.authenticator(token).build();

                try {
                    // The trust manager must be the same one the SSLContext was initialized with.
                    builder2.sslSocketFactory(socketFactory, (X509TrustManager) trustManagerArr[0]);
                } catch (Exception unused) {
                }
                // The limit of 300 seconds, five minutes, applies separately to connect, read and
                // write.
                builder = builder2.addInterceptor(httpLoggingInterceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS);
                build = builder.build();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Lenient parsing accepts JSON that the strict parser rejects.
            Gson create = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder4 = new Retrofit.Builder();
            builder4.baseUrl("https://taxi.example/service/public/api/tx1/");
            builder4.client(build);
            builder4.addCallAdapterFactory(new h_2(null, false));
            builder4.addConverterFactory(GsonConverterFactory.create(create));
            retrofit = builder4.build();
        }
        return retrofit;
    }

    public static Retrofit retrofit = null;

    public static final RetrofitProvider instance = new RetrofitProvider();
}
