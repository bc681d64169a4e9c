/*
 * Loads lists of SupportPlatformBean from three different endpoints and delivers each one to a
 * generic BaseView. All three methods follow one shape: the scheduler transformer, then
 * handleResult, then onListLoaded with the tag 100 on success and onLoadFailed on error. Because
 * every list arrives under the same tag 100, the tag alone does not say which endpoint answered. A
 * view that starts more than one of these loads has to track which call it made.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.SupportPlatformBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;
import base.BaseView;

public class CaPlatformPresenter extends BasePresenter<BaseView> {

    public CaPlatformPresenter(Activity context, BaseView view) {
        super(context, view);
    }

    /**
     * 获取可用平台列表
     */
    public void loadAvailablePlatforms(String caType, String caId) {
        // caType and caId are sent with the fixed "01" in the middle position. The same literal is
        // sent by loadCaSupportPlatforms, so changing it here alone makes the two requests differ.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().listCaAvailablePlatform(caType, "01", caId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<SupportPlatformBean>>() {

                    @Override
                    public void onNext(List<SupportPlatformBean> supportPlatformBeans) {
                        // 100 is the tag handed to onListLoaded. It is the same in all three
                        // loaders in this class.
                        view.onListLoaded(100, supportPlatformBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure calls only onLoadFailed. No error text is mapped or shown, and
                        // loading is not hidden here.
                        view.onLoadFailed();
                    }
                }));
    }

    /**
     * 请求已购买平台数据
     */
    public void loadPurchasedPlatforms() {
        // No filter values are passed. getPurchasedPlatform takes no parameters.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getPurchasedPlatform()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<SupportPlatformBean>>() {

                    @Override
                    public void onNext(List<SupportPlatformBean> supportPlatformBeans) {
                        view.onListLoaded(100, supportPlatformBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadFailed();
                    }
                }));
    }

    public void loadCaSupportPlatforms(String caType) {
        // Same as loadAvailablePlatforms but without a caId. It calls getCaSupportPlatform with
        // caType and the same fixed "01".
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getCaSupportPlatform(caType, "01")
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<SupportPlatformBean>>() {

                    @Override
                    public void onNext(List<SupportPlatformBean> supportPlatformBeans) {
                        view.onListLoaded(100, supportPlatformBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onLoadFailed();
                    }
                }));
    }
}
