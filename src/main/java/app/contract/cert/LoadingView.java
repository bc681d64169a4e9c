/*
 * A BaseView that can show and hide a loading indicator.
 */
package app.contract.cert;

import base.BaseView;

public interface LoadingView extends BaseView {
    void hideLoading();

    void showLoading();
}
