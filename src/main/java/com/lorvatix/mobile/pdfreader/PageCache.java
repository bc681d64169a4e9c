package com.lorvatix.mobile.pdfreader;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cache.page.CachedPage;

/**
 * The rendered pieces the view draws. A piece replaces an equal one (same page and patch);
 * update keeps only the pieces of pages in [begin, end) and orders the base pieces (rendered at
 * the minimum zoom) before zoomed ones, so zoomed pieces are drawn on top.
 */
class PageCache {
    private final List<CachedPage> pages = new ArrayList<>();
    private long order;

    synchronized List<CachedPage> getPages() {
        return new ArrayList<>(pages);
    }

    synchronized void put(CachedPage page) {
        int i = pages.indexOf(page);
        if (i >= 0) {
            recycle(pages.remove(i), page);
        }
        page.setCacheOrder(order++);
        pages.add(page);
    }

    synchronized void update(int begin, int end, final float minZoom) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            int p = pages.get(i).getPageInfo().getPage();
            if (p < begin || p >= end) {
                recycle(pages.remove(i), null);
            }
        }
        Collections.sort(pages, new Comparator<CachedPage>() {
            @Override
            public int compare(CachedPage a, CachedPage b) {
                boolean baseA = a.getPageInfo().getZoom() == minZoom, baseB = b.getPageInfo().getZoom() == minZoom;
                if (baseA != baseB) return baseA ? -1 : 1;
                return Long.compare(a.getCacheOrder(), b.getCacheOrder());
            }
        });
    }

    synchronized void recycle() {
        for (CachedPage page : pages) {
            recycle(page, null);
        }
        pages.clear();
    }

    private static void recycle(CachedPage old, CachedPage replacement) {
        Bitmap bitmap = old.getBitmap();
        if (bitmap != null && (replacement == null || bitmap != replacement.getBitmap())) {
            bitmap.recycle();
        }
    }
}
