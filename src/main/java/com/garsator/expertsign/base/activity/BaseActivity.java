/*
 * Base screen that plugs a presenter, a title bar, a loading dialog and view binding into the
 * InitActivity setup hooks, then forwards lifecycle calls to the presenter. initParams creates the
 * presenter and finishes the screen if none was set. initData, in order, inflates the layout,
 * measures the status bar, builds the dialog, configures the required TitleBar and binds views.
 * onCreate, onPause, onResume and onDestroy pass through to the presenter as a BasePresenter, and
 * onDestroy also dismisses the dialog and drops the presenter. Helpers open other screens, show
 * toasts or the loading dialog, and show or hide the soft keyboard.
 */
package com.garsator.expertsign.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.init.InitActivity;

import java.util.List;

import ui.dialog.LoadingDialog;
import helper.ActivityHelper;
import base.BasePresenter;
import base.BaseView;
import toast.ToastUtils2;

/*
 * 描述：这是Activity的基类
 */
public abstract class BaseActivity<P> extends InitActivity implements BaseView, TitleBar.TitleBarClickListener {
    protected TitleBar      titleBar;
    protected LoadingDialog loadingDialog;
    /**
     * P has no bound, so each lifecycle forwarding below casts it to BasePresenter; a presenter of
     * another type fails with ClassCastException at that cast.
     */
    protected P             presenter;

    /**
     * Ends the screen when initPresenter left presenter null, so a subclass that uses a presenter
     * must assign it there; the catch only logs an IllegalStateException raised by finish().
     */
    private void checkPresenter() {
        try {
            if (null == presenter) {
                finish();
            }
        } catch (IllegalStateException e){
            Log.e("BaseActivity","please init mPresenter in initPresenter() method ");
        }
    }

    @Override protected abstract int getLayoutId();
    @Override public void initView() {}
    @Override protected void initParams(Bundle savedInstanceState) {
        // initPresenter runs first so checkPresenter sees the assigned presenter before the
        // parent's parameter setup continues.
        initPresenter();
        checkPresenter();
        super.initParams(savedInstanceState);
    }

    /** Creates the presenter; a screen that has one overrides this. */
    protected void initPresenter() {
    }

    @Override protected void initListener() {}
    /**
     * Set in initData from the status bar height and passed to the title bar through
     * setViewheight.
     */
    protected int titleBarHeight;

    @Override
    protected void initData() {
        // setContentView must come first: initTitleBar looks up R.id.title_bar and
        // ButterKnife.bind resolves annotated views in the inflated layout. titleBarHeight is also
        // computed before initTitleBar reads it.
        setContentView(getLayoutId());
        titleBarHeight = ActivityHelper.getStatusBarHeight(activity);
        loadingDialog = new LoadingDialog(context);
        initTitleBar();
        ButterKnife.bind(this);
    }

    /**
     * 打开另一个Activity,传入Class,若需要bundle,则传入bundle
     */
    public void startTargetActivity(Class<?> targetActivity, boolean isFinish, Bundle bundle) {
        // Extras are added only when a bundle is given; with isFinish the current screen is
        // finished right after starting the target, so it leaves the back stack.
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    /**
     * 打开另一个Activity,传入Class
     */
    public void openActivity(Class<?> targetActivity) {
        startTargetActivity(targetActivity, false, null);
    }

    /**
     * 打开另一个Activity,传入Class和bundle
     */
    public void openActivityWithBundle(Class<?> targetActivity, Bundle bundle) {
        startTargetActivity(targetActivity, false, bundle);
    }

    /**
     * Same as openActivity, but lets the caller also finish this screen after launching the
     * target.
     */
    public void openActivityAndFinish(Class<?> targetActivity, boolean finish) {
        startTargetActivity(targetActivity, finish, null);
    }

    @Override
    public void showToast(int msgRes) {
        ToastUtils2.showToast(msgRes);
    }

    @Override
    public void showToastMessage(String msg) {
        ToastUtils2.showToast(msg);
    }

    public void hideKeyboard() {
        // Does nothing when no view has focus, since the window token comes from the focused view;
        // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
        final View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化TitleBar
     */
    protected void initTitleBar() {
        Log.e("lifecycle","initTitleBar");
        // Every layout used with this base class must contain a TitleBar with this id; otherwise
        // setup stops with IllegalArgumentException.
        titleBar = findViewById(R.id.title_bar);
        if (titleBar == null) {
            throw new IllegalArgumentException("the layout does not contain TitleBar or The TitleBar Id");
        }
        titleBar.setTitleBarClick(this);
        //设置状态栏的高度
        titleBar.setViewheight(titleBarHeight);
        ActivityHelper.setStatusBarTranslucent(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens; the presenter is started only if one exists after the
        // parent's onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (presenter != null) {
            ((BasePresenter) presenter).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the window; the presenter is told to
        // clean up and then released.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (null != presenter) {
            ((BasePresenter) presenter).onDestroy();
        }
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

    /**
     * TitleBar上各button点击后响应
     */
    @Override
    public void onStatus(int type, String title) {

    }

    /**
     * 进度条消失
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDataEmpty() {}


    /**
     * 关闭页面
     */
    @Override
    public void closePage() {
        finish();
    }

    /**
     * 加载数据，数据源为list
     */
    @Override
    public void onListLoaded(int type, List list) {

    }

    @Override
    public void onEvent(int type, Object object) {}

    @Override
    public void onNetworkError() {}

    protected void showProgressDialog(int resId, boolean movable) {
        // Falls back to R.string.loading when the resource text is empty; makeCancelable is called
        // only when movable is false, then the dialog is shown.
        if (!TextUtils.isEmpty(getString(resId))) {
            loadingDialog.setMessageRes(resId);
        } else {
            loadingDialog.setMessageRes(R.string.loading);
        }
        if (!movable) {
            loadingDialog.makeCancelable();
        }
        loadingDialog.show();
    }

    protected void showLoading(String msg, boolean movable) {
        showProgressDialogWithMessage(msg, movable);
    }

    protected void showProgressDialogWithMessage(String msg, boolean movable) {
        // Same flow as showProgressDialog but with literal text; a null or empty msg falls back to
        // R.string.loading, e.g. showLoading("", true) shows the default text.
        if (!TextUtils.isEmpty(msg)) {
            loadingDialog.setMessage(msg);
        } else {
            loadingDialog.setMessageRes(R.string.loading);
        }
        if (!movable) {
            loadingDialog.makeCancelable();
        }
        loadingDialog.show();
    }

    /**
     * 该方法在activity中生效
     */
    public void requestEditFocus(EditText edittext) {
        // Routes editor actions to onEditorAction so the search key closes the keyboard; the view
        // is made focusable in both modes before requestFocus, then showSoftInput opens the
        // keyboard for it.
        edittext.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> onEditorAction(v, actionId, event));
        edittext.setFocusable(true);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, 0);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is consumed; any other action returns false and gets the default
        // editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }

}
