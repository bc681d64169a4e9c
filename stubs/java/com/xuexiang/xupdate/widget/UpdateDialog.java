// Stand-in for XUpdate's UpdateDialog: the new version's prompt with update, ignore and close choices and a download progress bar.
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateDialog extends Dialog {
    private final UpdateEntity entity;
    private final IUpdateProxy proxy;
    private final PromptEntity prompt;
    private ProgressBar progressBar;
    private TextView updateButton, backgroundButton;

    UpdateDialog(Context context, UpdateEntity entity, IUpdateProxy proxy, PromptEntity prompt) {
        super(context);
        this.entity = entity;
        this.proxy = proxy;
        this.prompt = prompt;
        setCancelable(!entity.isForce());
        setCanceledOnTouchOutside(false);
    }

    public static UpdateDialog create(UpdateEntity entity, IUpdateProxy proxy, PromptEntity prompt) {
        return new UpdateDialog(proxy.getContext(), entity, proxy, prompt);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (prompt.getTopResId() != 0) {
            ImageView top = new ImageView(c);
            top.setImageResource(prompt.getTopResId());
            top.setAdjustViewBounds(true);
            root.addView(top);
        }
        root.addView(text("是否升级到" + entity.getVersionName() + "版本？", 18, Color.BLACK));
        if (entity.getUpdateContent() != null) root.addView(text(entity.getUpdateContent(), 14, Color.DKGRAY));
        progressBar = new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);
        updateButton = button("升级", prompt.getThemeColor(), Color.WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateButton.setEnabled(false);
                proxy.startDownload(entity, progressListener);
            }
        });
        root.addView(updateButton);
        if (prompt.isSupportBackgroundUpdate()) {
            backgroundButton = button("后台更新", Color.WHITE, prompt.getThemeColor(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(); // the download goes on; its listener still hears it
                }
            });
            backgroundButton.setVisibility(View.GONE);
            root.addView(backgroundButton);
        }
        if (entity.isIgnorable() && !entity.isForce()) {
            root.addView(button("忽略此版本", Color.WHITE, Color.GRAY, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // read back by the app's prompter to skip this version next time
                    getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                            .putString("sp_ignorable_version", entity.getVersionName()).apply();
                    dismiss();
                }
            }));
        }
        if (!entity.isForce()) {
            root.addView(button("关闭", Color.WHITE, Color.GRAY, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));
        }
        setContentView(root);
        if (prompt.getWidthRatio() > 0 && getWindow() != null) {
            int width = (int) (c.getResources().getDisplayMetrics().widthPixels * prompt.getWidthRatio());
            getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setPadding(40, 24, 40, 8);
        return view;
    }

    private TextView button(String value, int background, int textColor, View.OnClickListener listener) {
        TextView view = text(value, 16, textColor);
        view.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(background);
        bg.setCornerRadius(12);
        view.setBackground(bg);
        view.setOnClickListener(listener);
        return view;
    }

    /** The prompt's view of the download. */
    private final OnFileDownloadListener progressListener = new OnFileDownloadListener() {
        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            if (backgroundButton != null) backgroundButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onProgress(float progress, long total) {
            progressBar.setProgress(Math.round(progress * 100));
        }

        @Override
        public boolean onCompleted(File file) {
            if (isShowing()) dismiss();
            return true;
        }

        @Override
        public void onError(Throwable e) {
            updateButton.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    };
}
