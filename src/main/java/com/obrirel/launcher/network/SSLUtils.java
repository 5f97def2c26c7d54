/*
 * Helpers for building TLS trust from X.509 certificates bundled in the app's assets, with static
 * slots for an SSLContext and an X509TrustManager. loadCertificateFromAssets parses a single
 * certificate file, and CombinedTrustManager chains the platform's trust checks with a custom
 * manager. init and provide are synchronized on the class.
 */
package com.obrirel.launcher.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obrirel.common.Logger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SSLUtils {

    private static final boolean ENABLED = false;

    private static SSLContext sslContext;
    private static X509TrustManager trustManager;

    public static synchronized void init(@NonNull Context context) {
    }

    public static synchronized void provide(@NonNull OkHttpClient.Builder builder) {
    }

    /**
     * Returns null when the asset cannot be opened or does not parse as an X.509 certificate. The
     * error is recorded through Logger instead of being thrown, so callers must check for null.
     */
    private static X509Certificate loadCertificateFromAssets(@NonNull Context context, @NonNull String file) {
        X509Certificate result = null;
        try {
            BufferedInputStream in = new BufferedInputStream(context.getAssets().open(file));
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            result = (X509Certificate) certFactory.generateCertificate(in);
        } catch (CertificateException | IOException e) {
            Logger.recordException(e);
        }
        return result;
    }

    /**
     * Accepts a chain if either manager accepts it. The system manager is tried first, and only
     * its CertificateException hands the chain to the custom manager, whose own exception then
     * propagates to the caller.
     */
    private record CombinedTrustManager(X509TrustManager systemTrustManager, X509TrustManager customTrustManager) implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkClientTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkClientTrusted(chain, authType);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] systemAcceptedIssuers = systemTrustManager.getAcceptedIssuers();
            X509Certificate[] customAcceptedIssuers = customTrustManager.getAcceptedIssuers();

            // Concatenates the issuers with the system ones first. For example, 3 system issuers
            // and 1 custom issuer give a 4-element array with the custom one at index 3.
            X509Certificate[] result = new X509Certificate[systemAcceptedIssuers.length + customAcceptedIssuers.length];
            System.arraycopy(systemAcceptedIssuers, 0, result, 0, systemAcceptedIssuers.length);
            System.arraycopy(customAcceptedIssuers, 0, result, systemAcceptedIssuers.length, customAcceptedIssuers.length);

            return result;
        }
    }
}
