package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

import com.bumptech.glide.util.pool.StateVerifier;

import java.util.ArrayList;
import java.util.List;

/** Provides factory methods for creating commonly used types of {@link Pool Pools}. */
@SuppressWarnings("SameParameterValue")
public final class FactoryPools {
  private static final String TAG = "FactoryPools";

  /** An object whose recycled state is tracked while it moves in and out of a pool. */
  public interface Poolable {
    /** Returns a {@link StateVerifier} which can be used to track reuse bugs. */
    @NonNull
    StateVerifier getStateVerifier();
  }

  /**
   * Pooled objects get the shared no-op resetter. Only the Poolable recycled flag changes on
   * release.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  private static <T extends Poolable> Pool<T> wrapPool(
      @NonNull Pool<T> pool, @NonNull Factory<T> factory) {
    return wrapPoolWithResetter(pool, factory, FactoryPools.<T>noOpResetter());
  }

  @NonNull
  private static <T> Pool<T> wrapPoolWithResetter(
      @NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new PoolWrapper<>(pool, factory, resetter);
  }

  /**
   * The unchecked cast holds because NO_OP never looks at its argument. One shared instance serves
   * every T.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  private static <T> Resetter<T> noOpResetter() {
    return (Resetter<T>) NO_OP;
  }

  /**
   * An {@link Poolable}} based factory for constructing new {@link Poolable Poolable} instances.
   *
   * @param size The maximum number of objects to store in the pool.
   * @param factory The {@link Factory} to use to construct instances.
   * @param <T> The type of object the pool will create and store.
   */
  @NonNull
  public static <T extends Poolable> Pool<T> createPool(int size, @NonNull Factory<T> factory) {
    return wrapPool(new SimplePool<T>(size), factory);
  }

  @NonNull
  public static <T> Pool<List<T>> createDefaultListPool() {
    // Default capacity is 20 lists.
    return createListPool(20);
  }

  /** Returns a List pool with the given capacity; lists are cleared when released. */
  @NonNull
  public static <T> Pool<List<T>> createListPool(int capacity) {
    // Lists are cleared on release, so the next caller never sees the previous caller's elements.
    return wrapPoolWithResetter(
        new SimplePool<>(capacity),
        new Factory<List<T>>() {
          @Override
          @NonNull
          @SuppressWarnings("JdkObsolete")
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }

  /**
   * The factory covers an empty pool, so acquire always returns an instance. release marks the
   * object recycled and resets it before handing it to the inner pool.
   */
  private final static class PoolWrapper<T> implements Pool<T> {
    private final Resetter<T> resetter;
    private final Factory<T> factory;
    private final Pool<T> pool;

    PoolWrapper(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Nullable
    @Override
    public T acquire() {
      // SimplePool returns null when empty. The factory then supplies a new instance.
      T acquired = pool.acquire();
      if (acquired == null) {
        acquired = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + acquired.getClass());
        }
      }
      // New and reused objects both leave in the not-recycled state.
      if (acquired instanceof Poolable) {
        ((Poolable) acquired).getStateVerifier().setRecycled(false /*isRecycled*/);
      }
      return acquired;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // Recycled is set before reset and release. If the inner pool is full, release returns false
      // and the object is dropped already marked and reset. Releasing an instance already in a
      // SimplePool throws IllegalStateException.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  /**
   * Called when a particular object is re-enqueued in an {@link Pool} to reset any internal state.
   *
   * @param <T> The type of data that needs to be reset when this kind of object is enqueued.
   */
  public interface Resetter<T> {
    /**
     * Called when the given object is returned to the pool and prior to the object being available
     * in the pool.
     *
     * @param object The object to reset.
     */
    void reset(@NonNull T object);
  }

  /**
   * Allows generating new objects of a specified type for an {@link Pool}.
   *
   * @param <T> The type that will be generated.
   */
  public interface Factory<T> {
    /** Creates a new instance of the given type. */
    @NonNull
    T create();
  }

  /**
   * Shared by every pool created without an explicit resetter.
   */
  private static final Resetter<Object> NO_OP =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };
}
