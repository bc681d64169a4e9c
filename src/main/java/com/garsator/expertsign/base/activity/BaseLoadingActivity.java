/*
 * Base activity that nests the subclass layout inside a shared activity_base frame and drives an
 * ErrorLayout around network loading. initData inflates the content, creates the loading dialog,
 * binds views and shows type 2. A tap on the layout reruns initView and shows type 2 again, and a
 * network error shows type 1.
 */
package com.garsator.expertsign.base.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;

import ui.dialog.LoadingDialog;

import helper.ActivityHelper;


/**
 * desc   : 添加通过网络加载 显示加载的错误信息
 */
public abstract class BaseLoadingActivity<P> extends BaseActivity<P> {

    @BindView(R.id.error_layout)
    ErrorLayout errorLayout;

    @Override
    protected void initListener() {
        super.initListener();
        // errorLayout is assigned only by ButterKnife.bind in initData, so this must run after
        // initData or the call throws NullPointerException.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView();
                showLoading();
            }
        });
    }

    @Override
    protected void initData() {
        setContentView(R.layout.activity_base);
        FrameLayout fl_content = findViewById(R.id.fl_content);

        // The subclass layout is attached before ButterKnife.bind below, so its views can be bound
        // too.
        fl_content.addView(View.inflate(context, getLayoutId(), null));

        titleBarHeight = ActivityHelper.getTitleBarHeight(this.activity);

        loadingDialog = new LoadingDialog(context);
        initTitleBar();
        ButterKnife.bind(this);
        showLoading();
    }

    @Override
    public void onNetworkError() {
        showError();
    }

    public void showError() {
        errorLayout.setErrorType(1);
    }

    public void showLoading() {
        errorLayout.setErrorType(2);
    }


}
