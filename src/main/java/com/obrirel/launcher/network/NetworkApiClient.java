/*
 * Holds one process-wide Retrofit client whose six API service proxies share a single OkHttp
 * client and a lenient Gson converter. init stores both URLs in static fields and then builds the
 * instance, so get returns null until init has run, and each later init replaces the instance with
 * one built from the new URLs. The constructor reads URL_BASE, which is why init assigns the URLs
 * before constructing. Every request passes through NetworkInterceptor in API mode, and the OkHttp
 * builder goes through SSLUtils.provide before it is built.
 */
package com.obrirel.launcher.network;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrirel.launcher.network.api.ConfigApiService;
import com.obrirel.launcher.network.api.DonateApiService;
import com.obrirel.launcher.network.api.HelpApiService;
import com.obrirel.launcher.network.api.NewsApiService;
import com.obrirel.launcher.network.api.OnlineApiService;
import com.obrirel.launcher.network.api.UpdateApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkApiClient {

    /**
     * Null until init runs; replaced on every init call.
     */
    private static NetworkApiClient Instance;
    private static String URL_BASE;
    /**
     * Only stored and returned by getConfigUrl; the Retrofit adapter below uses URL_BASE alone.
     */
    private static String URL_CONFIG;

    public static String getBaseUrl() {
        return URL_BASE;
    }
    public static String getConfigUrl() {
        return URL_CONFIG;
    }

    public static void init(@NonNull final String baseUrl, @NonNull final String configUrl) {
        URL_BASE = baseUrl;
        URL_CONFIG = configUrl;
        Instance = new NetworkApiClient();
    }

    /**
     * Used for the connect, read and write timeouts alike, giving 15 seconds each.
     */
    private final static int TIMEOUT = 15000; // milliseconds

    public static NetworkApiClient get() {
        return Instance;
    }

    private final ConfigApiService mConfigAPI;
    private final UpdateApiService mUpdateAPI;
    private final HelpApiService mHelpAPI;
    private final NewsApiService mNewsAPI;
    private final OnlineApiService mOnlineAPI;
    private final DonateApiService mDonateAPI;

    public ConfigApiService getConfigAPI() {
        return mConfigAPI;
    }
    public UpdateApiService getUpdateAPI() {
        return mUpdateAPI;
    }
    public HelpApiService getHelpAPI() {
        return mHelpAPI;
    }
    public NewsApiService getNewsAPI() {
        return mNewsAPI;
    }
    public OnlineApiService getOnlineAPI() {
        return mOnlineAPI;
    }
    public DonateApiService getDonateAPI() {
        return mDonateAPI;
    }


    private NetworkApiClient() {

        // Lenient mode lets Gson accept slightly malformed JSON instead of failing the whole
        // response.
        final Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        // Retrofit throws here if URL_BASE is null, for example when init was never called, or if
        // its path does not end with a slash.
        final Retrofit adapter = new Retrofit.Builder()
                .baseUrl(URL_BASE)
                .client(provideNetworkClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        mConfigAPI = adapter.create(ConfigApiService.class);
        mUpdateAPI = adapter.create(UpdateApiService.class);
        mHelpAPI = adapter.create(HelpApiService.class);
        mNewsAPI = adapter.create(NewsApiService.class);
        mOnlineAPI = adapter.create(OnlineApiService.class);
        mDonateAPI = adapter.create(DonateApiService.class);
    }

    private OkHttpClient provideNetworkClient() {

        // false puts the interceptor in API mode, which logs up to 1 MiB of each response body
        // rather than only the headers.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new NetworkInterceptor(false))
                .connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .followRedirects(true)
                .followSslRedirects(true);

        // Runs after the interceptor and timeouts are set and before build, so anything it adds to
        // the builder reaches the built client.
        SSLUtils.provide(builder);

        return builder.build();
    }
}
