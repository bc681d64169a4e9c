/*
 * Page cache with an optional in-memory LRU level in front of a DiskLruCache on disk. Nothing
 * exists until clear is first called, and that call builds both levels once; before it, get
 * returns null and put and remove do nothing. get tries memory, then disk. put writes to memory
 * and, only for keys not yet stored, to disk; remove drops the key from both levels. Each level
 * has its own lock, so disk reads and writes run one at a time.
 */
package app.render;

import android.util.LruCache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import core.IoUtils;
import app.log.LogUtil;
import cache.page.CachedPage;

import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class TwoLevelImageCache implements ImageCache {

    private final CacheConfig config;

    //build memory cache
    private final Object memoryLock = new Object();
    private LruCache<String, CachedPage> memoryCache;

    //build disk cache
    private final Object diskLock = new Object();
    private DiskLruCache diskCache;
    private boolean diskInitializing;

    /**
     * Ensures that the one-time setup in clear happens only on the first call, even when several
     * threads call it.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);


    public TwoLevelImageCache(CacheConfig config) {
        this.config = config;
    }

    private void initMemoryCache() {
        if (!config.memoryCacheEnabled) {
            return;
        }
        LogUtil.debug("Cache", "Memory cache created (size = " + config.memoryCacheSize + ")");
        synchronized (memoryLock) {
            memoryCache = new LruCache<String, CachedPage>(config.memoryCacheSize) {

                @Override
                protected int sizeOf(String key, CachedPage value) {
                    // Weights are in kilobytes and never below 1, so a 500-byte page counts as 1
                    // and a 3,000-byte page as 2 against memoryCacheSize.
                    return pageWeight(key, value);
                }

                protected int pageWeight(String key, CachedPage page) {
                    int KB = page.getBitmapBytes() / 1024;
                    return KB == 0 ? 1 : KB;
                }
            };
        }
    }

    private CachedPage getFromMemory(String key) {
        CachedPage memory = null;
        synchronized (memoryLock) {
            LruCache<String, CachedPage> mc = memoryCache;
            if (mc != null) {
                memory = mc.get(key);
            }
            if (memory != null) {
                LogUtil.debug("Cache", "Memory cache hit");
            }
        }
        return memory;
    }

    private void initDiskCache() {
        synchronized (diskLock) {
            DiskLruCache dc = this.diskCache;
            // The cache is opened when it was never opened or has been closed.
            if (dc == null || dc.isClosed()) {
                File dir = config.diskCacheDir;
                if (config.diskCacheEnabled && dir != null) {
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    long usable = IoUtils.getUsableSpace(dir);
                    int cacheSize = config.diskCacheSize;
                    // The disk cache opens only when free space exceeds its limit. With the
                    // default 30 MB limit and 20 MB free, diskCache stays null and every disk
                    // operation is skipped.
                    if (usable > cacheSize) {
                        try {
                            // Version 1 with one value per entry, so entries are read and written
                            // as file 0.
                            this.diskCache = DiskLruCache.open(dir, 1, 1, cacheSize);
                            LogUtil.debug("Cache", "Disk cache initialized");
                        } catch (IOException ex) {
                            // Nulling the directory makes later setup attempts skip the disk
                            // cache.
                            this.config.diskCacheDir = null;
                            LogUtil.error("Cache", "initDiskCache - " + ex);
                        }
                    }
                }
            }
            this.diskInitializing = false;
            // Wakes readers in getFromDisk that are waiting for setup to end.
            diskLock.notifyAll();
        }
    }

    private CachedPage getFromDisk(String key) {
        CachedPage page = null;
        synchronized (diskLock) {
            // Reads wait while setup is flagged as in progress; an interrupt is swallowed and the
            // wait resumes.
            while (diskInitializing) {
                try {
                    diskLock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (diskCache != null) {
                InputStream ins = null;
                try {
                    DiskLruCache.Value snapshot = diskCache.get(key);
                    if (snapshot != null) {
                        LogUtil.debug("Cache", "Disk Cache hit");
                        ins = new FileInputStream(snapshot.getFile(0));
                        // Decoding runs while diskLock is held, so it blocks concurrent puts and
                        // removes.
                        page = CachedPage.read(ins);
                    }
                } catch (IOException e) {
                    LogUtil.error("Cache", "getPageFromDiskCache - " + e);
                } finally {
                    // The stream is closed on every path, including a failed read.
                    IoUtils.closeQuietly(ins);
                }
            }
        }
        return page;
    }

    @Override
    public CachedPage get(String key) {
        CachedPage cache = null;
        // A memory hit skips the disk; a miss, or a disabled memory level, falls through to disk.
        if (config.memoryCacheEnabled) {
            cache = getFromMemory(key);
        }
        if (cache == null) {
            cache = getFromDisk(key);
        }
        return cache;
    }

    @Override
    public void clear() {
        //fire once
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // The first call creates the memory cache, if enabled, and opens the disk cache; it
        // removes no entries.
        initMemoryCache();
        initDiskCache();
    }

    @Override
    public void put(String key, CachedPage value) {
        if (key == null || value == null) {
            return;
        }
        if (config.memoryCacheEnabled) {
            synchronized (memoryLock) {
                if (memoryCache != null) {
                    memoryCache.put(key, value);
                }
            }
        }
        synchronized (diskLock) {
            if (diskCache != null) {
                OutputStream out = null;
                try {
                    DiskLruCache.Value snapshot = diskCache.get(key);
                    // Existing disk entries are kept, not overwritten.
                    if (snapshot == null) {
                        DiskLruCache.Editor editor = diskCache.edit(key);
                        if (editor != null) {
                            try {
                                out = new FileOutputStream(editor.getFile(0));
                                value.write(config.compressFormat, config.compressQuality, out);
                                // If writing or committing throws, abortUnlessCommitted discards
                                // the partial entry and the outer catch logs the failure.
                                editor.commit();
                                out.close();
                            } finally {
                                editor.abortUnlessCommitted();
                            }
                        }
                    }
                } catch (IOException e) {
                    LogUtil.error("Cache", "putBitmapToCache - " + e);
                } catch (Exception e) {
                    LogUtil.error("Cache", "putBitmapToCache - " + e);
                } finally {
                    IoUtils.closeQuietly(out);
                }
            }
        }
    }

    @Override
    public void remove(String key) {
        if (key == null) {
            return;
        }
        if (config.memoryCacheEnabled) {
            synchronized (memoryLock) {
                if (memoryCache != null) {
                    memoryCache.remove(key);
                }
            }
        }
        synchronized (diskLock) {
            if (diskCache != null) {
                try {
                    // A removal error is only logged, and the memory entry stays removed.
                    diskCache.remove(key);
                } catch (IOException e) {
                    LogUtil.error("Cache", "putBitmapToCache - " + e);
                }
            }
        }
    }
}
