/*
 * Describes which region of which page, at what size and zoom, a cached bitmap was rendered for,
 * and serializes that description. Both constructors store integers. The float one rounds the page
 * size and each patch edge through MathUtils.round, and the int one keeps the given Rect after a
 * null check. read takes width, height, page, patch and zoom in the order write emits them. equals
 * and hashCode compare width, height, page and patch but not zoom, and getKey reuses the hash
 * code.
 */
package cache.page;

import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.Checks;
import app.util.MathUtils;
import app.util.StreamIo;

public class PageInfo {
    private final int page;
    private final Rect patch;
    private final float zoom;
    private final int pageWidth;
    private final int pageHeight;
    public PageInfo(float pageWidth, float pageHeight, int page, RectF patch, float zoom) {
        this.page = page;
        this.pageWidth = MathUtils.round(pageWidth);
        this.pageHeight = MathUtils.round(pageHeight);
        // Each edge is rounded on its own, so for example a RectF from 0.4 to 10.6 becomes a Rect
        // from 0 to 11.
        this.patch = new Rect(MathUtils.round(patch.left), MathUtils.round(patch.top), MathUtils.round(patch.right), MathUtils.round(patch.bottom));
        this.zoom = zoom;
    }

    public PageInfo(int pageWidth, int pageHeight, int page, Rect patch, float zoom) {
        this.page = page;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.patch = Checks.checkNotNull(patch);
        this.zoom = zoom;
    }

    public static PageInfo read(InputStream is) throws IOException {
        // The three ints arrive as page width, page height and page number, matching write, and go
        // to the int constructor in that order.
        int a = StreamIo.readInt(is);
        int b = StreamIo.readInt(is);
        int c = StreamIo.readInt(is);
        Rect rect = StreamIo.readRect(is);
        float zoom = StreamIo.readFloat(is);
        return new PageInfo(a, b, c, rect, zoom);
    }

    /**
     * Equal PageInfo objects always share a key, but unequal ones can share it too, since it is a
     * 32-bit hash.
     */
    public int getKey() {
        return hashCode();
    }

    public int getPage() {
        return page;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public Rect getPatch() {
        return patch;
    }

    public float getZoom() {
        return zoom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PageInfo that = (PageInfo) o;

        if (pageWidth != that.pageWidth) return false;
        if (pageHeight != that.pageHeight) return false;
        if (page != that.page) return false;
        return patch.equals(that.patch);
    }

    public void write(OutputStream os) throws IOException {
        StreamIo.writeInt(os, pageWidth);
        StreamIo.writeInt(os, pageHeight);
        StreamIo.writeInt(os, page);
        StreamIo.writeRect(os, patch);
        StreamIo.writeFloat(os, zoom);
    }

    /**
     * For width 100, height 200 and page 3: 100*31+200 = 3300, then 3300*31+3 = 102303, which is
     * multiplied by 31 before the patch hash is added.
     */
    @Override
    public int hashCode() {
        int result = pageWidth;
        result = 31 * result + pageHeight;
        result = 31 * result + page;
        result = 31 * result + patch.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "CFCAPDFPageInfo{" +
                "pageWidth=" + pageWidth +
                ", pageHeight=" + pageHeight +
                ", page=" + page +
                ", patch=" + patch +
                ", zoom=" + zoom +
                '}';
    }
}
