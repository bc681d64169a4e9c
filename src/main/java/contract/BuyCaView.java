package contract;

import com.garsator.expertsign.app.bean.CaPriceBean;

import java.util.List;

import base.BaseView;

/**
 * Answers of CaPricePresenter to the CA purchase screen.
 */
public interface BuyCaView extends BaseView {
    void onCaPriceList(List<CaPriceBean> list);
}
