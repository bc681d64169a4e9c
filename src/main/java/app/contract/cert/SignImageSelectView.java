/*
 * A BaseView offered a list of signature image choices and told the selected position.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.SignImageBean;

import java.util.List;

public interface SignImageSelectView extends BaseView {
    void onSignImageSelected(int position);

    void showSignImageChoices(List<SignImageBean> list);
}
