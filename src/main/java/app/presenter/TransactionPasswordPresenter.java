/*
 * Checks a transaction password with the server and reports the outcome to a BooleanResultView as
 * true or false. onSignAuth sends caValue and the password to verificationTransactionPassword.
 * handle_Result yields an Optional whose contents are not read, so only whether the stream emits
 * or fails matters.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import app.contract.cert.BooleanResultView;
import app.contract.cert.SignAuthView;
import base.BasePresenter;
import io.reactivex.Flowable;
import io.reactivex.subscribers.ResourceSubscriber;

public class TransactionPasswordPresenter extends BasePresenter<BooleanResultView> implements SignAuthView {
    public TransactionPasswordPresenter(Activity context, BooleanResultView view) {
        super(context, view);
    }

    @Override
    public void onSignAuth(String signHashInfoResponse, String caValue, String transactionPassword) {
        Flowable<Optional> flowable = MyOkHttpClient.getManagerInstance()
                .getApiService()
                .verificationTransactionPassword(caValue, transactionPassword)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result());
        addSubscribe(flowable
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional optional) {
                        // In both paths loading is hidden before the result is reported, so the
                        // view handles the result with loading already cleared.
                        mView.hideLoading();
                        mView.onBooleanResult(true, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.hideLoading();
                        // false carries the message ExceptionHelper builds from the failure, while
                        // true carries null.
                        mView.onBooleanResult(false, ExceptionHelper.handleException(t));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
