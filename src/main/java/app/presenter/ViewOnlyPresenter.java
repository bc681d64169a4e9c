/*
 * Binds a view to the base presenter and makes no requests of its own.
 */
package app.presenter;

import android.app.Activity;

import base.BaseView;
import base.BasePresenter;

public class ViewOnlyPresenter extends BasePresenter {

    public ViewOnlyPresenter(Activity activity, BaseView baseView) {
        super(activity, baseView);
    }
}
