/*
 * Scans a QR code with an embedded capture fragment, or reads one from a gallery image, and routes
 * the result by its QR code type. Scanned text goes through parseQrContent, which Base64-decodes
 * the query part of an http link, and is then converted to a key/value map. A map with a "key"
 * entry is AES-decrypted and its details are fetched through the presenter, which answers in
 * onDataLoaded with code 101; any other map becomes a QRCodeBean at once. Both paths end in
 * handleQrCode, which checks the type and the network, then opens a screen, checks identity and
 * pay status (answered in showPayResult), or fetches an invoice list over HTTP. Confirming an
 * error dialog, or a presenter error with status 101, restarts scanning.
 */
package com.garsator.expertsign.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.contract.cert.PayStatusView;
import app.contract.cert.QrCodeView;
import app.presenter.QrCodePresenter;
import app.util.AesUtil;
import app.util.Md5Utils;
import app.util.ImageEngineFactory;
import app.util.NetworkUtils;
import app.util.ParamConverter;
import app.util.PrefsUtil;
import app.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.CheckPayStatusBean;
import com.garsator.expertsign.app.bean.OpenInvoiceListBean;
import com.garsator.expertsign.app.bean.QRCodeBean;
import com.garsator.expertsign.app.bean.ScanInvoiceBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.activity.sweep.IdentityBindingSweepActivity;
import com.garsator.expertsign.view.activity.sweep.LoginSweepActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import config.AppConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.uuzuche.lib_zxing.activity.CaptureFragment;
import org.uuzuche.lib_zxing.activity.CodeUtils;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

