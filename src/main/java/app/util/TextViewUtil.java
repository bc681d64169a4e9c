/*
 * Validation helpers for TextViews: one checks that each field has text and shows the first empty
 * field's hint as a toast; the other reads trimmed text and accepts a null view.
 */
package app.util;

import android.content.Context;
import android.widget.TextView;

import toast.ToastUtils2;

public class TextViewUtil {
    /**
     * Stops at the first empty view. Text made only of spaces counts as filled because it isn't
     * trimmed here. A null array passes.
     */
    public static boolean checkNotEmpty(Context ctx, TextView... views) {
        if (views == null) {
            return true;
        }
        for (TextView view : views) {
            if (view.getText().toString().isEmpty()) {
                ToastUtils2.show(view.getHint().toString());
                return false;
            }
        }
        return true;
    }

    public static String getTrimmedText(TextView view) {
        if (view != null) {
            return view.getText().toString().trim();
        }
        // A null view gives an empty string rather than null.
        return "";
    }
}
