/*
 * Shows a loading dialog at 80% of the screen width that cannot be cancelled, and starts the frame
 * animation of its image. Callers can replace the title, message and exit label. A click on the
 * exit view calls onExit, an empty hook that subclasses can override.
 */
package com.garsator.expertsign.view.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;

public class LoadDialog extends BaseDialog {
    @BindView(R.id.loading_image)
    ImageView loading_image;
    @BindView(R.id.tv_hint_content)
    TextView tvContent;
    @BindView(R.id.tv_load_exit)
    TextView tvExit;
    @BindView(R.id.tv_hint_title)
    TextView tvTitle;

    @OnClick
    public void onClick(View view) {
        // The binding also routes title clicks here, but only the exit id leads anywhere.
        if (view.getId() == R.id.tv_load_exit) {
            onExit();
        }
    }

    /**
     * Both cancel paths are turned off, so only the exit view or code can close the dialog.
     * loading_image must already be bound when super returns and must hold an AnimationDrawable,
     * or starting the animation throws.
     */
    public LoadDialog(Context context, int resId) {
        super(context, resId);
        adjustWidth();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((AnimationDrawable) this.loading_image.getDrawable()).start();
    }

    protected void adjustWidth() {
        Window window = getWindow();
        Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Integer division truncates first: 1080 px gives 108 * 8 = 864, and 1085 px gives the
        // same 864.
        attributes.width = (point.x / 10) * 8;
        window.setAttributes(attributes);
    }

    public void onExit() {
    }

    public LoadDialog(Context context) {
        this(context, R.layout.dialog_load);
    }

    public void setContent(String content) {
        this.tvContent.setText(content);
    }

    public void setTexts(String title, String content, String exit) {
        this.tvTitle.setText(title);
        this.tvContent.setText(content);
        this.tvExit.setText(exit);
    }
}
