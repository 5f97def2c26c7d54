/*
 * Adds a fixed User-Agent to each outgoing request and logs each request and its response. It
 * refuses to send anything while Connectivity reports no network. The isLoader flag only changes
 * logging: API mode peeks at the body, while loader mode logs just the headers.
 */
package com.obrirel.launcher.network;

import android.os.Build;

import androidx.annotation.NonNull;

import com.obrirel.common.Connectivity;
import com.obrirel.common.Logger;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    private final String mUserAgent;
    private final boolean mIsLoader;

    public NetworkInterceptor(boolean isLoader) {
        // Read once per interceptor, so a later locale change shows up only in interceptors
        // created after it.
        String userLanguage = Locale.getDefault().getLanguage();
        mUserAgent = String.format(Locale.US, "%s (%s) (Android %s; %s; %s %s; %s)",
                "ONLINE RP TEST", "4.7.3 test", Build.VERSION.RELEASE,
                Build.MODEL, Build.BRAND, Build.DEVICE, userLanguage);
        mIsLoader = isLoader;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        if (!Connectivity.isNetworkAvailable()) {
            // Thrown as IOException, so OkHttp reports it to the caller as an ordinary call
            // failure.
            throw new IOException("Network in not available!");
        }

        Request request = chain.request()
                .newBuilder()
                .header("User-Agent", mUserAgent)
                .build();
        Logger.debug("-> %s Request: %s", mIsLoader ? "Loader" : "API", request.toString());

        Response response = chain.proceed(request);
        if (!mIsLoader) {
            // peekBody copies at most 1 MiB without consuming the body, so the caller can still
            // read the full response.
            Logger.debug("<- API Response (code: %d): %s", response.code(),
                    response.peekBody(1024 * 1024L).string());
        } else {
            Logger.debug("<- Loader Response (code: %d), headers:\n%s", response.code(),
                    response.headers().toString());
        }

        return response;
    }
}
