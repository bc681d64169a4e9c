/*
 * Wraps a native PDF handle and keeps a per-page layout table, so a view can open, measure,
 * render, sign and verify a document. Calls must follow a fixed order. openDocument obtains the
 * handle, parseDocument fills pageLayout from the native page sizes, and calculateOptimal rescales
 * that table to the view. Only after that do the scale, offset and size getters pass their state
 * checks. parseDocument and renderPage select a page with gotoPageInternal before making
 * page-specific native calls. In free mode, signing converts the seal's on-screen size into
 * original-page units using the computed scale and ratio, then splits the seal rectangle across
 * consecutive pages.
 */
package com.lorvatix.mobile.pdfreader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Keep;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.signature.Position;
import com.lorvatix.mobile.pdfreader.signature.SignatureHandle;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;
import com.lorvatix.mobile.pdfreader.signature.SignatureRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.util.BitmapUtils;
import common.Utils;
import okio.ByteString;
import app.util.Checks;

public class CFCAPDFDocument {
    /********** 完成状态 Start **********/
    private static final int STAGE_NONE = 0;
    /**
     * Stages advance in call order: openDocument sets 1, parseDocument sets 2 and calculateOptimal
     * sets 3. close returns the stage to 0.
     */
    private static final int STAGE_DOCUMENT_OPENED = 1;
    private static final int STAGE_PAGE_COUNTS_ACHIEVED = 2;
    private static final int STAGE_ALL_DRAWN = 3;

    /**
     * The getters that depend on view scaling check for STAGE_ALL_DRAWN. The getters for original
     * size, ratio and page count only check that pageLayout is non-empty.
     */
    private int stage = STAGE_NONE;
    /********** 完成状态 End **********/

    /********** 需要密码状态 Start **********/
    private final static int NEED_PASS_UNKNOWN = 0;
    private final static int NEED_PASS_YES = 1;
    private final static int NEED_PASS_NO = 2;

    /**
     * Caches the result of needsPasswordInternal so the native query runs at most once per opened
     * document; close resets it to unknown.
     */
    private int signState = NEED_PASS_UNKNOWN;
    /********** 需要密码状态 End **********/

    /**
     * PDF文档指针，新建时为0，打开后不为0
     */
    @Keep
    private long globals;

    /**
     * 页面布局信息数组，每页占10个元素，规则如下：
     * 0~n: 页面宽度
     * 1~n: 页面高度
     * 2~n: X偏移
     * 3~n: Y偏移
     * 4~n: 缩放比
     * 5~n: 左右边距
     * 6~n: 上下边距
     * 7~n: 原始页面宽度
     * 8~n: 原始页面高度
     * 9~n: 页面与原始尺寸之比（取宽高中较小值）
     * 信息以页面序号为唯一key，序号从0开始
     */
    private float[] pageLayout = new float[0];

    /**
     * 文档总页数
     */
    private int pageCount;

    /**
     * 文档总宽度
     */
    private float totalWidth;

    /**
     * 文档总高度
     */
    private float totalHeight;

    /**
     * 文件路径
     */
    private String filePath;
    
    /**
     * 文件ID
     */
    private String fileId;
    
    static {
        // Loads the native library when the class is initialised, before any native method in this
        // class can be invoked.
        System.loadLibrary("cfcaSign");
    }

    /**
     * Offsets inside each page's 10-float block, so field F of page i lives at pageLayout[i * 10 +
     * F].
     */
    private static final int ID_PAGE_WIDTH = 0;
    private static final int ID_PAGE_HEIGHT = 1;
    private static final int ID_PAGE_OFFSET_X = 2;
    private static final int ID_PAGE_OFFSET_Y = 3;
    private static final int ID_PAGE_SCALE = 4;
    private static final int ID_PAGE_HORIZONTAL_MARGIN = 5;
    private static final int ID_PAGE_VERTICAL_MARGIN = 6;
    private static final int ID_PAGE_ORIGINAL_WIDTH = 7;
    private static final int ID_PAGE_ORIGINAL_HEIGHT = 8;
    private static final int ID_PAGE_RATIO = 9;

