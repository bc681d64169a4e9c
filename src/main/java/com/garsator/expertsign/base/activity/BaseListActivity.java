/*
 * Base screen for paged lists. It wraps a subclass adapter in a pull-to-refresh, load-more
 * LRecyclerView and tracks the page last requested. It also switches an ErrorLayout between
 * numbered types depending on each result. initParams creates and starts the presenter; initData
 * then binds views, wires every listener and may request page 1 at once. Each request goes through
 * loadNextPage, which advances pageIndex and calls the onPageLoad hook. Results come back through
 * onDataLoaded or onRequestError, and both clear isLoading and end the refresh indicator first.
 * Glide image requests are paused while the list scrolls or the activity is paused.
 */
package com.garsator.expertsign.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.init.InitActivity;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.NetworkUtils;

import ui.dialog.LoadingDialog;

import v4.BaseAdapter;

import base.BasePresenter;

import base.BaseView;

import toast.ToastUtils2;

import helper.ActivityHelper;


public abstract class BaseListActivity<P, T> extends InitActivity implements BaseView, TitleBar
        .TitleBarClickListener {
    protected LRecyclerView recyclerView;
    protected ErrorLayout errorLayout;
    protected TitleBar titleBar;
    protected LoadingDialog progressDialog;

    /**
     * Number of the page last requested, counting from 1. It is 0 before any request because
     * loadNextPage increments it before loading, so a refresh that sets it to 0 ends up requesting
     * page 1.
     */
    protected int pageIndex = 0;
    /**
     * Upper bound checked by the first load-more listener; this class never assigns it, so it
     * stays 0 unless a subclass does.
     */
    protected int pageCount = 0;
    /**
     * Passed to the view's refreshComplete each time a request finishes.
     */
    protected final int pageSize = 10;

    protected View bottomView;
    protected LinearLayout leftPanel, rightPanel;
    protected Button backToTopButton;

    protected BaseAdapter<T> adapter;
    protected LRecyclerViewAdapter wrapperAdapter;

    /**
     * Only read by the second load-more listener's size check; initData creates it empty.
     */
    protected List<T> items;

    protected P presenter;
    /**
     * Set by loadNextPage and cleared by resetState; onRefresh returns early while it is true.
     */
    protected boolean isLoading = false;
    protected boolean isNetworkError = false;


    /**
     * Consulted only when the first page fails: false sends the error layout straight to type 1
     * without checking login or reachability.
     */
    protected boolean isNetworkRequired() {
        return true;
    }

    /**
     * Text given to the error layout for types 3 and 6; empty by default.
     */
    protected String getNoDataContent() {
        return "";
    }

    /**
     * When true, onRefresh also calls onAutoRefresh after requesting page 1.
     */
    protected boolean shouldAutoRefresh() {
        return false;
    }


    /**
     * A null or empty message keeps the dialog's current text; mustShow false makes the dialog
     * cancelable before it is shown.
     */
    protected void showDialog(String message, boolean mustShow) {
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        if (!mustShow) {
            progressDialog.makeCancelable();
        }
        progressDialog.show();
    }

    /**
     * Image for the type 3 state; 0 by default.
     */
    protected int getErrorImageResId() {
        return 0;
    }

    /**
     * When false, initData creates the adapter but requests nothing, leaving the layout at type 4.
     */
    protected boolean shouldLoadOnStart() {
        return true;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initParams(Bundle bundle) {
        // The presenter must be created and assigned before start, and checkPresenter fails fast
        // if initPresenter left it null.
        super.initParams(bundle);
        ActivityHelper.initActivity(activity);
        initPresenter();
        // The cast on the next line throws ClassCastException when P is not a BasePresenter.
        checkPresenter();
        ((BasePresenter) presenter).start();
    }

    private void checkPresenter() {
        if (this.presenter == null) {
            throw (new IllegalStateException("please init mPresenter in initPresenter() method "));
        }
    }

    protected abstract BaseAdapter<T> createAdapter();

    protected abstract void initRecyclerView();

    protected abstract void initPresenter();

    /**
     * Returning false suppresses type 3 after an empty load or a failed first page.
     */
    protected boolean showEmptyView() {
        return true;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initData() {
        this.initTitleBar();
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this.context);
        items = new ArrayList();

        int titleHeight = ActivityHelper.getTitleBarHeight(this.activity);
        titleBar = findViewById(R.id.title_bar);

        // The layout must contain R.id.title_bar, otherwise IllegalArgumentException is thrown
        // before any list setup.
        if (titleBar == null) {
            throw (new IllegalArgumentException("the layout does not contain " +
                    "TitleBar or The TitleBar Id"));
        }

        titleBar.setViewheight(titleHeight);

        titleBar.setTitleBarClick(this);

        recyclerView = findViewById(R.id.recyclerview);
        errorLayout = findViewById(R.id.error_layout);
        bottomView = findViewById(R.id.bottom_panel);
        leftPanel = findViewById(R.id.left_panel);
        rightPanel = findViewById(R.id.right_panel);
        backToTopButton = findViewById(R.id.backToTopButton);

        // An adapter that already exists skips the first load and shows type 4. Otherwise the
        // adapter is created here, and when shouldLoadOnStart allows, page 1 is requested
        // immediately with type 2 shown.
        if (adapter != null) {
            errorLayout.setErrorType(4);

        } else {
            this.adapter = createAdapter();
            if (shouldLoadOnStart()) {
                errorLayout.setErrorType(2);
                this.loadNextPage();
            } else {
                errorLayout.setErrorType(4);
            }
        }

        // The subclass adapter is wrapped so the LRecyclerView can manage header and footer rows;
        // initRecyclerView runs after the wrapper is attached.
        wrapperAdapter = new LRecyclerViewAdapter(this.adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        this.initRecyclerView();

        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(22);

        // Pull-to-refresh goes through onRefresh, which restarts from page 1.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListActivity.this.onRefresh();
            }
        });

        // Loads more only while pageIndex is below pageCount: at page 2 of 3 it requests page 3,
        // and at page 3 of 3 the footer is told there is no more.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (pageIndex < pageCount) {
                    BaseListActivity.this.loadNextPage();
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });

        // Compares items.size() with 15: fewer items marks the footer as having no more, otherwise
        // the next page is requested.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (items == null || items.size() < 15) {
                    recyclerView.setNoMore(true);
                } else {
                    BaseListActivity.this.loadNextPage();
                }
            }
        });

        // The visibility checks in the two callbacks below make the fade-in and fade-out run only
        // on an actual change, not on every scroll event.
        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
                if (backToTopButton.getVisibility() != View.VISIBLE) {
                    backToTopButton.setVisibility(View.VISIBLE);
                    animateView(backToTopButton, R.anim.abc_fade_in);
                }
            }

            @Override
            public void onScrollDown() {
                if (backToTopButton.getVisibility() == View.VISIBLE) {
                    backToTopButton.setVisibility(View.GONE);
                    animateView(backToTopButton, R.anim.abc_fade_out);
                }
            }

            @Override
            public void onScrolled(int dx, int dy) {
                // With headers present, the button hides when dy is 0 or below the header height,
                // e.g. dy 120 under a 300-pixel header; without headers, only dy 0 hides it.
                if (wrapperAdapter.getHeaderViewsCount() > 0) {
                    if (dy == 0 || dy < wrapperAdapter.getHeaderView().getHeight()) {
                        backToTopButton.setVisibility(View.GONE);
                    }
                } else if (dy == 0) {
                    backToTopButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void onScrollStateChanged(int state) {
                // Pauses Glide while the list is dragged or settling and resumes it once the list
                // is idle.
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getBaseContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getBaseContext()).pauseRequests();
                        break;
                }
            }
        });

        // Tapping the error layout restarts from the first page: pageIndex goes to 0, so
        // loadNextPage requests page 1.
        errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                errorLayout.setErrorType(2);
                BaseListActivity.this.loadNextPage();
            }
        });

        // Jumps to the first position and hides the button at once, without the fade.
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                backToTopButton.setVisibility(View.GONE);
            }
        });

        recyclerView.setHeaderViewColor(R.color.grey_06, R.color.grey_06, R.color.grey_10);
        recyclerView.setFooterViewColor(R.color.grey_06, R.color.grey_06, R.color.grey_10);

    }

    /**
     * A resource id of 0 skips the animation.
     */
    private void animateView(View view, int animation) {
        if (animation != 0) {
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animation));
        }
    }

    @Override
    public void showToast(int resId) {
        ToastUtils2.showToast(resId);
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtils2.showToast(message);
    }

    @Override
    public void onStatus(int what, String extra) {

    }

    /**
     * Handled the same way as a request error, with no message.
     */
    @Override
    public void onNetworkError() {
        onRequestError(null);

    }

    /**
     * The message is not read. For page 1 the layout type depends on conditions. Not needing the
     * network, or being logged in but unreachable, gives type 1. Not being logged in gives type 6
     * with the no-data text. Reachable with an empty adapter gives type 3 when showEmptyView
     * allows. For later pages pageIndex is stepped back so a retry repeats the same page: a failed
     * page 3 leaves pageIndex at 2, and the footer's retry calls loadNextPage, which requests page
     * 3 again.
     */
    protected void onRequestError(String message) {
        resetState();
        if (pageIndex == 1) {
            if (isNetworkRequired()) {
                if (App.getInstance().isLoggedIn()) {

                    if (NetworkUtils.netIsReachable(App.getInstance().getApplicationContext())) {
                        if (adapter.getItemCount() == 0 && showEmptyView()) {
                            errorLayout.setErrorImageResId(getErrorImageResId());
                            errorLayout.setNoDataContent(getNoDataContent());
                            errorLayout.setErrorType(3);
                        }
                    } else {
                        errorLayout.setErrorType(1);
                    }
                } else {
                    errorLayout.setNoDataContent(getNoDataContent());
                    errorLayout.setErrorType(6);
                }
            } else {
                errorLayout.setErrorType(1);
            }
        } else {
            pageIndex--;
            errorLayout.setErrorType(4);
            recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void onNetWorkError() {
                    BaseListActivity.this.loadNextPage();
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListLoaded(int count, final List elist) {

    }

    /**
     * A null list counts as empty. Page 1 replaces the adapter's items and later pages append to
     * them, so a refresh drops the old rows. An empty adapter switches the layout from type 4 to
     * type 3 when showEmptyView allows.
     */
    protected void onDataLoaded(List<T> list) {
        resetState();
        if (list == null) {
            list = new ArrayList();
        }

        errorLayout.setErrorType(4);

        if (pageIndex == 1) {
            adapter.setItems(list);
        } else {
            adapter.addItems(list);
        }

        if (adapter.getItemCount() == 0 && showEmptyView()) {
            errorLayout.setErrorImageResId(getErrorImageResId());
            errorLayout.setNoDataContent(getNoDataContent());
            errorLayout.setErrorType(3);
        }
    }

    /**
     * Called by loadNextPage after pageIndex has been advanced; the default does nothing.
     */
    protected void onPageLoad() {

    }

    /**
     * Runs first in both result callbacks, so the indicator stops and onRefresh accepts the next
     * pull.
     */
    protected void resetState() {
        refreshComplete();
        isLoading = false;
        isNetworkError = false;
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void onEvent(int what, Object message) {

    }

    @Override
    public void hideLoading() {
        progressDialog.hide();
    }

    /**
     * Both the presenter and the dialog are null-checked, so teardown also runs when
     * initialisation stopped partway.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            ((BasePresenter) presenter).onDestroy();
            presenter = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }


    }

    /**
     * Glide requests follow the activity lifecycle: paused here and resumed in onResume.
     */
    @Override
    public void onPause() {
        Glide.with(this).pauseRequests();
        super.onPause();
    }

    @Override
    public void onResume() {
        Glide.with(this).resumeRequests();
        super.onResume();
    }

    public void initTitleBar() {

    }

    /**
     * Returns early while a load is in flight, so repeated pulls do not request page 1 twice.
     * Otherwise onBeforeRefresh runs, then pageIndex goes to 0 and loadNextPage requests page 1.
     */
    protected void onRefresh() {
        if (this.isLoading) {
            return;
        }

        this.onBeforeRefresh();

        this.pageIndex = 0;
        loadNextPage();

        if (shouldAutoRefresh()) {
            onAutoRefresh();
        }

    }

    protected void onBeforeRefresh() {

    }

    /**
     * The increment comes before onPageLoad, so onPageLoad sees the page being requested;
     * isLoading stays set until resetState.
     */
    protected void loadNextPage() {
        pageIndex++;
        onPageLoad();
        isLoading = true;
    }

    protected void onAutoRefresh() {

    }

    /**
     * The null check lets resetState run before initData has looked up the view.
     */
    protected void refreshComplete() {
        if (recyclerView != null) {
            recyclerView.refreshComplete(pageSize);
        }
    }
}
