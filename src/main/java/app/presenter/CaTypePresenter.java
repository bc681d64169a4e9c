/*
 * Fetches the CA types available for a platform type and auth id and passes them to a CaListView.
 * The request goes through the shared scheduler and result transformers. A successful list is
 * shown via showCaList, and any error only calls onLoadFailed.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import app.contract.cert.CaListView;
import app.contract.cert.CaTypeView;
import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Callers start the request through the CaTypeView method, while results land on the CaListView
 * given to the constructor.
 */
public class CaTypePresenter extends BasePresenter<CaListView> implements CaTypeView {

    public CaTypePresenter(Activity context, CaListView view) {
        super(context, view);
    }

    /**
     * 获取ca类型列表
     */
    @Override
    public void getAllCaTypeList(String platformType, String authId) {
        // platformType and authId are sent unchanged. The list is not filtered or sorted here.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getAllCaTypeList(platformType, authId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<CaBean>>() {

                    @Override
                    public void onNext(List<CaBean> caListBeans) {
                        view.showCaList(caListBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // No error text is shown and loading is not hidden on either path.
                        view.onLoadFailed();
                    }
                }));
    }
}
