/*
 * Collects photos of both sides of an identity card, has each one recognised by IdCardOcrClient,
 * and uploads both through UploadPresenter once both have passed. A tap on either photo slot goes
 * through checkPermissionsThenPick, a source dialog and a confirm dialog, then to CameraActivity
 * (request codes 102/103) or PictureSelector (100/101). onActivityResult stores the chosen path
 * and starts recognition, and the recognition callbacks set the verified flags and update the slot
 * on the UI thread. Submit checks the paths and flags, then starts two uploads. The presenter's
 * onFinish or onIdCardUploaded callback counts them in uploadStep, and the second callback saves
 * an upload marker and calls submitAccountBind. Intent extras carrying a legal name and ID number
 * switch the name and number check to those values and the upload to bindAccount.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.AccountBindView;
import app.contract.cert.ProgressView;
import app.ocr.IdCardOcrClient;
import app.ocr.ResultCallback;
import app.presenter.UploadPresenter;
import app.util.ImageEngineFactory;
import app.util.ImageLoader;
import app.util.PrefsUtil;
import app.util.SystemInfoUtil;
import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.IdCardBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import event.CloseAuthPageEvent;
import event.IdCardUploadEvent;
import event.PersonInfoRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's ProgressView, receiving onFinish, onIdCardUploaded and onRetry.
 * Registering with EventBus in initData lets a CloseAuthPageEvent close this page.
 */
public class IdentityAuthenticationActivity extends BaseActivity<AccountBindView> implements ProgressView {

    @BindView(R.id.photo_person)
    ImageView photoPerson;
    @BindView(R.id.photo_emblem)
    ImageView photoEmblem;
    @BindView(R.id.tips)
    ImageView tips;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Set true only when face-side recognition succeeds and the name and number match; submit
     * refuses to upload until it is true.
     */
    private boolean faceVerified = false;
    /**
     * Set true when back-side recognition returns a result; submit checks it after faceVerified.
     */
    private boolean emblemVerified = false;
    /**
     * Local file path of the face-side photo. It is cleared to empty on delete, on a recognition
     * error or on a name/number mismatch, and an empty value makes submit show the upload hint.
     */
    private String personPhotoPath;
    private String emblemPhotoPath;
    /**
     * Card end date from back-side OCR, rewritten as yyyy-MM-dd when it has eight characters; it
     * is passed to submitAccountBind and keeps its earlier value if OCR returns an empty date.
     */
    private String emblemEndDate;
    /**
     * Messages from the last failed recognition of each side, shown by submit when the matching
     * flag is false; both stay empty until a failure happens.
     */
    private String faceErrorMessage = "";
    private String emblemErrorMessage = "";
    @BindView(R.id.delete_face)
    ImageView deleteFace;
    @BindView(R.id.delete_emblem)
    ImageView deleteEmblem;
    /**
     * Counts finished upload callbacks since the last submit; it is reset to 0 before the two
     * uploads, so the second callback sees 1.
     */
    private int uploadStep = 0;
    /**
     * Legal-representative name, ID number and organisation id from the intent extras. When the
     * name or number is empty, the page checks the card against the stored user and uploads with
     * onAccountBind instead of bindAccount.
     */
    private String legalName = "";
    private String legalIdNumber = "";
    private String orgId = "";

    @BindView(R.id.emblem_verification)
    ImageView emblemVerification;
    @BindView(R.id.face_verification)
    ImageView faceVerification;

    /**
     * Generated once per page instance in initView and sent with each bindAccount call.
     */
    private String requestToken;
    String userId;

