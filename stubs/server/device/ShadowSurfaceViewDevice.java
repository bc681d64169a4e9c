/*
 * Stand-in for the window system's side of a SurfaceView under Robolectric: the view's surface is
 * created when the view is attached to a window and, once it is laid out, reported changed to its
 * size, so a camera preview can start on it; it is destroyed when the view leaves the window.
 */
package device;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class ShadowSurfaceViewDevice extends ShadowSurfaceView {

    @RealObject
    private SurfaceView view;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(getFakeSurfaceHolder());
        }
        view.post(() -> {
            for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceChanged(getFakeSurfaceHolder(), PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceDestroyed(getFakeSurfaceHolder());
        }
    }
}
