/*
 * Collects the two sides of an ID card as photos, checks them with an OCR client, and uploads them
 * with a face-comparison image. The comparison path and an id arrive in the intent extras. Each
 * side is taken by camera or gallery under request codes 100 to 103 and lands in facePhotoPath or
 * emblemPhotoPath. Submit runs a fixed chain: portrait OCR, a match of number and name against
 * stored preferences, emblem OCR, then a three-part multipart upload through the presenter. From
 * the second failed match on, a dialog lets the user upload anyway; onResult then closes the
 * screen with RESULT_OK.
 */
package com.garsator.expertsign.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ocr.IdCardOcrClient;
import app.ocr.ResultCallback;

import app.presenter.ExpertSignPresenter;

import app.util.ImageEngineFactory;
import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.IdCardBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

public class IdentityVerifyActivity extends BaseActivity<ExpertSignPresenter> {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.photoPerson)
    ImageView photoPerson;
    @BindView(R.id.photoEmblem)
    ImageView photoEmblem;
    @BindView(R.id.emblemVerification)
    ImageView emblemVerification;
    @BindView(R.id.deleteFace)
    ImageView deleteFace;
    @BindView(R.id.deleteEmblem)
    ImageView deleteEmblem;
    @BindView(R.id.faceVerification)
    ImageView faceVerification;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tips)
    ImageView tips;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * bundlePath and bundleId come from the launching intent. The two photo paths start null and
     * are set to an empty string when a photo is removed or rejected, and submit treats both as
     * missing.
     */
    private String bundleId, bundlePath, facePhotoPath, emblemPhotoPath;
    /**
     * Counts mismatches for the life of the activity and is never reset, so once it reaches 2
     * every later mismatch shows the hint dialog.
     */
    private int verifyFailureCount; //认证失败次数
    @Override
    public void initView() {
        // The launching intent must carry extras with bundle_path and bundle_id; bundlePath is
        // later opened as the comparison photo file.
        Bundle bundle = getIntent().getExtras();
        bundlePath = bundle.getString("bundle_path");
        bundleId = bundle.getString("bundle_id");
        title.setText(R.string.ii_input_id_photo);
        submit.setText(R.string.oo_submit);
        titleBar.getRightImageView().setImageResource(R.drawable.transparent);
        // The right title-bar icon opens StatusAuthenticationActivity through onRightClick. It is
        // set transparent, and once the stored uploadIdCard flag is "01" it is made INVISIBLE,
        // which also stops its clicks.
        titleBar.getRightImageView().setVisibility("01".equals(PrefsUtil.getString(this,"sp_user_uploadIdCard"))?View.INVISIBLE:View.VISIBLE);
        tvInfo.setText(R.string.face_info);
        titleBar.setTitle("身份认证签到");
    }
    @OnClick({R.id.photoPerson, R.id.faceVerification, R.id.photoEmblem, R.id.emblemVerification, R.id.tips, R.id.submit, R.id.deleteFace, R.id.deleteEmblem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tips:
                showIdTipDialog();
                break;
            case R.id.submit:
                // The progress dialog is shown first and dismissed on each early exit; when both
                // paths are set, verifyFaceImage shows its own message.
                showProgressDialogWithMessage("",false);
                if (TextUtils.isEmpty(facePhotoPath)) {
                    dismissProgressDialog();
                    showToast(R.string.ii_window_2);
                } else if (TextUtils.isEmpty(emblemPhotoPath)) {
                    dismissProgressDialog();
                    showToast(R.string.ii_window_3);
                } else {
                    verifyFaceImage(facePhotoPath);
                }
                break;
            case R.id.photoPerson:
                // 100 and 101 tag the portrait and emblem sides and travel through the permission
                // check, the source dialog and the picker back to onActivityResult.
                checkCameraPermission(100);
                break;
            case R.id.photoEmblem:
                checkCameraPermission(101);
                break;
            case R.id.deleteFace:
                // Removing a photo restores its placeholder and hides the check and delete icons;
                // the empty path then fails the submit check.
                faceVerification.setVisibility(View.GONE);
                deleteFace.setVisibility(View.GONE);
                photoPerson.setImageResource(R.drawable.ic_photo_face);
                facePhotoPath="";
                break;
            case R.id.deleteEmblem:
                emblemVerification.setVisibility(View.GONE);
                deleteEmblem.setVisibility(View.GONE);
                photoEmblem.setImageResource(R.drawable.ic_photo_emblem);
                emblemPhotoPath="";
                break;
        }
    }
    /**
     * 验证身份证人像面
     */
    private void verifyFaceImage(String path) {
        // Both callbacks wrap their work in runOnUiThread before touching dialogs, toasts or
        // views.
        showProgressDialogWithMessage("正在校验身份证人像面",true);
        IdCardOcrClient.getInstance().recognizeFace(path, new ResultCallback<IdCardBean>() {
            @Override
            public void onNext(final IdCardBean idCardBean) {
                // The OCR number and name must both equal the stored sp_user_idnumber and
                // sp_user_real_name values exactly; either mismatch counts as a failure.
                if (   !PrefsUtil.getString(context,"sp_user_idnumber").equals(idCardBean.getNum())
                        || (!PrefsUtil.getString(context,"sp_user_real_name").equals(idCardBean.getName()) ) ) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        showToast(R.string.ii_window_id_match_false);
                        showFailureHint();
                    });
                } else {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // The emblem side is checked only after the portrait matches, using the
                        // path saved when that photo was picked.
                        verifyIdCardFront(emblemPhotoPath);
                    });
                }
            }

            @Override
            public void onError(Throwable t) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showToast(t.getMessage());
                    // 非超时错误时清除已选照片
                    if (!StringUtils.contains(t.getMessage(), "timeout")) {
                        // On a timeout the photo is kept so submit can be tried again; any other
                        // error clears the portrait path and preview. For example, the message
                        // "connect timeout" keeps it, and "invalid image" clears it.
                        facePhotoPath = "";
                        faceVerification.setVisibility(View.GONE);
                        deleteFace.setVisibility(View.GONE);
                        ImageLoader.loadResource(context,R.drawable.ic_photo_face,R.drawable.ic_photo_face,photoPerson);
                    }
                });
            }
        });
    }


    /**
     * 身份证国徽面
     */
    private void verifyIdCardFront(String path) {
        showProgressDialogWithMessage("正在校验身份证国徽面", true);
        IdCardOcrClient.getInstance().recognizeBack(path, new ResultCallback<IdCardBean>() {
            @Override
            public void onNext(IdCardBean idCardBean) {
                // Any successful emblem result leads to the upload; its returned fields are not
                // compared with stored data.
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    uploadVerifyFiles();
                });
            }

            @Override
            public void onError(Throwable t) {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    showToast(t.getMessage());
                    // 非超时错误时清除已选照片
                    if (!StringUtils.contains(t.getMessage(), "timeout")) {
                        emblemPhotoPath = "";
                        emblemVerification.setVisibility(View.GONE);
                        deleteEmblem.setVisibility(View.GONE);
                        ImageLoader.loadResource(context, R.drawable.ic_photo_emblem, R.drawable.ic_photo_emblem, photoEmblem);
                    }
                });
            }
        });
    }
    /**
     * 上传认证文件
     */
    private void uploadVerifyFiles() {
        // All three parts share the form name file and differ only by filename, in the order
        // comparison photo, portrait side, emblem side. Each part is sent with the
        // multipart/form-data media type.
        showProgressDialogWithMessage("正在上传文件",false);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        //人脸比对照片
        File file = new File(bundlePath);
        multipartBuilder.addFormDataPart("file", "authentication_faceContrastNew.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file));
        //身份证头像面
        File file_1 = new File(facePhotoPath);
        multipartBuilder.addFormDataPart("file", "authentication_idNumberFrontNew.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file_1));
        //身份证国徽面
        File file_2 = new File(emblemPhotoPath);
        multipartBuilder.addFormDataPart("file", "authentication_idNumberReverseSideNew.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), file_2));
        // This is the only place the request is sent. It is reached either from the emblem check
        // or from the failure dialog.
        presenter.uploadAuthentication(bundleId, multipartBuilder.build());
    }
    /**
     * The pre-increment counts this failure before comparing. The first mismatch only shows the
     * toast; the second and any later one also show the hint dialog.
     */
    public void showFailureHint() {
        if (++verifyFailureCount >= 2) {
            HintDialog hintDialog = new HintDialog(this){
                @Override
                public void onSureClick() {
                    super.onSureClick();
                    // Confirming uploads all three files even though the portrait data did not
                    // match; the dialog's own sure handling runs first through super.
                    uploadVerifyFiles();
                }
            };
            hintDialog.setTitleContentAndButtons("认证信息无法通过",
                    "您可以直接提交将信息签到存档，本人承诺所上传信息为真实数据，因提供信息不属实或不合法引起的后果，由行为人自行承担",
                    "重新认证",
                    "我承诺信息属实");
            hintDialog.show();
        }
    }
    /**
     * Closes the tip dialog when its OK button is tapped.
     */
    private static void dismissTipDialogOnClick(Dismissable dialog, View view) {
        dialog.dismiss();
    }
    public void showIdTipDialog() {
        // The width ratio is parsed from the dialog_tip_width string resource, so that resource
        // must hold a float, or parseFloat throws NumberFormatException.
        new CommonDialog.Builder(this)
                .setAnimStyle(R.style.TopDialog)
                .setLayoutId(R.layout.dialog_identity_tip)
                .setChildViewListener((dialog, view, position) -> bindIdTipDialog(dialog, view, position))
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dialog_tip_width)))
                .show();
    }
    /**
     * Fills the tip text with id_index, aligns it top-left, and wires button_ok to close the
     * dialog.
     */
    private static void bindIdTipDialog(Dismissable dialog, View view, int position){
        TextView tv=(TextView)view.findViewById(R.id.tv);
        tv.setText(R.string.id_index);
        tv.setGravity(Gravity.LEFT|Gravity.TOP);
        view.findViewById(R.id.button_ok).setOnClickListener(view1 -> dismissTipDialogOnClick(dialog, view1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_verify;
    }

    @Override
    protected void initPresenter() {
        presenter = new ExpertSignPresenter(activity, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the paths and previews as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 and 101 return from the gallery picker; 102 and 103 are the codes
                // CameraActivity is started with, and its path comes back under the result extra.
                case 100:
                    List<LocalMedia> face_local_payments = PictureSelector.obtainSelectorList(data);
                    if (face_local_payments.size() > 0) {
                        // SDK_INT above 28 (Android 10 and up) takes the picker's real path, and
                        // older versions its available path. Only the first selected item is used,
                        // and an empty list changes nothing.
                        if(Build.VERSION.SDK_INT>28) {
                            facePhotoPath = face_local_payments.get(0).getRealPath();
                        }else {
                            facePhotoPath = face_local_payments.get(0).getAvailablePath();
                        }
                        ImageLoader.loadWithPlaceholder(context,facePhotoPath,R.drawable.ic_photo_face,photoPerson);
                        deleteFace.setVisibility(View.VISIBLE);
                        faceVerification.setVisibility(View.VISIBLE);
                    }
                    break;
                case 101:
                    List<LocalMedia> emblem_local_payments = PictureSelector.obtainSelectorList(data);
                    if (emblem_local_payments.size() > 0) {
                        if(Build.VERSION.SDK_INT>28) {
                            emblemPhotoPath = emblem_local_payments.get(0).getRealPath();
                        }else {
                            emblemPhotoPath = emblem_local_payments.get(0).getAvailablePath();
                        }
                        ImageLoader.loadWithPlaceholder(context,emblemPhotoPath,R.drawable.ic_photo_emblem,photoEmblem);
                        deleteEmblem.setVisibility(View.VISIBLE);
                        emblemVerification.setVisibility(View.VISIBLE);
                    }
                    break;
                case 102:
                    // A missing intent or an empty result path leaves the current photo in place.
                    if(data!=null){
                        String photoPath = data.getStringExtra("result");
                        if(!TextUtils.isEmpty(photoPath)){
                            facePhotoPath = photoPath;
                            ImageLoader.loadWithPlaceholder(context,facePhotoPath,R.drawable.ic_photo_face,photoPerson);
                            deleteFace.setVisibility(View.VISIBLE);
                            faceVerification.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 103:
                    if(data!=null){
                        String photoPath = data.getStringExtra("result");
                        if(!TextUtils.isEmpty(photoPath)){
                            emblemPhotoPath = photoPath;
                            ImageLoader.loadWithPlaceholder(context,emblemPhotoPath,R.drawable.ic_photo_emblem,photoEmblem);
                            deleteEmblem.setVisibility(View.VISIBLE);
                            emblemVerification.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Opens the source-choice dialog for one side, carrying requestCode 100 or 101 into its
     * buttons.
     */
    public void showPhotoSourceDialog(final int requestCode) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity)
                .setAnimStyle(R.style.TopDialog)
                .setChildViewListener((dialog, view, position) -> bindPhotoSourceDialog(requestCode,dialog,view,position))
                .setWidthRatio(1f);
        builder.show();
    }
    private void bindPhotoSourceDialog(final int requestCode,Dismissable dialog, View view, int position){
        // retake leads to the camera codes, retry keeps the gallery code, and cancel only closes
        // the dialog.
        view.findViewById(R.id.retake).setOnClickListener(view1 -> onRetakeChoiceClicked(dialog,requestCode,view1));
        view.findViewById(R.id.retry).setOnClickListener(view1 -> onRetryChoiceClicked(dialog,requestCode,view1));
        view.findViewById(R.id.cancel).setOnClickListener(view1 -> dismissDialogOnClick(dialog,view1));
    }
    public void checkCameraPermission(int requestCode) {
        // Android versions before 6.0 have no runtime permissions, so the dialog opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showPhotoSourceDialog(requestCode);
            return;
        }
        PermissionRequest permissionRequest = new PermissionRequest(activity);
        // Camera and external storage must both be granted before the source dialog opens; a
        // denial only shows a toast.
        permissionRequest.setPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setTitle("相机和存储")
                .setMessage("该权限用于拍摄和选择证件照")
                .request(new PermissionCallback() {
            @Override
            public void onGranted() {
                showPhotoSourceDialog(requestCode);
            }

            @Override
            public void onDenied() {
                showToast("授权失败");
            }
        });
    }
    private void onRetakeChoiceClicked(Dismissable dialog, final int requestCode, View choice){
        dialog.dismiss();
        // Example: 100 for the portrait becomes 102 and 101 becomes 103, so the camera result
        // fills the same side's path; any code but 100 maps to 103.
        if(requestCode==100){
            showPhotoResultDialog(102);
        }else{
            showPhotoResultDialog(103);
        }
    }
    private void onRetryChoiceClicked(Dismissable dialog, final int requestCode, View choice){
        dialog.dismiss();
        showPhotoResultDialog(requestCode);
    }
    private static void dismissDialogOnClick(Dismissable dialog, View view) {
        dialog.dismiss();
    }
    /**
     * Shows dialog_result_photo. Only its sure button is wired, and it leads on to the camera or
     * gallery chosen by requestCode.
     */
    public void showPhotoResultDialog(final int requestCode) {
        new CommonDialog.Builder(this)
                .setAnimStyle(R.style.TopDialog)
                .setLayoutId(R.layout.dialog_result_photo)
                .setChildViewListener((dialog, view, position) -> bindPhotoResultDialog(requestCode, dialog, view, position))
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dialog_tip_width)))
                .show();
    }
    private void bindPhotoResultDialog(final int requestCode,Dismissable dialog, View view, int position){
        view.findViewById(R.id.sure).setOnClickListener(view1 -> onPhotoResultChoiceClicked(dialog,requestCode,view1));
    }
    private void onPhotoResultChoiceClicked(Dismissable dialog, final int requestCode, View choice){
        dialog.dismiss();
        // 102 and 103 open CameraActivity for that side; 100 and 101 open the single-image gallery
        // picker.
        if(requestCode==102 ||requestCode==103){
            CameraActivity.start(context,requestCode);
        }else {
            openGallery(requestCode);
        }
    }
    /**
     * 打开相册
     */
    private void openGallery(int requestCode) {
        // forResult delivers the selection to onActivityResult under the same requestCode, where
        // only the first item is read.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                .isPageStrategy(true,true)
                .setSelectionMode(SelectModeConfig.SINGLE) //单选
                .forResult(requestCode);
    }
    @Override
    public void onResult(int code, Object result) {
        super.onResult(code,result);
        setResult(RESULT_OK, new Intent());
        finish();
    }
    /**
     * 跳转到认证页面
     */
    @Override
    public void onRightClick() {
        openActivity(StatusAuthenticationActivity.class);
    }
}
