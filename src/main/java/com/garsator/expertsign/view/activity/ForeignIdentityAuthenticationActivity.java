/*
 * Collects three identity photos (card front, card back, and the holder with the card), uploads
 * them through the presenter one at a time, and reacts to the certification status the presenter
 * reports. Tapping a card view stores it in currentImageView and opens a source dialog.
 * onActivityResult then stores the chosen LocalMedia in that view's tag under R.id.tv_status and
 * displays it. Submitting reads those tags back, so they are the only record of what gets
 * uploaded. After each upload, onUserInfoPage starts the next one or shows a closing dialog, and a
 * RefreshPersonInfoEvent also closes the screen.
 */
package com.garsator.expertsign.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.PictureSelectDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import app.contract.cert.PersonalCompleteStateView;
import app.contract.cert.UserInfoPageView;

import event.RefreshPersonInfoEvent;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.presenter.PersonalCompletePresenter;

import app.util.ImageLoader;
import app.util.PrefsUtil;

public class ForeignIdentityAuthenticationActivity extends BaseActivity<PersonalCompleteStateView> implements UserInfoPageView {


    @BindView(R.id.iv_card_front)
    ImageView ivCardFront;
    @BindView(R.id.iv_card_back)
    ImageView ivCardBack;
    @BindView(R.id.iv_card_hand)
    ImageView ivCardHand;
    private PictureSelectDialog photoSelectDialog;
    /**
     * Set by onViewClicked before the picker opens; onActivityResult uses it both for the tag it
     * writes and the placeholder it draws, so a result always lands on the card tapped last.
     */
    private ImageView currentImageView;
    /**
     * Read from the "bundle_type" extra in initData, default 0; only 1 makes initView query the
     * certification state behind a cancelable progress dialog.
     */
    private int bundleType;
    private final int identityType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_authentication;
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalCompletePresenter(activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        if (bundleType == 1) {
            showProgressDialogWithMessage("检测认证状态...", true);
            presenter.getPersonalComplete();
        }
    }

    /**
     * Sends the file at the stored media's compressPath as the part named "file" with a fixed file
     * name; only reached from submit after the front tag was checked to be non-null.
     */
    private void uploadFrontCard() {
        LocalMedia tag = (LocalMedia) ivCardFront.getTag(R.id.tv_status);
        File idCardFront = new File(tag.getCompressPath());
        MultipartBody.Part idFrontBody =
                MultipartBody.Part.createFormData("file", "idNumberFront.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), idCardFront));
        uploadIdImage(idFrontBody, 1, "idNumberFront");
    }

    /**
     * Same as uploadFrontCard for the back view, with fileType 2; started from onUserInfoPage on
     * type 1.
     */
    private void uploadBackCard() {
        LocalMedia tag = (LocalMedia) ivCardBack.getTag(R.id.tv_status);
        File idCardBack = new File(tag.getCompressPath());
        MultipartBody.Part idFrontBody =
                MultipartBody.Part.createFormData("file", "idNumberReverseSide.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), idCardBack));
        uploadIdImage(idFrontBody, 2, "idNumberReverseSide");
    }

    private void uploadHandHeldCard() {
        LocalMedia tag = (LocalMedia) ivCardHand.getTag(R.id.tv_status);
        File idCardBack = new File(tag.getCompressPath());
        MultipartBody.Part idFrontBody =
                MultipartBody.Part.createFormData("file", "handHoldIdCard.jpg", RequestBody.create(MediaType.parse("multipart/form-data"), idCardBack));
        uploadIdImage(idFrontBody, 3, "handHoldIdCard");
    }

    /**
     * Wraps the reference name (for example "idNumberFront") and the user id saved in preferences
     * as text parts next to the image part; fileType 1, 2 and 3 are the values onUserInfoPage
     * switches on.
     */
    private void uploadIdImage(MultipartBody.Part idFrontBody, int fileType, String file) {
        RequestBody referenceBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody userIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), PrefsUtil.getString(context, "sp_user_id"));
        presenter.uploadPersonalFile(referenceBody, userIdBody, idFrontBody, fileType);
    }

