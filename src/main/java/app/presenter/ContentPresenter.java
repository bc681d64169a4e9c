package app.presenter;

import android.app.Activity;

import app.contract.cert.EmptyView3;

import base.BasePresenter;

/**
 * Binds a EmptyView3 only. It makes no requests.
 */
public class ContentPresenter extends BasePresenter<EmptyView3> {
    public ContentPresenter(Activity activity, EmptyView3 baseView) {
        super(activity, baseView);
    }
}
