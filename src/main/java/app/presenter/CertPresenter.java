package app.presenter;

import android.app.Activity;

import app.contract.cert.EmptyView;

import base.BasePresenter;

/**
 * Only binds the EmptyView. It makes no requests of its own.
 */
public class CertPresenter extends BasePresenter<EmptyView> {
    public CertPresenter(Activity activity, EmptyView baseView) {
        super(activity, baseView);
    }

}
