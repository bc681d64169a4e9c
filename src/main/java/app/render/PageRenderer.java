/*
 * Renders one rectangular patch of a PDF page into a bitmap. It overlays semi-transparent gray
 * boxes on the page's fixed widget areas unless CFCAPDFView.hideReservedSealArea is set, and it
 * can drop alpha to save memory. The result is wrapped, together with its request and the widget
 * rectangles, as a CachedPage; the rectangles are included even when the boxes are hidden.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cache.page.CachedPage;
import cache.page.PageInfo;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;

public class PageRenderer implements Renderer {

    private final Paint paint;

    public PageRenderer() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x80444444);
    }

    private void drawHighlight(RectF rf, Canvas canvas, Rect patch) {
        RectF patchRF = new RectF(patch);
        RectF dstRF = new RectF();
        // The widget and patch rectangles share full-page coordinates, so the overlap is shifted
        // into bitmap coordinates. For example, patch (100,200,400,500) and widget
        // (350,450,600,700) overlap at (350,450,400,500), which is drawn at (250,250,300,300).
        if (dstRF.setIntersect(patchRF, rf)) {
            dstRF.offset(-patch.left, -patch.top);
            canvas.drawRect(dstRF, paint);
        }
    }


    @Override
    public CachedPage render(RenderTask task) {
        final CFCAPDFDocument doc = task.getDocument();
        final PageInfo request = task.getRequest();
        final Rect patch = request.getPatch();
        Bitmap bitmap = Bitmap.createBitmap(patch.width(), patch.height(), Bitmap.Config.ARGB_8888);
        doc.renderPage(bitmap, request.getPage(), request.getPageWidth(), request.getPageHeight(),
                patch.left, patch.top, patch.width(), patch.height());

        final RectF[] widgets = doc.getFixedWidgetAreas(request.getPage(), doc.getPageScale(request.getPage()) * request.getZoom());
        if (!CFCAPDFView.hideReservedSealArea && widgets != null && widgets.length > 0) {
            Canvas canvas = new Canvas(bitmap);
            for (RectF rf : widgets) {
                drawHighlight(rf, canvas, patch);
            }
        }
        if (!task.isAlphaEnabled()) {
            // RGB_565 uses 2 bytes per pixel instead of 4, which halves the bitmap, and the ARGB
            // original is recycled right after the copy.
            Bitmap pixels = bitmap.copy(Bitmap.Config.RGB_565, false);
            bitmap.recycle();
            bitmap = pixels;
        }
        return CachedPage.create(request, widgets, bitmap);
    }
}
