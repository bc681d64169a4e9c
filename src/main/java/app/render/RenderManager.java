/*
 * Process-wide coordinator for page rendering. add registers a task, gives it a sequence id and
 * queues it: non-cacheable tasks go to the render queue, cacheable ones to the cache queue. A
 * RenderDispatcher and a PageCache thread are started on these queues, and RenderTask.mark calls
 * finish when a task ends. activeTasks rejects duplicate keys and supports cancellation. waiting
 * holds one entry per busy cache key.
 */
package app.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RenderManager {

    /**
     * Ids start at 1 and rise by one for each added task; the counter is shared by all instances.
     */
    private static AtomicInteger sequence = new AtomicInteger(1);

    private static int nextSequence() {
        return sequence.getAndAdd(1);
    }

    private final BlockingQueue<RenderTask> cacheQueue;
    private final BlockingQueue<RenderTask> taskQueue;
    private final ImageCache cache;
    private final Renderer renderer;
    private final ResultDelivery delivery;

    private final Set<RenderTask> activeTasks;
    private final Map<String, Queue<RenderTask>> waiting;

    private RenderDispatcher renderThread;
    private PageCache cacheThread;

    public static RenderManager instance;

    /**
     * The first call builds the manager and starts its two threads; later calls return the same
     * instance and ignore the context.
     */
    public static RenderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RenderManager.class) {
                if (instance == null) {
                    instance = new RenderManager(context);
                    instance.start();
                }
            }
        }
        return instance;
    }

    public RenderManager(Context context) {
        CacheConfig config = new CacheConfig(context, "Bitmap");
        // Memory caching is forced off, so only the disk level of the cache is used.
        config.memoryCacheEnabled = false;
        this.cache = new TwoLevelImageCache(config);
        this.taskQueue = new LinkedBlockingQueue<RenderTask>();
        this.cacheQueue = new LinkedBlockingQueue<RenderTask>();
        this.activeTasks = new HashSet<RenderTask>();
        this.waiting = new HashMap<String, Queue<RenderTask>>();
        this.renderer = new PageRenderer();
        this.delivery = new HandlerResultDelivery(new Handler(Looper.getMainLooper()));
    }


    private void start() {
        stop();  // Make sure any currently running dispatchers are stopped.

        renderThread = new RenderDispatcher(cache, renderer, taskQueue, delivery);
        renderThread.start();

        cacheThread = new PageCache(cache, cacheQueue, taskQueue, delivery);
        cacheThread.start();
    }

    private void stop() {
        if (renderThread != null) {
            renderThread.quit();
        }
        if (cacheThread != null) {
            cacheThread.quit();
        }
    }

    public interface TaskMatcher {
        boolean matches(RenderTask task);
    }

    public void cancelAll() {
        synchronized (activeTasks) {
            for (RenderTask task : activeTasks) {
                task.cancel();
            }
        }
    }

    public void add(RenderTask task) {
        //预防重复添加同一任务
        synchronized (activeTasks) {
            for (RenderTask task2 : activeTasks) {
                // A new task is dropped while a non-canceled task with the same key is still
                // active; a canceled one does not block it.
                if (task2.getKey().equals(task.getKey()) && !task2.isCanceled()) {
                    return;
                }
            }
            activeTasks.add(task);
        }

        task.setManager(this);
        task.setTaskId(nextSequence());
        if (!task.isCacheable()) {
            taskQueue.add(task);
        } else {
            synchronized (waiting) {
                String key = task.getKey();
                // A busy key collects followers. If task A with key k is canceled but not yet
                // finished, a new task B with key k passes the check above, is queued here, and
                // moves to the cache queue when A finishes.
                if (waiting.containsKey(key)) {
                    Queue<RenderTask> pending = waiting.get(key);
                    if (pending == null) {
                        pending = new LinkedList<RenderTask>();
                    }
                    pending.add(task);
                    waiting.put(key, pending);
                } else {
                    // A null value means the key is busy with no followers yet; the follower list
                    // is created on the first follower.
                    waiting.put(key, null); //mark as busy
                    cacheQueue.add(task);
                }
            }
        }
    }

    public void cancelMatching(RenderManager.TaskMatcher matcher) {
        synchronized (activeTasks) {
            for (RenderTask task : activeTasks) {
                if (matcher.matches(task)) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Called through RenderTask.mark. It removes the task; for a cacheable task it also frees the
     * key and releases any followers to the cache queue in arrival order.
     */
    void finish(RenderTask task) {
        synchronized (activeTasks) {
            activeTasks.remove(task);
        }
        if (!task.isCacheable()) {
            return;
        }
        synchronized (waiting) {
            String key = task.getKey();
            Queue<RenderTask> waitingRequests = waiting.remove(key);
            if (waitingRequests != null) {
                cacheQueue.addAll(waitingRequests);
            }
        }
    }
}
