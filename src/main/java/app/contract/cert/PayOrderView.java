/*
 * A BaseView for an order's progress through start, load, ready, done and error signals, plus
 * sign-info submission and a supported platform bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.SupportPlatformBean;

public interface PayOrderView extends BaseView {
    void onOrderDone();

    void onSignInfoSubmitted();

    void onOrderError();

    void onOrderLoad();

    void onOrderReady();

    void onOrderStart();

    void showOrderPlatform(SupportPlatformBean supportPlatformBean);
}
