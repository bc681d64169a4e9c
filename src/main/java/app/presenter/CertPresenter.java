package app.presenter;

import android.app.Activity;

import contract.CertPageView;

import base.BasePresenter;

/**
 * Only binds the CertPageView. It makes no requests of its own.
 */
public class CertPresenter extends BasePresenter<CertPageView> {
    public CertPresenter(Activity activity, CertPageView baseView) {
        super(activity, baseView);
    }

}
