/*
 * Shows a customer-service contact dialog at 80% of the screen width, with a QQ group line and a
 * phone number taken from string resources. Tapping the number closes the dialog and opens the
 * dialer with the number filled in.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.BaseDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;

public class ServiceDialog extends BaseDialog {
    @BindView(R.id.tv_service_qq)
    TextView tvQQ;
    @BindView(R.id.tv_service_tel)
    TextView tvTel;

    @OnClick
    public void onClick(View view) {
        // QQ clicks also land here and are ignored.
        if (view.getId() == R.id.tv_service_tel) {
            dismiss();
            // ACTION_DIAL only fills in the number and the user still places the call, so no call
            // permission is needed.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + getContext().getString(R.string.service_tel)));
            // NEW_TASK lets the dialer start even when the dialog's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ServiceDialog.this.getContext().startActivity(intent);
        }
    }

    public ServiceDialog(Context context) {
        super(context, R.layout.dialog_service);
        Window window = getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        attributes.width = (point.x / 10) * 8;
        window.setAttributes(attributes);
        initContacts();
    }

    private void initContacts() {
        this.tvQQ.setText("QQ客服群:" + getContext().getString(R.string.service_qq_group));
        this.tvTel.setText(R.string.service_tel);
    }
}
