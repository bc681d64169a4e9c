/*
 * Loads a user's stored signature images for selection and deletes one on request, reporting to a
 * SignImageSelectView. Both requests use the shared scheduler transformer and are registered with
 * addSubscription. The list call unwraps its data with handleResult, while the delete call only
 * checks for success with handle_Result. A failed list load resets the view before showing the
 * error, whereas a failed delete hides the loading indicator.
 */
package app.presenter;

import app.contract.cert.PageSizeView;
import app.contract.cert.SignImageSelectView;

import android.app.Activity;

import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BasePresenter;

public class SignImagePresenterImpl extends BasePresenter<SignImageSelectView> implements PageSizeView {

    /**
     * The list arrives as SignImageBean entries and goes unchanged to showSignImageChoices.
     */
    @Override
    public void onPageLoad(String signType, String userId) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getSignImageInfo(userId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<List<SignImageBean>>() {
                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.resetView();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(List<SignImageBean> signImageBeans) {
                        view.showSignImageChoices(signImageBeans);
                    }
                }));
    }

    /**
     * Deletes the sign image with this id. The position is not sent to the server but is handed
     * back to onSignImageSelected on success, so the view learns which list entry the deletion
     * concerned.
     */
    @Override
    public void onPageSize(String signImageId, int position) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .delSignImageInfo(signImageId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<Optional>() {

                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(Optional optional) {
                        view.hideLoading();
                        view.onSignImageSelected(position);
                    }
                }));
    }

    public SignImagePresenterImpl(Activity context, SignImageSelectView view) {
        super(context, view);
    }
}
