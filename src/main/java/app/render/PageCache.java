/*
 * A background worker stands between two queues. Each task taken from cacheQueue is dropped if
 * canceled, answered through ResultDelivery when ImageCache holds its page, or put on taskQueue
 * for rendering on a miss. quit sets a volatile flag and then interrupts the blocking take, and
 * the loop ends only when an interrupt arrives with that flag set.
 */
package app.render;

import android.os.Process;

import common.Result;
import app.log.LogUtil;
import cache.page.CachedPage;

import java.util.concurrent.BlockingQueue;

/**
 * Cache worker: takes cacheable tasks, delivers a cached page when the cache has one, and passes
 * misses on to the render queue.
 */
public class PageCache extends Thread {

    private final ImageCache cache;
    private final BlockingQueue<RenderTask> cacheQueue;
    private final BlockingQueue<RenderTask> taskQueue;
    private final ResultDelivery delivery;
    /**
     * Volatile so that run sees a flag set by quit from another thread.
     */
    private volatile boolean quit;

    public PageCache(ImageCache cache, BlockingQueue<RenderTask> cacheQueue, BlockingQueue<RenderTask> taskQueue, ResultDelivery delivery) {
        this.cache = cache;
        this.cacheQueue = cacheQueue;
        this.taskQueue = taskQueue;
        this.delivery = delivery;
    }

    public void quit() {
        quit = true;
        // The flag is set before the interrupt, so the woken take sees quit as true.
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // Opens the memory and disk levels on this thread, off the main thread.
        cache.clear();
        while (true) {
            final RenderTask task;
            try {
                task = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                // An interrupt without quit is ignored, and the worker waits again.
                continue;
            }
            try {
                task.addMarker("cache-queue-take");
                if (task.isCanceled()) {
                    task.mark("cache-discard-canceled");
                    continue;
                }
                CachedPage page = cache.get(task.getKey());
                if (page == null) {
                    task.addMarker("cache-miss");
                    // put blocks while taskQueue is full. An interrupt there lands in the catch
                    // below as an error result.
                    taskQueue.put(task);
                } else {
                    task.addMarker("cache-hit");
                    delivery.deliver(task, Result.success(page));
                }
            } catch (Exception e) {
                LogUtil.error("CFCA-PDF", "Unhandled exception - " + e);
                // A failure still answers the task with an error, and the worker keeps looping.
                delivery.deliver(task, Result.error(e));
            }
        }
    }
}
