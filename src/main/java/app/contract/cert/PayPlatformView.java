/*
 * A BaseView for payment platforms: it receives a list of all organisations, a pay status check
 * bean and a supported platform bean, plus argument-free empty and error signals.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.AllOrgListBean;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;

import java.util.List;

public interface PayPlatformView extends BaseView {
    void onPlatformEmpty();

    void onPlatformError();

    void showOrgList(List<AllOrgListBean> list);

    void showPayStatus(CheckPayStatusBean checkPayStatusBean);

    void showSupportPlatform(SupportPlatformBean supportPlatformBean);
}
