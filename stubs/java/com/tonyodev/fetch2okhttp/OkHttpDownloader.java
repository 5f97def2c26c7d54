// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the downloader that runs downloads over a given OkHttp client (its interceptors and timeouts).
package com.tonyodev.fetch2okhttp;

import com.tonyodev.fetch2core.Downloader;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    /**
     * The downloader type is ignored here; Fetch2 uses it.
     */
    public OkHttpDownloader(OkHttpClient client, Downloader.FileDownloaderType fileDownloaderType) {
        this.client = client;
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
