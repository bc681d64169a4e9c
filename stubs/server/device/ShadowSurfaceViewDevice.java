/*
 * Stand-in for the window system's side of a SurfaceView under Robolectric: the view's surface is
 * created when the view is attached to a window, so a camera preview can start on it.
 */
package device;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

@Implements(SurfaceView.class)
public class ShadowSurfaceViewDevice extends ShadowSurfaceView {

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        for (SurfaceHolder.Callback callback : new ArrayList<>(getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(getFakeSurfaceHolder());
        }
    }
}
