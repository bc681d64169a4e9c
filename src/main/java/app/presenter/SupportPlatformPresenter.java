package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import base.BaseView;

import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class SupportPlatformPresenter extends BasePresenter
{

    /**
     * Tags this request in onEvent and onStatus, so it must stay distinct from any
     * other code the same view receives.
     */
    public final int requestCode = 2101;

    public SupportPlatformPresenter(Activity context, BaseView baseView)
    {
        super(context, baseView);
    }

    public void getPlatformByCode(String platformCode)
    {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService()
                .getPlatformByCode(platformCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<SupportPlatformBean>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        // On failure the message from ExceptionHelper is shown first.
                        // onStatus then gets a null message, so that callback must handle null.
                        view.showErrorMessage(ExceptionHelper.handleException(e));
                        view.onStatus(requestCode, null);
                    }

                    @Override
                    public void onNext( SupportPlatformBean supportPlatformBean)
                    {
                        view.onEvent(requestCode, supportPlatformBean);
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                }));
    }
}
