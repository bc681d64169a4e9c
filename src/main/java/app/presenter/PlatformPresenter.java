/*
 * Loads certificate admission fees and the list of CAs a platform supports. Both results go
 * through the generic BaseView.showData with a numeric code that tells the view which response it
 * holds. Both requests use the shared scheduler and result-unwrapping transformers and are
 * registered with addSubscription. ExceptionHelper.handleException turns errors into a displayable
 * message.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CertificatePaymentFeeBean;
import com.garsator.expertsign.app.bean.PlatformSupportCaListBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import base.BaseView;
import base.BasePresenter;

public class PlatformPresenter extends BasePresenter {

    /**
     * feeCode marks a CertificatePaymentFeeBean delivered through showData, and caListCode marks a
     * PlatformSupportCaListBean; the view has to match on these same values.
     */
    public final int feeCode = 101;
    public final int secondCode = 201;
    public final int caListCode = 301;
    public PlatformPresenter(Activity context, BaseView baseView) {
        super(context, baseView);
    }

    /**
     * The fee for the given certificate type and range arrives as a CertificatePaymentFeeBean
     * under feeCode.
     */
    public void loadAdmissionFee(String platformCode, String certType, String certRange) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getPlatformAdmissionFee(certType,certRange)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<CertificatePaymentFeeBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onNext(CertificatePaymentFeeBean bean) {
                        view.hideLoading();
                        view.showData(feeCode, bean);
                    }
                }));
    }

    public void loadPlatformCaList(String platformCode) {
        addSubscription(MyOkHttpClient.getManagerInstance().getApiService()
                .getPlatformSupportCaList(platformCode)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new io.reactivex.subscribers.ResourceSubscriber<PlatformSupportCaListBean>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the fee request, a failed CA list load also resets the view,
                        // before the error is shown and the loading indicator is hidden.
                        view.resetView();
                        view.showError(ExceptionHelper.handleException(e));
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(PlatformSupportCaListBean bean) {
                        view.hideLoading();
                        view.showData(caListCode, bean);
                    }
                }));
    }
}
