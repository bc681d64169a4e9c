/*
 * A BaseView with finish, retry and ID card uploaded callbacks.
 */
package app.contract.cert;

import base.BaseView;

public interface ProgressView extends BaseView {
    void onFinish();

    void onRetry();

    void onIdCardUploaded();
}
