/*
 * Dialog showing an activation key's platform, organisation, user and validity. Either button
 * closes it, and the confirm button first calls the onConfirm hook, which callers override to act
 * on confirmation.
 */
package com.garsator.expertsign.view.activity.key;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseDialog;

import com.garsator.expertsign.R;

public class KeyDialog extends BaseDialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_validity)
    TextView tvValidity;


    /**
     * Empty by default; KeyActivity's anonymous subclass overrides it to submit the activation
     * code.
     */
    public void onConfirm(){}

    public void setKeyInfo(String name, String type, String user, String validity){
        tvName.setText(name);
        tvType.setText(type);
        tvUser.setText(user);
        tvValidity.setText(validity);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_key_cancel:
                break;
            case R.id.tv_key_confirm:
                onConfirm();
                break;
        }
        // Runs for every click, so both cancel and confirm close the dialog, after any onConfirm
        // work.
        dismiss();

    }

    public KeyDialog(Context context) {
        super(context, R.layout.dialog_key);
    }
}
