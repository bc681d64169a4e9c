package app.contract.cert;

import base.BaseView;

/**
 * View of ActivationCodePresenter: a failed request arrives as a code and a message.
 */
public interface EmptyView2 extends BaseView {
    void showError(int code, String msg);
}
