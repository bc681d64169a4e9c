/*
 * A BaseView with two argument-free callbacks: retry and success.
 */
package app.contract.cert;

import base.BaseView;

public interface ResultView extends BaseView {
    void onResultRetry();

    void onResultSuccess();
}
