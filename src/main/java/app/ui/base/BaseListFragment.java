/*
 * Provides a paged list screen on top of LazyFragment. It inflates a shared list layout and wraps
 * the subclass adapter in an LRecyclerViewAdapter. Paging is driven through pageIndex:
 * loadNextPage increments the page and calls the subclass hook onLoadMore. The subclass reports
 * back through onDataLoaded or handleError, which replace or append items and set the ErrorLayout
 * state. initPresenter must set the presenter during onAttach, and the fragment's lifecycle is
 * forwarded to it. Scrolling shows or hides a back-to-top button and pauses Glide requests while
 * the list moves.
 */
package app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import v4.BaseAdapter;
import base.LazyFragment;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.TitleBar;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import config.AppConfig;
import ui.dialog.LoadingDialog;
import helper.ActivityHelper;
import base.BasePresenter;
import base.BaseView;
import app.util.NetworkUtils;
import toast.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<P, T> extends LazyFragment implements BaseView {

    /**
     * Must be a BasePresenter at runtime, since onCreate, onPause, onResume and onDestroy cast it;
     * onDestroy sets it back to null.
     */
    protected P presenter;
    /**
     * 每页页大小 用于加载分页数据时使用
     */
    protected final int pageSize = 10; //分页大小
    /**
     * 首页页标
     */
    protected int pageIndex = 0; //intial page index 0
    protected int pageCount = 0;
    protected TitleBar titleBar; //titlebar  自定义控件
    protected LRecyclerView recyclerView; //可以加载更多的 adapter  item view
    /**
     * 加载状态布局（包括加载失败和暂无数据状态）
     */
    protected ErrorLayout errorLayout; //错误后可以重新加载
    /**
     * Created empty in initViews only if a subclass has not already set it; the items on screen
     * are held by adapter.
     */
    protected List<T> dataList;
    protected View footerView;  //可用于显示更多的加载view
    protected LinearLayout topLayout; //顶部布局
    protected LinearLayout bottomLayout; //底部布局
    /**
     * Shown with an animation on scroll up and hidden with one on scroll down. It is also hidden
     * without animation on short scroll steps or when tapped.
     */
    protected Button backToTopButton;
    protected BaseAdapter<T> adapter;  //数据adapter
    /**
     * Rebuilt around adapter on every initViews; onScrolled reads its header views.
     */
    protected LRecyclerViewAdapter dataAdapter; //包装后的adapter
    protected LoadingDialog loadingDialog; //loading dialog
    /**
     * Set by loadNextPage and cleared by resetState; onRefresh does nothing while it is true.
     */
    protected boolean isLoading = false; //正在加载
    protected boolean isRefreshing = false;

    /**
     * 执行按钮动画
     *
     * @param v                需要执行动画的 view
     * @param anim_ResourceUID 动画资源ID
     */
    private void startButtonAnimation(View v, int anim_ResourceUID) {
        // A resource ID of 0 means no animation; the caller has already changed the view's
        // visibility.
        if (anim_ResourceUID != 0) {
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), anim_ResourceUID);
            v.startAnimation(animation);
        }
    }

    private void checkPresenter() {
        // Thrown from onAttach when initPresenter left presenter null, before any lifecycle method
        // casts it.
        if (presenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }
    @Override
    protected void initViews(View rootView) {
        // A list set by a subclass before the view is built is kept.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        loadingDialog = new LoadingDialog(hostContext);
        titleBar = rootView.findViewById(R.id.title_bar);
        recyclerView  = rootView.findViewById(R.id.recyclerView);
        errorLayout = rootView.findViewById(R.id.error_layout);

        footerView = rootView.findViewById(R.id.footer);

        topLayout = rootView.findViewById(R.id.top_layout);
        bottomLayout = rootView.findViewById(R.id.bottom_layout);
        backToTopButton = rootView.findViewById(R.id.btn_back_to_top);

        initHeader(rootView);

        // adapter outlives the view, so a rebuilt view reuses its items and starts no new load.
        if (adapter != null) {
            // adapter already exists, only update the state layout
            if (adapter.getItemCount() == 0) {
                errorLayout.setErrorType(3);
            } else {
                errorLayout.setErrorType(4);
            }
        } else {
            adapter = createAdapter();
            // With auto load the first page is requested at once, so pageIndex is already 1 before
            // the adapter is attached below.
            if (shouldAutoLoad()) {
                // should automatically initialize the data of pages
                errorLayout.setErrorType(2);
                loadNextPage();
            } else {
                errorLayout.setErrorType(4);
            }
        }
        // setup the adapter
        dataAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(dataAdapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        View emptyView = rootView.findViewById(R.id.empty_view);
        // The list view itself decides when this view is shown, based on its item count.
        recyclerView.setEmptyView(emptyView);

        initListeners();
        recyclerView.setRefreshProgressStyle(23); //设置刷新progress 样式
        recyclerView.setLoadingMoreProgressStyle(22); // 载入更多progress样式
        recyclerView.setOnRefreshListener(new OnRefreshListener() { // 刷新监听器
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                // The visibility check keeps the show animation from restarting on every scroll-up
                // event.
                if (backToTopButton.getVisibility() != View.VISIBLE) {
                    backToTopButton.setVisibility(View.VISIBLE);
                    startButtonAnimation(backToTopButton, R.anim.anim_btn_show);
                }
            }

            @Override
            public void onScrollDown() {
                if (backToTopButton.getVisibility() == View.VISIBLE) {
                    backToTopButton.setVisibility(View.GONE);
                    startButtonAnimation(backToTopButton, R.anim.anim_btn_hide);
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Glide requests resume when the list settles and pause while it is dragged or
                    // settling; both calls are skipped when the activity is gone, finishing, or
                    // image loading is off in AppConfig.
                    if (BaseListFragment.this.getActivity() != null && !BaseListFragment.this.getActivity().isFinishing() && AppConfig.isImageLoadEnabled())
                        Glide.with(getContext()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (BaseListFragment.this.getActivity() != null && !BaseListFragment.this.getActivity().isFinishing() && AppConfig.isImageLoadEnabled())
                        Glide.with(getContext()).pauseRequests();
                }
            }

            @Override
            public void onScrolled(int dx, int dy) {
                if (dataAdapter.getHeaderViewsCount() > 0) {
                    // With a header present, the button is hidden on any step shorter than the
                    // header's height, not only on a zero step.
                    if (dy == 0 || dy < dataAdapter.getHeaderView().getHeight()) {
                        backToTopButton.setVisibility(View.GONE);
                    }
                } else {
                    if (dy == 0) {
                        backToTopButton.setVisibility(View.GONE);
                    }
                }
            }

        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging continues only while every loaded page was full. A short page ends it
                // with setNoMore(true).
                if (adapter != null && adapter.getItemCount() >= pageIndex * pageSize) {
                    // Example: after two pages pageIndex is 2, so 20 or more items move on to page
                    // 3, while 17 items stop paging.
                    loadNextPage();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the error layout starts over: pageIndex goes to 0, loadNextPage
                // raises it to 1, and onDataLoaded then replaces the items instead of appending.
                pageIndex = 0;
                errorLayout.setErrorType(2);
                loadNextPage();
            }
        });
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                backToTopButton.setVisibility(View.GONE);
            }
        });

        recyclerView.setHeaderViewColor(R.color.appbar_text_color, R.color.appbar_text_color, R.color.appbar_bg_color);
        recyclerView.setFooterViewColor(R.color.appbar_text_color, R.color.appbar_text_color, R.color.appbar_color_normal); //设置刷新标签背景颜色

        // loadData runs on every initViews, in addition to any auto load above; registerBus comes
        // last, after all listeners are in place.
        loadData();
        registerBus();
    }

    /** Runs once the list view is built; subclasses that take bus events register here. */
    protected void registerBus() {
    }

    /**
     * 此方法会在请求开始时执行，可在该方法内执行列表相关初始化
     *
     * @param rootView
     */
    protected void initHeader(View rootView) {

    }
    /**
     * 创建LIstView Adapter
     */
    protected abstract BaseAdapter<T> createAdapter();

    protected abstract void initListeners();

    protected boolean shouldAutoLoad() {
        return true;
    }

    protected void loadData() {
        // implement by sub class here
    }

    protected boolean isListEmpty() {
        return false;
    }

    protected boolean hasMore() {
        return false;
    }

    protected String getEmptyContent() {
        return "";
    }

    protected int getEmptyImageResId() {
        return R.drawable.img_data_empty;
    }
    /**
     * 数据加载错误
     *
     * @param strMsg 错误信息提示
     */
    protected void handleError(String strMsg) {
        // resetState ends the refresh and load-more indicators first, whichever branch follows.
        resetState();
        // A first-page failure picks a full-screen state; a later page keeps the shown items and
        // rolls back instead.
        if (pageIndex == 1) {
            if (isNetworkAvailable()) {
                // When logged out, the layout shows type 6 with the subclass's empty text,
                // whatever the item count.
                if (App.getInstance().isLoggedIn()) {
                    // The device network is checked here as well as the overridable
                    // isNetworkAvailable; a device with no network gets type 1.
                    if (NetworkUtils.isNetworkAvailable(App.getInstance().getApplicationContext())) {
                        // If page 1 fails while items are still shown, for example on a refresh,
                        // the layout is left unchanged.
                        if (adapter.getItemCount() == 0) {
                            if (isListEmpty()) {
                                errorLayout.setVisibility(View.GONE);
                            } else if (shouldShowEmpty()) {
                                errorLayout.setErrorImageResId(getEmptyImageResId());
                                errorLayout.setNoDataContent(getEmptyContent());
                                errorLayout.setErrorType(3);
                            } else if (hasMore()) {
                                errorLayout.setErrorType(4);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                errorLayout.setErrorType(1);
                            }
                        }
                    } else {
                        errorLayout.setErrorType(1);
                    }
                } else {
                    errorLayout.setNoDataContent(getEmptyContent());
                    errorLayout.setErrorType(6);
                }
            } else {
                // When isNetworkAvailable returns false, the empty-state choice is made without
                // checking login or the item count.
                if (isListEmpty()) {
                    errorLayout.setVisibility(View.GONE);
                } else if (shouldShowEmpty()) {
                    errorLayout.setErrorImageResId(getEmptyImageResId());
                    errorLayout.setNoDataContent(getEmptyContent());
                    errorLayout.setErrorType(3);
                } else if (hasMore()) {
                    errorLayout.setErrorType(4);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    errorLayout.setErrorType(1);
                }
            }
        } else {
            // The failed page is rolled back, so the network-error retry asks for the same page
            // again: failing page 3 sets pageIndex to 2, and loadNextPage raises it back to 3.
            pageIndex--;
            errorLayout.setErrorType(4);
            recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void onNetWorkError() {
                    loadNextPage();
                }
            });

            adapter.notifyDataSetChanged();
        }
    }
    /**
     * 数据加载完成
     */
    protected void onDataLoaded(List<T> data) {
        // Loading flags clear before data is applied, and null data counts as an empty page.
        resetState();
        if (data == null) {
            data = new ArrayList<>();
        }
        errorLayout.setErrorType(4);

        // Page 1, reached after the first load, a refresh or a retry, replaces the adapter's
        // items; any other page appends.
        if (pageIndex == 1) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        // Only an empty adapter changes the layout from type 4, so an empty later page leaves the
        // existing items on screen.
        if (adapter.getItemCount() == 0) {
            if (isListEmpty()) {
                errorLayout.setVisibility(View.GONE);
            } else if (shouldShowEmpty()) {
                errorLayout.setErrorImageResId(getEmptyImageResId());
                errorLayout.setNoDataContent(getEmptyContent());
                errorLayout.setErrorType(3);
            }
        }
    }
    /**
     * 重置页面参数
     */
    protected void resetState() {
        resetPagingState();
        isLoading = false;
        isRefreshing = false;
    }

    protected void resetPagingState() {
        // recyclerView is null until initViews runs, so the indicator is stopped only once the
        // list exists.
        if (recyclerView != null)
            recyclerView.refreshComplete(pageSize);
    }

    /**
     * 是否判断空数据显示没有数据
     */
    protected boolean shouldShowEmpty() {
        return true;
    }

    protected void onRefresh() {
        // A pull-to-refresh that arrives while a page is still loading is dropped.
        if (isLoading) {
            return;
        }
        onResetPage();
        // Setting 0 and then calling loadNextPage makes the request page 1, so the result replaces
        // the list; loadData runs as well only when hasMore returns true.
        pageIndex = 0;
        loadNextPage();
        if (hasMore()) {
            loadData();
        }
    }

    protected void onResetPage() { //手动刷新时重置页码
        // implement it by sub class here

    }

    protected void onLoadMore() {
        // implement it by sub class here

    }

    protected void loadNextPage() { //加载下一页
        // The increment comes before the hook, so onLoadMore sees the page being requested,
        // starting at 1.
        pageIndex++;
        onLoadMore();
        isLoading = true;
    }

    protected boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.showToast(msg);
    }
    //初始化Presenter
    protected abstract void initPresenter();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // initPresenter runs here, before onCreate, so presenter is set before start() is called
        // on it.
        initPresenter();
        checkPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BasePresenter) presenter).start();
        ActivityHelper.initStatusBar(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
        ((BasePresenter) presenter).onDestroy();
        presenter = null;
    }

    @Override
    public void onPause() {
        // Glide pauses before the superclass pause and resumes before the superclass resume, so
        // image loading follows the fragment's foreground state.
        Glide.with(getActivity()).pauseRequests();
        super.onPause();
        ((BasePresenter) presenter).onPause();
    }

    @Override
    public void onResume() {
        Glide.with(getActivity()).resumeRequests();
        super.onResume();
        ((BasePresenter) presenter).onResume();
    }
    @Override
    protected void initRootView() {
        // Inflated with no parent, so the root's layout parameters from XML are not applied;
        // ButterKnife then binds the subclass's annotated views.
        rootView  = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) { // 对用户可见分发
            // visibleToUser is set before the lazy callbacks, so they see the new visibility.
            visibleToUser = true;
            onVisibleLazy();
        } else { //对用户不可见分发
            visibleToUser = false;
            onInvisibleLazy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list;
    }
    @Override
    public void dismissLoading() {
        loadingDialog.hide();
    }

    @Override
    public void onNetworkError() {
        // A network error counts as a failed load with no message and follows handleError's page
        // rules.
        handleError(null);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onDataLoadSuccess(int requestCode, List list) {

    }

    @Override
    public void onDataLoadError(int requestCode, String errMsg) {

    }

    @Override
    public void onDataLoadSuccess(int requestCode, Object obj) {

    }
}
