/*
 * Binds a LoadDialog's title, message, exit text and loading image by id. Clicks on the title and
 * exit views go to LoadDialog.onClick through ButterKnife debouncing listeners. The binding keeps
 * the two clickable views so that unbind can clear their listeners after nulling the dialog's
 * fields, and a second unbind throws.
 */
package com.garsator.expertsign.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garsator.expertsign.R;

public class LoadDialog_ViewBinding implements Unbinder {
    private LoadDialog target;
    private View titleView;
    private View exitView;

    /**
     * Any missing id throws at once with the quoted field or method description, and the dialog's
     * view fields stay null until this constructor has run.
     */
    public LoadDialog_ViewBinding(final LoadDialog loadDialog, View view) {
        this.target = loadDialog;
        View title = Utils.findRequiredView(view, R.id.tv_hint_title, "field 'tvTitle' and method 'onClick'");
        loadDialog.tvTitle = Utils.castView(title, R.id.tv_hint_title, "field 'tvTitle'", TextView.class);
        this.titleView = title;
        // Title clicks reach onClick, but onClick ignores them because it acts only on the exit
        // id.
        title.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loadDialog.onClick(v);
            }
        });
        loadDialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_hint_content, "field 'tvContent'", TextView.class);
        View exit = Utils.findRequiredView(view, R.id.tv_load_exit, "field 'tvExit' and method 'onClick'");
        loadDialog.tvExit = Utils.castView(exit, R.id.tv_load_exit, "field 'tvExit'", TextView.class);
        this.exitView = exit;
        exit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                loadDialog.onClick(v);
            }
        });
        loadDialog.loading_image = Utils.findRequiredViewAsType(view, R.id.loading_image, "field 'loading_image'", ImageView.class);
    }

    @Override
    public void unbind() {
        // After the first unbind the target is null, so any later call falls through to the
        // exception.
        LoadDialog loadDialog = this.target;
        if (loadDialog != null) {
            this.target = null;
            loadDialog.tvTitle = null;
            loadDialog.tvContent = null;
            loadDialog.tvExit = null;
            loadDialog.loading_image = null;
            this.titleView.setOnClickListener(null);
            View title = this.titleView;
            this.titleView = null;
            title.setOnClickListener(null);
            this.exitView.setOnClickListener(null);
            View exit = this.exitView;
            this.exitView = null;
            exit.setOnClickListener(null);
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
