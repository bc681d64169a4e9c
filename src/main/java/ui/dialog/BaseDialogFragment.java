/*
 * Base for dialog fragments whose subclasses supply content and window settings through abstract
 * getters, which the lifecycle methods apply in turn. onCreateView uses the layout resource when
 * its id is positive, otherwise the custom view. onViewCreated removes the title and wires cancel
 * behavior. onStart, once the dialog window exists, sets a transparent background, animation,
 * size, dim and gravity.
 */
package ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialogFragment extends DialogFragment {
    private View contentView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getCustomView is called twice on this path, so it must return the same view each time;
        // with neither source the fragment gets no view.
        if(getLayoutRes() > 0){
            contentView = inflater.inflate(getLayoutRes(), container, false);
        }else if(getCustomView() != null){
            contentView = getCustomView();
        }

        return this.contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog == null){
            return;
        }
        Window window = dialog.getWindow();
        if(window == null){
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        if(getAnimationRes() > 0){
            window.setWindowAnimations(getAnimationRes());
        }
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero or negative sizes fall back to WRAP_CONTENT, e.g. getWidth returning 0 gives a
        // wrapped width.
        if(getWidth() > 0){
            params.width = getWidth();
        }else{
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if(getHeight() > 0){
            params.height = getHeight();
        }else{
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        params.dimAmount = getDimAmount();

        params.gravity = getGravity();
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(this.isCancelable());
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            // 不可取消时拦截返回键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back press. isCancelable is read at key time, so
                    // later changes to it take effect.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isCancelable();
                }
            });
        }
    }

    protected abstract int getGravity();
    protected abstract int getLayoutRes();
    protected abstract View getCustomView();
    protected abstract int getAnimationRes();
    protected abstract int getWidth();
    protected abstract int getHeight();
    public abstract float getDimAmount();
    protected abstract boolean isCanceledOnTouchOutside();
    protected View getContentView() {
        return this.contentView;
    }

}
