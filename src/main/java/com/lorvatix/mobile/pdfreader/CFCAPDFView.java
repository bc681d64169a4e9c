/*
 * Shows a paged document inside a RelativeLayout, scrolling pages along one axis and drawing
 * cached page bitmaps at the current offset and zoom. A Builder sets listeners and options and
 * then calls loadDocument, which starts a background loader; onDocumentLoaded then records the
 * page count, lays the pages out for the view size and moves to a default proportion. Scrolling
 * and zooming pass through updatePosition, which clamps offsets to the document bounds. showPage
 * and renderPages work out the visible page range, cancel render tasks outside it and update the
 * page cache, whose results arrive through loadCallback. The state field gates most calls: DEFAULT
 * before a load, LOADED after it, SHOWN once a page is shown; recycle must run before each new
 * load.
 */
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cache.page.CachedPage;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFDocument;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.OnErrorListener;
import listener.OnLoadCompleteListener;
import listener.OnPageChangeListener;
import listener.OnPageScrollListener;
import listener.OnWidgetClickedListener;

import app.log.LogUtil;

import app.render.RenderManager;
import app.render.RenderTask;

import scroll.ScrollHandle;

import common.Callback;
import app.util.Checks;
import app.util.MathUtils;

public class CFCAPDFView extends RelativeLayout {

    /**
     * 是否隐藏预留签章区域
     */
    public static boolean hideReservedSealArea = false;
    private ProgressBar loadingBar;
    /**
     * Created once in the constructor and reused for every load: recycle closes it, and the next
     * loadDocument hands the same object to the loader.
     */
    CFCAPDFDocument pdfDocument;
    private int pageCount;
    /**
     * Holds the rendered pages; onDraw draws every page it holds, and loadCallback.onResult adds
     * new ones.
     */
    PageCache pageCache;
    /**
     * Zero-based index, kept within the document's page range by ensurePageInRange in showPage.
     */
    private int currentPage;
    private DocumentLoader loadTask;
    private AnimationManager animationManager;
    private GestureHandler gestureHandler;
    private RenderManager renderQueue;
    /**
     * Set by updatePosition: END when the offset along the scroll axis decreases, START when it
     * increases, NONE when it is unchanged.
     */
    private ScrollDir scrollDir = ScrollDir.NONE;
    /**
     * Canvas translation used by onDraw. It is zero or negative while scrolled into the document,
     * and a positive centering value when the whole document fits along the scroll axis.
     */
    private float currentXOffset = 0.0f;
    private float currentYOffset = 0.0f;
    /**
     * Multiplier from document layout units to view pixels; applyZoom multiplies by it and unscale
     * divides by it.
     */
    private float zoom = 1.0f;
    private OnPageScrollListener onPageScrollListener;
    /**
     * Proportion of the scroll range restored after load and after every size change.
     */
    private float defaultProportion;
    private Paint paint;
    /**
     * True until loadDocument runs and again after recycle; loadDocument refuses to start unless
     * it is true, and showPage and onDraw do nothing while it is set.
     */
    private boolean recycled = true;
    private OnPageChangeListener onPageChangeListener;
    private OnWidgetClickedListener onWidgetClickedListener;
    private State state = State.DEFAULT;
    private PageScrollHelper pageScrollHelper;
    /**
     * 0 selects vertical layout (see isVertical); any other value selects horizontal layout.
     */
    private int readStyle = 0;
    private OnErrorListener onErrorListener;
    private OnLoadCompleteListener onLoadCompleteListener;
    private boolean zoomEnabled = true;
    private int viewBackgroundColor = 0xFFB2B2B2;
    private ScrollHandle scrollHandle;
    private boolean scrollHandleAttached = false;
    private boolean doubleTapEnabled = true;
    /**
     * Lets the load-complete callback fire once per load even though both onDocumentLoaded and
     * onSizeChanged post renderPageTask; loadDocument resets it.
     */
    private AtomicBoolean renderRequested = new AtomicBoolean(false);
    private Runnable renderPageTask = new Runnable() {
        @Override
        public void run() {
            // compareAndSet means only the first posted run reports the page count; later runs
            // find the flag already true.
            if (onLoadCompleteListener != null && pdfDocument != null && renderRequested.compareAndSet(false, true)) {
                onLoadCompleteListener.onLoadComplete(pdfDocument.getPageCount());
            }
        }
    };

    private enum State {
        DEFAULT, LOADED, SHOWN, ERROR
    }

    enum ScrollDir {
        NONE, START, END
    }

    public CFCAPDFView(Context context) {
        this(context, null);
    }

    public CFCAPDFView(Context context, AttributeSet set) {
        super(context, set);

        // In a layout preview no document or managers are created; onDraw and onSizeChanged check
        // the same flag before using them.
        if (isInEditMode())
            return;

        pdfDocument = new CFCAPDFDocument();
        pageCache = new PageCache();
        animationManager = new AnimationManager(this);
        gestureHandler = new GestureHandler(this, animationManager);
        renderQueue = RenderManager.getInstance(context);
        paint = new Paint();
        initLoadingView(context);

        // ViewGroups skip onDraw by default, so without this no page would ever be painted.
        setWillNotDraw(false);
        LogUtil.setLevel(6);
    }

    /**
     * Drops every listener so a detached view keeps no reference to its callers; a later load must
     * set them again through a Builder.
     */
    private void clearReferences() {
        onLoadCompleteListener = null;
        onErrorListener = null;
        onPageChangeListener = null;
        onWidgetClickedListener = null;
        onPageScrollListener = null;
    }