    // Uploads run one after another: front, then back, then the hand-held photo
    @Override
    public void onUserInfoPage(int type) {
        // Type 3 ends the chain with a dialog that cannot be cancelled or dismissed by an outside
        // touch; confirming finishes the activity.
        if (type == 3) {
            HintDialog dialog = new HintDialog(context) {
                @Override
                public void onSureClick() {
                    finish();
                }
            };
            dialog.setTitle("认证信息人工审核中，请耐心等待");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.hideDividerAndCancel();
            dialog.show();
        } else if (type == 1) {
            uploadBackCard();
        } else if (type == 2) {
            uploadHandHeldCard();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bundleType = getIntent().getIntExtra("bundle_type", 0);
        titleBar.getRightImageView().setVisibility(View.VISIBLE);
        titleBar.getRightImageView().setImageResource(R.mipmap.ic_scan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Stays 0 if currentImageView matches no card view; otherwise it is that card's blank
            // image, drawn while loading or after clearing.
            int placeHolder = 0;
            final ImageView clickedView = currentImageView;
            if (clickedView == ivCardFront) {
                placeHolder = R.mipmap.img_camera_id_card_front;
            } else if (clickedView == ivCardBack) {
                placeHolder = R.mipmap.img_camera_id_card_back;
            } else if (clickedView == ivCardHand) {
                placeHolder = R.mipmap.img_camera_id_card_hand;
            }
            // Codes 1001 and 1002 both deliver a picker selection and are handled alike; code 1
            // clears the card; other codes are ignored.
            switch (requestCode) {
                case 1001:
                case 1002:
                    final List<LocalMedia> list = PictureSelector.obtainSelectorList(data);
                    if (list.size() <= 0) {
                        return;
                    }
                    LocalMedia localMedia = list.get(0);
                    // Above API 28 (Android 10 and later) the real path is used, otherwise the
                    // available path; either way it goes into compressPath, the only path the
                    // upload methods and the image load read.
                    if (Build.VERSION.SDK_INT > 28) {
                        localMedia.setCompressPath(localMedia.getRealPath());
                    } else {
                        localMedia.setCompressPath(localMedia.getAvailablePath());
                    }
                    // The selected media is kept in the view's tag until submission
                    currentImageView.setTag(R.id.tv_status, localMedia);
                    ImageLoader.loadWithPlaceholder(context, localMedia.getCompressPath(), placeHolder, currentImageView);
                    break;
                case 1:
                    // With the tag cleared, submit asks for this card again; loading an empty path
                    // leaves just the placeholder.
                    clickedView.setTag(R.id.tv_status, null);
                    ImageLoader.loadWithPlaceholder(context, "", placeHolder, currentImageView);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The three card views only choose which card the next picker result belongs to; submit checks
     * tags in the order front, back, hand-held and reports the first one missing.
     */
    @OnClick({R.id.iv_card_front, R.id.iv_card_back, R.id.iv_card_hand, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_card_front:
            case R.id.iv_card_back:
            case R.id.iv_card_hand:
                currentImageView = (ImageView) view;
                showPhotoSourceDialog();
                break;
            case R.id.btn_submit:
                if (((LocalMedia) ivCardFront.getTag(R.id.tv_status)) == null) {
                    showToastMessage("请上传身份证正面照片");
                } else if (((LocalMedia) ivCardBack.getTag(R.id.tv_status)) == null) {
                    showToastMessage("请上传身份证反面照片");
                } else if (((LocalMedia) ivCardHand.getTag(R.id.tv_status)) == null) {
                    showToastMessage("请上传手持证件照片");
                } else {
                    showProgressDialogWithMessage("正在提交人工审核", true);
                    // Only the first upload starts here; onUserInfoPage continues it.
                    uploadFrontCard();
                }
                break;
        }
    }

    /**
     * The dialog icon depends on the tapped card (person icon for the hand-held one); tapping
     * ll_go_status dismisses it and shows a PictureSelectDialog that is created once and reused.
     */
    public void showPhotoSourceDialog() {
        new CommonDialog.Builder(this)
                .setStyle(R.style.custom_dialog)
                .setLayoutId(R.layout.dialog_item_layout_identity)
                .setChildViewListener(new Dismissable.ChildViewBuilder() {
                    private void onPhotoSourceSelected(Dismissable dialog, View view) {
                        dialog.dismiss();
                        if (photoSelectDialog == null) {
                            photoSelectDialog = new PictureSelectDialog(activity);
                        }
                        photoSelectDialog.show();
                    }

                    @Override
                    public void onBuildChildView(Dismissable dialog, View view, int layoutRes) {
                        view.findViewById(R.id.ll_go_status).setOnClickListener(view1 -> onPhotoSourceSelected(dialog, view1));
                        ImageView viewById = view.findViewById(R.id.iv_icon);
                        if (currentImageView == ivCardHand) {
                            viewById.setImageResource(R.mipmap.ic_camera_person_big);
                        } else {
                            viewById.setImageResource(R.mipmap.ic_camera_public_big);
                        }
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(getResources().getString(R.string.dimenratio)))
                .show();
    }

    /**
     * Stores the user info globally, then handles three codes: "03" and "01" show a blocking
     * dialog whose confirm finishes the activity, and "01" also saves "01" under
     * sp_user_uploadIdCard; "02" shows the tip in a plain dialog and keeps the screen open for
     * resubmission. Any other code shows nothing.
     */
    @Override
    public void showUserInfoWithTip(UserInfoBean beanT, String tip) {
        //记录用户最新信息
        App.getInstance().setUserInfo(beanT);
        switch (beanT.certificationStatus) {
            case "03":
                //人工审核中
                HintDialog d = new HintDialog(context) {
                    @Override
                    public void onSureClick() {
                        finish();
                    }
                };
                d.setTitle("认证审核中，请耐心等待");
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                d.hideDividerAndCancel();
                d.show();
                break;
            case "02":
                HintDialog h = new HintDialog(context);
                h.setTitle("认证审核不通过，请重新提交");
                h.setContent(tip);
                h.setCancelable(false);
                h.setCanceledOnTouchOutside(false);
                h.hideDividerAndCancel();
                h.show();
                break;
            case "01":
                PrefsUtil.putString(this, "sp_user_uploadIdCard", "01");
                HintDialog successDialog = new HintDialog(context) {
                    @Override
                    public void onSureClick() {
                        finish();
                    }
                };
                successDialog.setCancelable(false);
                successDialog.setCanceledOnTouchOutside(false);
                successDialog.setTitle("认证审核成功");
                successDialog.hideDividerAndCancel();
                successDialog.show();
                break;
        }
    }

    @Override
    public void onRightClick() {
        openActivity(StatusAuthenticationActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonInfo(RefreshPersonInfoEvent event) {
        finish();
    }
}
