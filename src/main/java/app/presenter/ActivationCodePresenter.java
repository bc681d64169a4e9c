/*
 * Looks up and saves activation codes for a card serial id and reports both through one view. The
 * first argument of showResult says which call finished: 1 for the KeyBean from the lookup and 2
 * for the save result. Both calls go through RxUtil's scheduler and handleResult transformers and
 * are registered with addSubscription. Either failure reaches showError with code 0 and the
 * ExceptionHelper message, so the view cannot tell from the code which request failed.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.ActivationCodeView;
import app.contract.cert.EmptyView2;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.KeyBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class ActivationCodePresenter extends BasePresenter<EmptyView2> implements ActivationCodeView {


    public ActivationCodePresenter(Activity context, EmptyView2 view) {
        super(context, view);
    }

    @Override
    public void getActivationCodeManagementByCardNo(String serialId) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getActivationCodeManagementByCardNo(serialId)
                .compose(RxUtil.<KeyBean>rxSchedulerHelper())
                .compose(RxUtil.<KeyBean>handleResult())
                .subscribeWith(new ResourceSubscriber<KeyBean>() {
                    // Code 1 marks a lookup result, distinct from the 2 sent by
                    // saveActivationCodeManagement below, so the view's handler has to branch on
                    // it to know what the second argument holds.
                    @Override
                    public void onNext(KeyBean keyBean) {
                        view.hideLoading();
                        view.showResult(1, keyBean);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(0,
                                ExceptionHelper.handleException(e));
                    }
                }));
    }

    /**
     * Sends the serial id together with the entered code. The Optional returned is passed on
     * unchanged under code 2, and loading is hidden first in both branches.
     */
    @Override
    public void saveActivationCodeManagement(String serialId, String actiCode) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .saveActivationCodeManagement(serialId, actiCode)
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handleResult())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.showResult(2, optional);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(0,
                                ExceptionHelper.handleException(e));
                    }
                }));
    }
}
