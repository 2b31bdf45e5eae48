/*
 * Builds Retrofit clients on demand and caches each one in a static field. All of them share a
 * lenient Gson converter, an RxJava2 call adapter, 300-second timeouts and a logging interceptor
 * set to NONE. Clients from getApiClient and getRetrofit send the stored bearer token through
 * AuthInterceptor and refresh it on 401 through TokenAuthenticator. The getClient client has
 * neither, and TokenAuthenticator uses it for the refresh call itself. The token-carrying getters
 * store the given context first, since AuthInterceptor reads it on each request. Every base URL
 * goes through baseUrl.
 */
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

import javax.net.ssl.HostnameVerifier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitProvider {


    /**
     * Shared by all clients and overwritten by every getApiClient or getRetrofit call, while each
     * TokenAuthenticator keeps the context it was created with.
     */
    public static Context context;

    public final Retrofit getApiClient(Context context) {
        RetrofitProvider.context = context;
        // Built only on the first call; later calls just replace the static context and return the
        // cached client.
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
                // OkHttp builder methods return the same builder, so the authenticator set on
                // builder3 also ends up on the client built from builder2.
                OkHttpClient.Builder builder3 = builder2.addInterceptor(new AuthInterceptor());
                Context appContext = RetrofitProvider.context;
                Objects.requireNonNull(appContext);
                TokenAuthenticator token = new TokenAuthenticator(appContext);

                builder3.authenticator(token).build();

                try {
                    builder2.sslSocketFactory(socketFactory, (X509TrustManager) trustManagerArr[0]);
                } catch (Exception unused) {
                }
                // Interceptors run in the order added, so the logging interceptor sees each
                // request after AuthInterceptor has added the header and rewritten the URL.
                builder = builder2.addInterceptor(httpLoggingInterceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS);
                build = builder.build();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            Gson create = new GsonBuilder().setLenient().create();
            Retrofit.Builder builder4 = new Retrofit.Builder();
            builder4.baseUrl(baseUrl("https://taxi.example/service/public/api/tx1/"));
            builder4.client(build);
            builder4.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder4.addConverterFactory(GsonConverterFactory.create(create));
            retrofit = builder4.build();
        }
        return retrofit;
    }

    public static Retrofit retrofit = null;

    public static final RetrofitProvider instance = new RetrofitProvider();

    /** Client without a token, for calls made before login and for the token refresh. */
    public static Retrofit clientRetrofit = null;

    /** Client that sends the stored token and refreshes it on 401. */
    public static Retrofit headerClient = null;

    /** Token client built by HomeActivity for the order badge count. */
    public static Retrofit apiClientForToken = null;

    public static final HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;

    /**
     * The one backend setting: when set (system property "backend.url", or setBackendUrl), every
     * base URL keeps its path but goes to this scheme, host and port, so
     * "https://taxi.example/service/public/api/tx1/" with "http://127.0.0.1:8080" becomes
     * "http://127.0.0.1:8080/service/public/api/tx1/".
     */
    public static String backendUrl = System.getProperty("backend.url");

    public static void setBackendUrl(String url) {
        backendUrl = url;
        // Clients built for the old address are dropped and built again on next use.
        retrofit = null;
        clientRetrofit = null;
        headerClient = null;
        apiClientForToken = null;
    }

    public static String baseUrl(String url) {
        // A null or empty setting turns the rewrite off, so setBackendUrl(null) restores the
        // built-in addresses.
        if (backendUrl == null || backendUrl.isEmpty()) {
            return url;
        }
        HttpUrl backend = HttpUrl.get(backendUrl);
        return HttpUrl.get(url).newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build().toString();
    }

    /**
     * No AuthInterceptor or authenticator is added, so a refresh request sent through this client
     * carries no token, and a 401 to it cannot start another refresh.
     */
    public final Retrofit getClient() {
        if (clientRetrofit == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient build = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS).build();
            clientRetrofit = newRetrofit("https://shop.example/public/api/v1/", build);
        }
        return clientRetrofit;
    }

    /**
     * Same shared context rule as getApiClient: the client is built once with the first context.
     */
    public final Retrofit getRetrofit(Context context) {
        RetrofitProvider.context = context;
        if (headerClient == null) {
            // getHttpClient needs the static context set just above, or it throws
            // NullPointerException.
            headerClient = newRetrofit("https://shop.example/public/api/v1/", getHttpClient());
        }
        return headerClient;
    }

    /** Adds the Bearer token (AuthInterceptor) and the 401 refresh (TokenAuthenticator). */
    public final OkHttpClient getHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        Context appContext = RetrofitProvider.context;
        Objects.requireNonNull(appContext);
        return new OkHttpClient.Builder().addInterceptor(new AuthInterceptor()).authenticator(new TokenAuthenticator(appContext)).addInterceptor(httpLoggingInterceptor).connectTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).writeTimeout(300, TimeUnit.SECONDS).build();
    }

    /**
     * Retrofit requires the base URL to end in "/". baseUrl keeps the path, so the trailing slash
     * of both built-in addresses survives the rewrite.
     */
    private static Retrofit newRetrofit(String url, OkHttpClient build) {
        Gson create = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder().baseUrl(baseUrl(url)).client(build).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(create)).build();
    }
}
