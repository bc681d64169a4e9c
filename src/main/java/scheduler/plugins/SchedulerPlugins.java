package scheduler.plugins;

import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class SchedulerPlugins {

    /**
     * Read once into a local by each caller, so a hook swapped on another thread between the null
     * check and the call can't turn into null.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> callableHook;

    private static volatile Function<Scheduler, Scheduler> schedulerHook;

    /**
     * Calls the associated hook function.
     *
     * @param <T> the hooked parameter type
     * @param <R> the returned type
     * @param handler the hook function
     * @param param the parameter
     * @return the returned value
     */
    static <T, R> R applyHook(Function<T, R> handler, T param) {
        try {
            return handler.apply(param);
        } catch (Throwable e) {
            // Any Throwable from the hook, checked or not, leaves through
            // ExceptionHelper.wrapOrThrow, so the hook can throw anything.
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }
    /**
     * Calls the associated hook function.
     *
     * @param handler the hook function
     * @param param the parameter
     * @return the returned value
     */
    static Scheduler applyCallableHook(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> param) {
        // A hook that returns null fails here with the same message callDirect uses.
        return Objects.requireNonNull(applyHook(handler, param), "Scheduler Callable returned null");
    }

    /**
     * Calls the callable directly.
     *
     * @param callable the callable producing the scheduler
     * @return the value returned by the callable
     */
    static Scheduler callDirect(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            if (scheduler == null) {
                // Thrown inside the try, so it also goes through wrapOrThrow like any exception
                // from call().
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
    /**
     * Calls the hook functions.
     *
     * @param defaultScheduler the default value
     * @return the value returned by the hook
     */
    public static Scheduler createScheduler(Callable<Scheduler> defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "scheduler == null");
        // Without a hook the callable runs directly. With a hook the hook decides whether to call
        // it.
        Function<Callable<Scheduler>, Scheduler> f = callableHook;
        if (f == null) {
            return callDirect(defaultScheduler);
        }
        return applyCallableHook(f, defaultScheduler);
    }

    /**
     * Applies the scheduler hook, if one is set.
     *
     * @param scheduler the scheduler to decorate
     * @return the hooked scheduler, or the given one without a hook
     */
    public static Scheduler decorateScheduler(Scheduler scheduler) {
        // Checked before the hook lookup, so null fails even when no hook is set.
        Objects.requireNonNull(scheduler, "scheduler == null");

        Function<Scheduler, Scheduler> f = schedulerHook;
        if (f == null) {
            return scheduler;
        }
        return applyHook(f, scheduler);
    }
}
