package base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garsator.expertsign.R;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs. Given a layout it shows that layout (bound with ButterKnife) in an
 * untitled dialog; given a style it is a dialog of that style whose content the subclass sets.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
    }

    public BaseDialog(Context context, int resId) {
        super(context, isLayout(context, resId) ? R.style.dialog : resId);
        if (isLayout(context, resId)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(resId);
            ButterKnife.bind(this);
        }
    }

    private static boolean isLayout(Context context, int resId) {
        return "layout".equals(context.getResources().getResourceTypeName(resId));
    }

    /** Places the dialog's window, e.g. (Gravity.CENTER, Gravity.BOTTOM) for the bottom centre. */
    public void setLayoutGravity(int horizontal, int vertical) {
        getWindow().setGravity(horizontal | vertical);
    }

    /** Focuses the field and opens the soft keyboard on it. */
    public void showSoftInput(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }
}
