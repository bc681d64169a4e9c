package com.garsator.expertsign.view.activity.key;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dialogs.BaseDialog;

public class KeyDialog extends BaseDialog {

    @BindView
    TextView tvName;
    @BindView
    TextView tvType;
    @BindView
    TextView tvUser;
    @BindView
    TextView tvValidity;


    /**
     * Empty by default; callers override it to act on confirm.
     */
    public void onConfirm(){}

    public void setKeyInfo(String name, String type, String user, String validity){
        tvName.setText(name);
        tvType.setText(type);
        tvUser.setText(user);
        tvValidity.setText(validity);
    }

    /**
     * Every click closes the dialog. Only the confirm id runs onConfirm first; the cancel id just
     * closes.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()){
            case 2131297339:
                break;
            case 2131297327:
                onConfirm();
                break;
        }
        dismiss();

    }

    public KeyDialog(Context context) {
        super(context, 2131493000);
    }
}
