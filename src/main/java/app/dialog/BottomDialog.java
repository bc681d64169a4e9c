/*
 * Inflates the layout id given to the constructor and shows it as a full-width panel docked to the
 * bottom edge of the screen, with a transparent background drawable and the app's dialog animation
 * style. The status bar follows the dark-mode flag in AppSettings. All window setup runs in
 * onCreate, so it takes effect the first time the dialog is shown. Subclasses pass their own
 * layout and find their views after calling super.onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.veldavan.face.nfc.R;

import face.data.AppSettings;
import helper.ActivityHelper;

public class BottomDialog extends Dialog {
    public Context context;
    private final int layoutId;

    public BottomDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        ActivityHelper.setStatusBar(getWindow(), AppSettings.getInstance().isDarkMode(), true, false);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root view's own layout params are not applied, so the full width
        // is forced on the window below instead.
        View view = inflater.inflate(layoutId, null);
        setContentView(view);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dtf_nfc_dialog_trans_bg);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.DtfDialogAnimation);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The back key and outside taps no longer close the dialog, so the inflated layout must
        // give a way to call dismiss.
        setCancelable(false);
        // The width change is written back to the window here; editing lp alone is not assumed to
        // apply it.
        dialogWindow.setAttributes(lp);
    }
}