    /**
     * Returns false before a document is loaded or before layout has given the view a width;
     * callers reposition and render only when true. Whichever of onDocumentLoaded or onSizeChanged
     * runs last, with both conditions met, performs the first layout.
     */
    private boolean updateDocumentSize() {
        if (state == State.DEFAULT || getWidth() == 0) {
            return false;
        }
        float width = getWidth();
        float height = getHeight();
        pdfDocument.calculateOptimal(getContext(), width, height, isVertical());
        return true;
    }

    /**
     * Nothing is loaded here; loading begins only when Builder.into is called.
     */
    public static Builder fromFile(File file) {
        return new Builder(file);
    }

    private boolean isJustLoaded() {
        return state == State.LOADED;
    }

    // CFCA版本号
    public static String getVersion() {
        return "6.1.1.2";
    }

    /**
     * Spinner centred in the layout and hidden until loadDocument posts showLoadingTask.
     */
    private void initLoadingView(Context context) {
        loadingBar = new ProgressBar(context);
        loadingBar.setIndeterminate(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(loadingBar, layoutParams);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * The canvas arrives already translated by the current offsets from onDraw. This adds the
     * page's offset along the scroll axis, rescales the cached patch to the current zoom, centres
     * it across the axis and draws it only if it overlaps the view.
     */
    private void drawPage(Canvas vs, CachedPage cachedPage) {
        Rect src = cachedPage.getPageInfo().getPatch();
        Bitmap bitmap = cachedPage.getBitmap();
        int pageIndex = cachedPage.getPageInfo().getPage();
        boolean isVertical = isVertical();
        if (bitmap.isRecycled() || !isDocumentLoaded()) {
            return;
        }
        // Bitmaps rendered at zoom 1 are always drawn, scaled to the current zoom; others are
        // drawn only within 0.01 of the current zoom. For example, a patch rendered at 2.0 is
        // skipped while the zoom is 2.5.
        if (!MathUtils.approximatelyEqual(cachedPage.getPageInfo().getZoom(), 1f) &&
                Math.abs(cachedPage.getPageInfo().getZoom() - this.zoom) >= 0.01) {
            return;
        }
        float dx, dy;
        if (isVertical) {
            dy = applyZoom(pdfDocument.getPageOffset(pageIndex, true));
            dx = 0;
        } else {
            dy = 0;
            dx = applyZoom(pdfDocument.getPageOffset(pageIndex, false));
        }
        Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Patch coordinates are in pixels at the zoom used to render them; dividing by that zoom
        // gives layout units and applyZoom rescales. For example, left 200 rendered at zoom 2 and
        // shown at zoom 3 gives 200 / 2 * 3 = 300. Here right and bottom hold the width and
        // height, not edges.
        float left = applyZoom(src.left / cachedPage.getPageInfo().getZoom());
        float top = applyZoom(src.top / cachedPage.getPageInfo().getZoom());
        float right = applyZoom(src.width() / cachedPage.getPageInfo().getZoom());
        float bottom = applyZoom(src.height() / cachedPage.getPageInfo().getZoom());

        if (isVertical) {
            // 使横屏和竖屏时的显示效果一致，平移一定的offset
            if (right < getWidth()) {
                // For example, a view width of 1080 and a zoomed patch width of 900 shift the
                // patch right by 90.
                float offset = (getWidth() - right) / 2;
                left = left + offset;
            }
        } else {
            if (bottom < getHeight()) {
                float offset = (getHeight() - bottom) / 2;
                top = top + offset;
            }
        }
        RectF dstRect = new RectF(left, top, left + right, top + bottom);
        // The page's position in view coordinates, used only for the visibility test; drawing
        // itself relies on the translated canvas.
        float dstX = currentXOffset + dx;
        float dstY = currentYOffset + dy;
        boolean isInScreen;
        // Keeps the page only if its rectangle overlaps the area from 0 to the view width and 0 to
        // the view height.
        if (dstRect.left + dstX < getWidth() &&
                dstX + dstRect.right > 0 &&
                dstRect.top + dstY < getHeight() &&
                dstY + dstRect.bottom > 0) {
            isInScreen = true;
        } else {
            isInScreen = false;
        }

        if (isInScreen) {
            // The translation is undone right after drawing so the next page starts from the same
            // canvas origin.
            vs.translate(dx, dy);
            vs.drawBitmap(bitmap, srcRect, dstRect, paint);
            vs.translate(-dx, -dy);
        }
    }

    private void loadDocument(final File file, final String password, OnLoadCompleteListener loadListener, OnErrorListener errorListener) {
        // Precondition: recycle must have run since the last load, which Builder.into ensures.
        Checks.checkState(recycled, "Don't call load on a PDF View without recycling it first.");
        // Posted to the main looper so the spinner changes visibility on the UI thread whatever
        // thread calls this.
        handler.post(showLoadingTask);
        renderRequested.set(false);
        this.onLoadCompleteListener = loadListener;
        this.onErrorListener = errorListener;
        recycled = false;
        // Start decoding document
        loadTask = new DocumentLoader(pdfDocument, file, password, this);
        // Runs on the shared thread pool; the loader receives this view together with the
        // document, file and password.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void setHideReservedSealArea(boolean hideReservedSealArea) {
        CFCAPDFView.hideReservedSealArea = hideReservedSealArea;
    }

    private void setScrollHandle(ScrollHandle scrollHandle) {
        this.scrollHandle = scrollHandle;
    }

    /**
     * Clamps the index to the range from 0 to pageCount - 1, so -3 gives 0 and, with 10 pages, 12
     * gives 9.
     */
    private int ensurePageInRange(int page) {
        if (page <= 0) {
            return 0;
        }
        if (page >= pageCount) {
            return pageCount - 1;
        }
        return page;
    }

    /**
     * Converts a view point to page coordinates. It adds the scrolled distance, finds the page at
     * that position along the scroll axis, subtracts the page's view origin and divides out zoom
     * and page scale. Example: vertical, zoom 2, offset -1000, tap y 200 gives 1200 px, or 600
     * layout units. If page 1 starts at 500 units, its origin is 1000 px, leaving 200 px, which is
     * 100 units and, at a scale of 0.5, y 200.
     */
    private DocumentPoint getDocumentPoint(float viewX, float viewY, boolean rotationReverse) {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");
        float xOffset = getCurrentXOffset();
        // Only negative offsets count as scrolled distance; a positive centering offset becomes 0
        // here and is added back below through dx and dy.
        xOffset = -MathUtils.min(xOffset, 0);
        float yOffset = getCurrentYOffset();
        yOffset = -MathUtils.min(yOffset, 0);
        viewX += xOffset;
        viewY += yOffset;
        boolean isVertical = isVertical();
        // The lookup uses layout units, so the zoomed view position is unscaled first.
        int pageIndex = pdfDocument.getPageIndexAt(unscale(isVertical ? viewY : viewX), isVertical);
        float pageWidth = applyZoom(pdfDocument.getPageWidth(pageIndex));
        float pageHeight = applyZoom(pdfDocument.getPageHeight(pageIndex));
        float totalSize = applyZoom(pdfDocument.getTotalSize(isVertical));
        float pageOffset, dx, dy;

        if (isVertical) {
            pageOffset = applyZoom(pdfDocument.getPageOffset(pageIndex, true));
            dx = 0;
            dy = pageOffset;
            // Pages narrower than the view are centred across the axis, the same way drawPage
            // centres them.
            if (pageWidth < getWidth()) {
                float offset = (getWidth() - pageWidth) / 2;
                dx = offset;
            }
            // When the whole document is shorter than the view, updatePosition centres it with a
            // positive offset, which was dropped above; this restores (height - totalSize) / 2.
            if (totalSize < getHeight()) {
                float offset = (getHeight() - totalSize) / 2;
                dy = pageOffset + offset;
            }
        } else {
            pageOffset = applyZoom(pdfDocument.getPageOffset(pageIndex, false));
            dx = pageOffset;
            dy = 0;
            if (pageHeight < getHeight()) {
                float offset = (getHeight() - pageHeight) / 2;
                dy = offset;
            }
            if (totalSize < getWidth()) {
                float offset = (getWidth() - totalSize) / 2;
                dx = pageOffset + offset;
            }
        }
        // The page scale converts layout units to page units; with rotationReverse, used by
        // convertToScaledDocumentPoint, getPageRatio is multiplied in as well.
        float ratio = pdfDocument.getPageScale(pageIndex);
        ratio = rotationReverse ? ratio * pdfDocument.getPageRatio(pageIndex) : ratio;
        DocumentPoint point = new DocumentPoint(unscale(viewX - dx) / ratio, unscale(viewY - dy) / ratio, pageIndex,
                unscale(pageWidth) / ratio, unscale(pageHeight) / ratio);
        return point;
    }

    void refresh() {
        invalidate();
    }

    /**
     * Finds the page at the leading edge of the view. If it is unchanged, only a re-render is
     * needed; otherwise, or right after load, showPage runs, which moves the state to SHOWN so
     * onDraw starts drawing and notifies listeners.
     */
    void updatePageNumber() {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }
        // A positive centering offset counts as 0, so a document that fits the view reports the
        // page at offset 0.
        float offset = -MathUtils.min(isVertical() ? currentYOffset : currentXOffset, 0);
        int pageIndex = ensurePageInRange(pdfDocument.getPageIndexAt(unscale(offset), isVertical()));
        if (pageIndex == getCurrentPage() && !isJustLoaded()) {
            renderPages();
        } else {
            showPage(pageIndex);
        }
    }

    /**
     * Compares the zoomed total size with the view along the scroll axis. Approximate equality
     * counts as fitting.
     */
    public boolean fitsInView() {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");
        float size = applyZoom(pdfDocument.getTotalSize(isVertical()));
        if (isVertical()) {
            // Approximate equality keeps float rounding from treating a document exactly the size
            // of the view as larger than it.
            return MathUtils.approximatelyEqual(size, getHeight()) || size < getHeight();
        } else {
            return MathUtils.approximatelyEqual(size, getWidth()) || size < getWidth();
        }
    }

    public void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
        gestureHandler.setDoubleTapEnabled(doubleTapEnabled);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        gestureHandler.setSwipeEnabled(swipeEnabled);
    }

