package contract;

import com.garsator.expertsign.app.bean.SignImageBean;

import java.util.List;

import base.BaseView;

/**
 * Answer of SignImagePresenter to the signature list screen.
 */
public interface SignatureListView extends BaseView {
    void showSignatures(List<SignImageBean> signList);
}