public class CaptureActivity extends BaseActivity<QrCodeView> implements
        PayStatusView {


    /**
     * qrCodeType and tId come from the decrypted key data or from the bean in handleQrCode; userId
     * and userIdNumber are read from preferences in onCreate, and userIdNumber is the value
     * isTransactionCodeMatch compares against.
     */
    private String  qrCodeType, tId, userId, userIdNumber;
    /**
     * isTransactionCodeMatch reads this field rather than handleQrCode's argument, so it must hold
     * the current code before handleQrCode runs; both callers assign it first.
     */
    private QRCodeBean qrCodeBean;
    /**
     * A new bundle is created in each handleQrCode call, and showPayResult adds "status" to it, so
     * a pay-status answer uses the bundle from the latest scan.
     */
    private Bundle extraBundle; //透传扫描数据到下一个界面处理
    /**
     * Created in onCreate; every retry path calls againSweepCode on it to resume scanning.
     */
    private CaptureFragment captureFragment;


    /**
     * 处理二维码扫描结果
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        // Receives both camera scans and gallery images, because onActivityResult passes this same
        // callback to discernImageQRCode.
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Content that is not an http link with a decodable query comes back empty, so it is
            // rejected here and scanning restarts.
            result = parseQrContent(result);
            if (StringUtils.isEmpty(result)) {
                showToastMessage("二维码异常，请刷新二维码");
                captureFragment.againSweepCode();
                return;
            }
            // A null map is treated the same as empty content.
            Map<String, String> codeMap = ParamConverter.stringToMap(result);
            if (null == codeMap){
                showToastMessage("二维码异常，请刷新二维码");
                captureFragment.againSweepCode();
                return;
            }
            // A "key" entry selects the encrypted path: its decrypted text is parsed into a second
            // map, whose "TId" and "QRCodeType" entries go to the presenter, and the result comes
            // back through onDataLoaded.
            if (codeMap.containsKey("key")) {
                //加密的二维码，解密后从服务端获取详情
                String keyData = AesUtil.decryptSafe((String) codeMap.get("key"));
                // A failed decryption shows a dialog whose confirm button also opens the home
                // screen, because isHome is true.
                if (StringUtils.isEmpty(keyData)) {
                    showErrorDialog("二维码信息获取异常", true);
                    return;
                }
                Map<String,String> map1 = ParamConverter.stringToMap(keyData);
                tId = map1.get("TId");
                qrCodeType = map1.get("QRCodeType");
                showProgressDialogWithMessage("正在获取二维码信息", false);
                presenter.appGetQRCodeDetailInfoFromAppService(tId, qrCodeType);
            } else {
                // Without "key", the map's entries are mapped straight onto QRCodeBean fields.
                qrCodeBean = ParamConverter.mapToObject(codeMap, QRCodeBean.class);
                handleQrCode(qrCodeBean);
            }
        }


        @Override
        public void onAnalyzeFailed() {
            // If restarting the scan throws, the home screen is opened instead; the error dialog
            // is shown in both cases.
            try {
                captureFragment.againSweepCode();
            }catch (Exception e){
                openActivity(HomeActivity.class);
            }
            showErrorDialog(getString(R.string.unknown_error_tip), false);
        }
    };


    /**
     * 解析二维码内容
     */
    private String parseQrContent(String content) {
        // The result stays empty unless every step succeeds. Spaces are stripped first, and only
        // the text between the first and the second "?" is decoded, because split yields more
        // parts when there are more "?" characters.
        String result = "";
        content = content.replaceAll(" ", "");
        if (content.contains("?") && content.contains("http")) {
            String[] contentArr = content.split("\\?");
            if (contentArr.length > 1 && !TextUtils.isEmpty(contentArr[1])) {
                String newContent = contentArr[1];
                try {
                    // If Base64 decoding throws, the assignment never happens and the empty result
                    // is returned.
                    result = new String(Base64.decode(newContent, Base64.DEFAULT));
                    if (result.contains("QRCodeType") && result.contains("TId")) {
                        if (result.contains("=")) {

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }


    /**
     * 获取二维码身份证与用户身份证是否匹配
     */
    private boolean isTransactionCodeMatch() {
        // With no transaction code, the plain idCard field must equal the stored user ID number;
        // otherwise the transaction code must equal the MD5 of that number.
        boolean status;
        if (StringUtils.isEmpty(qrCodeBean.personalTransactionCode)) {
            status = StringUtils.isEqual(qrCodeBean.idCard, userIdNumber);
        } else {
            //将用户身份证MD5加密后与扫码得到的交易码比较
            String userMd5Idcard = Md5Utils.md5(userIdNumber);
            status = StringUtils.isEqual(qrCodeBean.personalTransactionCode, userMd5Idcard);
        }
        return status;
    }


    @Override
    protected void initPresenter() {
        presenter = new QrCodePresenter(activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created and attached before any callback or retry can use it.
        captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, captureFragment)
                .commit();
        userId = PrefsUtil.getString(context, "sp_user_id");
        userIdNumber = PrefsUtil.getString(context, "sp_user_idnumber");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }


    /**
     * 二维码扫码相关错误信息
     */
    private void showErrorToast(String tip) {
        // Error dialog whose confirm button keeps the user on this screen and restarts scanning.
        showErrorDialog(tip, false);
    }


    /**
     * Builds a centred dialog that cannot be cancelled, with its width parsed as a float from a
     * string resource; isHome decides whether confirming also opens the home screen.
     */
    private void showErrorDialog(String errorTip, boolean isHome) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        float width = Float.parseFloat(context.getResources().getString(R.string.dp_px_300));
        builder.setStyle(R.style.DialogCenterAnim)
                .setLayout(R.layout.layout_prompt_common)
                .setViewListener((dialog, itemView, whatView) -> bindErrorDialog(errorTip, isHome, dialog, itemView, whatView))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setGravity(Gravity.CENTER)
                .setWidth(width)
                .show();

    }


    private void bindErrorDialog(String errorTip, boolean isHome, Dismissable dialog, View itemView, int whatView) {
        TextView tvTitle = itemView.findViewById(R.id.title);
        ImageView iv_img = itemView.findViewById(R.id.cert_img);
        iv_img.setImageResource(R.mipmap.ic_error);
        tvTitle.setText(errorTip);
        tvTitle.getPaint().setFakeBoldText(true);
        // The confirm button is the only way to close the dialog, because both cancel paths are
        // turned off.
        itemView.findViewById(R.id.btn_confirm).setOnClickListener(whatView1 -> onDialogConfirm(isHome,dialog,whatView1));
    }


    private void onDialogConfirm(boolean isHome,Dismissable dialog,View whatView){
        // Dismissing the dialog and rescanning happen even when the home screen is opened.
        if (isHome){
            openActivity(HomeActivity.class);
        }
        dialog.dismiss();
        //重新扫码
        captureFragment.againSweepCode();
    }

    /**
     * 处理二维码内容
     */
    private void handleQrCode(QRCodeBean qrCode) {

        // Every type except "100" is stored in extraBundle under "bundle_object" and reported to
        // the presenter through onQrCodeCreated before the switch runs.
        qrCodeType = qrCode.QRCodeType;

        // An empty type shows the error dialog; scanning resumes only when the user confirms it.
        if (TextUtils.isEmpty(qrCodeType)) {
            showErrorDialog(getString(R.string.unknown_error_tip), false);
            return;
        }

        // Without a network, this shows only a toast and returns; it does not call againSweepCode.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToastMessage("网络异常，请查看你的网络设置");
            return;
        }

        if (!TextUtils.isEmpty(qrCodeType)) {
            extraBundle = new Bundle();
            if (!"100".equals(qrCodeType)) {
                extraBundle.putSerializable("bundle_object", qrCode);
                presenter.onQrCodeCreated(qrCode.TId, qrCodeType, qrCode.platformCode);
            }

            // Types without a case get only the presenter call above.
            switch (qrCodeType) {

                // Types "04" and "12" need an identity match before the pay-status check, whose
                // answer arrives in showPayResult.
                case "04":
                case "12":
                    if (isTransactionCodeMatch()) {
                        showProgressDialogWithMessage("", true);
                        presenter.checkUserPayStatus(qrCode.platformCode);
                    } else {
                        showErrorToast(getString(R.string.tip_identity_error));
                    }
                    break;
                // Types "10" and "17" open certificate selection with no identity check.
                case "10":
                case "17":
                    startTargetActivity(ChoseCertificateActivity.class, true, extraBundle);
                    break;
                case "06":
                    startTargetActivity(LoginSweepActivity.class, true, extraBundle);
                    break;
                case "11":
                    // Type "11" opens the identity-binding screen only after the identity match
                    // passes.
                    if (!isTransactionCodeMatch()) {
                        showErrorToast(getString(R.string.tip_identity_error));
                        return;
                    }
                    showProgressDialogWithMessage("", true);
                    startTargetActivity(IdentityBindingSweepActivity.class, true, extraBundle);
                    break;
                case "13":
                // Types "13" and "16" check pay status with no identity check.
                case "16":
                    showProgressDialogWithMessage("", true);
                    presenter.checkUserPayStatus(qrCode.platformCode);
                    break;
                    //调起电子发票
                case "100":
                    // 处理调起电子发票
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request.Builder builder = new Request.Builder();
                    Request request = builder.url(qrCode.url).build();
                    // OkHttp runs these callbacks off the main thread, so dialogs are posted with
                    // runOnUiThread.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // 请求失败的回调
                            runOnUiThread(() -> showErrorDialog(getString(R.string.unknown_error_tip), false));
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // 请求成功的回调
                            if (response.body() != null) {
                                // The body can be read as a string only once, so it is kept for
                                // logging and parsing.
                                String responseBodyString = response.body().string();
                                LogUtils.i("CaptureActivity",responseBodyString);
                                Gson jsonParser = new Gson();
                                ScanInvoiceBean obj = jsonParser.fromJson(responseBodyString, ScanInvoiceBean.class);
                                // A returnCode of "0" opens AddInvoiceActivity with the parsed
                                // invoice list; any other code shows the header message in an
                                // error dialog.
                                if ("0".equals(obj.header.returnCode)) {
                                    OpenInvoiceListBean list = obj.data;
                                    Intent intent = new Intent(CaptureActivity.this, AddInvoiceActivity.class);
                                    intent.putExtra("bundle_object", list);
                                    startActivity(intent);
                                } else {
                                    runOnUiThread(() -> showErrorDialog(obj.header.msg,false));
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }


    /**
     * 打开相册
     */
    private void openGallery(int requestCode){
        // Allows one image only; the result arrives in onActivityResult with the given request
        // code.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.createImageEngine())//外部传入图片加载引擎
            .isPageStrategy(true, true)
            .setSelectionMode(SelectModeConfig.SINGLE)//单选
            .forResult(requestCode);
    }



    @Override
    public void onLoadError(int status, String message) {
        super.onLoadError(status, message);
        // Only status 101 gets extra handling: the message is shown and scanning restarts. Other
        // statuses get only the base handling.
        switch (status) {
            case 101:
                showToastMessage(message);
                captureFragment.againSweepCode();
                break;
        }
    }


    @Override
    public void onRightClick() {
        super.onRightClick();

        // Asks for storage read access; when granted, the gallery opens with request code 102,
        // which onActivityResult matches. Denial does nothing.
        new PermissionRequest(activity)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setTitle("存储")
                .setMessage("该权限用于识别相册二维码")
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openGallery(102);
                    }

                    @Override
                    public void onDenied() {

                    }
                });

    }

    @Override
    public void onDataLoaded(int code, Object message) {
        super.onDataLoaded(code, message);
        // Code 101 carries the QRCodeBean fetched for an encrypted code, which is then handled
        // like a plain scan.
        if (code == 101) {
            qrCodeBean = (QRCodeBean) message;
            handleQrCode(qrCodeBean);
        }
    }


    @Override
    public void showPayResult(CheckPayStatusBean data) {
        // Status "01" leads to certificate selection; any other status is added to extraBundle
        // under "status" and opens the payment result screen.
        if (null != data && "01".equals(data.status)) {
            startTargetActivity(ChoseCertificateActivity.class, true, extraBundle);
        } else {
            extraBundle.putString("status", data.status);
            //跳缴费结果界面
            startTargetActivity(CertificatePaymentActivity.class, true, extraBundle);
        }
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used, and only for request 102 with RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 102) {
            List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            if (result.size() > 0) {
                LocalMedia localMedia = result.get(0);
                String path = "";
                // AppConfig.useRealPath chooses between the media item's real path and its
                // available path.
                if (AppConfig.useRealPath) {
                    path = localMedia.getRealPath();

                } else {
                    path = localMedia.getAvailablePath();
                }

                if (StringUtils.isEmpty(path)){
                    showToastMessage("图片获取失败");
                    return;
                }
                // The image result goes back through analyzeCallback, the same as a camera scan.
                captureFragment.discernImageQRCode(path, analyzeCallback);
            }
        }

    }


    /**
     * Restarts scanning on request without any other state change.
     */
    public void onRetry() {
        //重新扫码
        captureFragment.againSweepCode();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
