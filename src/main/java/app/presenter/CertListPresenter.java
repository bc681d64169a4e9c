/*
 * Retrieves the certificate list and pushes it to an OrgCertView. It makes one request with no
 * parameters, passed through the scheduler and result transformers. The list goes to showOrgCerts,
 * and errors go to showError after ExceptionHelper maps them.
 */
package app.presenter;

import app.contract.cert.CertListView;
import app.contract.cert.OrgCertView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.GetOrgCertBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Results go to the OrgCertView, while callers trigger the load through the CertListView method
 * getCertList.
 */
public class CertListPresenter extends BasePresenter<OrgCertView> implements CertListView {


    public CertListPresenter(Activity context, OrgCertView view) {
        super(context, view);
    }

    /**
     * 获取证书列表
     */
    @Override
    public void getCertList() {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getCertList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<GetOrgCertBean>>() {

                    @Override
                    public void onNext(List<GetOrgCertBean> certListBeans) {
                        // The list is handed over as received. Neither this path nor the error
                        // path calls hideLoading.
                        view.showOrgCerts(certListBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.showError(ExceptionHelper.handleException(throwable));
                    }
                }));
    }
}
