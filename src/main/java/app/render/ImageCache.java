/*
 * Keyed store of rendered pages, looked up by task key.
 */
package app.render;

import cache.page.CachedPage;

public interface ImageCache {

    CachedPage get(String s);

    void clear();

    void put(String s, CachedPage cached);

    void remove(String s);
}
