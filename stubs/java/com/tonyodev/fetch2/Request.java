// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// one file to download: the URL, the local file, and how to fetch it. Its id follows from the URL
// and the file, so the same request enqueued twice is the same download.
package com.tonyodev.fetch2;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    private final String url;
    private final String file;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean downloadOnEnqueue = true;
    private EnqueueAction enqueueAction = EnqueueAction.UPDATE_ACCORDINGLY;
    private Priority priority = Priority.HIGH;
    private String tag;
    private long identifier;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    /**
     * Package-private here; in Fetch2 a request's id is public.
     */
    int getId() {
        return url.hashCode() * 31 + file.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    public void setDownloadOnEnqueue(boolean downloadOnEnqueue) {
        this.downloadOnEnqueue = downloadOnEnqueue;
    }

    boolean getDownloadOnEnqueue() {
        return downloadOnEnqueue;
    }

    public void setEnqueueAction(EnqueueAction enqueueAction) {
        this.enqueueAction = enqueueAction;
    }

    /**
     * The priority is kept but never read here, so it does not order the queue as in Fetch2.
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    String getTag() {
        return tag;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    long getIdentifier() {
        return identifier;
    }
}
