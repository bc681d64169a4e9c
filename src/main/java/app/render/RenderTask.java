/*
 * One render request for a patch of a document page. It carries a cache key built from the
 * document's file id and the request, two flags, a cancel state and the caller's callback.
 * RenderManager sets the task's manager and id when it is added. The dispatcher and delivery then
 * read the flags, render the task and call deliverResult or deliverError. mark ends the task by
 * calling back into the manager. When debug logging is on, a MarkerLog records timed steps and
 * prints them when the task is marked.
 */
package app.render;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;

import common.Callback;
import common.Cancelable;
import app.log.LogUtil;
import cache.page.CachedPage;
import cache.page.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class RenderTask implements Cancelable {

    private final CFCAPDFDocument document;

    private final PageInfo request;

    private final String key;

    private long timestamp;

    private int taskId;

    private RenderManager manager;

    private final MarkerLog log = MarkerLog.ENABLED ? new MarkerLog() : null;

    private Callback<CachedPage> callback;

    private int flags = 0b11; // cacheable (1) and alpha enabled (2)

    private boolean canceled = false;

    public RenderTask(CFCAPDFDocument document, PageInfo request, Callback<CachedPage> callback) {
        this.document = document;
        this.request = request;
        this.key = buildKey();
        this.callback = callback;
    }

    private void setFlag(boolean status, int flag) {
        int state = flags;
        if (status) {
            state |= flag;
        } else {
            // Clearing masks the result to the two low bits: with flags 0b11, setCacheable(false)
            // gives 0b11 & 0b10 = 0b10, which leaves alpha on.
            state &= (~flag) & 0b011;
        }
        flags = state;
    }

    private String buildKey() {
        // The key mixes the file id's hash with the request key; for example, hash 1 and request
        // key 2 give 31 + 2 = 33, or "21" in hex. Different pairs can produce the same key.
        return Integer.toHexString(31 * document.getFileId().hashCode() + request.getKey());
    }

    public long getTimestamp() {
        return timestamp;
    }

    void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAlphaEnabled(boolean enabled) {
        setFlag(enabled, 2);
    }

    public void setCacheable(boolean enabled) {
        setFlag(enabled, 1);
    }

    public boolean isCacheable() {
        return ((flags & 1) != 0);
    }

    public boolean isAlphaEnabled() {
        return ((flags & 2) != 0);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getKey() {
        return key;
    }

    void setManager(RenderManager manager) {
        this.manager = manager;
    }

    public CFCAPDFDocument getDocument() {
        return document;
    }

    public PageInfo getRequest() {
        return request;
    }

    void deliverResult(CachedPage page) {
        // Copying the field means that a cancel nulling it between the check and the call cannot
        // cause a null dereference.
        Callback<CachedPage> callback = this.callback;
        if (callback != null) {
            callback.onResult(page);
        }
    }

    void deliverError(Exception ex) {
        Callback<CachedPage> callback = this.callback;
        if (callback != null) {
            callback.onError(ex);
        }
    }

    @Override
    public void cancel() {
        // Dropping the callback stops any later delivery from reaching the caller, even if the
        // page has already been rendered.
        callback = null;
        canceled = true;
    }

    static class MarkerLog {

        /**
         * Read once when the class loads, so changing the debug setting later does not affect
         * tasks.
         */
        public static final boolean ENABLED = LogUtil.isDebugEnabled();

        private static class Marker {

            public final String name;
            public final long threadId;
            public final long time;

            public Marker(String name, long threadId, long time) {
                this.name = name;
                this.threadId = threadId;
                this.time = time;
            }
        }

        private final List<Marker> markers = new ArrayList<Marker>();
        private boolean finished = false;

        /**
         * @return the total duration between the first and last markers.
         */
        private long totalDuration() {
            if (markers.size() == 0) {
                return 0;
            }

            long first = markers.get(0).time;
            long last = markers.get(markers.size() - 1).time;
            return last - first;
        }

        /**
         * Dumps all of the markers in this log.
         */
        public synchronized void dump(String name) {
            finished = true;
            long duration = totalDuration();
            // A log with one marker, or with all markers in the same millisecond, prints nothing
            // but still counts as finished.
            if (duration <= 0) {
                return;
            }
            long prevTime = markers.get(0).time;
            final String TAG = "PDF_Task";
            LogUtil.debugFormat(TAG, "(%-4d ms) %s", duration, name);
            for (Marker marker : markers) {
                long thisTime = marker.time;
                LogUtil.verbose(RenderTask.class, String.format("(+%-4d) [%2d] %s", (thisTime - prevTime), marker.threadId, marker.name));
                prevTime = thisTime;
            }
        }

        public synchronized void addMarker(String name, long threadId) {
            if (finished) {
                // Once dumped, the log accepts no more markers, so a task may be marked only once
                // while logging is on.
                throw new IllegalStateException("Marker added to finished log");
            }
            markers.add(new Marker(name, threadId, SystemClock.elapsedRealtime()));
        }

        @Override
        protected void finalize() throws Throwable {
            // Catch requests that have been collected (and hence end-of-lifed)
            // but had no debugging output printed for them.
            super.finalize();
            if (!finished) {
                dump("Request on the loose");
            }
        }
    }

    void addMarker(final String name) {
        if (MarkerLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            log.addMarker(name, threadId);
        }
    }

    public void mark(final String name) {
        // Every mark ends the task in its manager, including the discard and canceled paths, not
        // only success.
        if (manager != null) {
            manager.finish(this);
        }
        if (MarkerLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            // Off the main thread, the last marker and the dump are posted to the main thread, so
            // every dump runs there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        log.addMarker(name, threadId);
                        log.dump(RenderTask.this.toString());
                    }
                });
                return;
            }
            log.addMarker(name, threadId);
            log.dump(this.toString());
        }
    }

    @Override
    public String toString() {
        return (canceled ? "[X] " : "[ ] ") + " Task " + taskId + " " + request.toString();
    }
}
