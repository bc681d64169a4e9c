/*
 * A BaseView for payment: it receives a pay status check bean, a supported platform bean, or
 * argument-free empty and error signals.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;

public interface PayListView extends BaseView {
    void onPayListEmpty();

    void onPayListError();

    void showPayCheck(CheckPayStatusBean checkPayStatusBean);

    void showPayPlatform(SupportPlatformBean supportPlatformBean);
}
