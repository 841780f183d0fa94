/*
 * Builds and caches a second Retrofit instance that parses XML responses and offers RxJava 2 call
 * adapters. The base URL is read once from the statsUrl preference through the application
 * instance, with a fixed fallback. Nothing here clears the cache, so a preference changed after
 * the first call is not seen while the cached client lives. Non-strict Simple XML parsing skips
 * elements and attributes that the model classes do not declare.
 */
package app.api.model;

import app.storage.PrefKeys;
import app.storage.SessionPrefs;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.welratec.btrackmanager.extra.RootApplication;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class PublicApiClient {
    private static Retrofit client = null;

    /**
     * Create new client if retrofit client is null and return
     * instance of retrofit
     *
     * @return instance of Retrofit
     */
    public static Retrofit getClient() {
        if (client == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(SessionPrefs.getInstance(RootApplication.getInstance())
                    .getStringOrDefault(PrefKeys.statsUrl, "http://203.0.113.10/"));
            builder.addConverterFactory(
                    SimpleXmlConverterFactory.createNonStrict(new Persister(new AnnotationStrategy())));
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.client(createOkHttpClient());
            client = builder.build();
        }
        return client;
    }

    /**
     * Return the OkHttpClient instance
     *
     * @return OkHttpClient
     */
    private static OkHttpClient createOkHttpClient() {
        // Unlike ApiClient, adds no interceptors, so requests get no ProjectId parameter and no
        // logging, and the connect timeout is 30 seconds rather than 60.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        CookieManager myCookieManager = new CookieManager();
        builder.cookieJar(new JavaNetCookieJar(myCookieManager));
        return builder.build();
    }
}
