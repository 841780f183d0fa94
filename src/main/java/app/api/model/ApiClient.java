/*
 * Builds and caches one Retrofit instance for the main JSON API. Each getClient call first reads
 * the base URL from SessionPrefs, but only a call that finds no cached instance uses it. That
 * build creates a lenient Gson and an OkHttpClient with 60-second timeouts, an in-memory cookie
 * jar, a ProjectId query interceptor and a logging interceptor, and posts call callbacks to the
 * main looper. Later calls return the cached instance even if the stored URL changed, so
 * resetClient or resetBaseUrl must run before a new base URL takes effect.
 */
package app.api.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Rewritten from preferences by every getClient call and by resetBaseUrl, but it only reaches
     * Retrofit when a new instance is built.
     */
    public static String baseUrl = "https://server1.fleet.example/";
    /**
     * Null means the next getClient builds a new instance; both reset methods set it back to null.
     */
    public static Retrofit retrofit = null;
    /**
     * Built lazily once and kept across resets, so every rebuilt Retrofit shares the same lenient
     * Gson.
     */
    private static Gson gson;


    /**
     * The returned interceptor copies each request with one more query parameter, e.g.
     * .../list?page=2 becomes .../list?page=2&ProjectId=40. addQueryParameter appends, so a URL
     * that already has ProjectId ends up with two.
     */
    private static Interceptor createProjectIdInterceptor() {
        return chain -> {
            Request original = chain.request();

            // Adds "ProjectId" = "40" to every request
            HttpUrl.Builder requestPartBuilder = original.url().newBuilder();
            requestPartBuilder.addQueryParameter("ProjectId", "40");
            HttpUrl requestUpdated = requestPartBuilder.build();

            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.url(requestUpdated);
            Request request = requestBuilder.build();
            return chain.proceed(request);
        };
    }

    public static Retrofit getClient(Context context) {
        // Runs before the null check, so the field follows preferences even while the cached
        // Retrofit keeps its old base URL.
        baseUrl = new SessionPrefs(context).getStringOrDefault(PrefKeys.baseUrl, "https://server1.fleet.example/");

        if (retrofit == null) {
            if (gson == null) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.setLenient();
                gson = gsonBuilder.create();
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);


            // Retrofit's baseUrl throws if the stored value is not a valid HTTP URL or lacks a
            // trailing slash, so a bad preference fails here.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(createOkHttpClient(context))
                    // Call.enqueue answers on the main thread, as Retrofit does on a device (also on a JVM host)
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;

    }

    /**
     * Each call makes a new CookieManager, so cookies last only as long as the Retrofit built on
     * this client.
     */
    private static OkHttpClient createOkHttpClient(Context context) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        CookieManager myCookieManager = new CookieManager();
        builder.cookieJar(new JavaNetCookieJar(myCookieManager));
        builder.addInterceptor(createProjectIdInterceptor());
        // Added after the ProjectId interceptor, so the logged request already carries the extra
        // parameter.
        builder.addInterceptor(createLoggingInterceptor(context));
        return builder.build();
    }

    /**
     * Stores the first server as the base URL and drops the cache, so the next getClient rebuilds
     * against that server.
     */
    public static void resetBaseUrl(Context context) {
        new SessionPrefs(context).putString(PrefKeys.baseUrl, "https://server1.fleet.example/");
        baseUrl = "https://server1.fleet.example/";
        retrofit = null;
    }

    /**
     * Interceptor will print log on log-cat to examine http request and response data with headers,
     * in a debuggable build only
     *
     * @return HttpLoggingInterceptor instance
     */
    private static HttpLoggingInterceptor createLoggingInterceptor(Context context) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Replaces the HEADERS level set just above: debuggable builds log full bodies and
        // headers, other builds log nothing.
        interceptor.setLevel((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }


    /**
     * Drops the cached Retrofit instance so the next call builds a new one.
     */
    public static void resetClient() {
        // The stored base URL is left as it is, so the rebuild uses whatever preferences hold at
        // that time.
        retrofit = null;
    }

}
