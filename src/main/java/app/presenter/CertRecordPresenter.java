/*
 * Loads three kinds of list for one BaseView: filter conditions, certificate records and pages of
 * operation logs. Each goes through the API service and the two RxUtil steps, with a
 * ResourceSubscriber passed to addSubscribe. Every result goes to view.showData with an integer
 * code that tells the view which list it got: 101 for filter conditions and 100 for both record
 * lists. The presenter extends the raw BasePresenter, so view is used as a BaseView with no type
 * argument. Each method starts its own request, and nothing here orders or cancels them relative
 * to each other.
 */
package app.presenter;

import android.app.Activity;

import base.BasePresenter;
import base.BaseView;

import com.garsator.expertsign.app.bean.CertRecordBean;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.bean.PagingBean;
import com.garsator.expertsign.http.ExceptionHelper;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.RxUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class CertRecordPresenter extends BasePresenter {
    public void getFilterConditionList() {

        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().getFilterConditionList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<FilterConditionBean>>() {


                    @Override
                    public void onNext( List<FilterConditionBean> filterConditionBeans) {
                        // Code 101 differs from the 100 used by the two record loaders, so the
                        // view can route filter conditions separately.
                        view.showData(101, filterConditionBeans);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the record loaders, a failure here shows the message produced by
                        // ExceptionHelper instead of calling onNetworkError.
                        view.showError(ExceptionHelper.handleException(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * All nine arguments are passed to getCaRecordList unchanged and in the same order, and no
     * paging or filter value is checked here.
     */
    public void loadCertRecords(int pageNo, int pageSize, String displayStatus
            , String status, String startTime, String endTime, String keyword, String activityType, String orderField) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().getCaRecordList(pageNo, pageSize, displayStatus
                , status, startTime, endTime, keyword, activityType, orderField)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<CertRecordBean>>() {


                    @Override
                    public void onNext( List<CertRecordBean> certRecords) {
                        view.showData(100, certRecords);

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void loadOperationLogs(int pageNo, int pageSize, String startTime, String endTime, String resourceName, String status, String keyword) {
        addSubscribe(MyOkHttpClient.getManagerInstance().getApiService().listOperationLogPages(pageNo, pageSize, startTime, endTime, resourceName, status, keyword)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<PagingBean<CertRecordBean>>() {


                    @Override
                    public void onNext( PagingBean<CertRecordBean> certRecords) {
                        // Only the records field of the page is forwarded, and it goes under the
                        // same code 100 as loadCertRecords, so the view cannot tell the two lists
                        // apart by code. Other fields of the PagingBean are not passed on.
                        view.showData(100, certRecords.records);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onNetworkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public CertRecordPresenter(Activity context, BaseView baseView) {
        super(context, baseView);
    }
}
