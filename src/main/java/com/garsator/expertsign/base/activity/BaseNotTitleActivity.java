/*
 * Base activity without a title bar that owns a presenter and a loading dialog and passes
 * lifecycle events to the presenter. initParams creates the presenter and fails fast when it is
 * missing, and initData inflates getLayoutId and binds views. onCreate, onPause, onResume and
 * onDestroy reach the presenter through a BasePresenter cast. The class also provides navigation,
 * keyboard-hiding, dialog and toast helpers.
 */
package com.garsator.expertsign.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.garsator.expertsign.base.init.InitActivity;

import java.util.List;

import ui.dialog.LoadingDialog;

import base.BasePresenter;

import base.BaseView;

import toast.ToastUtils2;

import helper.ActivityHelper;

/**
 * desc   : Activity无TitleBar的基类
 */
public abstract class BaseNotTitleActivity<P> extends InitActivity implements BaseView {

    protected P presenter;

    protected LoadingDialog progressDialog;

    @Override
    protected abstract int getLayoutId();

    protected abstract void initPresenter();

    /**
     * Fails fast if initPresenter did not assign presenter.
     */
    private void checkPresenter() {
        if (this.presenter == null) {
            throw (new IllegalStateException("please init mPresenter in initPresenter() method "));
        }
    }

    @Override
    protected void initParams(Bundle bundle) {
        // The presenter is created and checked before the superclass handles the bundle; the
        // status bar is configured last.
        initPresenter();
        checkPresenter();
        super.initParams(bundle);
        ActivityHelper.setStatusBar(this, false, true, true);
    }

    @Override
    protected void initData() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this.context);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {

    }

    public void openPage(Class<?> pClass) {
        openPage(pClass, false, null);
    }

    /**
     * Extras are copied only when non-null; with closeCurPage the current activity finishes after
     * the new one has been started.
     */
    public void openPage(Class<?> pClass, boolean closeCurPage, Bundle extras) {
        Intent intent = new Intent(this, pClass);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (closeCurPage) {
            this.finish();
        }
    }


    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Does nothing when no view has focus, since the window token comes from the focused view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null or empty message keeps the current text; mustShow false makes the dialog cancelable
     * before showing.
     */
    protected void showDialog(String message, boolean mustShow) {
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        if (!mustShow) {
            progressDialog.makeCancelable();
        }
        progressDialog.show();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.showToast(resId);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils2.showToast(message);
    }

    @Override
    public void onListLoaded(int count, final List elist) {

    }


    @Override
    public void onStatus(int what, String msg) {

    }

    /**
     * After the superclass runs, a presenter that is still null is created here. One that already
     * exists is started instead, so in this class start is called only in that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter == null) {
            initPresenter();
        } else {
            ((BasePresenter) presenter).start();
        }
        ActivityHelper.initActivity(this);
    }

    @Override
    public void onNetworkError() {

    }

    /**
     * Dismisses the dialog, then destroys the presenter and drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ((BasePresenter) presenter).onDestroy();
        presenter = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        ((BasePresenter) presenter).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((BasePresenter) presenter).onResume();
    }

    @Override
    public void onEvent(int what, Object message) {
    }

    /**
     * Dismisses the dialog instead of hiding it, unlike BaseListActivity.hideLoading.
     */
    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
