/*
 * Provides a fragment base bound to a presenter. initPresenter must set the presenter during
 * onAttach, and each lifecycle step from onCreate to onDestroy is forwarded to it as a
 * BasePresenter. It also offers activity navigation helpers and a loading dialog. That dialog is
 * built in initRootView, shown through showLoading, and dismissed by hideLoading or onDestroy.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import base.BaseFragment;
import ui.dialog.LoadingDialog;
import base.BasePresenter;
import base.BaseView;
import toast.ToastUtils2;

import java.util.List;

public abstract class BasePresenterFragment<P> extends BaseFragment implements BaseView {

    /**
     * Cast to BasePresenter by each lifecycle method, so whatever initPresenter assigns must be
     * one; it is null again after onDestroy.
     */
    protected P presenter;
    protected LoadingDialog loadingDialog;

    //初始化Presenter
    protected abstract void initPresenter();
    @Override
    protected void onLazyLoad() {

    }

    private void checkPresenter() {
        if (presenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }
    /**
     * 跳转页面
     *
     * @param targetActivity 目的页面activity
     * @param isCloseSelf    是否关闭自己
     * @param targetBundle   携带的bundle
     */
    public void openActivityWithExtras(Class<?> targetActivity, boolean isCloseSelf, Bundle targetBundle) {
        Intent intent = new Intent(getActivity(), targetActivity);
        // A null bundle starts the target activity with no extras.
        if (targetBundle != null) {
            intent.putExtras(targetBundle);
        }
        startActivity(intent);
        // finish is called only after startActivity, and needs the fragment to still have its
        // activity.
        if (isCloseSelf) {
            getActivity().finish();
        }
    }

    public void openActivity(Class<?> targetActivity) {
        openActivityWithExtras(targetActivity, false, null);
    }

    //显示对话框
    protected void showLoading(String message, boolean mustShow) {
        // initRootView normally creates the dialog; this covers a call made before the view is
        // built.
        if (loadingDialog == null) {
            initDialog();
        }
        // A null or empty message keeps the dialog's current text.
        if (!TextUtils.isEmpty(message)) {
            loadingDialog.setMessage(message);
        }
        // Only a dialog that need not stay is made cancelable; with mustShow set, no cancel
        // setting is changed here.
        if (!mustShow) {
            loadingDialog.makeCancelable();
        }
        loadingDialog.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPresenter();
        checkPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BasePresenter) presenter).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ((BasePresenter) presenter).onDestroy();
        presenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((BasePresenter) presenter).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BasePresenter) presenter).onResume();
    }
    @Override
    protected void initRootView() {
        // The dialog is created from the context field before the layout is inflated.
        initDialog();
        rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
    }

    private void initDialog() {
        loadingDialog = new LoadingDialog(context);
    }
    @Override
    public void showToast(int resId) {
        ToastUtils2.showToast(resId);
    }
    @Override
    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }

    @Override
    public void hideLoading() {
        // Without a dialog this does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDataLoadSuccess(int requestCode, List list) {

    }

    @Override
    public void onDataLoadError(int requestCode, String errMsg) {

    }

    @Override
    public void onDataLoadSuccess(int requestCode, Object obj) {

    }
    @Override
    public void onNetworkError() {

    }

    @Override
    public void onEmpty() {

    }
}
