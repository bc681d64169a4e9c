/*
 * Fetches the signature images of the current user from the HTTP API and shows them in a list
 * view. The user id comes from preferences under "sp_user_id", the request goes through the RxUtil
 * transformers, and results or translated errors reach the view.
 */
package app.pdf.presenter;

import android.app.Activity;

import base.BasePresenter;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import contract.SignatureListPresenter;
import contract.SignatureListView;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

import app.util.PrefsUtil;

public class SignImagePresenter extends BasePresenter<SignatureListView> implements SignatureListPresenter {
    public SignImagePresenter(Activity context, SignatureListView view) {
        super(context, view);
    }

    @Override
    public void loadSignImages() {
        // The id is read on each call, so a user change in preferences takes effect on the next
        // load.
        String userId = PrefsUtil.getString(context, "sp_user_id");
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService().getSignImageInfo(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<SignImageBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden only on error here; the success path leaves
                        // hideLoading to the view.
                        view.hideLoading();
                        // ExceptionHelper turns the raw Throwable into the text shown to the user.
                        String errorMsg = ExceptionHelper.handleException(e);
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onNext(List<SignImageBean> bean) {
                        view.showSignatures(bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
