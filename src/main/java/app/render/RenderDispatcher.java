/*
 * Background worker that takes render tasks from a blocking queue one at a time and renders each
 * one. It stores cacheable results in the image cache and hands the outcome to a ResultDelivery.
 * quit sets a flag and interrupts the thread so that the blocking take ends.
 */
package app.render;

import android.os.Process;

import common.Result;
import app.log.LogUtil;
import cache.page.CachedPage;

import java.util.concurrent.BlockingQueue;

public class RenderDispatcher extends Thread {

    private final BlockingQueue<RenderTask> queue;

    private volatile boolean running;

    private final ResultDelivery delivery;

    private final Renderer renderer;

    private final ImageCache cache;

    public RenderDispatcher(ImageCache cache, Renderer render, BlockingQueue<RenderTask> queue, ResultDelivery delivery) {
        this.cache = cache;
        this.renderer = render;
        this.queue = queue;
        this.delivery = delivery;
    }

    public void quit() {
        running = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            final RenderTask task;
            try {
                task = queue.take();
            } catch (InterruptedException e) {
                // Only an interrupt that follows quit ends the loop; any other interrupt goes back
                // to waiting.
                if (running) {
                    return;
                }
                continue;
            }
            try {
                task.addMarker("render-queue-take");

                // If the request was cancelled, don't bother rendering it.
                if (task.isCanceled()) {
                    // mark also releases the task from its manager, so later tasks queued under
                    // the same key can proceed.
                    task.mark("render-discard-canceled");
                    continue;
                }
                // Render the page.
                CachedPage response = renderer.render(task);
                task.addMarker("render-complete");

                // Only results that have a bitmap are cached, but a null result is still delivered
                // as a success.
                if (task.isCacheable() && response != null && response.getBitmap() != null) {
                    cache.put(task.getKey(), response);
                }

                // Post the response back.
                delivery.deliver(task, Result.success(response));
            } catch (Exception e) {
                LogUtil.error("CFCA-PDF", "Unhandled exception - " + e);
                // Any rendering or caching failure is delivered as an error for that task, and the
                // thread keeps running.
                delivery.deliver(task, Result.error(e));
            }
        }
    }
}
