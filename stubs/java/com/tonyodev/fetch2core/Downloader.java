// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the HTTP downloader that Fetch runs its requests through.
package com.tonyodev.fetch2core;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Fetch2's Downloader has no newCall, and its types also include PARALLEL.
 */
public interface Downloader {
    enum FileDownloaderType {
        /** One connection a file, bytes written in order. */
        SEQUENTIAL
    }

    /** Prepares one HTTP call of a download. */
    Call newCall(Request request);
}
