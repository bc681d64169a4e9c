/*
 * A BaseView that displays one pay status check result bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CheckPayStatusBean;

public interface PayStatusView extends BaseView {
    void showPayResult(CheckPayStatusBean checkPayStatusBean);
}
