// Stand-in for the AppMetrica SDK, which no registry here serves: an analytics service that is not
// rebuilt. Events are sent nowhere; the stand-in keeps them, in order, as "name" or "name params".
package io.appmetrica.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppMetrica {
    private static AppMetricaConfig config;
    private static final List<String> events = new ArrayList<>();

    private AppMetrica() {
    }

    /**
     * Only keeps the config here, leaving the context unused; the SDK's activate also starts its
     * reporting.
     */
    public static synchronized void activate(Context context, AppMetricaConfig appMetricaConfig) {
        config = appMetricaConfig;
    }

    public static synchronized void reportEvent(String name, String params) {
        if (config == null) {
            throw new IllegalStateException("AppMetrica is not activated");
        }
        events.add(params == null ? name : name + " " + params);
    }

    /** What the app reported so far (the stand-in's record). */
    public static synchronized List<String> getReportedEvents() {
        return new ArrayList<>(events);
    }
}
