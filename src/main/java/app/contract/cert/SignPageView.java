/*
 * A BaseView with signing page callbacks: start, reset, back, success, error, done, and a string
 * result.
 */
package app.contract.cert;

import base.BaseView;

public interface SignPageView extends BaseView {
    void onSignPageReset();

    void onSignPageBack();

    void onSignPageDone();

    void onSignPageError();

    void onSignPageResult(String result);

    void onSignPageStart();

    void onSignPageSuccess();
}
