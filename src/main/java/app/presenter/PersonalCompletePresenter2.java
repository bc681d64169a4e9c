/*
 * Responds to a token callback by fetching the personal-completion data and passing it to
 * showPersonalComplete. The token argument is not forwarded to getPersonalComplete, and neither
 * branch hides a loading indicator.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PersonalCompleteView;
import app.contract.cert.TokenView;
import base.BasePresenter;

import com.garsator.expertsign.app.bean.PersonalCompleteBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

public class PersonalCompletePresenter2 extends BasePresenter<PersonalCompleteView> implements TokenView {
    public PersonalCompletePresenter2(Activity context, PersonalCompleteView view) {
        super(context, view);
    }

    @Override
    public void onTokenResult(String token) {
        addSubscription(MyOkHttpClient
                .getManagerInstance()
                .getApiService()
                .getPersonalComplete()
                .compose(RxUtil.<PersonalCompleteBean>rxSchedulerHelper())
                .compose(RxUtil.<PersonalCompleteBean>handleResult())
                .subscribeWith(new ResourceSubscriber<PersonalCompleteBean>() {
                    // An error ends the request without any call on the view, so after a failure
                    // the screen stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(PersonalCompleteBean personalCompleteBean) {
                        view.showPersonalComplete(personalCompleteBean);
                    }
                }));
    }

}
