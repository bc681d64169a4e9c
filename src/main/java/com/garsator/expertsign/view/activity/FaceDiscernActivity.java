/*
 * Compares a newly captured face photo with the user's stored card front image. initView asks the
 * presenter for card data, and showIdCard keeps the front image URL, which the start button needs
 * before it opens the camera screen. A PhotoCapturedEvent stores the capture path and its base64
 * form. Then, depending on source, it either sends the path to the presenter or asks for card data
 * again, so that showIdCard, now holding a token, downloads the card image on a worker thread and
 * runs the face comparison. A score above 50 leads to the presenter's verify call; other outcomes
 * open retry dialogs.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.AccountRecoverView;
import app.contract.cert.IdCardView;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FaceBean;
import com.garsator.expertsign.app.bean.UserIdCardBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.garsator.expertsign.view.dialog.HintDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import app.ocr.IdCardOcrClient;
import app.ocr.VerifyCallback;

import app.presenter.IdCardFacePresenter;

import event.FaceVerifiedEvent;
import event.PersonInfoRefreshEvent;
import event.PhotoCapturedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.BitmapUtil;
import app.util.JsonUtils;
import app.util.PrefsUtil;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

public class FaceDiscernActivity extends BaseActivity<AccountRecoverView> implements IdCardView {
    @BindView(R.id.face_img)
    ImageView faceImg;

    private int statusCode = 0;
    private String idCardFrontUrl;
    /**
     * Counts results with error code 2 and is never reset while this activity lives.
     */
    private int retryCount = 0;
    /**
     * Local path of the capture, passed later to onRecoverVerify.
     */
    private String faceImageUrl;
    /**
     * Base64 of the rotated capture. A non-empty value means a photo has been taken, and
     * showIdCard relies on that.
     */
    private String faceToken;
    private String faceBase64;
    private String userId;
    /**
     * Written on the download thread in loadIdCardImage.
     */
    private Bitmap faceBitmap;
    /**
     * The "from" intent extra. The value "phoneVer" changes how captures and empty card results
     * are handled.
     */
    private String source;

    // 人脸对比接口
    private void verifyFace(String token, String base64) {
        // The JSON body holds type "1", the capture as content_1 and the card image as content_2.
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("type", "1");
        bodyMap.put("content_1", token);
        bodyMap.put("content_2", base64);

        String body = JsonUtils.mapToJson(bodyMap);

        // The callbacks may arrive off the main thread, so both hand their UI work to
        // runOnUiThread.
        IdCardOcrClient.getInstance().verifyFace(body, new VerifyCallback() {
            @Override
            public void onSuccess(String result) {
                Log.d("FaceDiscern", "success: " + result);
                FaceBean faceBean = JsonUtils.fromJson(result, FaceBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏进度对话框
                        cancelProgressDialog();
                        // A null parse counts as a failure, and confidence must be strictly above
                        // 50: 50 leads to a retry, 51 goes on to verify.
                        if (null != faceBean && faceBean.confidence > 50) {
                            // 相似度比较高, 再立即调用后台接口进行认证
                            presenter.onRecoverVerify(userId, faceImageUrl);
                        } else {
                            // 提示用户重试
                            showRetryHint("相似度不足，请重试！");
                        }
                    }
                });

            }

            @Override
            public void onFailure(String result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 隐藏进度对话框
                        cancelProgressDialog();
                        // 比对失败，提醒用户重试
                        showRetryHint("认证失败，请重试");
                    }
                });
            }
        });
    }

    /**
     * The right button dismisses the dialog and reopens the camera; the next capture arrives as a
     * new PhotoCapturedEvent.
     */
    private void onRetakeClicked(Dismissable dismissable, View v) {
        dismissable.dismiss();
        openActivity(CameraFaceActivity.class);
    }

    /**
     * The left button dismisses the dialog and leaves this screen.
     */
    private void onCancelClicked(Dismissable dismissable, View v) {
        dismissable.dismiss();
        finish();
    }

    private void buildFaceDialogView(Dismissable dismissable, View v, int layoutRes) {
        v.findViewById(R.id.tv_dialog_right_button)
            .setOnClickListener(view -> onRetakeClicked(dismissable, view));
        v.findViewById(R.id.tv_dialog_left_button)
            .setOnClickListener(view -> onCancelClicked(dismissable, view));
    }

    // 重试提示(多次重试仍不能通过就放弃认证)
    private void showRecognitionFailedDialog() {
        // Only the right button finishes the activity; other buttons get HintDialog's default
        // handling.
        HintDialog hintDialog = new HintDialog(FaceDiscernActivity.this) {
            @Override
            public void onButtonClicked(int viewId) {
                super.onButtonClicked(viewId);
                if (viewId == R.id.tv_dialog_right_button) {
                    finish();
                }
            }
        };
        hintDialog.setCanceledOnTouchOutside(false);
        hintDialog.setTitle("认证无法通过？");
        hintDialog.setContent("您可稍后再试或联系客服");
        hintDialog.hideDividerAndCancel();
        hintDialog.show();
    }

    /**
     * Example: the first code-2 error raises retryCount to 1 and shows the unclear-photo dialog.
     * The second raises it to 2 and shows the give-up dialog, and so does every later one.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        if (code == 2) {
            retryCount++;
            if (retryCount < 2) {
                showPhotoUnclearDialog(msg, "相片不清晰，请拍摄清晰后重新尝试");
            } else {
                showRecognitionFailedDialog();
            }
        }
    }

    // 加载证件正面照片并进行人脸比对
    public void loadIdCardImage(String imgUrl) {
        // The dialog is shown on the calling thread; the download then runs on a new thread
        // because Android forbids network access on the main thread.
        showProgressDialogWithMessage("正在认证...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    faceBitmap = BitmapFactory.decodeStream(is);
                    is.close();

                    // The decoded image is reduced by compressToLimit before it is encoded to
                    // base64.
                    faceBitmap = BitmapUtil.compressToLimit(faceBitmap);

                    faceBase64 = IdCardOcrClient.getInstance().encodeBitmap(faceBitmap);
                    // verifyFace starts from this worker thread. faceToken is already set, since
                    // showIdCard only calls loadIdCardImage when it is non-empty.
                    verifyFace(faceToken, faceBase64);
                } catch (IOException e) {
                    // An IOException only closes the progress dialog; no retry dialog appears.
                    cancelProgressDialog();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 相似度不足时提示重新拍摄
    public void showUploadHintDialog() {
        // Uses the layout's own texts: the right button retakes the photo, the left one finishes
        // the activity.
        new CommonDialog.Builder(context).setStyle(R.style.DialogCenterAnim)
            .setLayoutRes(R.layout.dialog_face_permission)
            .setChildViewBuilder((dismissable, v, layoutRes) -> buildFaceDialogView(dismissable, v, layoutRes))
            .setWidthScale(0.5f)
            .setGravity(Gravity.CENTER)
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setDimAmount(Float.parseFloat(context.getResources().getString(R.string.common_dialog_ratio)))
            .show();
    }

    // 相片不清晰提示弹框
    public void showPhotoUnclearDialog(String title, String content) {
        // The title comes from the caller, which is the error message in onError; the body text
        // and button labels are fixed here. Re-upload reopens the camera, while cancel only
        // dismisses and keeps this screen open.
        new CommonDialog.Builder(context).setStyle(R.style.DialogCenterAnim)
            .setLayoutRes(R.layout.dialog_face_permission)
            .setChildViewBuilder(new Dismissable.ChildViewBuilder() {
                @Override
                public void onBuildChildView(Dismissable dialog, View view, int layoutResId) {
                    TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
                    TextView tvContent = view.findViewById(R.id.tv_dialog_content);
                    TextView btnOk = view.findViewById(R.id.tv_dialog_right_button);
                    TextView btnCancel = view.findViewById(R.id.tv_dialog_left_button);

                    tvTitle.setText(title);
                    tvContent.setText("相片不清晰，请拍摄清晰后重新尝试");
                    btnOk.setText("重新上传");
                    btnCancel.setText("取消");

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // 重新上传
                            openActivity(CameraFaceActivity.class);
                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            })
            .setGravity(Gravity.CENTER)
            .setCancelable(true)
            .setCanceledOnTouchOutside(false)
            .setDimAmount(Float.parseFloat(context.getResources().getString(R.string.common_dialog_ratio)))
            .show();
    }

    @Override
    public void onIdCardEmpty() {
        // The activity finishes on both paths.
        if ("phoneVer".equals(source)) {
            openActivity(ChangePhoneActivity.class);
        } else {
            // Outside phoneVer, it stores "01" under sp_user_faceIdentification and posts both
            // refresh and verified events.
            PrefsUtil.putString(context, "sp_user_faceIdentification", "01");
            EventBus.getDefault().post(new PersonInfoRefreshEvent());
            EventBus.getDefault().post(new FaceVerifiedEvent());
        }
        finish();
    }

    @Override
    public void onResult(int eventType, Object result) {
        super.onResult(eventType, result);
        // Event type 1 starts the presenter's next step with the stored user id and "01", then
        // confirms with a toast.
        if (eventType == 1) {
            presenter.onRecoverStart(PrefsUtil.getString(context, "sp_user_id"), "01");
            showToast("识别成功");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_discern;
    }

    @Override
    protected void initPresenter() {
        presenter = new IdCardFacePresenter(activity, this);
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This id is later sent with the capture path in onRecoverVerify.
        userId = PrefsUtil.getString(context, "sp_user_id");

        Intent intent = getIntent();

        source = intent.getStringExtra("from");

        // Asks the presenter for card data using the stored user id.
        presenter.onRecoverError(PrefsUtil.getString(context, "sp_user_id"));
    }

    /**
     * Not sticky, so only captures posted while this activity is registered are received.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN)
    public void faceComparison(PhotoCapturedEvent event) {

        faceImageUrl = event.path;
        // faceToken is set before any presenter call, so a later showIdCard can start the
        // comparison.
        faceToken = BitmapUtil.loadRotatedBase64(event.path);
        if ("phoneVer".equals(source)) {
            showProgressDialogWithMessage("", true);
            // On the phoneVer path the capture path goes straight to the presenter, and no face
            // comparison starts here.
            presenter.onRecoverStep(event.path);
        } else {
            presenter.onRecoverError(PrefsUtil.getString(context, "sp_user_id"));
        }
    }

    @Override
    public void showIdCard(UserIdCardBean userIdCardBean) {
        // An empty URL leaves idCardFrontUrl unchanged, so the start button keeps showing the
        // upload toast.
        if (!TextUtils.isEmpty(userIdCardBean.idCardFrontImageDownUrl)) {
            this.idCardFrontUrl = userIdCardBean.idCardFrontImageDownUrl;

            // Before any capture faceToken is null, so the first call after initView only stores
            // the URL.
            if (!TextUtils.isEmpty(faceToken)) {
                loadIdCardImage(userIdCardBean.idCardFrontImageDownUrl);
            }
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(
        value     = {R.id.btn_start_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_face:
                if (!TextUtils.isEmpty(idCardFrontUrl)) {
                    // Below Android 6 permissions are granted at install, so the camera opens
                    // directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openActivity(CameraFaceActivity.class);
                        return;
                    }
                    new PermissionRequest(this).setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                } else {
                    showToast("请先上传证件照片");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onIdCardError(String mobileVerifyId) {
        // Passes mobileVerifyId to ChangePhoneActivity and closes this screen.
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_mobileVerifyId", mobileVerifyId);

        openActivityWithBundle(ChangePhoneActivity.class, bundle);
        finish();
    }

    /**
     * Every failed comparison shows the same upload hint dialog.
     */
    private void showRetryHint(String msg) {
        showUploadHintDialog();
    }

}
