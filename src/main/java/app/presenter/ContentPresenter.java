package app.presenter;

import android.app.Activity;

import app.contract.cert.EmptyView;

import base.BasePresenter;

/**
 * Binds an EmptyView only. It makes no requests.
 */
public class ContentPresenter extends BasePresenter<EmptyView> {
    public ContentPresenter(Activity activity, EmptyView baseView) {
        super(activity, baseView);
    }
}
