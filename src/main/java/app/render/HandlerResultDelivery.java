/*
 * Hands render results back on the thread of a given Handler. deliver wraps the task and result in
 * a runnable and posts it. When the runnable runs, it checks cancellation, calls the task's
 * callback and then marks the task, which also releases the task in its manager.
 */
package app.render;

import android.os.Handler;

import common.Result;
import cache.page.CachedPage;

import java.util.concurrent.Executor;

public class HandlerResultDelivery implements ResultDelivery {

    /**
     * Used for posting responses, typically to the main thread.
     */
    private final Executor executor;

    public HandlerResultDelivery(final Handler handler) {
        // Make an Executor that just wraps the handler.
        this.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void deliver(RenderTask task, Result<?> response) {
        executor.execute(new DeliveryRunnable(task, response));
    }

    private static class DeliveryRunnable implements Runnable {

        private final RenderTask task;
        private final Result response;

        private DeliveryRunnable(RenderTask task, Result response) {
            this.task = task;
            this.response = response;
        }

        @Override
        public void run() {
            // A task canceled after rendering gets no callback, but it is still marked so its
            // manager drops it.
            if (task.isCanceled()) {
                task.mark("canceled-at-delivery");
                return;
            }
            if (response.isSuccess()) {
                ((CachedPage) response.getResult()).setCacheOrder(task.getTimestamp());
                task.deliverResult((CachedPage) response.getResult());
            } else {
                task.deliverError(response.getError());
            }
            task.mark("done");
        }
    }
}
