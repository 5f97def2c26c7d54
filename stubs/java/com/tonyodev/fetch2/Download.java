// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the state of one download at the moment an event was sent.
package com.tonyodev.fetch2;

/**
 * A class here, with a package-private getTag; in Fetch2, Download is an interface whose getters,
 * the tag's included, are public.
 */
public class Download {
    private final int id;
    private final long identifier;
    private final String url;
    private final String tag;
    private final long downloaded;
    private final long total;

    Download(Request request, long downloaded, long total) {
        this.id = request.getId();
        this.identifier = request.getIdentifier();
        this.url = request.getUrl();
        this.tag = request.getTag();
        this.downloaded = downloaded;
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public long getIdentifier() {
        return identifier;
    }

    public String getUrl() {
        return url;
    }

    String getTag() {
        return tag;
    }

    public long getDownloaded() {
        return downloaded;
    }

    /** -1 while the size is unknown. */
    public long getTotal() {
        return total;
    }

    /** Percent done, -1 while the size is unknown. */
    public int getProgress() {
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
