/*
 * Scrolls or zooms the view over a short decelerating span with one ValueAnimator at a time. Every
 * start cancels the running animation first, and each frame passes the animated value to
 * view.moveTo or view.zoomCenteredTo. The fling flag marks the current animation as a fling so
 * that stopFling can cancel flings alone. When an animation ends, the flag is cleared and the view
 * updates its page number.
 */
package com.lorvatix.mobile.pdfreader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;

/**
 * Animated moves and zooms of the view; a fling is an X or Y move marked as fling. At the end of
 * every animation the view re-checks its page and renders.
 */
class AnimationManager {
    private final CFCAPDFView view;
    private ValueAnimator animation;
    private boolean fling;

    AnimationManager(CFCAPDFView view) {
        this.view = view;
    }

    void startXAnimation(float from, float to) {
        start(from, to, false, false);
    }

    void startYAnimation(float from, float to) {
        start(from, to, true, false);
    }

    void startFling(float from, float to, boolean vertical) {
        start(from, to, vertical, true);
    }

    /**
     * vertical picks the axis that moves; the other offset is read fresh on each frame, so it
     * stays wherever it is.
     */
    private void start(float from, float to, final boolean vertical, boolean isFling) {
        // Cancelling first means two animators never write the same offset at once.
        stopAll();
        fling = isFling;
        animation = ValueAnimator.ofFloat(from, to);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float v = (Float) a.getAnimatedValue();
                if (vertical) view.moveTo(view.getCurrentXOffset(), v);
                else view.moveTo(v, view.getCurrentYOffset());
            }
        });
        // Flings run 600 ms; plain moves run 400 ms, as zooms do.
        run(isFling ? 600 : 400);
    }

    void startZoomAnimation(final float centerX, final float centerY, float zoomFrom, float zoomTo) {
        stopAll();
        animation = ValueAnimator.ofFloat(zoomFrom, zoomTo);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                // The focus point is fixed for the whole zoom, so the content under it stays in
                // place while the scale changes.
                view.zoomCenteredTo((Float) a.getAnimatedValue(), new PointF(centerX, centerY));
            }
        });
        run(400);
    }

    private void run(long duration) {
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Animator.cancel also ends the animation, so this runs after stopAll interrupts a
                // move, and the page number is refreshed then too.
                fling = false;
                view.updatePageNumber();
            }
        });
        animation.setDuration(duration);
        animation.start();
    }

    void stopAll() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        fling = false;
    }

    void stopFling() {
        // A touch down stops only a fling; a double-tap zoom or a plain move that is running still
        // finishes.
        if (fling) {
            stopAll();
        }
    }
}
