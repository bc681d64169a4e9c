/*
 * Adds swipe-to-go-back behaviour to an Activity by inflating a SwipeBackLayout and attaching it
 * to that activity. Calls must come in order: initSwipeBack creates the layout, and the other two
 * methods rely on it. attachSwipeBack dereferences it directly, while findViewById returns null
 * until it exists.
 */
package swipeback;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import me.imid.swipebacklayout.lib.R;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

import me.imid.swipebacklayout.lib.Utils;

public class SwipeBackHelper  {

    private Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }

    public void initSwipeBack() {
        // The window background becomes a transparent ColorDrawable with colour 0, and the decor
        // view's own background is cleared.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);

        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(R.layout.swipeback_layout, null);

        swipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollOverThreshold() {
            }

            @Override
            public void onScrollStateChange(int orientation, float ratio) {
            }

            @Override
            public void onEdgeTouch(int position) {
                // Each edge touch switches the activity to translucent through Utils.
                Utils.convertActivityToTranslucent(activity);
            }
        });

    }

    public void attachSwipeBack() {
        swipeBackLayout.attachToActivity(activity);
    }
}
