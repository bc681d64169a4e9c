package app.presenter;

import android.app.Activity;

import contract.ContentView;

import base.BasePresenter;

/**
 * Binds a ContentView only. It makes no requests.
 */
public class ContentPresenter extends BasePresenter<ContentView> {
    public ContentPresenter(Activity activity, ContentView baseView) {
        super(activity, baseView);
    }
}
