/*
 * A presenter with no requests of its own, bound to an EmptyView through the base constructor.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.EmptyView;
import base.BasePresenter;

public class StubPresenter extends BasePresenter<EmptyView> {

    public StubPresenter(Activity context, EmptyView view) {
        super(context, view);
    }
}