    public synchronized ArrayList<VerifySignatureResult> verifyAllSeals(List<String> rootCertificate,
                                                                        List<String> crl) {
        // Synchronized so native verification cannot interleave with other synchronized native
        // calls on the same handle.
        return verifyAllSealInternal(rootCertificate, crl);
    }

    public synchronized boolean verifyPassword(String password) {
        // A null password is sent to the native check as an empty string, so the native side never
        // receives null.
        return verifyPasswordInternal(password != null ? password : "");
    }

    public synchronized ArrayList<VerifySignatureResult> verifySeal(int index, float startX, float startY,
                                                                    List<String> rootCertificate, List<String>
                                                                            crl) {
        return verifySealInternal(index, startX, startY, rootCertificate,
                crl);
    }

    /**
     * 计算所有页面的布局信息，计算方式如下：
     * 1. 页面按布局区域宽度缩放，非垂直排列时同时受布局区域高度限制
     * 2. 左右边距使页面在布局区域内水平居中，上下边距为 1dp
     * 3. X/Y 偏移按页面顺序依次累加
     *
     * @param context  上下文
     * @param width    布局区域宽度
     * @param height   布局区域高度
     * @param vertical 是否为垂直排列
     */
    public void calculateOptimal(Context context, float width, float height, boolean vertical) {
        Checks.checkState(pageLayout.length > 0, "Please call parseDocument method first");

        float totalX = 0, totalY = 0;
        for (int i = 0; i < pageCount; i++) {
            // Example, vertical layout with width 1080 and a parsed 540x720 page: scale = 1080 /
            // 540 = 2, so the page becomes 1080x1440 with a horizontal margin of (1080 - 1080) / 2
            // = 0.
            float pageWidth = pageLayout[i * 10 + ID_PAGE_WIDTH] / pageLayout[i * 10 + ID_PAGE_SCALE];
            float pageHeight = pageLayout[i * 10 + ID_PAGE_HEIGHT] / pageLayout[i * 10 + ID_PAGE_SCALE];

            // Fits the page to the layout width; in non-vertical layout the height also caps it so
            // the whole page fits. The divisor is the parsed size, recovered by undoing the scale
            // stored on entry.
            float scale = width / pageWidth;
            // In a horizontal layout with height 1920 the same page gives min(2, 1920 / 720 =
            // 2.67) = 2. A shorter view height would shrink the page so that it fits vertically.
            if (!vertical) {
                scale = Math.min(scale, height / pageHeight);
            }

            pageWidth *= scale;
            pageHeight *= scale;

            float horizontalMargin = (width - pageWidth) / 2;
            // The margin along the scroll direction is a fixed 1dp gap, converted to pixels for
            // the given context.
            float verticalMargin = Utils.dpToPx(context, 1);

            float offsetX = totalX + horizontalMargin;
            float offsetY = totalY + verticalMargin;

            pageLayout[i * 10 + ID_PAGE_WIDTH] = pageWidth;
            pageLayout[i * 10 + ID_PAGE_HEIGHT] = pageHeight;
            pageLayout[i * 10 + ID_PAGE_OFFSET_X] = offsetX;
            pageLayout[i * 10 + ID_PAGE_OFFSET_Y] = offsetY;
            pageLayout[i * 10 + ID_PAGE_SCALE] = scale;
            pageLayout[i * 10 + ID_PAGE_HORIZONTAL_MARGIN] = horizontalMargin;
            pageLayout[i * 10 + ID_PAGE_VERTICAL_MARGIN] = verticalMargin;

            // Each page takes up a leading margin, its size and a trailing margin. Example with
            // 1dp = 3px: page 0 has offsetY 3, and totalY becomes 3 + 1440 + 3 = 1446, so page 1
            // starts at offsetY 1449.
            totalX = offsetX + (pageWidth + horizontalMargin);
            totalY = offsetY + (pageHeight + verticalMargin);
        }

        totalWidth = totalX;
        totalHeight = totalY;
        // Marks the layout as view-scaled; scale, offset, margin, size and total-size getters
        // refuse to run until this is set.
        stage = STAGE_ALL_DRAWN;
    }

