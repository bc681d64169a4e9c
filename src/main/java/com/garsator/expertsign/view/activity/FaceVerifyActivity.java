/*
 * Runs a face check-in by comparing a freshly captured face photo against a stored reference
 * image. initData asks the presenter for either the face contrast image (when the stored flag is
 * "01") or the ID card image, and onRequestSuccess keeps the returned URL in idCardFrontUrl. The
 * camera button opens CameraFaceActivity, and the captured path comes back as a
 * PhotoCapturedEvent. startFaceVerify then downloads and encodes the reference on a worker thread
 * and sends both images to IdCardOcrClient. A confidence above 50 counts as a match; otherwise a
 * dialog offers another try or the ID-document route, and both the upload and that route end with
 * RESULT_OK.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.presenter.IdCardPresenter;

import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FaceBean;
import com.garsator.expertsign.app.bean.UserIdCardBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.HintBottomDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import app.ocr.IdCardOcrClient;
import app.ocr.VerifyCallback;

import event.PhotoCapturedEvent;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.BitmapUtil;
import app.util.JsonUtils;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

public class FaceVerifyActivity extends BaseActivity<IdCardPresenter> {
    private String bundleId;
    private String bundleType;
    private String userId;
    /**
     * Stored profile flag read in initData; "01" selects the face contrast image as the reference
     * instead of the ID card image.
     */
    private String faceIdentification;
    /**
     * Path of the latest captured photo, set by faceComparison and reused for the upload and for
     * the ID-document route.
     */
    private String imagePath;
    private String capturedFaceBase64;
    /**
     * Reference image URL; depending on the tag it holds either the ID card front URL or the face
     * contrast URL.
     */
    private String idCardFrontUrl;
    private String contrastFaceBase64;
    private Bitmap contrastBitmap;

    /**
     * Sends both base64 images as JSON with type "1". Both callbacks post their work through
     * runOnUiThread, so dismissing the loading state and showing dialogs happen on the main thread
     * whichever thread the client calls back on.
     */
    private void requestFaceCompare(String base64Img1, String base64Img2) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("content_1", base64Img1);
        map.put("content_2", base64Img2);
        String params = JsonUtils.mapToJson(map);
        IdCardOcrClient.getInstance().verifyFace(params, new VerifyCallback() {
            @Override
            public void onSuccess(String success) {
                Log.d("FaceVerify", "success: " + success);
                // Parsing happens before posting to the UI thread; a null result from an
                // unparsable response falls into the mismatch branch below.
                FaceBean faceBean = JsonUtils.fromJson(success, FaceBean.class);
                runOnUiThread(() -> {
                    dismissLoading();
                    // A strict threshold: a confidence of 51 passes, while exactly 50 shows the
                    // mismatch dialog.
                    if (faceBean != null && faceBean.confidence > 50) {
                        // Only in "faceVerify" mode is the captured photo uploaded, which later
                        // finishes the activity through tag 2; other modes just show the toast and
                        // stay open.
                        if (StringUtils.equals("faceVerify", bundleType)) {
                            uploadContrastImage();
                        }
                        showToast("识别成功");
                    } else {
                        showFaceMismatchDialog();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                runOnUiThread(() -> {
                    dismissLoading();
                    showFaceMismatchDialog();
                });
            }
        });
    }

    /**
     * Runs on the worker thread from startFaceVerify because it does blocking HttpURLConnection
     * I/O. On success the loading state is cleared later by the requestFaceCompare callbacks; here
     * it is cleared only on IOException.
     */
    private void downloadAndCompare(String imageUrl) {
        URL url = null;
        try {
            url = new URL(imageUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            contrastBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            // The bitmap is shrunk before base64 encoding so the comparison request carries the
            // reduced image.
            contrastBitmap = BitmapUtil.compressToLimit(contrastBitmap);
            contrastFaceBase64 = IdCardOcrClient.getInstance().encodeBitmap(contrastBitmap);
            // 识别比对
            requestFaceCompare(capturedFaceBase64, contrastFaceBase64);
        } catch (IOException e) {
            dismissLoading();
            showToast("对比图片获取失败，请联系客服！");
            e.printStackTrace();
        }
    }

    /**
     * Uploads the captured file as multipart part "file". The presenter reports completion as tag
     * 2, which sets RESULT_OK and finishes.
     */
    private void uploadContrastImage() {
        showLoading("正在上传文件", true);
        File file = new File(imagePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("file", "authentication_faceContrastNew.jpg", body);
        MultipartBody build = builder.build();
        presenter.signAuthentication(bundleId, build);
    }

    /**
     * The guard checks the field rather than the argument. The only caller passes that same field,
     * so a reference URL not yet loaded leads straight to the mismatch dialog without any network
     * call.
     */
    public void startFaceVerify(String imageUrl) {
        if (TextUtils.isEmpty(this.idCardFrontUrl)) {
            showFaceMismatchDialog();
            return;
        }
        showLoading("正在认证...", true);
        // A plain thread keeps the download off the main thread, where Android would reject
        // network access.
        new Thread(() -> downloadAndCompare(imageUrl)).start();
    }

    @Override
    public void onRequestSuccess(int tag, Object data) {
        super.onRequestSuccess(tag, data);
        // 1: ID card image, 3: face contrast image, 2: authentication upload
        if (tag == 1) {
            UserIdCardBean idCardBean = (UserIdCardBean) data;
            if (!TextUtils.isEmpty(idCardBean.idCardFrontImageDownUrl)) {
                this.idCardFrontUrl = idCardBean.idCardFrontImageDownUrl;
            }
        } else if (tag == 3) {
            UserIdCardBean idCardBean = (UserIdCardBean) data;
            if (StringUtils.isEmpty(idCardBean.faceContrastUrl)) {
                presenter.loadIdCardImage(userId);
            } else {
                idCardFrontUrl = idCardBean.faceContrastUrl;
            }
        } else if (tag == 2) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The check avoids registering twice if initData runs again, since EventBus rejects
        // duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Assumes the launching intent always carries extras with bundle_type and bundle_id.
        Bundle extras = getIntent().getExtras();
        bundleType = extras.getString("bundle_type");
        bundleId = extras.getString("bundle_id");
        userId = PrefsUtil.getString(context, "sp_user_id");
        faceIdentification = PrefsUtil.getString(context, "sp_user_faceIdentification");
        if (StringUtils.equals("01", faceIdentification)) {
            presenter.loadFaceContrastImage(userId);
        } else {
            presenter.loadIdCardImage(userId);
        }
    }

    @Override
    public void initView() {
        super.initView();
        titleBar.setTitle("面容签到");
    }

    /**
     * Delivered on the main thread once CameraFaceActivity posts the captured photo path; the
     * photo is read and encoded here before comparison starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void faceComparison(PhotoCapturedEvent eventBus) {
        imagePath = eventBus.path;
        capturedFaceBase64 = BitmapUtil.loadRotatedBase64(imagePath);
        if (StringUtils.isEmpty("idCardUrl")) {
            showToast("对比失败");
            finish();
            return;
        }
        startFaceVerify(idCardFrontUrl);
    }

    /**
     * Clears any loading state on every returned result. Request code 1001 matches the ID-document
     * route started from the mismatch dialog, and its OK result is passed on to this activity's
     * caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dismissLoading();
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so no later photo event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.cameraButton)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.cameraButton) {
            // Below API 23 there are no runtime permissions, so the camera opens directly; newer
            // versions first ask for camera and storage access.
            if (Build.VERSION.SDK_INT < 23) {
                openActivity(CameraFaceActivity.class);
                return;
            }
            new PermissionRequest(this)
                    .setPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setTitle("相机和存储")
                    .setMessage("该权限用于人脸识别的拍摄和存储")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openActivity(CameraFaceActivity.class);
                        }

                        @Override
                        public void onDenied() {
                            showToast("授权失败");
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_identification;
    }

    @Override
    protected void initPresenter() {
        presenter = new IdCardPresenter(activity, this);
    }

    /**
     * Button 1 reopens the camera for another try. Button 2 opens IdentityVerifyActivity with the
     * photo path and bundle id under request code 1001, handled in onActivityResult.
     */
    private void showFaceMismatchDialog() {
        new HintBottomDialog(context, "面容信息不匹配",
                "您可继续面容认证，也可以通过提交证件照来完成本次认证", "继续面容认证", "提交证件照") {
            @Override
            public void onButtonClicked(int id, int button) {
                super.onButtonClicked(id, button);
                if (button == 1) {
                    openActivity(CameraFaceActivity.class);
                } else if (button == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_path", imagePath);
                    bundle.putString("bundle_id", bundleId);
                    WebNavigator.getInstance().startActivityForResultCode(FaceVerifyActivity.this.activity, IdentityVerifyActivity.class, bundle, 1001);
                }
            }
        };
    }
}
