package app.presenter;

import android.app.Activity;

import app.contract.cert.EmptyView4;

import base.BasePresenter;

/**
 * Only binds the EmptyView4. It makes no requests of its own.
 */
public class CertPresenter extends BasePresenter<EmptyView4> {
    public CertPresenter(Activity activity, EmptyView4 baseView) {
        super(activity, baseView);
    }

}
