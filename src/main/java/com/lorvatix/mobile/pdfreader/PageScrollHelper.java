package com.lorvatix.mobile.pdfreader;

import android.graphics.RectF;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;

import app.render.RenderTask;
import cache.page.PageInfo;

/**
 * Queues the renders the visible pages need: each page whole at zoom 1 (the base layer), and,
 * while zoomed, the part of the page on screen at the current zoom.
 */
class PageScrollHelper {
    private final CFCAPDFView view;

    PageScrollHelper(CFCAPDFView view) {
        this.view = view;
    }

    void update() {
        CFCAPDFDocument doc = view.pdfDocument;
        int first = view.getCurrentPage();
        int last = Math.min(first + view.getVisiblePageCount(), doc.getPageCount());
        float zoom = view.getZoom();
        boolean vertical = view.isVertical();
        for (int page = first; page < last; page++) {
            float width = doc.getPageWidth(page), height = doc.getPageHeight(page);
            view.addRenderTask(new RenderTask(doc, new PageInfo(width, height, page, new RectF(0, 0, width, height), 1f), view.loadCallback));
            if (Math.abs(zoom - 1f) < 0.01f) {
                continue;
            }
            float zw = width * zoom, zh = height * zoom;
            float offset = doc.getPageOffset(page, vertical) * zoom;
            // Page corner in view coordinates, with the centring drawPage applies.
            float left = view.getCurrentXOffset() + (vertical ? (zw < view.getWidth() ? (view.getWidth() - zw) / 2 : 0) : offset);
            float top = view.getCurrentYOffset() + (vertical ? offset : (zh < view.getHeight() ? (view.getHeight() - zh) / 2 : 0));
            RectF visible = new RectF(-left, -top, view.getWidth() - left, view.getHeight() - top);
            if (visible.intersect(0, 0, zw, zh) && visible.width() >= 1 && visible.height() >= 1) {
                view.addRenderTask(new RenderTask(doc, new PageInfo(zw, zh, page, visible, zoom), view.loadCallback));
            }
        }
    }
}
