/*
 * Draggable handle laid over the PDF view that shows a page number and scrolls the document when
 * dragged. setupLayout must run first: it sizes and aligns the handle on the scroll axis, attaches
 * it to the view and stores the view that the other methods read. The view drives the handle
 * through setScroll and setPageNum, and onTouchEvent drives the view back through
 * moveToProportion. setPosition places the handle and updateScrollPosition turns that placement
 * into scrollPosition, which both methods share. A shared Handler hides the handle one second
 * after a drag ends unless a new touch removes the pending hide.
 */
package com.lorvatix.mobile.pdfreader.scroll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;

import scroll.ScrollHandle;
import scrollhandle.ScrollHandleDrawables;

import common.Utils;

public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {

    protected Context context;
    protected TextView pageNumView;
    private CFCAPDFView pdfView;
    /**
     * Not a pixel offset: this is the scroll fraction scaled by the handle's own size, so
     * scrollPosition / handle size is the proportion sent to moveToProportion. setPosition
     * subtracts it and callers add it back.
     */
    private float scrollPosition = 0;
    /**
     * Distance between the finger and the handle's leading edge at touch-down, so dragging does
     * not make the handle jump under the finger.
     */
    private float touchOffset;
    private Handler handler = new Handler();
    /**
     * Posted by scheduleHide and removed by a touch-down or by setScroll on a shown handle.
     */
    private Runnable hidePageScrollRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };
    /**
     * True picks the left (vertical) or top (horizontal) edge; false picks the right or bottom
     * edge.
     */
    private boolean alignStart;

    public DefaultScrollHandle(Context context) {
        this(context, false);
    }

    /**
     * The handle starts invisible and first appears on setScroll; the label defaults to opaque
     * black at 16 dip.
     */
    public DefaultScrollHandle(Context context, boolean alignStart) {
        super(context);
        this.context = context;
        this.alignStart = alignStart;
        pageNumView = new TextView(context);
        setVisibility(INVISIBLE);

        setTextColor(0xFF000000);
        setTextSize(16);
    }

    /**
     * Example, vertical: view height 1000, handle height 100, handle Y 450 and previous
     * scrollPosition 50 give (450 + 50) / 1000 * 100 = 50, and 50 / 100 = 0.5 is the proportion
     * sent to the view. Adding the previous value back undoes its subtraction in setPosition.
     */
    private void updateScrollPosition() {
        if (pdfView.isVertical()) {
            scrollPosition = ((getY() + scrollPosition) / (float) pdfView.getHeight()) * getHeight();
        } else {
            scrollPosition = ((getX() + scrollPosition) / (float) pdfView.getWidth()) * getWidth();
        }
    }

    /**
     * Vertical documents get a 65 x 40 dp handle on the left or right edge; horizontal ones get 40
     * x 65 dp on the top or bottom, each with its own background drawable.
     */
    @Override
    public void setupLayout(CFCAPDFView pdfView) {
        int align;
        int width = 65;
        int height = 40;
        Drawable background;
        if (pdfView.isVertical()) {
            if (alignStart) {
                align = ALIGN_PARENT_LEFT;
                background = ScrollHandleDrawables.getVerticalStart(context);
            } else {
                align = ALIGN_PARENT_RIGHT;
                background = ScrollHandleDrawables.getVerticalEnd(context);
            }
        } else {
            width = 40;
            height = 65;
            if (alignStart) {
                align = ALIGN_PARENT_TOP;
                background = ScrollHandleDrawables.getHorizontalStart(context);
            } else {
                align = ALIGN_PARENT_BOTTOM;
                background = ScrollHandleDrawables.getHorizontalEnd(context);
            }
        }

        setBackground(background);

        LayoutParams lp = new LayoutParams(Utils.dpToPx(context, width), Utils.dpToPx(context, height));
        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns on centering of the page label.
        tvlp.addRule(CENTER_IN_PARENT, -1);
        addView(pageNumView, tvlp);

        lp.addRule(align);
        // As a child of the PDF view, the handle's X and Y are in the same space that setPosition
        // clamps against.
        pdfView.addView(this, lp);
        this.pdfView = pdfView;
    }

    /**
     * Dragging needs setupLayout to have run, at least one page, and a document that does not
     * already fit in the view.
     */
    private boolean canScroll() {
        return pdfView != null && pdfView.getPageCount() > 0 && !pdfView.fitsInView();
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void scheduleHide() {
        handler.postDelayed(hidePageScrollRunnable, 1000);
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // setText runs only when getText does not equal the new string, so repeated calls with the
        // same page can skip it.
        if (!pageNumView.getText().equals(text)) {
            pageNumView.setText(String.valueOf(pageNum));
        }
    }

    @Override
    public boolean isHandleShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * position is a fraction of the scroll range. It is scaled by the view's height or width into
     * pixels.
     */
    @Override
    public void setScroll(float position) {
        if (!isHandleShown()) {
            show();
        } else {
            handler.removeCallbacks(hidePageScrollRunnable);
        }
        setPosition((pdfView.isVertical() ? pdfView.getHeight() : pdfView.getWidth()) * position);
    }

    /**
     * Infinite or NaN positions are ignored, which leaves both the handle and scrollPosition
     * unchanged.
     */
    private void setPosition(float pos) {
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize;
        if (pdfView.isVertical()) {
            pdfViewSize = pdfView.getHeight();
        } else {
            pdfViewSize = pdfView.getWidth();
        }

        // Clamps the leading edge to between 0 and the view size minus the handle's 40 dp extent
        // on the axis. Example: a 1000 px view at density 2 gives a limit of 1000 − 80 = 920, so a
        // request for 950 becomes 920.
        float realSize = pos - scrollPosition;
        if (realSize < 0) {
            realSize = 0;
        } else if (realSize > pdfViewSize - Utils.dpToPx(context, 40)) {
            realSize = pdfViewSize - Utils.dpToPx(context, 40);
        }

        if (pdfView.isVertical()) {
            //noinspection SuspiciousNameCombination
            setY(realSize);
        } else {
            //noinspection SuspiciousNameCombination
            setX(realSize);
        }
        // This must follow the move, because the drag code reads scrollPosition as soon as
        // setPosition returns.
        updateScrollPosition();
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void remove() {
        pdfView.removeView(this);
    }

    public void setTextColor(int color) {
        pageNumView.setTextColor(color);
    }

    public void setTextSize(int size) {
        pageNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * When canScroll is false the event goes to default handling. Otherwise the event is consumed:
     * a touch-down records the offset and falls through to move, and up or cancel schedules the
     * hide.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                pdfView.stopAnimation();
                handler.removeCallbacks(hidePageScrollRunnable);
                if (pdfView.isVertical()) {
                    touchOffset = event.getRawY() - getY();
                } else {
                    touchOffset = event.getRawX() - getX();
                }
                // fall through: move the handle to the touch position
            }
            case MotionEvent.ACTION_MOVE: {
                if (pdfView.isVertical()) {
                    // Adding scrollPosition cancels its subtraction in setPosition, so the edge
                    // lands at the raw coordinate minus touchOffset. The view then moves to the
                    // proportion that was just derived.
                    setPosition(event.getRawY() - touchOffset + scrollPosition);
                    pdfView.moveToProportion(scrollPosition / getHeight(), false);
                } else {
                    setPosition(event.getRawX() - touchOffset + scrollPosition);
                    pdfView.moveToProportion(scrollPosition / getWidth(), false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                scheduleHide();
                break;
            }
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }
}
