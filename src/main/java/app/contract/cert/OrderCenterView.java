/*
 * A BaseView that displays one order center bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.OrderCenterBean;

public interface OrderCenterView extends BaseView {
    void showOrderCenter(OrderCenterBean orderCenterBean);
}
