/*
 * Fetches the list of authorized platforms from the API service and hands it to the
 * AuthorizedPlatformView given to the constructor. The presenter also implements AuthPlatformView,
 * so callers start the load through that interface. The result arrives asynchronously through a
 * ResourceSubscriber that is registered with addSubscribe.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import app.contract.cert.AuthPlatformView;
import app.contract.cert.AuthorizedPlatformView;

import com.garsator.expertsign.app.bean.AuthorizedPlatformBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class AuthorizedPlatformPresenter extends BasePresenter<AuthorizedPlatformView> implements AuthPlatformView
{


    public AuthorizedPlatformPresenter(Activity context, AuthorizedPlatformView authorizedPlatformView)
    {
        super(context, authorizedPlatformView);
    }

    @Override
    public void getAuthorizedPlatformList()
    {

        // subscribeWith returns the subscriber itself, and that subscriber is what addSubscribe
        // receives. After the two RxUtil steps the stream carries a List<AuthorizedPlatformBean>.
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .getAuthorizedPlatformList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<AuthorizedPlatformBean>>()
                {


                    @Override
                    public void onNext( List<AuthorizedPlatformBean> authorizedPlatformBeanList)
                    {
                        // Progress is dismissed in both onNext and onError because onComplete does
                        // nothing, and an RxJava stream that fails never reaches onComplete.
                        view.dismissProgress();
                        view.showAuthorizedPlatforms(authorizedPlatformBeanList);

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.dismissProgress();
                        view.showRequestError();

                    }

                    @Override
                    public void onComplete()
                    {

                    }
                }));

    }
}