    @OnClick({R.id.face_verification_help, R.id.emblem_verification_help, R.id.tips, R.id.photo_person, R.id.photo_emblem, R.id.delete_emblem, R.id.delete_face, R.id.submit})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tips) {
            showHelpDialog();
        } else if (id == R.id.photo_person ) {
            // 100 marks the face side and 101 the back side; the camera path later maps them to
            // 102 and 103.
            checkPermissionsThenPick(100);
        } else if (id == R.id.photo_emblem) {
            checkPermissionsThenPick(101);
        } else if (id == R.id.submit) {
            // The progress dialog is shown first, and each failed check below closes it before
            // returning.
            showProgressDialogWithMessage("", false);
            if (TextUtils.isEmpty(personPhotoPath)) {
                dismissProgressDialog();
                showToast(R.string.hint_upload_person_id);
                return;
            }
            if (TextUtils.isEmpty(emblemPhotoPath)) {
                dismissProgressDialog();
                showToast(R.string.hint_upload_back_id);
                return;
            }
            // Flags are checked only after both paths exist, so a missing photo shows the upload
            // hint rather than a stale recognition error.
            if (!faceVerified) {
                dismissProgressDialog();
                showMessage(faceErrorMessage);
                return;
            }
            if (!emblemVerified) {
                loadingDialog.hide();
                showMessage(emblemErrorMessage);
                return;
            }
            // Reset before both uploads; the completion callbacks increment it and act only when
            // it is 1, which is the second completed upload.
            uploadStep = 0;
            // Without both legal fields, the two sides go up as the user's own card; with them,
            // they go up as the legal representative's card for orgId, tagged with requestToken.
            if (TextUtils.isEmpty(legalIdNumber) || TextUtils.isEmpty(legalName)) {
                presenter.onAccountBind("idNumberFront", userId, personPhotoPath);
                presenter.onAccountBind("idNumberReverseSide", userId, emblemPhotoPath);
            } else {
                presenter.bindAccount(orgId, requestToken, userId, "legalRepresentative", personPhotoPath);
                presenter.bindAccount(orgId, requestToken, userId, "legalRepresentativeSide", emblemPhotoPath);
            }
        } else if (id == R.id.delete_face) {
            // Clearing the path makes the next submit stop at the upload hint, and the placeholder
            // image comes back.
            faceVerification.setVisibility(View.GONE);
            deleteFace.setVisibility(View.GONE);
            photoPerson.setImageResource(R.drawable.img_idcard_face);
            personPhotoPath = "";
        } else if (id == R.id.delete_emblem) {
            emblemVerification.setVisibility(View.GONE);
            deleteEmblem.setVisibility(View.GONE);
            photoEmblem.setImageResource(R.drawable.img_idcard_back);
            emblemPhotoPath = "";
        }
    }


    /**
     * Shows a centred help dialog whose text is set in the child-view callback. Its icon closes
     * it, a tap outside may cancel it, and its width ratio is parsed from a string resource.
     */
    private void showHelpDialog() {
        new CommonDialog.Builder(this)
                .setAnimStyle(R.style.commonDialogStyle)
                .setLayoutId(R.layout.dialog_icon_help)
                .setChildViewListener((dialog, view, position) -> {
                    TextView tips = view.findViewById(R.id.tv_tips);
                    tips.setText(R.string.icon_id_auth_tips);
                    tips.setGravity(Gravity.TOP | Gravity.LEFT);
                    view.findViewById(R.id.iv_icon).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                })
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dialog_width_ratio)))
                .show();
    }

    /**
     * Shows the photo-source dialog for the given side code once camera and storage permissions
     * are granted; a denial only shows a message.
     */
    public void checkPermissionsThenPick(int code) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            showPhotoSourceDialog(code);
        } else {
            new PermissionRequest(activity)
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setTitle("相机和存储")
                    .setMessage("该权限用于拍摄和选择证件照")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            showPhotoSourceDialog(code);
                        }

                        @Override
                        public void onDenied() {
                            showMessage("授权失败");
                        }
                    });
        }

    }

    /**
     * The camera button turns 100 into 102 and any other code into 103, while the gallery button
     * keeps the code, so onActivityResult learns both the side and the source.
     */
    private void showPhotoSourceDialog(int requestCode) {
        new CommonDialog.Builder(activity)
                .setAnimStyle(R.style.commonDialogStyle)
                .setChildViewListener((dialog, view, position) -> {
                    view.findViewById(R.id.btn_camera).setOnClickListener(v -> {
                        dialog.dismiss();
                        // 拍照使用 102/103 请求码，相册使用 100/101
                        showPhotoOptionDialog(requestCode == 100 ? 102 : 103);
                    });
                    view.findViewById(R.id.btn_gallery).setOnClickListener(v -> {
                        dialog.dismiss();
                        showPhotoOptionDialog(requestCode);
                    });
                    view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                })
                .setWidthRatio(1)
                .show();
    }

    /**
     * Opens PictureSelector for one image; its result returns to onActivityResult with the same
     * requestCode, 100 or 101.
     */
    private void openGalleryPicker(int requestCode) {
        PictureSelector
                .create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                .isPageStrategy(true, true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(requestCode);
    }

    /**
     * Confirmation step before capture: its button starts CameraActivity for codes 102 and 103 and
     * the gallery picker for any other code.
     */
    public void showPhotoOptionDialog(int requestCode) {
        new CommonDialog.Builder(this)
                .setAnimStyle(R.style.commonDialogStyle)
                .setLayoutId(R.layout.dialog_camera_option)
                .setChildViewListener((dialog, view, position) -> {
                    view.findViewById(R.id.tv_select_again).setOnClickListener(v -> {
                        dialog.dismiss();
                        if (requestCode == 102 || requestCode == 103) {
                            CameraActivity.start(this, requestCode);
                        } else {
                            openGalleryPicker(requestCode);
                        }
                    });
                })
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dialog_width_ratio)))
                .show();
    }


    @Override
    public void initView() {
        // userId is read from preferences once here and passed to every upload and to
        // submitAccountBind.
        requestToken = SystemInfoUtil.generateUuid();
        userId = PrefsUtil.getString(this, "sp_user_id");
        Bundle bundle = getIntent().getExtras();
        // With extras, only the title changes. Without them, the title-bar right icon is shown
        // unless the stored upload marker is "01", which the upload callbacks write after both
        // sides are uploaded.
        if (bundle != null) {
            legalName = bundle.getString("legalName");
            legalIdNumber = bundle.getString("legalIdNumber");
            orgId = bundle.getString("orgId");
            title.setText(R.string.idcard_auth);
            submit.setText(R.string.confirm);
        } else {
            title.setText(R.string.identity_auth);
            submit.setText(R.string.confirm);
            titleBar.getRightImageView().setImageResource(R.drawable.suggestion);
            titleBar.getRightImageView().setVisibility("01".equals(PrefsUtil.getString(this, "sp_user_uploadIdCard")) ? View.INVISIBLE : View.VISIBLE);
        }
        tvInfo.setText(R.string.identity_auth_info);

    }

    @Override
    protected void initData() {
        super.initData();
        // The check avoids registering twice; onDestroy unregisters with the matching check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter reports back through this activity as its ProgressView.
        presenter = new UploadPresenter(activity, this);
    }

    @Override
    public void onRightClick() {
        openActivity(StatusAuthenticationActivity.class);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_authentication;
    }


    /**
     * Called by the presenter; FaceDiscernActivity is started before finish(), so it opens as this
     * page closes.
     */
    @Override
    public void onRetry() {
        // 1. 未传入法人信息时跳转人脸识别
        if (TextUtils.isEmpty(legalIdNumber) || TextUtils.isEmpty(legalName)) {
            openActivity(FaceDiscernActivity.class);
        }

        // 2. 关闭当前页面
        finish();

        // 3. 发送刷新通知
        EventBus.getDefault().post(new PersonInfoRefreshEvent());
    }

    @Override
    public void onFinish() {
        // Acts only on the second completion. After submit uploadStep is 0, so the first call just
        // raises it to 1, and the second saves marker "01" and submits the stored phone, ID number
        // and email with emblemEndDate.
        if (uploadStep == 1) {
            PrefsUtil.putString(this, "sp_user_uploadIdCard", "01");
            presenter.submitAccountBind(userId, PrefsUtil.getString(this, "sp_user_phone"),
                    PrefsUtil.getString(this, "sp_user_idnumber"),
                    PrefsUtil.getString(this, "sp_user_email"), "", "", emblemEndDate);
        }
        uploadStep++;
    }

    @Override
    public void onIdCardUploaded() {
        // Uses the same counting as onFinish and shares uploadStep with it, so one call of each
        // also counts as two; this one also posts IdCardUploadEvent before submitAccountBind.
        if (uploadStep == 1) {
            PrefsUtil.putString(this, "sp_user_uploadIdCard", "01");
            EventBus.getDefault().post(new IdCardUploadEvent());
            presenter.submitAccountBind(userId, PrefsUtil.getString(this, "sp_user_phone"),
                    PrefsUtil.getString(this, "sp_user_idnumber"),
                    PrefsUtil.getString(this, "sp_user_email"), "", "", emblemEndDate);
        }
        uploadStep++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the current paths and images unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100:
                // The progress dialog stays up until a recognition callback dismisses it.
                showProgressDialogWithMessage("", true);
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                if (selectList.size() > 0) {
                    // The path comes from getRealPath above API level 28 and from getAvailablePath
                    // otherwise, and is stored before recognition starts.
                    if (Build.VERSION.SDK_INT > 28) {
                        personPhotoPath = selectList.get(0).getRealPath();
                    } else {
                        personPhotoPath = selectList.get(0).getAvailablePath();
                    }
                    recognizeFaceImage(personPhotoPath);
                }
                break;
            case 101:
                showProgressDialogWithMessage("", true);
                List<LocalMedia> selectList2 = PictureSelector.obtainSelectorList(data);
                if (selectList2.size() > 0) {
                    if (Build.VERSION.SDK_INT > 28) {
                        emblemPhotoPath = selectList2.get(0).getRealPath();
                    } else {
                        emblemPhotoPath = selectList2.get(0).getAvailablePath();
                    }
                    recognizeEmblemImage(emblemPhotoPath);
                }
                break;
            // CameraActivity returns the captured file path in the "result" extra; a missing or
            // empty path skips recognition.
            case 102:
                showProgressDialogWithMessage("", true);
                if (data != null) {
                    String path = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(path)) {
                        personPhotoPath = path;
                        recognizeFaceImage(path);
                    }
                }
                break;
            case 103:
                showProgressDialogWithMessage("", true);
                if (data != null) {
                    String path = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(path)) {
                        emblemPhotoPath = path;
                        recognizeEmblemImage(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the back-side photo to OCR. On success it shows the photo with its delete and verified
     * marks and records the end date. On error it clears the path, restores the placeholder and
     * keeps the message for submit. UI work goes through runOnUiThread and is skipped once the
     * activity is destroyed.
     */
    private void recognizeEmblemImage(String path) {

        IdCardOcrClient.getInstance().recognizeBack(path, new ResultCallback<IdCardBean>() {
            @Override
            public void onNext(IdCardBean IdCardBean) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        deleteEmblem.setVisibility(View.VISIBLE);
                        emblemVerification.setVisibility(View.VISIBLE);
                        ImageLoader.loadWithPlaceholder(IdentityAuthenticationActivity.this, emblemPhotoPath, R.drawable.img_idcard_back, photoEmblem);
                        // Eight-character dates get dashes after the year and month, so 20301231
                        // becomes 2030-12-31; inserting at index 6 before index 4 keeps the second
                        // index valid. Other non-empty values are stored as returned.
                        if (IdCardBean.getEnd_date().length() == 8) {
                            StringBuffer bf = new StringBuffer(IdCardBean.getEnd_date());
                            bf.insert(6, "-");
                            bf.insert(4, "-");
                            emblemEndDate = bf.toString();
                        } else if (IdCardBean.getEnd_date().length() > 0) {
                            emblemEndDate = IdCardBean.getEnd_date();
                        }

                    }
                });

                // Set on the callback thread, outside the posted runnable.
                emblemVerified = true;
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        emblemPhotoPath = "";
                        emblemVerification.setVisibility(View.GONE);
                        deleteEmblem.setVisibility(View.GONE);
                        ImageLoader.loadResource(IdentityAuthenticationActivity.this, R.drawable.img_idcard_back, R.drawable.img_idcard_back, photoEmblem);
                        // Kept so that a later submit shows this same message.
                        emblemErrorMessage = e.getMessage();
                        showMessage(e.getMessage());
                    }
                });

            }
        });
    }

    /**
     * Runs OCR on the face side and accepts it only if the number and name match. When both legal
     * fields are given it compares with them, with the number matched case-insensitively;
     * otherwise it compares with the stored sp_user_idnumber and sp_user_real_name exactly. A
     * mismatch clears the path and shows an error toast, and an OCR error also resets the image
     * and records faceErrorMessage.
     */
    private void recognizeFaceImage(String path) {
        IdCardOcrClient.getInstance().recognizeFace(path, new ResultCallback<IdCardBean>() {
            @Override
            public void onNext(IdCardBean IdCardBean) {
                if (!TextUtils.isEmpty(legalIdNumber) && !TextUtils.isEmpty(legalName)) {
                    // equalsIgnoreCase lets letters in the number match regardless of case; the
                    // name must match exactly.
                    if (legalIdNumber.equalsIgnoreCase(IdCardBean.getNum()) && legalName.equals(IdCardBean.getName())) {
                        faceVerified = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                dismissProgressDialog();
                                deleteFace.setVisibility(View.VISIBLE);
                                faceVerification.setVisibility(View.VISIBLE);
                                ImageLoader.loadWithPlaceholder(IdentityAuthenticationActivity.this, personPhotoPath, R.drawable.img_idcard_face, photoPerson);
                            }
                        });

                    } else {
                        dismissProgressDialog();
                        personPhotoPath = "";
                        showToast(R.string.id_zhengjian_error);
                    }
                } else {
                    // Compares exactly with the ID number and real name stored in preferences for
                    // the logged-in user.
                    if (PrefsUtil.getString(IdentityAuthenticationActivity.this, "sp_user_idnumber").equals(IdCardBean.getNum()) && PrefsUtil.getString(IdentityAuthenticationActivity.this, "sp_user_real_name").equals(IdCardBean.getName())) {
                        faceVerified = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroyed()) {
                                    return;
                                }
                                dismissProgressDialog();
                                deleteFace.setVisibility(View.VISIBLE);
                                faceVerification.setVisibility(View.VISIBLE);
                                ImageLoader.loadWithPlaceholder(IdentityAuthenticationActivity.this, personPhotoPath, R.drawable.img_idcard_face, photoPerson);
                            }
                        });

                    } else {
                        dismissProgressDialog();
                        personPhotoPath = "";
                        showToast(R.string.id_zhengjian_error);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissProgressDialog();
                        showMessage(e.getMessage());
                        personPhotoPath = "";
                        faceVerification.setVisibility(View.GONE);
                        deleteFace.setVisibility(View.GONE);
                        ImageLoader.loadResource(IdentityAuthenticationActivity.this, R.drawable.img_idcard_face, R.drawable.img_idcard_face, photoPerson);
                        // Kept so that submit can show this message while faceVerified is false.
                        faceErrorMessage = e.getMessage();

                    }
                });

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors initData, so the event subscription ends with the page.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * A CloseAuthPageEvent posted anywhere closes this page, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonInfo(CloseAuthPageEvent event) {
        finish();
    }
}
