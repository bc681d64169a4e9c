/*
 * Extends HintDialog with a checkbox that must be ticked before the sure button has any effect.
 * The window is made as wide as ScreenUtil reports and is non-cancelable. onClick overrides
 * HintDialog's handler: sure with the box unticked keeps the dialog open, and every other press
 * dismisses and passes only the view id to onButtonClicked. The sure and cancel hooks of
 * HintDialog are not called.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.BindView;

import com.garsator.expertsign.R;

import app.util.ScreenUtil;

public class AcceptDialog extends HintDialog {
    @BindView(R.id.person_reg)
    CheckBox personReg;

    /**
     * Empty by default, and in that case an unticked sure press is ignored with no feedback.
     */
    private String agreementHint = "";

    public AcceptDialog(Context context) {
        super(context, R.layout.dialog_accept);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(getContext());
        window.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            // Unticked, the dialog stays open and shows agreementHint when it is not empty.
            if (!personReg.isChecked()) {
                if (!TextUtils.isEmpty(agreementHint)) {
                    Toast.makeText(getContext(), agreementHint, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        dismiss();
        // The override reaches only onButtonClicked; onSureClick and onCancelClick are not invoked
        // from here.
        onButtonClicked(v.getId());
    }

    /**
     * Always makes the content visible, even for empty text, unlike HintDialog.setTitleAndContent,
     * which hides empty content.
     */
    public void setContentAndConfirm(CharSequence content, String sure) {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(content);
        tvSure.setText(sure);
    }
}