    public synchronized void close() {
        // globals is reset to 0 after closing, so calling close again or from finalize does not
        // close the native document twice.
        if (globals != 0) {
            closeDocumentInternal(globals);
            globals = 0;
        }

        signState = NEED_PASS_UNKNOWN;
        stage = STAGE_NONE;
    }

    /**
     * 获取整个文档的大小
     *
     * @param vertical 是否为垂直排列
     * @return 返回像素单位宽/高
     */
    public float getTotalSize(boolean vertical) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        // Returns the accumulated extent along the scroll axis, as computed by calculateOptimal.
        return vertical ? totalHeight : totalWidth;
    }

    /**
     * 获取当前PDF文档的文件ID
     *
     * @return 返回文件ID
     */
    public String getFileId() {
        return fileId;
    }

    /**
     * 获取PDF文件路径
     *
     * @return 返回PDF文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native document if the object is collected without an explicit close.
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * 获取页面固定控件区域，没有则返回空数组
     */
    public synchronized RectF[] getFixedWidgetAreas(int index, float currentScale) {
        RectF[] widgetAreas = getFixedWidgetAreaInternal(index, currentScale);
        // Null or empty native results are both reported as the shared empty array, so callers can
        // iterate without a null check.
        if (widgetAreas != null && widgetAreas.length != 0) {
            return widgetAreas;
        } else {
            return Utils.EMPTY_RECTF_ARRAY;
        }
    }

    /**
     * 获取页缩放比，该方法默认要求先进行页面大小改变后才能调用
     *
     * @param index 页索引，从0开始
     * @return 返回比例，小于1则缩小，大于1则放大
     */
    public float getPageScale(int index) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        return pageLayout[index * 10 + ID_PAGE_SCALE];
    }

    /**
     * 获取原始页高，不受缩放比影响。
     *
     * @param index 页索引，从0开始
     * @return 返回原始像素高度
     */
    public float getOriginalPageHeight(int index) {
        Checks.checkState(pageLayout.length > 0, "Please call calculateOptimal method first");

        // Original sizes are stored by parseDocument and are never changed by calculateOptimal, so
        // they are available after parsing alone.
        return pageLayout[index * 10 + ID_PAGE_ORIGINAL_HEIGHT];
    }

    /**
     * 获取原始页宽，不受缩放比影响
     *
     * @param index 页索引，从0开始
     * @return 返回原始像素宽度
     */
    public float getOriginalPageWidth(int index) {
        Checks.checkState(pageLayout.length > 0, "Please call calculateOptimal method first");

        return pageLayout[index * 10 + ID_PAGE_ORIGINAL_WIDTH];
    }

    public float getPageRatio(int index) {
        Checks.checkState(pageLayout.length > 0, "Please call calculateOptimal method first");

        // Ratio is min(parsed width / original width, parsed height / original height), set once
        // in parseDocument.
        return pageLayout[index * 10 + ID_PAGE_RATIO];
    }

    /**
     * 根据偏移量获取页面索引
     *
     * @param offset         偏移量
     * @param isVerticalPage 是否为垂直排列
     * @return 页面索引
     */
    public int getPageIndexAt(float offset, boolean isVerticalPage) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        // Binary search over page slots, where slot i runs from getPageSize(i) to getPageSize(i +
        // 1), or to the total size for the last page.
        int begin = 0, end = pageCount, index = -1;
        while (begin < end) {
            index = (begin + end) / 2;
            float leftEdge = getPageSize(index, isVerticalPage);
            float rightEdge;
            if (index == pageCount - 1) {
                rightEdge = getTotalSize(isVerticalPage);
            } else {
                rightEdge = getPageSize(index + 1, isVerticalPage);
            }

            // Example with slot starts 0, 1446, 2892 and a total of 4338: offset 2000 probes index
            // 1, finds 1446 <= 2000 < 2892 and returns 1.
            if (offset >= leftEdge && offset < rightEdge) {
                return index;
            } else if (offset < leftEdge) {
                end = index;
            } else {
                begin = index + 1;
            }
        }

        // Reached only when the offset is outside every slot. The last probed index is returned: a
        // negative offset ends on page 0, and an offset at or past the total ends on the last
        // page.
        return index;
    }

    /**
     * 获取页面高度，该方法默认要求先进行页面大小改变后才能调用
     *
     * @param index 页索引，从0开始
     * @return 返回像素高度
     */
    public float getPageHeight(int index) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        return pageLayout[index * 10 + ID_PAGE_HEIGHT];
    }

    /**
     * 获取页面边距，该方法默认要求先进行页面大小改变后才能调用
     *
     * @param index          页索引，从0开始
     * @param isVerticalPage 是否为垂直排列
     * @return 返回像素边距
     */
    public float getPageMargin(int index, boolean isVerticalPage) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        // The vertical margin is the fixed 1dp gap; the horizontal margin centres the page across
        // the layout width.
        return pageLayout[index * 10 + (isVerticalPage ? ID_PAGE_VERTICAL_MARGIN : ID_PAGE_HORIZONTAL_MARGIN)];
    }

    /**
     * 获取页面偏移，页面偏移按照排列方向累加
     *
     * @param index          页索引，从0开始
     * @param isVerticalPage 是否为垂直排列
     * @return 返回像素偏移
     */
    public float getPageOffset(int index, boolean isVerticalPage) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        return pageLayout[index * 10 + (isVerticalPage ? ID_PAGE_OFFSET_Y : ID_PAGE_OFFSET_X)];
    }

    /**
     * 获取页面起始位置（页面偏移减去边距），该方法默认要求先进行页面大小改变后才能调用
     *
     * @param index          页索引，从0开始
     * @param isVerticalPage 是否为垂直排列
     * @return 返回像素单位位置
     */
    public float getPageSize(int index, boolean isVerticalPage) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        // Offset minus margin gives the leading edge of the page's slot, which getPageIndexAt uses
        // as the slot boundary.
        return getPageOffset(index, isVerticalPage) - getPageMargin(index, isVerticalPage);
    }

    /**
     * 获取页面宽度，该方法默认要求先进行页面大小改变后才能调用
     *
     * @param index 页索引，从0开始
     * @return 返回像素宽度
     */
    public float getPageWidth(int index) {
        Checks.checkState(pageLayout.length > 0 && stage == STAGE_ALL_DRAWN, "Please call calculateOptimal method first");

        return pageLayout[index * 10 + ID_PAGE_WIDTH];
    }

    /**
     * 获取PDF文档总页数
     *
     * @return 返回页数
     */
    public int getPageCount() {
        Checks.checkState(pageLayout.length > 0, "Please call parseDocument method first");

        return pageCount;
    }

    /**
     * 获取PDF印章控件列表
     *
     * @param index 页索引，从0开始
     * @param width 图片宽度
     * @param height 图片高度
     * @return 返回PDF页面印章控件列表，没有则为空
     */
    public synchronized List<CFCAPDFSignatureWidget> getSignatureWidgets(int index, float width, float height) {
        CFCAPDFSignatureWidget[] signatureWidgets = getSignatureWidgetsInternal(index, width, height);
        if (signatureWidgets == null) {
            // A null native result becomes an immutable empty list.
            return Collections.emptyList();
        }

        // The returned list is fixed-size and backed by the native array.
        return Arrays.asList(signatureWidgets);
    }

    private native CFCAPDFSignatureWidget[] getSignatureWidgetsInternal(int pageIndex, float width, float height);

    /**
     * 该文档是否需要密码
     *
     * @return 返回 True 代表是
     */
    public synchronized boolean needsPassword() {
        // Only the first call after opening reaches the native layer; later calls answer from
        // signState.
        if (signState == NEED_PASS_UNKNOWN) {
            boolean needs = needsPasswordInternal();
            signState = needs ? NEED_PASS_YES : NEED_PASS_NO;
            return needs;
        } else {
            return signState == NEED_PASS_YES;
        }
    }

    /**
     * 打开 PDF 文档，该方法不会解析页面尺寸相关信息
     *
     * @param path PDF文档路径
     *
     * @throws IOException 打开文档失败时抛出
     */
    public synchronized void openDocument(String path) throws IOException {
        // Open a new document
        close();
        globals = openDocumentInternal(path);
        if (globals == 0) {
            // filePath and stage stay unchanged when opening fails, and the exception message
            // carries the requested path.
            throw new IOException("Open pdf document failed, path: " + path);
        }

        filePath = path;
        stage = STAGE_DOCUMENT_OPENED;
    }

    /**
     * 解析PDF文件，读取文档中的页面尺寸信息等，只有完成后才能显示 PDF
     *
     * @throws IllegalArgumentException 文档页数为0时抛出
     */
    public synchronized void parseDocument() {
        // Get page count
        pageCount = getPageCountsInternal();
        // A document that reports zero pages is rejected, so pageLayout is never sized to zero by
        // a successful parse.
        if (pageCount == 0) {
            throw new IllegalArgumentException("Open pdf document failed");
        }

        // Collect page size and calculate total document size
        pageLayout = new float[pageCount * 10];
        float totalWidth = 0, totalHeight = 0;
        for (int i = 0; i < pageCount; i++) {
            // The size getters below take no page index, so the page must be selected first or
            // they would report the previously selected page.
            gotoPageInternal(i);

            float pageWidth = getPageWidthInternal();
            float pageHeight = getPageHeightInternal();
            float originalWidth = getOriginalPageWidthInternal();
            float originalHeight = getOriginalPageHeightInternal();

            pageLayout[i * 10 + ID_PAGE_WIDTH] = pageWidth;
            pageLayout[i * 10 + ID_PAGE_HEIGHT] = pageHeight;
            pageLayout[i * 10 + ID_PAGE_OFFSET_X] = totalWidth;
            pageLayout[i * 10 + ID_PAGE_OFFSET_Y] = totalHeight;
            // Scale 1 and zero margins make the first calculateOptimal divide by 1, which recovers
            // the parsed size unchanged.
            pageLayout[i * 10 + ID_PAGE_SCALE] = 1.0f;
            pageLayout[i * 10 + ID_PAGE_HORIZONTAL_MARGIN] = 0.0f;
            pageLayout[i * 10 + ID_PAGE_VERTICAL_MARGIN] = 0.0f;
            pageLayout[i * 10 + ID_PAGE_ORIGINAL_WIDTH] = originalWidth;
            pageLayout[i * 10 + ID_PAGE_ORIGINAL_HEIGHT] = originalHeight;
            // Example: a parsed 900x1200 page with an original size of 600x800 gives min(1.5, 1.5)
            // = 1.5.
            pageLayout[i * 10 + ID_PAGE_RATIO] = Math.min(pageWidth / originalWidth, pageHeight / originalHeight);

            // Before calculateOptimal runs, both totals are simple sums of page sizes, and offsets
            // are cumulative along both axes at once.
            totalWidth += pageWidth;
            totalHeight += pageHeight;
        }

        this.totalWidth = totalWidth;
        this.totalHeight = totalHeight;
        stage = STAGE_PAGE_COUNTS_ACHIEVED;
    }

    /**
     * 将点击事件传递给指定页面
     */
    public synchronized void passClickEvent(int index, float inX, float inY) {
        passClickEventInternal(index, inX, inY);
    }

    /**
     * 渲染PDF内容到位图
     *
     * @param destination  位图对象
     * @param pageIndex    页索引，从 0 开始
     * @param startX       渲染起始 X 坐标
     * @param startY       渲染起始 Y 坐标
     * @param sizeX        渲染区域宽度
     * @param sizeY        渲染区域高度
     * @param renderFlags  渲染标志
     * @param currentScale 当前缩放值
     */
    public synchronized void renderPage(Bitmap destination, int pageIndex, int startX, int startY, int sizeX,
                                        int sizeY, int renderFlags, int currentScale) {
        // Rendering works on the currently selected page. Selecting it inside this synchronized
        // method stops another synchronized call from switching pages between the two native
        // calls.
        gotoPageInternal(pageIndex);
        renderPageInternal(destination, startX, startY, sizeX, sizeY, renderFlags, currentScale);
    }
    public synchronized long sign(SignatureRequest signatureRequest, boolean verticalSign) {
        // 自由模式
        if (signatureRequest.getFreeZone() == 1) {
            CFCAPDFView.DocumentPoint startPosition = signatureRequest.getStartPoint();
            CFCAPDFView.DocumentPoint endPosition = signatureRequest.getEndPoint();
            // Converts screen pixels to original-page units. Example: page scale 2 and ratio 1.5
            // give realScale 3, so a 300x150 seal rectangle becomes 100x50.
            float realScale = getPageScale(startPosition.page) * getPageRatio(startPosition
                    .page);
            int width = (int) (signatureRequest.getSealRect().width() / realScale);
            int height = (int) (signatureRequest.getSealRect().height() / realScale);
            // One Position is built for each page from the start page to the end page, so the seal
            // can span several pages.
            Position[] positions = buildPositions(startPosition, endPosition, width, height, verticalSign);
            // The seal image is rescaled to the converted size before being sent to the native
            // signer.
            byte[] imageBytes = BitmapUtils.scaleImage(signatureRequest.getSignImage(), width, height);
            // Free mode sends explicit per-page positions; the mode value itself is also passed
            // through as freeZone.
            return signInternal(signatureRequest.getDestFile(),
                    signatureRequest.getAgreeText(), signatureRequest.getNationText(),
                    signatureRequest.getIssuerName(), signatureRequest.getFreeZone(),
                    signatureRequest.getSignType(), positions, imageBytes,
                    signatureRequest.getCertificateBytes(),
                    signatureRequest.getSignatureHandle());
        } else {
            // 传统模式
            return signInternal(signatureRequest.getDestFile(),
                    signatureRequest.getAgreeText(), signatureRequest.getNationText(),
                    signatureRequest.getIssuerName(), signatureRequest.getFreeZone(),
                    signatureRequest.getSignType(), null, signatureRequest.getSignImage(),
                    signatureRequest.getCertificateBytes(),
                    signatureRequest.getSignatureHandle());
        }
    }

    private Position[] buildPositions(CFCAPDFView.DocumentPoint
                                              startPoint, CFCAPDFView.DocumentPoint endPoint, int width, int height, boolean
                                              verticalPage) {
        int firstPage = startPoint.page;
        int lastPage = endPoint.page;
        // Count of pages covered from startPoint.page to endPoint.page inclusive; this local
        // shadows the document's pageCount field.
        int pageCount = lastPage - firstPage + 1;
        Position[] result = new Position[pageCount];
        // The seal starts at the start point in page coordinates, truncated to integers, and
        // extends by the converted width and height.
        Rect sealFrameInPage = new Rect((int) startPoint.x, (int) startPoint.y, (int) startPoint.x
                + width, (int) startPoint.y + height);
        if (pageCount == 1) {
            result[0] = new Position(firstPage, sealFrameInPage);
            return result;
        }
        result[0] = new Position(firstPage, sealFrameInPage);
        int xOffset;
        int yOffset;
        if (verticalPage) {
            // 原始尺寸竖排方式（页面尺寸可变化）
            xOffset = (int) ((getOriginalPageWidth(firstPage + 1) - getOriginalPageWidth(
                    firstPage)) / 2);
            // Moving to the next page: the frame moves up by the current page's original height
            // and shifts sideways by half the width difference, since centring differs between
            // pages. Example with 600x800 then 500x800 pages: the shift is (-50, -800), so a frame
            // at y 700..900 becomes y -100..100 on the next page.
            yOffset = -(int) getOriginalPageHeight(firstPage);
        } else {
            // 原始尺寸横排方式（页面高度可变化）
            xOffset = -(int) getOriginalPageWidth(firstPage);
            // Horizontal case: the frame moves left by the page's original width and vertically by
            // half the height difference.
            yOffset = (int) ((getOriginalPageHeight(firstPage + 1) - getOriginalPageHeight(
                    firstPage)) / 2);
        }
        sealFrameInPage.offset(xOffset, yOffset);
        // Each middle page gets the frame already shifted for it, then computes the shift for the
        // page after it.
        for (int page = 1; page < pageCount - 1; page++) {
            result[page] = new Position(firstPage + page, sealFrameInPage);
            if (verticalPage) {
                // 原始尺寸竖排方式（页面尺寸可变化）
                xOffset = (int) ((getOriginalPageWidth(firstPage + page + 1) -
                        getOriginalPageWidth(firstPage + page)) / 2);
                yOffset = -(int) getOriginalPageHeight(firstPage + page);
            } else {
                // 原始尺寸横排方式（页面高度可变化）
                xOffset = -(int) getOriginalPageWidth(firstPage + page);
                yOffset = (int) ((getOriginalPageHeight(firstPage + page + 1) -
                        getOriginalPageHeight(firstPage + page)) / 2);
            }
            sealFrameInPage.offset(xOffset, yOffset);
        }
        // The last page takes the frame after all accumulated shifts; the single-page case
        // returned earlier.
        result[pageCount - 1] = new Position(lastPage, sealFrameInPage);
        return result;
    }
    /**
     * 设置 PDF 文档 ID
     *
     * @param fileId 文件ID，为空时由文件路径生成
     */
    public void setFileId(String fileId) {
        if (Utils.isEmpty(fileId)) {
            // Without a given ID, the ID is the hex encoding of the path's bytes in the platform
            // default charset; this depends on filePath having been set by openDocument.
            fileId = ByteString.of(filePath.getBytes()).hex();
        }

        this.fileId = fileId;
        // The stored ID is always upper-case, whether it was supplied or derived from the path.
        this.fileId = fileId.toUpperCase();
    }

    private native RectF[] getFixedWidgetAreaInternal(int index, float currentScale);

    private native boolean needsPasswordInternal();

    private native long openDocumentInternal(String path);

    private native float getPageWidthInternal();

    private native float getPageHeightInternal();

    private native float getOriginalPageWidthInternal();

    private native float getOriginalPageHeightInternal();

    private native int getPageCountsInternal();

    private native void closeDocumentInternal(long globals);

    private native void gotoPageInternal(int pageIndex);

    private native int passClickEventInternal(int pageIndex, float inX, float inY);

    private native boolean renderPageInternal(Bitmap destination, int startX, int startY, int sizeX, int sizeY,
                                              int renderFlags, int currentScale);

    /**
     * Returns a native long result. sign passes freeZone as supplied and null positions outside
     * free mode.
     */
    private native long signInternal(String outputFilePath, String agreeText, String nationText, String commonName,
                                     int freeZone, int seal, Position[] positions, byte[] picture, byte[] file,
                                     SignatureHandle
                                             mSignatureHandle);

    private native ArrayList<VerifySignatureResult> verifyAllSealInternal(List<String> rootCertificate, List<String>
            crl);

    private native boolean verifyPasswordInternal(String password);

    private native ArrayList<VerifySignatureResult> verifySealInternal(int index, float startX, float startY,
                                                                       List<String> rootCertificate, List<String>
                                                                               crl);
}
