// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the download manager. Downloads run on background threads over the configured downloader, one
// after another; every listener call and Func answer comes on the main thread.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

import java.util.List;

/**
 * Calls return nothing here, while Fetch2's return the Fetch for chaining, and Fetch2 offers many
 * more calls.
 */
public interface Fetch {
    void addListener(FetchListener listener);

    void removeListener(FetchListener listener);

    /** Queues the request, or lets a known one (same URL and file) run on with the new fields. */
    void enqueue(Request request, Func<Request> func, Func<Error> func2);

    /** Stops the running downloads and starts nothing until unfreeze(); they continue then. */
    void freeze();

    void unfreeze();

    void pauseAll();

    void resumeAll();

    /** Queues a failed or cancelled download again. */
    void retry(int id);

    void cancelAll();

    /** Forgets the downloads; their files stay. */
    void remove(List<Integer> ids);

    void removeAll();

    void getDownloadsByTag(String tag, Func<List<Download>> func);

    class Impl {
        public static Fetch getInstance(FetchConfiguration configuration) {
            return new FetchImpl(configuration);
        }
    }
}
