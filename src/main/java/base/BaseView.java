/*
 * Gives every callback a default, so a screen overrides only what it uses. The message calls go to
 * ToastUtils2, the four dismiss variants lead to hideLoading, and most result and error callbacks
 * do nothing. Some defaults forward to another hook, so overriding the target also covers its
 * aliases: onLoadError() calls onLoadFailed, onListSuccess calls onListLoaded, showResult calls
 * onResult, showCaList calls onDataLoaded with a list, showError() calls showErrorState and
 * showError(int, String) calls onError.
 */
package base;

import java.util.List;

import toast.ToastUtils2;

/**
 * What a presenter may tell its screen. Screens (through their base classes) answer the calls they
 * care about; a call a screen does not answer is ignored.
 */
public interface BaseView {
    default void showToast(int resId) {
        ToastUtils2.showToast(resId);
    }

    default void showToast(String message) {
        ToastUtils2.showToast(message);
    }

    default void showToastMessage(String message) {
        ToastUtils2.showToast(message);
    }

    default void showMessage(String message) {
        ToastUtils2.showToast(message);
    }

    default void showMessage(int resId) {
        ToastUtils2.showToast(resId);
    }

    default void showMessageRes(int resId) {
        ToastUtils2.showToast(resId);
    }

    default void showToastRes(int resId) {
        ToastUtils2.showToast(resId);
    }

    /**
     * dismissProgress, dismissProgressDialog, cancelProgressDialog and dismissLoading all end
     * here.
     */
    default void hideLoading() {
    }

    default void dismissProgress() {
        hideLoading();
    }

    default void dismissProgressDialog() {
        hideLoading();
    }

    default void cancelProgressDialog() {
        hideLoading();
    }

    default void dismissLoading() {
        hideLoading();
    }

    default void closePage() {
    }

    default void onNetworkError() {
    }

    default void onDataEmpty() {
    }

    default void onStatus(int what, String message) {
    }

    default void onEvent(int what, Object message) {
    }

    default void onListLoaded(int requestCode, List list) {
    }

    default void onDataLoaded(int requestCode, Object data) {
    }

    /**
     * A call whose argument is typed as a List picks this overload over the Object one at compile
     * time. A screen must override the overload its presenter's call resolves to.
     */
    default void onDataLoaded(int requestCode, List list) {
    }

    default void onResult(int requestCode, Object data) {
    }

    default void onError(int code, String message) {
    }

    default void onDataLoadSuccess(int requestCode, List list) {
    }

    /**
     * The same overload choice applies here as for onDataLoaded: a List-typed argument goes to the
     * List version above.
     */
    default void onDataLoadSuccess(int requestCode, Object data) {
    }

    default void onDataLoadError(int requestCode, String message) {
    }

    /**
     * This is a separate overload and does nothing by default. onLoadError() with no arguments
     * forwards to onLoadFailed.
     */
    default void onLoadError(int requestCode, String message) {
    }

    default void onLoadFailed() {
    }

    default void onLoadError() {
        onLoadFailed();
    }

    default void onSuccess(int requestCode, Object data) {
    }

    default void onFailure(int requestCode, String message) {
    }

    default void onRequestSuccess(int requestCode, Object data) {
    }

    default void onRequestFailed(int requestCode, String message) {
    }

    default void onListSuccess(int requestCode, List list) {
        onListLoaded(requestCode, list);
    }

    default void showResult(int requestCode, Object data) {
        onResult(requestCode, data);
    }

    default void showData(int requestCode, Object data) {
    }

    /**
     * This reaches onDataLoaded(int, List), not the Object overload.
     */
    default void showCaList(int requestCode, List list) {
        onDataLoaded(requestCode, list);
    }

    /**
     * This takes a message and shows it as a toast, whereas showError() and showError(int, String)
     * below forward to other hooks.
     */
    default void showError(String message) {
        ToastUtils2.showToast(message);
    }

    default void showError() {
        showErrorState();
    }

    default void showError(int code, String message) {
        onError(code, message);
    }

    default void showErrorMessage(String message) {
        ToastUtils2.showToast(message);
    }

    default void showRequestError() {
    }

    default void showLoadError() {
    }

    default void showErrorState() {
    }

    default void resetView() {
    }

    // Screen hooks: a screen overrides the ones it uses (loading, reload).
    default void showLoading() {
    }

    default void onRetry() {
    }
}
