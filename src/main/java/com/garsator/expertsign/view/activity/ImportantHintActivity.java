/*
 * Displays a bundled HTML page in a WebView, with a progress bar that tracks loading, an error
 * layout for failed loads, and a button that opens PhoneVerificationActivity. setupWebView
 * installs a WebChromeClient that feeds page progress into updateProgress. It also installs a
 * WebViewClient that handles load errors, tel: links and certificate failures. setupWebView runs
 * from initData, while the page load starts in initView.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.presenter.CertPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.base.activity.BaseActivity;

public class ImportantHintActivity extends BaseActivity<Object> implements EmptyView {
    @BindView(R.id.wvImportant)
    WebView wvImportant;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.errorLayout)
    ErrorLayout errorLayout;

    /**
     * Shows the bar on every progress report and hides it again once progress passes 99: a report
     * of 40 leaves it visible at 40, and a report of 100 hides it.
     */
    private void updateProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);

        if (progress > 99) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void setupWebView() {
        // Set WebChromeClient
        wvImportant.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });

        // Set WebViewClient
        wvImportant.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On API levels above 23 only a failed host lookup shows the error layout and
                // every other error is ignored; on 23 or lower any reported error shows it.
                if (Build.VERSION.SDK_INT > 23 && error.getErrorCode() != ERROR_HOST_LOOKUP) return;

                errorLayout.setVisibility(View.VISIBLE);
                errorLayout.setErrorType(1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links are handed to the system as a VIEW intent, and true is returned so
                // the WebView does not try to load them itself; any other URL returns false and
                // loads in place.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }
        });

        // Set WebSettings
        WebSettings webSettings = wvImportant.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wvImportant.removeJavascriptInterface("searchBoxJavaBridge_");
        webSettings.setAllowContentAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text zoom is fixed at 100 percent so page text does not follow the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    @Override
    public void initView() {
        super.initView();
        // The page is served from the app's assets folder, not the network.
        wvImportant.loadUrl("file:///android_asset/zjq_important.html");
    }

    @Override
    protected void initData() {
        super.initData();
        setupWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_important_hint;
    }

    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }

    @OnClick
    public void onViewClicked() {
        // The button leads to the phone verification screen with bundle_type set to 2.
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_type", 2);
        openActivityWithBundle(PhoneVerificationActivity.class, bundle);
    }

}
