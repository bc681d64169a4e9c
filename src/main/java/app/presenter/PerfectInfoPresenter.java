/*
 * Submits personal-information updates for the bound ResultView through the PersonalInfoView
 * methods. One call checks a phone number and email together with the identity type and region
 * saved in preferences; the other sends a full personal profile. Both use handle_Result, so a
 * success carries no data and only triggers view callbacks and an OK toast. Both hide loading and
 * show the mapped message on failure.
 */
package app.presenter;

import android.app.Activity;

import app.contract.cert.PersonalInfoView;
import app.contract.cert.ResultView;
import app.util.PrefsUtil;

import com.garsator.expertsign.R;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import base.BasePresenter;

public class PerfectInfoPresenter extends BasePresenter<ResultView> implements PersonalInfoView {
    public PerfectInfoPresenter(Activity activity, ResultView baseView) {
        super(activity, baseView);
    }

    @Override
    public void onPersonalInfoResult(String phoneNo, String email) {
        // The three extra fields are read from PrefsUtil under the keys shown when the call is
        // built, so they must be saved before this runs. Whatever PrefsUtil returns for a missing
        // key is sent unchanged.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().identityInfoCheck(phoneNo, email,
                PrefsUtil.getString(activity, "sp_user_identityType"),
                PrefsUtil.getString(activity, "sp_user_region_code"),
                PrefsUtil.getString(activity, "sp_user_region_name"))
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional bean) {
                        // The view is told onResultRetry first, then the toast appears, and
                        // loading is hidden last. perfectingPersonalInfo below hides loading
                        // before its toast.
                        view.onResultRetry();
                        view.showToast(R.string.ok);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void perfectingPersonalInfo(String personalName, String identityCard, String phoneNo, String registeredAddress, String email, String enterpriseName) {
        // All six values are sent in the order given, with no local checks for empty or null
        // strings.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().perfectingPersonalInfo(personalName, identityCard, phoneNo,
                registeredAddress, email, enterpriseName)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new ResourceSubscriber<Optional>() {
                    @Override
                    public void onNext(Optional bean) {
                        view.onResultSuccess();
                        view.hideLoading();
                        view.showToast(R.string.ok);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(throwable));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
