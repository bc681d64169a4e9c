/*
 * Non-cancelable progress dialog showing a text message, defaulting to the msg_loading string. The
 * message is kept in a field, so setMessage or setMessageRes calls made before onCreate appear
 * once the layout is inflated; after that they update the text view directly.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.garsator.expertsign.R;

public class LoadingDialog extends Dialog {

    private TextView messageView;
    private CharSequence message;

    private Context context;

    public LoadingDialog(Context context){
        this(context, context.getString(R.string.msg_loading));
    }

    public LoadingDialog(Context context, String message) {
        super(context, R.style.loading_dialog_style);

        this.context = context;

        this.message = message;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * make this dialog cancelable
     */
    public void makeCancelable() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Leaves the touch-outside flag as it was, unlike makeCancelable.
     */
    public void setCancelableFlag(boolean flag){
        setCancelable(flag);
    }

    /**
     * Set loading message
     */
    public void setMessageRes(int resid) {
        message = context.getString(resid);
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMessage(CharSequence text) {
        this.message = text;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        // messageView stays null until this point, which is why the setters check it.
        messageView = findViewById(R.id.tip_tv);
        messageView.setText(message);
    }
}
