package scrollhandle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import common.Utils;

/** Backgrounds of DefaultScrollHandle: a grey tab rounded on the side that faces the page. */
public class ScrollHandleDrawables {

    public static Drawable getVerticalStart(Context context) {
        return tab(context, false, true, true, false);
    }

    public static Drawable getVerticalEnd(Context context) {
        return tab(context, true, false, false, true);
    }

    public static Drawable getHorizontalStart(Context context) {
        return tab(context, false, false, true, true);
    }

    public static Drawable getHorizontalEnd(Context context) {
        return tab(context, true, true, false, false);
    }

    /** Rounds the chosen corners: top-left, top-right, bottom-right, bottom-left. */
    private static Drawable tab(Context context, boolean tl, boolean tr, boolean br, boolean bl) {
        float r = Utils.dpToPx(context, 16);
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFDDDDDD);
        d.setCornerRadii(new float[]{tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0,
                br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0});
        return d;
    }
}
