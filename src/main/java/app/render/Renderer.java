/*
 * Turns a render task into a cached page bitmap.
 */
package app.render;

import cache.page.CachedPage;

public interface Renderer {

    CachedPage render(RenderTask task);
}
