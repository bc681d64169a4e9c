/*
 * Hands a task's success or error result back to its caller.
 */
package app.render;

import common.Result;

public interface ResultDelivery {
    void deliver(RenderTask task, Result<?> response);
}
