// Stand-in for the Fetch2 download library (com.tonyodev.fetch2*), which no registry here serves:
// the download manager behind Fetch.Impl. A download continues a partly written file with a Range
// request (a 206 answer appends, a 200 answer starts the file again).
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * All download state lives in this object's memory and is gone with it; Fetch2 keeps its downloads
 * in a database across restarts.
 */
class FetchImpl implements Fetch {
    private enum Status { QUEUED, DOWNLOADING, PAUSED, COMPLETED, FAILED, CANCELLED }

    private static class Task {
        Request request;
        Status status = Status.QUEUED;
        long downloaded;
        long total = -1;
        int run;
        Call call;
        Thread worker;

        Download snapshot() {
            return new Download(request, downloaded, total);
        }
    }

    private final FetchConfiguration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private boolean frozen;

    FetchImpl(FetchConfiguration config) {
        this.config = config;
    }

    @Override
    public void addListener(FetchListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(FetchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Task task = tasks.get(request.getId());
        if (task == null) {
            task = new Task();
            tasks.put(request.getId(), task);
        }
        task.request = request;
        if (task.status != Status.DOWNLOADING) {
            task.status = request.getDownloadOnEnqueue() ? Status.QUEUED : Status.PAUSED;
        }
        Download download = task.snapshot();
        // waitingOnNetwork is always false here, since no network state is checked.
        post(l -> l.onQueued(download, false));
        // func2 is never called here; Fetch2 calls the error callback when a request cannot be
        // enqueued.
        if (func != null) mainHandler.post(() -> func.call(request));
        schedule();
    }

    @Override
    public synchronized void freeze() {
        frozen = true;
        for (Task task : tasks.values()) {
            if (task.status == Status.DOWNLOADING) stop(task, Status.QUEUED);
        }
    }

    @Override
    public synchronized void unfreeze() {
        frozen = false;
        schedule();
    }

    /**
     * No pause, resume, cancel or remove event reaches the listeners here; Fetch2 sends one for
     * each download it changes.
     */
    @Override
    public synchronized void pauseAll() {
        for (Task task : tasks.values()) {
            if (task.status == Status.QUEUED || task.status == Status.DOWNLOADING) stop(task, Status.PAUSED);
        }
    }

    @Override
    public synchronized void resumeAll() {
        for (Task task : tasks.values()) {
            if (task.status == Status.PAUSED) task.status = Status.QUEUED;
        }
        schedule();
    }

    @Override
    public synchronized void retry(int id) {
        Task task = tasks.get(id);
        if (task != null && (task.status == Status.FAILED || task.status == Status.CANCELLED)) {
            task.status = Status.QUEUED;
            schedule();
        }
    }

    @Override
    public synchronized void cancelAll() {
        for (Task task : tasks.values()) {
            if (task.status != Status.COMPLETED) stop(task, Status.CANCELLED);
        }
    }

    @Override
    public synchronized void remove(List<Integer> ids) {
        for (Integer id : ids) {
            Task task = tasks.remove(id);
            if (task != null) stop(task, Status.CANCELLED);
        }
    }

    @Override
    public synchronized void removeAll() {
        remove(new ArrayList<>(tasks.keySet()));
    }

    @Override
    public synchronized void getDownloadsByTag(String tag, Func<List<Download>> func) {
        List<Download> result = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (tag != null && tag.equals(task.request.getTag())) result.add(task.snapshot());
        }
        mainHandler.post(() -> func.call(result));
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) event.send(listener);
        });
    }

    private interface Event {
        void send(FetchListener listener);
    }

    /** The running thread of the task sees a new run number and ends without an event. */
    private void stop(Task task, Status status) {
        if (task.status == Status.DOWNLOADING) {
            task.run++;
            if (task.call != null) task.call.cancel();
        }
        task.status = status;
    }

    private void schedule() {
        if (frozen) return;
        int running = 0;
        for (Task task : tasks.values()) {
            if (task.status == Status.DOWNLOADING) running++;
        }
        for (Task task : tasks.values()) {
            if (running >= config.concurrentLimit) return;
            if (task.status != Status.QUEUED) continue;
            task.status = Status.DOWNLOADING;
            task.call = null;
            final int run = ++task.run;
            final Thread previous = task.worker;
            task.worker = new Thread(() -> download(task, run, previous), "fetch-download");
            task.worker.setDaemon(true);
            task.worker.start();
            running++;
        }
    }

    private boolean isCurrent(Task task, int run) {
        return task.run == run && task.status == Status.DOWNLOADING;
    }

    private void download(Task task, int run, Thread previous) {
        try {
            // An earlier run of this download may still be writing its last bytes.
            if (previous != null) previous.join();
        } catch (InterruptedException e) {
            return;
        }
        final Request request = task.request;
        final File file = new File(request.getFile());
        final long existing = file.isFile() ? file.length() : 0;

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (existing > 0) builder.header("Range", "bytes=" + existing + "-");

        final Call call = config.downloader.newCall(builder.build());
        synchronized (this) {
            if (!isCurrent(task, run)) return;
            task.call = call;
        }

        try (Response response = call.execute()) {
            if (response.code() == 416 && existing > 0) {
                // The file is already whole.
                finish(task, run, existing, existing);
                return;
            }
            if (!response.isSuccessful()) {
                fail(task, run, Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + response.code()));
                return;
            }

            final boolean append = response.code() == 206;
            long downloaded = append ? existing : 0;
            final long length = response.body().contentLength();
            final long total = length < 0 ? -1 : downloaded + length;
            synchronized (this) {
                if (!isCurrent(task, run)) return;
                task.downloaded = downloaded;
                task.total = total;
                Download started = task.snapshot();
                post(l -> l.onStarted(started, Collections.emptyList(), 1));
            }

            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Failed to create directory: " + parent);
            }

            long lastReport = System.currentTimeMillis();
            long lastBytes = downloaded;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    synchronized (this) {
                        if (!isCurrent(task, run)) return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= config.progressInterval) {
                        long speed = (downloaded - lastBytes) * 1000 / Math.max(1, now - lastReport);
                        long eta = (total > 0 && speed > 0) ? (total - downloaded) * 1000 / speed : -1;
                        synchronized (this) {
                            if (!isCurrent(task, run)) return;
                            task.downloaded = downloaded;
                            Download progress = task.snapshot();
                            post(l -> l.onProgress(progress, eta, speed));
                        }
                        lastReport = now;
                        lastBytes = downloaded;
                    }
                }
            }
            finish(task, run, downloaded, total < 0 ? downloaded : total);
        } catch (IOException e) {
            // Any I/O failure, such as a timeout or a lost connection, reports UNKNOWN here;
            // Fetch2 picks a more specific Error.
            fail(task, run, Error.UNKNOWN, e);
        }
    }

    private synchronized void finish(Task task, int run, long downloaded, long total) {
        if (!isCurrent(task, run)) return;
        task.downloaded = downloaded;
        task.total = total;
        task.status = Status.COMPLETED;
        task.call = null;
        Download download = task.snapshot();
        post(l -> l.onCompleted(download));
        schedule();
    }

    private synchronized void fail(Task task, int run, Error error, Throwable throwable) {
        if (!isCurrent(task, run)) return;
        task.status = Status.FAILED;
        task.call = null;
        Download download = task.snapshot();
        post(l -> l.onError(download, error, throwable));
        schedule();
    }
}
