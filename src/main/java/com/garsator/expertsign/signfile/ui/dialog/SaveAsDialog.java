/*
 * Modal dialog for choosing a save-as file name. The caller seeds the input with setDefaultName,
 * and the Callback receives the entered name with ".pdf" appended. Before accepting, confirm
 * checks the save directory from StorageManager and refuses a name already taken there. Like the
 * password dialog, it spans the display width and can only be closed through its buttons.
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

import storage.StorageManager;
import toast.ToastUtils2;

import java.io.File;

public class SaveAsDialog extends Dialog {
    @BindView(R.id.save_as_input)
    EditText saveAsInput;

    private Callback callback;

    public SaveAsDialog(Context context) {
        super(context, R.style.dialog);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_save_as, null);
        ButterKnife.bind(this, view);
        setContentView(view);

        Display defaultDisplay = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        Point point = new Point();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        defaultDisplay.getSize(point);
        layoutParams.width = point.x;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * Moves the cursor after the seeded text, so typing adds to the end of it.
     */
    public SaveAsDialog setDefaultName(String name) {
        saveAsInput.setText(name);
        saveAsInput.setSelection(name.length());
        return this;
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel only dismisses; Callback has no cancel method.
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The check and the callback both append ".pdf" to the raw input. For example,
                // typing "contract" tests <save path>/contract.pdf and passes "contract.pdf", the
                // file name only, to onSaveAs.
                File nameFile = new File((StorageManager.getInstance().getSavePath(getContext()) +
                                File.separator + saveAsInput.getText().toString() + ".pdf"));
                // On a clash a toast is shown, and the break leaves the dialog open so another
                // name can be entered.
                if (nameFile.exists()) {
                    ToastUtils2.showToast("文件已存在");
                    break;
                }
                dismiss();
                if (callback != null) {
                    callback.onSaveAs(saveAsInput.getText().toString() + ".pdf");
                }
                break;
        }
    }

    public SaveAsDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }


    public interface Callback {
        void onSaveAs(String name);
    }
}
