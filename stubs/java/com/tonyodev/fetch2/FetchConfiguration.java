// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the settings of a Fetch instance. Fetch here uses the downloader, the number of downloads that
// run at once and the progress interval; it never retries on its own, starts only what is
// enqueued, and continues a partly written file.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;

public class FetchConfiguration {
    final Downloader downloader;
    final int concurrentLimit;
    final long progressInterval;

    private FetchConfiguration(Builder builder) {
        downloader = builder.downloader;
        concurrentLimit = builder.concurrentLimit;
        progressInterval = builder.progressInterval;
    }

    public static class Builder {
        private Downloader downloader;
        private int concurrentLimit = 1;
        private long progressInterval = 2000;

        /**
         * The context is not kept here; Fetch2 needs it for its own storage.
         */
        public Builder(Context context) {
        }

        /**
         * This and the other setters that only return this ignore their argument here; in Fetch2
         * each changes how downloads run or are logged.
         */
        public Builder enableLogging(boolean enabled) {
            return this;
        }

        public Builder enableAutoStart(boolean enabled) {
            return this;
        }

        public Builder enableFileExistChecks(boolean enabled) {
            return this;
        }

        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder setProgressReportingInterval(long milliseconds) {
            progressInterval = milliseconds;
            return this;
        }

        public Builder setGlobalNetworkType(NetworkType networkType) {
            return this;
        }

        public Builder preAllocateFileOnCreation(boolean enabled) {
            return this;
        }

        public Builder setHttpDownloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
