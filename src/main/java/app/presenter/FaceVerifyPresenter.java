/*
 * Starts a face-verification check for a named certificate holder and hands the server's
 * RetrievalAccountFaceInfo to the view. The single call, checkAndBeginFaceVerify, sends certName,
 * certNo and type unchanged. It runs through RxUtil's scheduler and handleResult transformers and
 * is registered with addSubscription.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.FaceVerifyView;
import app.contract.cert.RetrievalFaceView;
import base.BasePresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.garsator.expertsign.app.bean.RetrievalAccountFaceInfo;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class FaceVerifyPresenter extends BasePresenter<RetrievalFaceView> implements FaceVerifyView {
    public FaceVerifyPresenter(Activity context, RetrievalFaceView view) {
        super(context, view);
    }

    @Override
    public void checkAndBeginFaceVerify(String certName, String certNo, String type) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .checkAndBeginFaceVerify(certName,certNo,type)
                .compose(RxUtil.<RetrievalAccountFaceInfo>rxSchedulerHelper())
                .compose(RxUtil.<RetrievalAccountFaceInfo>handleResult())
                .subscribeWith(new ResourceSubscriber<RetrievalAccountFaceInfo>() {
                    // Errors are shown through ToastUtils.showShort rather than view.showToast.
                    // Loading is hidden first here and in the success branch, so the indicator
                    // clears whichever way the request ends.
                    @Override
                    public void onError(Throwable e) {
                            view.hideLoading();
                            ToastUtils.showShort(ExceptionHelper.handleException(e));
                        }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(RetrievalAccountFaceInfo faceInfo) {
                        view.hideLoading();
                        view.showRetrievalFaceInfo(faceInfo);
                    }
                }));
    }
}