    public int getPageForPosition(float proportion) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }
        // The scroll range as a negative offset, scaled by the proportion. Example: total 5000 px,
        // height 1000 px, proportion 0.5 gives -4000 * 0.5 = -2000, then the page at 2000 px
        // unscaled.
        float size = isVertical() ? -applyZoom(pdfDocument.getTotalSize(true)) + getHeight() :
                -applyZoom(pdfDocument.getTotalSize(false)) + getWidth();
        size = size * proportion;
        return getPageAtOffset(size, isVertical());
    }

    public boolean isDoubleTapEnabled() {
        return this.doubleTapEnabled;
    }

    public boolean isDocumentSigned() {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");
        return pdfDocument.needsPassword();
    }

    public boolean isDocumentLoaded() {
        return state == State.LOADED || state == State.SHOWN;
    }

    public boolean isVertical() {
        return readStyle == 0;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isZoomed() {
        return !MathUtils.approximatelyEqual(zoom, 1f);
    }

    /**
     * Clamps the index, takes the negated zoomed value that getPageSize returns for that page
     * along the scroll axis, and either animates that axis or moves straight there through moveTo,
     * which clamps the result. showPage then updates the current page and notifies listeners.
     */
    public void jumpTo(int pageIndex, boolean withAnimation) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }
        pageIndex = ensurePageInRange(pageIndex);
        float offset;
        if (isVertical()) {
            offset = -applyZoom(pdfDocument.getPageSize(pageIndex, true));
            if (withAnimation) {
                animationManager.startYAnimation(currentYOffset, offset);
            } else {
                moveTo(currentXOffset, offset);
            }
        } else {
            offset = -applyZoom(pdfDocument.getPageSize(pageIndex, false));
            if (withAnimation) {
                animationManager.startXAnimation(currentXOffset, offset);
            } else {
                moveTo(offset, currentYOffset);
            }
        }
        showPage(pageIndex);
    }

    /**
     * Stops animations, cancels pending render tasks and the loader, releases cached pages,
     * removes an attached scroll handle and closes the document, in that order. It then resets
     * position, page, zoom and default proportion and sets recycled so a new load is allowed;
     * listeners are kept.
     */
    public void recycle() {
        animationManager.stopAll();
        if (renderQueue != null) {
            renderQueue.cancelAll();
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        pageCache.recycle();
        if (scrollHandle != null && scrollHandleAttached) {
            scrollHandle.remove();
        }
        if (pdfDocument != null) {
            pdfDocument.close();
        }
        scrollHandle = null;
        scrollHandleAttached = false;
        currentYOffset = 0;
        currentXOffset = 0;
        currentPage = 0;
        defaultProportion = 0;
        zoom = 1f;
        recycled = true;
        state = State.DEFAULT;
    }


    public void resetZoomWithAnimation() {
        if (isZoomed()) {
            // Zooms back to 1 around the view centre through zoomCenteredTo, which then clamps the
            // offsets via moveTo.
            zoomCenteredTo(1f, new PointF((float) getWidth() * 0.5f, (float) getHeight() * 0.5f));
        }
    }


    /**
     * Vertically, the offset is the proportion of the scroll range: a 3000 px document in a 1000
     * px view at 0.25 gives -500. Horizontally, the page from getPageForPosition is chosen and its
     * negated getPageSize value becomes the offset. The animation flag decides whether the scroll
     * handle follows, and updatePageNumber then shows or re-renders.
     */
    public void moveToProportion(float proportion, boolean animation) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }
        if (isVertical()) {
            float offset = -applyZoom(pdfDocument.getTotalSize(true)) + getHeight();
            offset = offset * proportion;
            updatePosition(currentXOffset, offset, animation);
        } else {
            int page = getPageForPosition(proportion);
            float offset = -applyZoom(pdfDocument.getPageSize(page, false));
            updatePosition(offset, currentYOffset, animation);
        }
        updatePageNumber();
    }

    public void stopAnimation() {
        animationManager.stopFling();
    }

    public DocumentPoint convertToDocumentPoint(float viewX, float viewY) {
        return getDocumentPoint(viewX, viewY, false);
    }

    public DocumentPoint convertToScaledDocumentPoint(float viewX, float viewY) {
        return getDocumentPoint(viewX, viewY, true);
    }

    /**
     * Inverse of getDocumentPoint: it scales page coordinates by zoom and page ratio, adds the
     * page's view origin and subtracts the scrolled distance. Continuing that example, y 200 at
     * scale 0.5 and zoom 2 gives 200, plus origin 1000 gives 1200, minus scroll 1000 gives view y
     * 200.
     */
    public PointF convertPageToViewPoint(int pageIndex, float pageX, float pageY, boolean rotationReverse) {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");
        float xOffset = getCurrentXOffset();
        xOffset = -MathUtils.min(xOffset, 0);
        float yOffset = getCurrentYOffset();
        yOffset = -MathUtils.min(yOffset, 0);
        boolean isVertical = isVertical();
        float pageWidth = applyZoom(pdfDocument.getPageWidth(pageIndex));
        float pageHeight = applyZoom(pdfDocument.getPageHeight(pageIndex));
        float totalSize = applyZoom(pdfDocument.getTotalSize(isVertical));
        float pageOffset, dx, dy;

        if (isVertical) {
            pageOffset = applyZoom(pdfDocument.getPageOffset(pageIndex, true));
            dx = 0;
            dy = pageOffset;
            if (pageWidth < getWidth()) {
                float offset = (getWidth() - pageWidth) / 2;
                dx = offset;
            }
            if (totalSize < getHeight()) {
                float offset = (getHeight() - totalSize) / 2;
                dy = pageOffset + offset;
            }
        } else {
            pageOffset = applyZoom(pdfDocument.getPageOffset(pageIndex, false));
            dx = pageOffset;
            dy = 0;
            if (pageHeight < getHeight()) {
                float offset = (getHeight() - pageHeight) / 2;
                dy = offset;
            }
            if (totalSize < getWidth()) {
                float offset = (getWidth() - totalSize) / 2;
                dx = pageOffset + offset;
            }
        }
        float ratio = pdfDocument.getPageScale(pageIndex);
        ratio = rotationReverse ? ratio * pdfDocument.getPageRatio(pageIndex) : ratio;

        float viewX = applyZoom(pageX) * ratio + dx;
        float viewY = applyZoom(pageY) * ratio + dy;
        return new PointF(viewX - xOffset, viewY - yOffset);
    }

    /**
     * Counts the pages from the one at the leading edge to the one at the trailing edge, both
     * included: a view starting in page 3 and ending in page 4 gives 2. renderPages uses this
     * count to size its range.
     */
    int getVisiblePageCount() {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }
        float xOffset = getCurrentXOffset();
        xOffset = -MathUtils.min(xOffset, 0);
        float yOffset = getCurrentYOffset();
        yOffset = -MathUtils.min(yOffset, 0);
        float inBeginOffset;
        float inEndOffset;
        int visiblePageCount;
        if (isVertical()) {
            inBeginOffset = unscale(yOffset);
            inEndOffset = unscale(yOffset + getHeight());
            visiblePageCount = pdfDocument.getPageIndexAt(inEndOffset, isVertical()) -
                    pdfDocument.getPageIndexAt(inBeginOffset, isVertical()) + 1;
        } else {
            inBeginOffset = unscale(xOffset);
            inEndOffset = unscale(xOffset + getWidth());
            visiblePageCount = pdfDocument.getPageIndexAt(inEndOffset, isVertical()) -
                    pdfDocument.getPageIndexAt(inBeginOffset, isVertical()) + 1;
        }
        return visiblePageCount;
    }

    public void zoomWithAnimation(float centerX, float centerY, float scale) {
        animationManager.startZoomAnimation(centerX, centerY, zoom, scale);
    }

    /**
     * Takes a view offset, negative when scrolled, turns it into a positive distance, unscales it
     * and asks the document which page lies there.
     */
    int getPageAtOffset(float offset, boolean isVertical) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }
        offset = -MathUtils.min(offset, 0);
        int page = pdfDocument.getPageIndexAt(unscale(offset), isVertical);
        return page;
    }

    /**
     * Changes only the zoom; callers must reposition afterwards, as zoomCenteredTo does.
     */
    void setZoomValue(float zm) {
        zoom = zm;
    }

    void moveTo(float offsetX, float offsetY) {
        updatePosition(offsetX, offsetY, true);
    }

    /**
     * Clamps the requested offsets to the document, stores them and notifies. Along the scroll
     * axis the document is centred when it is smaller than the view, and otherwise kept between
     * view - total and 0. Across the axis it is clamped against the page at the leading edge only.
     */
    void updatePosition(float offsetX, float offsetY, boolean isNeedMove) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return;
        }

        //对于横向的边界处理
        if (isVertical()) {
            int page = getPageAtOffset(offsetY, true);
            float docPageWidth = pdfDocument.getPageWidth(page);
            // Example: view width 1080, zoomed page 1500, offsetX -600 leaves 1500 - 600 = 900 <
            // 1080, so offsetX becomes -420 and the page's right edge meets the view edge.
            if (applyZoom(docPageWidth) < getWidth() || offsetX > 0) {
                offsetX = 0.0f;
            } else if (applyZoom(docPageWidth) + offsetX < getWidth()) {
                offsetX = getWidth() - applyZoom(docPageWidth);
            }

            //竖向的边界处理
            float totalSize = pdfDocument.getTotalSize(true);
            if (applyZoom(totalSize) < getHeight()) {
                // Example: a zoomed total of 800 in a 1000 px view gives offsetY 100, centring the
                // document.
                offsetY = (getHeight() - applyZoom(totalSize)) / 2;
            } else if (offsetY > 0) {
                offsetY = 0.0f;
            } else if (applyZoom(totalSize) + offsetY < getHeight()) {
                offsetY = -applyZoom(totalSize) + getHeight();
            }

            // Compared with the stored offset before it is overwritten below, so the direction
            // reflects this move.
            if (offsetY < this.currentYOffset) {
                scrollDir = ScrollDir.END;
            } else if (offsetY > this.currentYOffset) {
                scrollDir = ScrollDir.START;
            } else {
                scrollDir = ScrollDir.NONE;
            }
        } else {
            // 横排排列
            int page = getPageAtOffset(offsetX, false);
            float docPageHeight = pdfDocument.getPageHeight(page);
            float docPageWidth = pdfDocument.getPageWidth(page);
            if (applyZoom(docPageHeight) < getHeight() || offsetY > 0) {
                offsetY = 0.0f;
            } else if (applyZoom(docPageHeight) + offsetY < getHeight()) {
                offsetY = getHeight() - applyZoom(docPageHeight);
            }
            float totalSize = pdfDocument.getTotalSize(false);
            if (applyZoom(totalSize) < getWidth()) {
                offsetX = (getWidth() - applyZoom(totalSize)) / 2;
            } else if (offsetX > 0) {
                offsetX = 0.0f;
            } else if (applyZoom(totalSize) + offsetX < getWidth()) {
                offsetX = -applyZoom(totalSize) + getWidth();
            }

            if (offsetX < this.currentXOffset) {
                scrollDir = ScrollDir.END;
            } else if (offsetX > this.currentXOffset) {
                scrollDir = ScrollDir.START;
            } else {
                scrollDir = ScrollDir.NONE;
            }
        }

        currentXOffset = offsetX;
        currentYOffset = offsetY;

        float positionOffsetProportion = getPositionOffsetProportion();

        // moveToProportion passes its animation flag as isNeedMove, so a false flag leaves the
        // scroll handle where it is.
        if (isNeedMove && scrollHandle != null && !fitsInView()) {
            scrollHandle.setScroll(positionOffsetProportion);
        }

        if (onPageScrollListener != null) {
            // The last argument is true when the proportion is about 1, at the end of the document
            // or whenever the document fits the view.
            onPageScrollListener.onPageScrolled(getCurrentPage(), positionOffsetProportion,
                    MathUtils.approximatelyEqual(positionOffsetProportion, 1.0f));
        }
        refresh();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    float getCurrentXOffset() {
        return currentXOffset;
    }

    float getCurrentYOffset() {
        return currentYOffset;
    }

    /**
     * Fixed bounds reported to callers; getMinZoom is also the zoom that renderPages passes to the
     * page cache.
     */
    public float getMaxZoom() {
        return 5;
    }

    public float getMinZoom() {
        return 1;
    }

    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public OnLoadCompleteListener getOnLoadCompleteListener() {
        return onLoadCompleteListener;
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    public OnPageScrollListener getOnPageScrollListener() {
        return onPageScrollListener;
    }

    public OnWidgetClickedListener getOnWidgetClickedListener() {
        return onWidgetClickedListener;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    public String getPdfFilePath() {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");
        return pdfDocument.getFilePath();
    }

    /**
     * Scrolled distance divided by the scroll range, clamped to the range 0 to 1. Example: total
     * 5000 px, height 1000 px, offset -2000 gives 2000 / 4000 = 0.5. A document that fits returns
     * 1.
     */
    public float getPositionOffsetProportion() {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "The PDF document is not loaded");
            return 0;
        }
        float model, offset;
        if (isVertical()) {
            if (fitsInView()) {
                return 1;
            }
            model = applyZoom(pdfDocument.getTotalSize(true));
            offset = -currentYOffset;
            return MathUtils.clamp(offset / (model - getHeight()), 0, 1);
        }

        if (fitsInView()) {
            return 1;
        }
        model = applyZoom(pdfDocument.getTotalSize(false));
        offset = -currentXOffset;
        return MathUtils.clamp(offset / (model - getWidth()), 0, 1);
    }

    public int getReadStyle() {
        return this.readStyle;
    }

    ScrollDir getScrollDir() {
        return this.scrollDir;
    }

    ScrollHandle getScrollHandle() {
        return this.scrollHandle;
    }

    /**
     * Product of the current page's scale and ratio; the view zoom is not included.
     */
    public float getTotalZoom() {
        Checks.checkState(isDocumentLoaded(), "The PDF document is not loaded");

        float scale = pdfDocument.getPageScale(this.currentPage);
        float ratio = pdfDocument.getPageRatio(this.currentPage);
        return ratio * scale;
    }

    public int getViewBackgroundColor() {
        return this.viewBackgroundColor;
    }

    public float getZoom() {
        return this.zoom;
    }

    float getZoomAmount() {
        return zoom * 1.5f;
    }

    void zoomCenteredTo(float zm, PointF pivot) {
        // Keeps the pivot fixed on screen: new offset = old offset * dz + pivot * (1 - dz).
        // Example: zoom 1 to 2, offset 0, pivot x 540 gives -540, and content point 540 now draws
        // at 1080 - 540 = 540. moveTo then clamps the result.
        float dz = zm / zoom;
        setZoomValue(zm);
        float baseX = currentXOffset * dz;
        float baseY = currentYOffset * dz;
        float x = pivot.x;
        float y = pivot.y;
        baseX = baseX + (x - x * dz);
        baseY = baseY + (y - y * dz);
        moveTo(baseX, baseY);
    }

    void showPage(int pageIndex) {

        // Ignored after recycle, so late callbacks cannot revive a released view.
        if (recycled) {
            return;
        }
        // SHOWN is the only state in which onDraw paints pages.
        state = State.SHOWN;
        currentPage = ensurePageInRange(pageIndex);
        renderPages();
        if (scrollHandle != null && !fitsInView()) {
            // The scroll handle shows one-based numbers and stays unchanged when the whole
            // document fits.
            scrollHandle.setPageNum(currentPage + 1);
        }

        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, this.getPageCount());
        }

    }

    /**
     * Converts the tap to page coordinates, forwards it to the document and asks for signature
     * widgets at that point, even when no listener is set. A listener gets either the widgets,
     * split into signed and unsigned with corners converted to view coordinates, or a plain page
     * click.
     */
    void handleTap(MotionEvent event) {
        if (!isDocumentLoaded()) {
            LogUtil.warn("CFCA-PDF", "pdf document is null");
            return;
        }
        DocumentPoint point = convertToDocumentPoint(event.getX(), event.getY());
        pdfDocument.passClickEvent(point.page, point.x, point.y);
        List<CFCAPDFSignatureWidget> widgets = pdfDocument.getSignatureWidgets(point.page, point.x, point.y);
        if (onWidgetClickedListener != null) {
            if (!widgets.isEmpty()) {
                List<CFCAPDFSignedSignatureWidget> signedSignatureWidgets = new ArrayList<>();
                List<CFCAPDFUnsignedSignatureWidget> unsignedSignatureWidgets = new ArrayList<>();
                for (CFCAPDFSignatureWidget widget : widgets) {
                    PointF leftTop = convertPageToViewPoint(point.page, widget.getLeft(), widget.getTop(), false);
                    PointF rightBottom = convertPageToViewPoint(point.page, widget.getRight(), widget.getBottom(), false);
                    if (widget.isSignedWidget()) {
                        signedSignatureWidgets.add(new CFCAPDFSignedSignatureWidget(widget.getPageNo(), leftTop.x, leftTop.y, rightBottom.x, rightBottom.y));
                    } else {
                        unsignedSignatureWidgets.add(new CFCAPDFUnsignedSignatureWidget(widget.getPageNo(), leftTop.x, leftTop.y, rightBottom.x, rightBottom.y));
                    }
                }
                onWidgetClickedListener.onWidgetClicked(event, point.page, signedSignatureWidgets, unsignedSignatureWidgets);
            } else {
                onWidgetClickedListener.onPageClicked(event, point.page);
            }
        }
    }

    /**
     * Records the page count, hides the spinner and creates pageScrollHelper, which renderPages
     * calls. If the view already has a size, it lays pages out, moves to the default proportion
     * (which reaches showPage because the state is LOADED) and posts the load-complete callback.
     */
    void onDocumentLoaded(CFCAPDFDocument pdfDocument) {
        state = State.LOADED;
        int page = pdfDocument.getPageCount();
        pageCount = page;
        handler.post(hideLoadingTask);

        pageScrollHelper = new PageScrollHelper(this);
        if (scrollHandle != null) {
            // Set before load by Builder.into; attached here so it has a loaded document to
            // describe, and flagged so recycle knows to remove it.
            scrollHandle.setupLayout(this);
            scrollHandleAttached = true;
        }
        if (updateDocumentSize()) {
            setPositionOffsetProportion(defaultProportion);
            handler.post(renderPageTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing everything here means a view reattached later needs a fresh Builder.into
        // before it shows anything.
        recycle();
        clearReferences();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas vs) {
        if (isInEditMode()) {
            return;
        }
        // The background is painted even when recycled or not yet shown, so the view never keeps
        // stale pages.
        vs.drawColor(this.viewBackgroundColor);

        if (recycled) {
            return;
        }

        if (state != State.SHOWN) {
            return;
        }
        // Copied to locals so the translation and its undo use the same values even if a callback
        // changes the fields during the loop.
        float currentXOffset = this.currentXOffset;
        float currentYOffset = this.currentYOffset;

        vs.translate(currentXOffset, currentYOffset);
        for (CachedPage cachedPage : pageCache.getPages()) {
            drawPage(vs, cachedPage);
        }
        vs.translate(-currentXOffset, -currentYOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isInEditMode()) {
            return;
        }
        // Animations aim at offsets computed for the old size, so they are stopped before the
        // layout is rebuilt.
        animationManager.stopAll();
        if (updateDocumentSize()) {
            // Repositions to the default proportion, not to the proportion shown before the size
            // change.
            setPositionOffsetProportion(defaultProportion);
            handler.post(renderPageTask);
        }
    }

    /**
     * Bound to the main looper so showLoadingTask, hideLoadingTask and renderPageTask run on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showLoadingTask = new Runnable() {
        public void run() {
            if (loadingBar != null)
                loadingBar.setVisibility(VISIBLE);
        }
    };

    private final Runnable hideLoadingTask = new Runnable() {
        public void run() {
            if (loadingBar != null)
                loadingBar.setVisibility(GONE);
        }
    };

    void onLoadError(Throwable t) {
        state = State.ERROR;
        handler.post(hideLoadingTask);
        // recycle closes the document, resets the state to DEFAULT and allows a new load before
        // the error listener is told.
        recycle();
        invalidate();
        LogUtil.error("PDFView", "load pdf error", t);
        if (onErrorListener != null) {
            onErrorListener.onError(t);
        }
    }

    void addRenderTask(RenderTask task) {
        renderQueue.add(task);
    }

    /**
     * Receives render results: each page goes into the cache and triggers a redraw. A render error
     * is handled like a load error, recycling the whole view and notifying the error listener.
     */
    final Callback<CachedPage> loadCallback = new Callback<CachedPage>() {
        @Override
        public void onError(Exception e) {
            LogUtil.error("PDFView", "Render pdf page error", e);
            state = State.ERROR;
            recycle();
            invalidate();
            if (onErrorListener != null) {
                onErrorListener.onError(e);
            }
        }

        @Override
        public void onResult(CachedPage result) {
            pageCache.put(result);
            refresh();
        }
    };

    /**
     * Converts view pixels to layout units; at zoom 2, 600 px gives 300.
     */
    float unscale(float size) {
        return size / zoom;
    }

    void setDefaultProportion(float defaultProportion) {
        this.defaultProportion = defaultProportion;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnLoadCompleteListener(OnLoadCompleteListener onLoadCompleteListener) {
        this.onLoadCompleteListener = onLoadCompleteListener;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    public void setOnWidgetClickedListener(OnWidgetClickedListener onWidgetClickedListener) {
        this.onWidgetClickedListener = onWidgetClickedListener;
    }

    public void setPositionOffsetProportion(float proportion) {
        // Always passes true, so the scroll handle follows the move.
        moveToProportion(proportion, true);
    }

    void setReadStyle(int readStyle) {
        this.readStyle = readStyle;
    }

    void setViewBackgroundColor(int viewBackgroundColor) {
        this.viewBackgroundColor = viewBackgroundColor;
    }

    public void setZoomEnable(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Keeps the range from currentPage up to, but not including, currentPage plus the visible
     * count. Queued tasks that are not cacheable or lie outside it are cancelled, and the cache is
     * updated for the range. Example: currentPage 3 with 2 visible keeps pages 3 and 4 and cancels
     * a task for page 5.
     */
    void renderPages() {
        // 显示出来的Page 数目
        final int pageCount = getVisiblePageCount();
        final int begin = currentPage;
        final int end = pageCount + begin;
        renderQueue.cancelMatching(new RenderManager.TaskMatcher() {
            @Override
            public boolean matches(RenderTask task) {
                int pageIndex = task.getRequest().getPage();
                return !task.isCacheable() || pageIndex < begin || pageIndex >= end;
            }
        });
        pageCache.update(begin, end, getMinZoom());
        pageScrollHelper.update();
        refresh();
    }

    /**
     * Adds the deltas to the current offsets; moveTo clamps the sum.
     */
    void moveRelativeTo(float moveX, float moveY) {
        moveTo(currentXOffset + moveX, currentYOffset + moveY);
    }

    /**
     * Multiplies the current zoom, so zoom 2 with dr 1.1 gives 2.2, around the same pivot rule as
     * zoomCenteredTo.
     */
    void zoomRelativeTo(float dr, PointF pivot) {
        zoomCenteredTo(zoom * dr, pivot);
    }

    float applyZoom(float size) {
        return size * zoom;
    }

    /**
     * A point in page units with its page index; pageWidth and pageHeight are in the same units,
     * so callers can test whether x and y fall inside the page.
     */
    public static class DocumentPoint {
        public final float x;
        public final float y;
        public final int page;

        public final float pageWidth;
        public final float pageHeight;

        public DocumentPoint(float x, float y, int page, float pageWidth, float pageHeight) {
            this.x = x;
            this.y = y;
            this.page = page;
            this.pageWidth = pageWidth;
            this.pageHeight = pageHeight;
        }

        @Override
        public String toString() {
            return "DocumentPoint{" +
                    "x=" + x +
                    ", y=" + y +
                    ", page=" + page +
                    ", pageWidth=" + pageWidth +
                    ", pageHeight=" + pageHeight +
                    '}';
        }
    }

    /**
     * Collects options with defaults; into applies them to a view and starts the load.
     */
    public static class Builder {

        private final File file;

        private OnErrorListener errorListener;

        private OnLoadCompleteListener loadListener;

        private OnPageChangeListener pageChangeListener;

        private OnPageScrollListener pageScrollListener;

        private OnWidgetClickedListener widgetClickedListener;

        private boolean swipeEnabled = true;

        /**
         * Proportion of the scroll range, from 0 to 1, that the view moves to after load and after
         * each resize.
         */
        private float defaultProportion;

        private boolean doubleTapEnabled = true;

        /**
         * 0 gives vertical scrolling; any other value gives horizontal scrolling.
         */
        private int readStyle = 0;

        private String password = null;

        private ScrollHandle scrollHandle = null;

        private boolean zoomEnabled = true;

        private int viewBackgroundColor = 0xFFB2B2B2;

        private Builder(File file) {
            this.file = file;
        }

        public Builder defaultProportion(float defaultProportion) {
            this.defaultProportion = defaultProportion;
            return this;
        }

        public void into(CFCAPDFView view) {
            Checks.checkNotNull(view);
            // Satisfies loadDocument's precondition, so a view can be reloaded with a new Builder
            // without a separate recycle.
            view.recycle();
            view.setOnPageChangeListener(pageChangeListener);
            view.setOnPageScrollListener(pageScrollListener);
            view.setOnWidgetClickedListener(widgetClickedListener);
            view.setSwipeEnabled(swipeEnabled);
            view.setDoubleTapEnabled(doubleTapEnabled);
            view.setZoomEnable(zoomEnabled);
            view.setDefaultProportion(defaultProportion);
            // Read style and scroll handle must be set before loadDocument, because
            // onDocumentLoaded uses isVertical for layout and attaches the scroll handle.
            view.setReadStyle(readStyle);
            view.setScrollHandle(scrollHandle);
            view.setViewBackgroundColor(viewBackgroundColor);
            // Called last so every option and listener is in place before the loader can finish.
            view.loadDocument(file, password, loadListener, errorListener);
        }

        public Builder onError(OnErrorListener onErrorListener) {
            this.errorListener = onErrorListener;
            return this;
        }

        public Builder onLoad(OnLoadCompleteListener onLoadListener) {
            this.loadListener = onLoadListener;
            return this;
        }

        public Builder onWidgetClicked(OnWidgetClickedListener onWidgetClickedListener) {
            this.widgetClickedListener = onWidgetClickedListener;
            return this;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Builder readStyle(int readStyle) {
            this.readStyle = readStyle;
            return this;
        }
    }
}
