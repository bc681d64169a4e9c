/*
 * A BaseView that is handed the signature images as a list of beans.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.SignImageBean;

import java.util.List;

public interface SignImageListView extends BaseView {
    void showSignImages(List<SignImageBean> list);
}
