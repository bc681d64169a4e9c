/*
 * Previews or shares an invoice file taken from the web_url extra. initView picks the storage
 * directory and file type, adding a CFCAPDFView for type 0 and a not-supported notice for other
 * types. afterCreate takes the file name from the last URL segment, downloads the file if it is
 * missing, and opens it as a PDF for type 0. The title's right icon shares the file, to WeChat for
 * type 1 and through FileShareUtil otherwise. PDF load and error callbacks clear the loading
 * state, and errors close the screen.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.EmptyView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.presenter.CertPresenter;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.scroll.DefaultScrollHandle;
import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.GetRequest;

import listener.OnErrorListener;
import listener.OnLoadCompleteListener;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import app.util.FileShareUtil;

import config.AppConfig;

public class FilePreviewWebActivity extends BaseActivity<Object> implements EmptyView, OnLoadCompleteListener, OnErrorListener {
    private CFCAPDFView pdfView;
    private String storageDir;
    private String webUrl;
    private String fileName;
    /**
     * 0 is PDF, 1 is OFD, and any other value is treated as XML by the notice text.
     */
    private int fileType;

    /**
     * The two joins differ because the scoped-storage directory comes from getExternalFilesDir
     * without a trailing slash, while the legacy directory ends in "/Download/". For example,
     * "inv.pdf" becomes "<dir>/inv.pdf" in both cases.
     */
    private void showPdf() {
        File file;
        if (AppConfig.isScopedStorage) {
            file = new File(storageDir + "/" + fileName);
        } else {
            file = new File(storageDir + fileName);
        }
        if (file.exists()) {
            // The onLoad and onError handlers are this activity, so a finished load ends in
            // onLoadComplete and a failed one in onError, which closes the screen.
            CFCAPDFView.fromFile(file)
                    .readStyle(0)
                    .onLoad(this)
                    .onError(this)
                    .defaultProportion(0.0F)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .into(pdfView);
        } else {
            dismissLoading();
            showToast("文件不存在!");
            finish();
        }
    }

    private void downloadFile() {
        // Tags the request with this activity and saves the response through DownloadCallback into
        // storageDir under fileName.
        GetRequest request = OkHttpUtils.get(webUrl)
                .tag(this);
        request.execute(new DownloadCallback(storageDir, fileName));
    }

    /**
     * Shares a file into a WeChat chat session, and returns with a toast when the WeChat client is
     * not installed.
     */
    public void shareToWeChat(Context context, String filePath, String title) {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, APP_ID);

        boolean isInstalled = wxApi.isWXAppInstalled();
        if (!isInstalled) {
            ToastUtils.showLong("您的设备未安装微信客户端");
            return;
        }

        WXFileObject wxFileObject = new WXFileObject();
        if (isWxSupportFile() && isAndroidNougat()) {// 大于7.0
            wxFileObject.filePath = getFileUri(context, new File(filePath));
        } else {
            wxFileObject.filePath = filePath;
        }

        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxFileObject);
        wxMediaMessage.title = title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    @Override
    public void onTitleRightClick() {
        if (fileType == 1) {
            String url = AppConfig.isScopedStorage ? (storageDir + "/" + fileName) : (storageDir + fileName);
            shareToWeChat(this, url, fileName);
        } else {
            if (AppConfig.isScopedStorage) {
                FileShareUtil.shareFile(context, storageDir + "/" + fileName);
            } else {
                FileShareUtil.shareFile(context, storageDir + fileName);
            }
        }
    }

    @Override
    protected void afterCreate() {
        if (webUrl == null) return;
        // If the URL has no '/', the index is -1 and the whole URL becomes the name. For
        // ".../a/inv.pdf" the name is "inv.pdf".
        int index = webUrl.lastIndexOf('/');
        fileName = webUrl.substring(index + 1);
        Log.d("FilePreview", "initData: urlName=" + fileName);
        File file = AppConfig.isScopedStorage ? new File(storageDir + "/" + fileName) : new File(storageDir + fileName);
        if (!file.exists()) {
            downloadFile();
        } else {
            // Files of types other than 0 that are already stored need no action, because initView
            // has already shown the not-supported notice.
            if (fileType == 0) {
                showPdf();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("电子发票");
        titleBar.getRightImageView().setImageResource(R.mipmap.icon_share);
        titleBar.getRightImageView().setVisibility(View.VISIBLE);
        if (AppConfig.isScopedStorage) {
            storageDir = (getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)) + "";
        } else {
            storageDir = Environment.getExternalStorageDirectory() + "/Download/";
        }
        // Both extras are read unconditionally, so the intent must carry a bundle; afterCreate
        // relies on webUrl and storageDir being set here.
        webUrl = getIntent().getExtras().getString("web_url");
        fileType = getIntent().getExtras().getInt("type");
        Log.d("FilePreview", "initView: url=" + webUrl);
        //pdf 使用自定义控件
        if (fileType == 0) {
            pdfView = new CFCAPDFView(context);
            RelativeLayout rl = findViewById(R.id.pdf_view_parent);
            rl.addView(pdfView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            rl.setVisibility(View.VISIBLE);
        } else {
            LinearLayout ll = findViewById(R.id.ll_not_support);
            TextView text = findViewById(R.id.text_no_support);
            ll.setVisibility(View.VISIBLE);
            if (fileType == 1) {
                text.setText("OFD文件不支持在线预览，请点击右上角分享后使用其他第三方工具查看。");
            } else {
                text.setText("XML文件不支持在线预览，请点击右上角分享后使用其他第三方工具查看。");
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        dismissLoading();
        showToast("加载失败，请重试");
        finish();
    }

    /**
     * Returns null when the file is null or missing. Otherwise it builds a content URI with the
     * authority "<package>.fileProvider", which must match the app's declared FileProvider, and
     * grants the WeChat package read access to it.
     */
    public String getFileUri(Context context, File file) {
        String path = null;
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context, com.blankj.utilcode.util.AppUtils.getAppPackageName() + ".fileProvider",
                    file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            path = uri.toString();
        }
        return path;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_file_preview_web;
    }

    @Override
    public void onLoadComplete(int pageCount) {
        dismissLoading();
    }

    @Override
    protected void initPresenter() {
        presenter = new CertPresenter(activity, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean isAndroidNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public boolean isWxSupportFile() {
        String APP_ID = "YOUR_WECHAT_APP_ID";
        return WXAPIFactory.createWXAPI(context, APP_ID).getWXAppSupportAPI() >= 654314752;
    }

    private class DownloadCallback extends FileCallback {

        DownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            //下载进度
        }

        @Override
        public void onBefore(BaseRequest request) {
            // Shows loading before the download begins. It is cleared in onResponse, in
            // onLoadComplete, or in onError when the PDF fails.
            showLoading("", true);
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            // Skips UI work if the user has already left while the download was running.
            if (isFinishing()) return;
            dismissLoading();
            if (fileType == 0) {
                showPdf();
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
            super.onError(isFromCache, call, response, e);
            showToast("下载失败");
            finish();
        }
    }
}
