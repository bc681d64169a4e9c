/*
 * Pages through the user's messages and marks single messages, working with a generic BaseView.
 * loadUserMessages sends a page number, page size and message type, then delivers the page via
 * onListLoaded with tag 100, or calls onLoadFailed on error. setMessageType sends a record id and
 * an operation type and ignores the reply, because its onNext is empty. The two methods do not
 * depend on each other.
 */
package app.presenter;

import android.app.Activity;

import com.garsator.expertsign.app.bean.UserAllMessageBean;
import com.garsator.expertsign.http.MyOkHttpClient;
import com.garsator.expertsign.http.MyResourceSubscriber;
import com.garsator.expertsign.http.Optional;
import com.garsator.expertsign.http.RxUtil;

import java.util.List;

import base.BasePresenter;
import io.reactivex.subscribers.ResourceSubscriber;
import base.BaseView;

public class MessagePresenter extends BasePresenter<BaseView> {

    public MessagePresenter(Activity context, BaseView view) {
        super(context, view);
    }

    /**
     * 加载用户所有类型消息
     *
     * @param currentPage pageNum
     * @param itemInPage  pageSize
     * @param contentType msgType
     */
    public void loadUserMessages(int currentPage, int itemInPage, String contentType) {
        // Arguments are sent in the order page number, page size, type. The presenter does no
        // range checks or clamping, so the caller decides paging.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().getUserAllMessageContent(currentPage, itemInPage, contentType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new ResourceSubscriber<List<UserAllMessageBean>>() {

                    @Override
                    public void onNext(List<UserAllMessageBean> userAllMessageBeans) {
                        // Each page is delivered with tag 100 and no page number, so the caller
                        // must remember which page it asked for in order to append or replace.
                        view.onListLoaded(100, userAllMessageBeans);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failure only calls onLoadFailed. No message is mapped and loading is not
                        // hidden.
                        view.onLoadFailed();
                    }
                }));
    }

    /**
     * 标记消息删除或已读
     *
     * @param recordId       消息ID
     * @param messageOptType 消息状态
     */
    public void setMessageType(String recordId, String messageOptType) {
        // handle_Result is used because the reply body is not read. MyResourceSubscriber supplies
        // the callbacks not overridden here, so error handling is whatever that class does.
        addDisposable(MyOkHttpClient.getManagerInstance().getApiService().setMessageContentType(recordId, messageOptType)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handle_Result())
                .subscribeWith(new MyResourceSubscriber<Optional>() {
                    // Success does nothing, and the view is not notified. Any list refresh after
                    // marking a message must be started by the caller.
                    @Override
                    public void onNext(Optional s) {
                    }
                }));
    }
}
