/*
 * Turns touches on the view into scrolls, flings, pinch zooms and taps, and ignores them until a
 * document is loaded. onTouch feeds each event to the scale detector and then to the gesture
 * detector. The scrolling and scaling flags record that a drag or pinch took place, so the final
 * finger lift asks the view to update its page number. Flings go through the shared
 * AnimationManager, and a new touch down stops a fling that is still running.
 */
package com.lorvatix.mobile.pdfreader;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Touch handling of the view: drag scrolls, fling scrolls on with deceleration, pinch zooms
 * between the view's min and max zoom, double tap steps the zoom (or resets it), a single tap
 * goes to the view's widget/page click handling.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    private final CFCAPDFView view;
    private final AnimationManager animationManager;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private boolean swipeEnabled = true;
    private boolean doubleTapEnabled = true;
    private boolean scrolling, scaling;

    GestureHandler(CFCAPDFView view, AnimationManager animationManager) {
        this.view = view;
        this.animationManager = animationManager;
        gestureDetector = new GestureDetector(view.getContext(), this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), this);
        // Registering here means that creating a handler replaces any touch listener the view had
        // before.
        view.setOnTouchListener(this);
    }

    void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    void setDoubleTapEnabled(boolean doubleTapEnabled) {
        this.doubleTapEnabled = doubleTapEnabled;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!view.isDocumentLoaded()) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is the left operand, so it is called on every event even when the
        // scale detector has already handled it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        // onFling runs inside the call above on this same ACTION_UP, so a fling has already
        // cleared scrolling and no update happens here; the end of the fling animation does it
        // instead.
        if (event.getAction() == MotionEvent.ACTION_UP && (scrolling || scaling)) {
            scrolling = scaling = false;
            view.updatePageNumber();
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        animationManager.stopFling();
        // Returning true on the down event makes the GestureDetector go on to report scrolls,
        // flings and taps for this touch.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        view.handleTap(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!doubleTapEnabled || !view.isZoomEnabled()) {
            return false;
        }
        // With max zoom 4, a tap at zoom 2 gives 3 ≤ 4 and zooms to 3 about the tap; a tap at 3
        // gives 4.5 > 4, so the zoom resets.
        if (view.getZoom() * 1.5f <= view.getMaxZoom()) {
            view.zoomWithAnimation(e.getX(), e.getY(), view.getZoom() * 1.5f);
        } else {
            view.resetZoomWithAnimation();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!swipeEnabled) {
            return false;
        }
        scrolling = true;
        // The detector's distance is the previous position minus the current one, so negating it
        // moves the content with the finger.
        view.moveRelativeTo(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!swipeEnabled) {
            return false;
        }
        scrolling = false;
        // About a third of a second of travel at the release speed.
        if (view.isVertical()) {
            // For example, velocityY 1500 px/s moves the target 500 px past the current Y offset,
            // and the 600 ms fling animation covers it.
            animationManager.startFling(view.getCurrentYOffset(), view.getCurrentYOffset() + velocityY / 3, true);
        } else {
            animationManager.startFling(view.getCurrentXOffset(), view.getCurrentXOffset() + velocityX / 3, false);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float zoom = view.getZoom() * detector.getScaleFactor();
        // Clamped into [min, max]: at zoom 3.8 with max 4, a factor of 1.1 gives 4.18, which
        // becomes 4.
        zoom = Math.max(view.getMinZoom(), Math.min(view.getMaxZoom(), zoom));
        view.zoomCenteredTo(zoom, new PointF(detector.getFocusX(), detector.getFocusY()));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false when zoom is disabled makes the scale detector skip onScale for the rest
        // of this pinch.
        scaling = view.isZoomEnabled();
        return scaling;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
