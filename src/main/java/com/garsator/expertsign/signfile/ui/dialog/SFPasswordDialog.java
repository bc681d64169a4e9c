/*
 * Modal dialog that asks for one text value and passes it to a Callback on confirm, or reports
 * cancel. The constructor inflates and binds the layout, then stretches the window to the full
 * display width. Back and outside touches don't close it, so its two buttons are the only way out.
 * setCallback returns the dialog so calls can be chained.
 */
package com.garsator.expertsign.signfile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsator.expertsign.R;

public class SFPasswordDialog extends Dialog {
    @BindView(R.id.save_as_input)
    EditText saveAsInput;

    private Callback callback;

    public SFPasswordDialog(Context context) {
        super(context, R.style.dialog);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sf_password, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        Point point = new Point();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        defaultDisplay.getSize(point);
        // Only the width is changed, to the display's pixel width from getSize; the height is left
        // as it was.
        layoutParams.width = point.x;
        dialogWindow.setAttributes(layoutParams);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            case R.id.btn_confirm:
                dismiss();
                if (callback != null) {
                    callback.onConfirm(saveAsInput.getText().toString());
                }
                break;
        }
    }

    public SFPasswordDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    public interface Callback {
        void onConfirm(String password);

        void onCancel();
    }
}
