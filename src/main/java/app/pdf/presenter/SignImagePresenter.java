package app.pdf.presenter;

import android.app.Activity;

import base.BasePresenter;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import contract.SignImagePresenterContract;
import contract.SignImageView;

import io.reactivex.subscribers.a_2;

import java.util.List;

import app.util.PrefsUtil;

public class SignImagePresenter extends BasePresenter<SignImageView> implements SignImagePresenterContract {
    public SignImagePresenter(Activity context, SignImageView view) {
        super(context, view);
    }

    @Override
    public void loadSignImages() {
        // The request uses whatever user id is stored under "sp_user_id".
        String userId = PrefsUtil.getSPString(context, "sp_user_id");
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getSignImageInfo(userId)
                .c(RxUtil.rxSchedulerHelper())
                .c(RxUtil.handleResult())
                .y(new a_2<List<SignImageBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden only on error. The success path leaves that to the
                        // view.
                        view.hideLoading();
                        // The error goes through ExceptionHelper to get a displayable message
                        // instead of the raw exception text.
                        String errorMsg = ExceptionHelper.handleException(e);
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onNext(List<SignImageBean> bean) {
                        view.showSignImages(bean);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
