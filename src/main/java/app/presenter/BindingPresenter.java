/*
 * Drives the binding and payment-platform screen: checking a transaction password, submitting
 * binding details, loading a platform by code, checking a user's pay status and listing the user's
 * bound organisations. Each method builds one request from the shared API service, runs it through
 * RxUtil's scheduler and result transformers, and registers it with addSubscription. Each reports
 * back through PayPlatformView calls. The methods keep no state of their own and do not call one
 * another, so the screen decides their order. Which callbacks hide the loading indicator differs
 * from method to method.
 */
package app.presenter;

import android.app.Activity;

import contract.BindingContract;
import app.contract.cert.PayPlatformView;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.AllOrgListBean;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

/**
 * Binding and payment-platform presenter. Callers tell failures apart by the code passed to
 * onError: 11 for password checks and 0 for saving binding info.
 */
public class BindingPresenter extends BasePresenter<PayPlatformView> implements BindingContract {
    public BindingPresenter(Activity context, PayPlatformView view) {
        super(context, view);
    }

    /**
     * Only userId and transactionPwd reach the request; token is accepted for the contract but not
     * sent. A pass is reported as onPlatformEmpty and a rejection as onError with code 11.
     */
    @Override
    public void verifyTransactionPassword(String token,String userId,String transactionPwd) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .verificationTransactionPassword(userId,transactionPwd)
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                                view.hideLoading();
                                view.onPlatformEmpty();
                            }

                    @Override
                    public void onError(Throwable e) {
                                view.hideLoading();
                                view.onError(11,ExceptionHelper.handleException(e));
                            }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void setBindingInfo(String partySelected,String organizationCode,String organizationUserId,
                               String phone,String payPlatform,String creditCardNo,String bankName,
                               String accountName,String certNo,String accountOwnership,
                               String bankCardNo,String address,String name,String transactionPwd,String orgName) {

        // Forwards the fifteen arguments in order, with the fixed literal "01" inserted after name
        // and "02" after transactionPwd, so the order must line up with the
        // appSetBindingInfoToAppService parameters. The success branch calls only onPlatformError
        // and does not hide loading. The failure branch shows the load-error state, reports code 0
        // and then hides loading.
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .appSetBindingInfoToAppService(partySelected,organizationCode,organizationUserId,phone,payPlatform,
                        creditCardNo,bankName,accountName,certNo,accountOwnership,bankCardNo,address,name,"01",transactionPwd,"02",orgName)
                .compose(RxUtil.<Optional>rxSchedulerHelper())
                .compose(RxUtil.<Optional>handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {

                    @Override
                    public void onError(Throwable e) {
                                view.showLoadError();
                                view.onError(0, ExceptionHelper.handleException(e));
                                view.hideLoading();
                            }

                    @Override
                    public void onNext(Optional optional) {
                        view.onPlatformError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Looks up one supported platform by its code and hands the bean to showSupportPlatform.
     * Neither branch touches the loading indicator, and an error produces only a toast.
     */
    @Override
    public void getPlatformByCode(String platformCode) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getPlatformByCode(platformCode)
                .compose(RxUtil.<SupportPlatformBean>rxSchedulerHelper())
                .compose(RxUtil.<SupportPlatformBean>handleResult())
                .subscribeWith(new ResourceSubscriber<SupportPlatformBean>() {
                    @Override
                    public void onNext(SupportPlatformBean supportPlatformBean) {

                        view.showSupportPlatform(supportPlatformBean);

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ExceptionHelper.handleException(e));
                    }
                }));
    }

    /**
     * The key parameter is not sent; only userId reaches checkUserPayStatus. The pay status is
     * shown before loading is hidden, and a failure hides loading without any message or error
     * state.
     */
    @Override
    public void checkPayStatus(String key,String userId) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .checkUserPayStatus(userId)
                .compose(RxUtil.<CheckPayStatusBean>rxSchedulerHelper())
                .compose(RxUtil.<CheckPayStatusBean>handleResult())
                .subscribeWith(new ResourceSubscriber<CheckPayStatusBean>() {
                    @Override
                    public void onNext(CheckPayStatusBean checkPayStatusBean) {
                            view.showPayStatus(checkPayStatusBean);
                            view.hideLoading();
                        }

                    @Override
                    public void onError(Throwable e) {
                             view.hideLoading();
                        }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches organisations for userId, again without sending key. The list goes straight to
     * showOrgList and a failure only shows the load-error state; neither branch hides loading.
     */
    @Override
    public void loadOrgListByUserId(String key, String userId) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getOrgListInfoByUserIdIsBind(userId)
                .compose(RxUtil.<List<AllOrgListBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<AllOrgListBean>>handleResult())
                .subscribeWith(new ResourceSubscriber<List<AllOrgListBean>>() {
                    @Override
                    public void onNext(List<AllOrgListBean> allOrgListBean) {
                        view.showOrgList(allOrgListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

}
