// Stand-in for the AppMetrica SDK's config, which no registry here serves: an analytics service
// that is not rebuilt. The builder keeps the values the app sets.
package io.appmetrica.analytics;

/**
 * An immutable config whose six values the Builder copies once in build(). Unless the app sets
 * them, crash and native crash reporting are on, logs are off, the build number is 0 and the app
 * version is null.
 */
public class AppMetricaConfig {
    public final String apiKey;
    public final boolean logs;
    public final int appBuildNumber;
    public final String appVersion;
    public final boolean crashReporting;
    public final boolean nativeCrashReporting;

    private AppMetricaConfig(Builder b) {
        apiKey = b.apiKey;
        logs = b.logs;
        appBuildNumber = b.appBuildNumber;
        appVersion = b.appVersion;
        crashReporting = b.crashReporting;
        nativeCrashReporting = b.nativeCrashReporting;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean logs;
        private int appBuildNumber;
        private String appVersion;
        private boolean crashReporting = true;
        private boolean nativeCrashReporting = true;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public Builder withAppBuildNumber(int number) {
            appBuildNumber = number;
            return this;
        }

        public Builder withAppVersion(String version) {
            appVersion = version;
            return this;
        }

        public Builder withCrashReporting(boolean enabled) {
            crashReporting = enabled;
            return this;
        }

        public Builder withNativeCrashReporting(boolean enabled) {
            nativeCrashReporting = enabled;
            return this;
        }

        public AppMetricaConfig build() {
            return new AppMetricaConfig(this);
        }
    }
}
