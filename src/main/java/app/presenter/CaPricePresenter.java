/*
 * Loads a CA's price and the price list of platforms purchased for a CA, and tells the view which
 * result arrived through an integer type. priceTypeCa (1) tags the single CaPriceBean sent via
 * onResult. priceTypePlatform (2) tags the list sent via onListLoaded or onLoadError. Both
 * subscribers are MyResourceSubscriber instances that override only onNext and onError. Every
 * success and failure path here calls hideLoading.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.CaPriceBean;
import com.garsator.expertsign.app.bean.PlatformPriceBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BasePresenter;
import base.BaseView;

public class CaPricePresenter extends BasePresenter {
    /**
     * These tags are what the view receives with price results, so a view switching on them must
     * match the values 1 and 2.
     */
    public final int priceTypeCa = 1;
    public final int priceTypePlatform = 2;

    public CaPricePresenter(Activity context, BaseView view) {
        super(context, view);
    }

    /**
     * 加载CA价格
     *
     * @param caType ca类型
     */
    public void loadCaPrice(String caType) {
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getCaPrice(caType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<CaPriceBean>() {
                    @Override
                    public void onNext(CaPriceBean caPriceBean) {
                        view.hideLoading();
                        // Loading is hidden before onResult, so the view can replace the indicator
                        // with the price.
                        view.onResult(priceTypeCa, caPriceBean);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure calls onLoadFailed, then onLoadError with the tag 0 and the
                        // ExceptionHelper text, then hideLoading. A view switching on 1 and 2 will
                        // not match this 0.
                        view.onLoadFailed();
                        view.onLoadError(0, ExceptionHelper.handleException(throwable));
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 根据caType 与 caId 获取已购买平台列表
     *
     * @param caType ca的类型
     * @param caId   ca的id
     */
    public void loadPurchasedPlatforms(String caType, String caId) {
        // caType and caId are sent in that order. The reply is a list of PlatformPriceBean.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPurchasedPlatformByCa(caType, caId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new MyResourceSubscriber<List<PlatformPriceBean>>() {
                    @Override
                    public void onNext(List<PlatformPriceBean> supportPlatformBeans) {
                        view.hideLoading();
                        view.onListLoaded(priceTypePlatform, supportPlatformBeans);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // The platform failure passes priceTypePlatform (2) with an empty message
                        // and does not call onLoadFailed. The view can tell it apart from the CA
                        // failure by the tag.
                        view.onLoadError(priceTypePlatform, "");
                    }
                }));
    }
}
