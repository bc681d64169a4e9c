/*
 * Holds one rendered page region as a bitmap, together with the PageInfo that identifies it and
 * its patch rectangles, and moves all three through a stream. write emits the PageInfo, then the
 * RectF array, then the compressed bitmap. read consumes them in that same order and then runs
 * them through create's null checks. equals and hashCode depend only on the PageInfo. cacheOrder
 * is a mutable number that a caller sets and reads back, and the byte and kilobyte sizes give each
 * entry a cost.
 */
package cache.page;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.BitmapUtils;
import app.util.Checks;
import app.util.MathUtils;
import app.util.StreamIo;

public class CachedPage {
    private final PageInfo pageInfo;
    /**
     * Not part of equals or hashCode, so it can change while the page sits in a hash-based
     * collection.
     */
    private long cacheOrder;
    private final RectF[] patches;
    private final Bitmap bitmap;
    private CachedPage(
            PageInfo pageInfo,
            RectF[] patches,
            Bitmap bitmap
    ) {
        this.pageInfo = pageInfo;
        this.patches = patches;
        this.bitmap = bitmap;
    }

    /**
     * pageInfo and bitmap go through Checks.checkNotNull, but patches is passed as given, so it
     * may be null.
     */
    public static CachedPage create(PageInfo pageInfo, RectF[] patches, Bitmap bitmap) {
        Checks.checkNotNull(pageInfo);
        Checks.checkNotNull(bitmap);
        return new CachedPage(pageInfo, patches, bitmap);
    }

    public static CachedPage read(InputStream is) throws IOException {
        PageInfo pageInfo = PageInfo.read(is);
        RectF[] rectFs = StreamIo.readRectFArray(is);
        Bitmap bitmap = BitmapUtils.readBitmap(is);
        return create(pageInfo, rectFs, bitmap);
    }

    public long getCacheOrder() {
        return cacheOrder;
    }

    /**
     * Counts 1024 bytes of fixed overhead plus the bitmap's byte count; an absent or recycled
     * bitmap counts only the 1024.
     */
    public int getBitmapBytes() {
        int bytes = 1024;
        if (bitmap != null && !bitmap.isRecycled()) {
            bytes += BitmapUtils.getByteCount(bitmap);
        }
        return bytes;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getBitmapKb() {
        // For example, a 4096-byte bitmap gives 5120 bytes, which divides to exactly 5.0 before
        // MathUtils.ceil.
        return MathUtils.ceil(getBitmapBytes() * 1.0F / 1024);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Two pages are equal when their PageInfo objects are equal, whatever their bitmaps, patches
     * or cacheOrder.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CachedPage that = (CachedPage) o;
        return pageInfo != null ? pageInfo.equals(that.pageInfo) : that.pageInfo == null;
    }

    public void setCacheOrder(long cacheOrder) {
        this.cacheOrder = cacheOrder;
    }

    @Override
    public int hashCode() {
        return pageInfo != null ? pageInfo.hashCode() : 0;
    }

    /**
     * The format and quality apply only to the image; the fields before it go out through
     * PageInfo.write and StreamIo.
     */
    public void write(Bitmap.CompressFormat compressFormat, int quality, OutputStream os) throws IOException {
        pageInfo.write(os);
        StreamIo.writeRectFArray(os, patches);
        bitmap.compress(compressFormat, quality, os);
    }

    @Override
    public String toString() {
        return "CFCAPDFPage{" +
                "pageInfo=" + pageInfo +
                ", cacheOrder=" + cacheOrder +
                ", bitmapBytes=" + getBitmapBytes() +
                '}';
    }
}
