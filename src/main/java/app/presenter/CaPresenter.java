/*
 * Binds a PlainView to the base presenter and adds no requests of its own.
 */
package app.presenter;

import app.contract.cert.PlainView;

import android.app.Activity;

import base.BasePresenter;

public class CaPresenter extends BasePresenter<PlainView> {

    public CaPresenter(Activity context, PlainView view) {
        super(context, view);
    }
}
