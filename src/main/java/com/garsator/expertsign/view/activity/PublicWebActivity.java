/*
 * Shows a web page whose address and title arrive as the intent extras "web_url" and "web_title".
 * initView sets the title bar, enables JavaScript, DOM storage and wide-viewport fitting, and then
 * loads the page. A chrome client drives the progress bar while the page loads. The back key steps
 * through the WebView's own history before it leaves the screen.
 */
package com.garsator.expertsign.view.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.contract.cert.EmptyView;
import app.presenter.StubPresenter;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.base.activity.BaseActivity;

/**
 * Web page screen: loads "web_url" in a WebView under the title "web_title" (agreements, guides,
 * bundled asset pages, pushed pages).
 */
public class PublicWebActivity extends BaseActivity implements EmptyView {
    ProgressBar mProgressBar;
    TitleBar mTitleBar;
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_web;
    }

    @Override
    protected void initPresenter() {
        // The page makes no requests of its own.
        presenter = new StubPresenter(activity, this);
    }

    @Override
    public void initView() {
        mTitleBar.setTitle(getIntent().getStringExtra("web_title"));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible below 100 and is GONE at 100, so progress 80 shows the bar
                // at 80 and progress 100 hides it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    public void onBackPressed() {
        // While the WebView has history, back goes to the previous page: after following two
        // links, two presses return to the first page and a third closes the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
