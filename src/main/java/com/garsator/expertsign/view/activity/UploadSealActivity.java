/*
 * Lets the user pick a seal type, then capture or choose an image, crop it, recolor it and upload
 * it as a signature image. The seal types arrive through showFilterConditions and fill a spinner;
 * choosing a type discards any current image and sets which colors are offered. Camera or gallery
 * results go to UCrop, and the cropped bitmap goes to the presenter. A path coming back through
 * onFilterError is sent on with the chosen color, and onFilterSelected supplies the path that is
 * previewed and later uploaded. Confirming uploads that file, onFilterEmpty records it under
 * requestNo, and onFilterReset posts SealUploadedEvent and closes.
 */
package com.garsator.expertsign.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.contract.cert.FilterConditionView;
import app.contract.cert.SignImageUploadView;
import app.presenter.SealScanPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.widget.AnimationHintView;
import com.garsator.expertsign.app.widget.spinner.NiceSpinner;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import event.SealUploadedEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.opencv.android.OpenCVLoader;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

import spinner.SpinnerItemSelectedListener;
import spinner.SpinnerTextFormatter;

import app.util.BitmapUtils;
import app.util.ImageEngineFactory;
import app.util.ImageLoader;
import app.util.SystemInfoUtil;

public class UploadSealActivity extends BaseActivity<SignImageUploadView> implements FilterConditionView {

    @BindView(R.id.spinner)
    NiceSpinner sealType;
    @BindView(R.id.sign_upload_image)
    ImageView ivSealPreview;
    @BindView(R.id.animation_hint)
    AnimationHintView animationHintView;
    @BindView(R.id.btn_blue)
    TextView btnBlue;
    @BindView(R.id.btn_red)
    TextView btnRed;
    @BindView(R.id.btn_black)
    TextView btnBlack;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    /**
     * Starts as red, matching btnRed being selected in initData. Changing it with a color button
     * sends croppedPath to the presenter again with the new color.
     */
    private int selectedColor = Color.RED;

    /**
     * Seal types from the condition with type "17"; the spinner listener indexes into it by
     * position, so it must be filled before any selection.
     */
    private List<FilterConditionBean.ListBean> filterItems;
    /**
     * Path of the processed image shown in the preview and uploaded on confirm. It is cleared
     * whenever the seal type changes, and confirm will not proceed while it is empty.
     */
    private String path;
    /**
     * Path received through onFilterError, kept so a color change can reprocess the same crop
     * without a new capture.
     */
    private String croppedPath;
    private FilterConditionBean.ListBean selectedSealType;
    /**
     * A fresh UUID for each upload; onFilterEmpty passes the same value to setSignImageInfo, so
     * both calls refer to one request.
     */
    private String requestNo;
    /**
     * Result of loading OpenCV in initData, handed to the presenter with each cropped bitmap.
     */
    private boolean openCvReady = false;

    private void uploadCroppedSeal() {
        // Does nothing until a crop has come back, so color clicks before that only change which
        // button is selected.
        if (croppedPath != null) {
            showProgressDialogWithMessage("加载中", true);
            presenter.onUploadResult(selectedColor, croppedPath);
        }
    }

    private void startCrop(String sourcePath, int code) {
        if (!TextUtils.isEmpty(sourcePath)) {
            // The source file is shared through the app's FileProvider authority, the package name
            // plus ".fileProvider"; the crop output goes to a new jpg in the image directory,
            // named by the current time in milliseconds.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", new File(sourcePath));
            String destinationFileName = BitmapUtils.getImageDir(context) + File.separator + System.currentTimeMillis() + ".jpg";
            Uri destination = Uri.fromFile(new File(destinationFileName));

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(false);
            options.setShowCropGrid(true);
            options.setCropFrameColor(getResources().getColor(R.color.bluetxt));
            // Type "00" crops at 5:2 with output capped at 500 by 500*2/5 = 200 pixels; every
            // other type crops square at up to 500 by 500.
            int numX = 1;
            int numY = 1;
            if ("00".equals(selectedSealType.type)) {
                numX = 5;
                numY = 2;
            }
            UCrop.of(uri, destination).withAspectRatio(numX, numY).withMaxResultSize(500, 500 * numY / numX).withOptions(options).withCropTips("请确保印章完整显示并对齐边缘参考线\n以免印章显示过大或过小").start(this);
        } else {
            showToast("获取印章/签名图片失败，请重试");
        }
    }

    // Type "00" previews at a 5:2 ratio, any other type square
    private void adjustPreviewHeight(String type) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSealPreview.getLayoutParams();
        if ("00".equals(type)) {
            // For example, a width of 500 gives a height of 500*2/5 = 200.
            layoutParams.height = (int) (layoutParams.width * 2.0f / 5.0f);
        } else {
            layoutParams.height = layoutParams.width;
        }
        ivSealPreview.setLayoutParams(layoutParams);
    }

    private void openCamera() {
        Intent intent = new Intent(context, SealCameraActivity.class);
        // The boolean extra tells SealCameraActivity whether the 5:2 type "00" is being captured.
        intent.putExtra("bundle_type", "00".equals(selectedSealType.type));
        // Request code 19 is matched in onActivityResult, where the returned "result" extra is
        // sent to cropping.
        startActivityForResult(intent, 19);
    }

    private void setupSealTypeSpinner() {
        // One formatter renders both the dropdown rows and the selected text, each from the item's
        // typeValue.
        SpinnerTextFormatter textFormatter = new SpinnerTextFormatter<FilterConditionBean.ListBean>() {
            @Override
            public Spannable format(FilterConditionBean.ListBean item) {
                return new SpannableString(item.typeValue);
            }
        };
        sealType.setSpinnerTextFormatter(textFormatter);
        sealType.setSelectedTextFormatter(textFormatter);
        sealType.setItems(filterItems);
    }

    private void showUploadHint() {
        HintDialog hintDialog = new HintDialog(context) {
            @Override
            public void onSureClick() {
                super.onSureClick();
                // The upload runs only after the user confirms the warning dialog.
                uploadSealImage();
            }
        };
        hintDialog.setTitleContentAndButtons("提示", "请仔细核对印章/签名信息，切勿上传其他人印章/签名，否则后果由行为人自行承担。", "取消", "确定无误");
        hintDialog.show();
    }

    private void uploadSealImage() {
        showProgressDialogWithMessage("正在上传", true);
        File file = new File(path);
        requestNo = SystemInfoUtil.generateUuid();
        // Three multipart parts are sent: the business field "signImageOriginal", the request
        // number, and the image under form name "file" with its own file name.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(path));
        RequestBody filedBuz = RequestBody.create(MediaType.parse("multipart/form-data"), "signImageOriginal");
        RequestBody filedRequestNumber = RequestBody.create(MediaType.parse("multipart/form-data"), requestNo);
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
        presenter.uploadSignImage(filedBuz, filedRequestNumber, imageFile);
    }

    @Override
    public void onFilterEmpty() {
        // Uses the requestNo set by uploadSealImage and the current seal type, so it only makes
        // sense after an upload.
        presenter.setSignImageInfo(requestNo, selectedSealType.type, "02");
    }

    @Override
    public void onFilterSelected(String path) {
        this.path = path;
        ImageLoader.loadPlain(context, path, ivSealPreview);
    }

    @Override
    public void onFilterReset() {
        hideLoading();
        // Posts SealUploadedEvent for any subscribers, then closes the screen.
        EventBus.getDefault().post(new SealUploadedEvent());
        finish();
    }

    @Override
    public void showFilterConditions(List<FilterConditionBean> conditions) {
        // Only the first condition of type "17" is used, and a null list becomes an empty one so
        // the spinner still gets a list. If no such condition exists, the spinner is never filled.
        for (FilterConditionBean filter : conditions) {
            if ("17".equals(filter.conditionType)) { //印章类型
                List<FilterConditionBean.ListBean> items = filter.list;
                if (items != null) {
                    filterItems = items;
                } else {
                    filterItems = new ArrayList<>();
                }
                setupSealTypeSpinner();
                return;
            }
        }
    }

    @Override
    public void onFilterError(String errorMessage) {
        // A non-empty message is taken as the processed image's path and sent at once for
        // coloring; an empty one means processing failed.
        if (!TextUtils.isEmpty(errorMessage)) {
            croppedPath = errorMessage;
            uploadCroppedSeal();
        } else {
            showToast("图片剪裁失败");
        }
    }


    @Override
    public void initView() {
        super.initView();
        // Requests the seal types; showFilterConditions fills the spinner when they arrive.
        presenter.getFilterConditionList();
        animationHintView.setHint(getString(R.string.user_hint_upload_sign), "hint_user_upload_sign");
    }

    @Override
    protected void initListener() {
        super.initListener();
        sealType.setOnSpinnerItemSelectedListener(new SpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Changing the type discards both image paths and the preview, because the crop
                // ratio and the offered colors depend on the type.
                selectedSealType = filterItems.get(position);
                adjustPreviewHeight(selectedSealType.type);
                croppedPath = path = null;
                ivSealPreview.setImageDrawable(null);
                llColor.setVisibility(View.VISIBLE);
                // Type "00" offers blue and black, other types blue and red. A selection left on a
                // now-hidden color is moved with performClick, which runs onViewClicked;
                // croppedPath was just cleared, so that switch triggers no upload.
                if ("00".equals(selectedSealType.type)) {
                    btnBlack.setVisibility(View.VISIBLE);
                    btnRed.setVisibility(View.GONE);
                    if (selectedColor == Color.RED) {
                        btnBlack.performClick();
                    }
                } else {
                    btnBlack.setVisibility(View.GONE);
                    btnRed.setVisibility(View.VISIBLE);
                    if (selectedColor == Color.BLACK) {
                        btnRed.performClick();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // initDebug returns whether OpenCV loaded, and the presenter later gets this flag so it
        // knows whether OpenCV can be used.
        openCvReady = OpenCVLoader.initDebug();
        btnRed.setSelected(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here; a UCrop error shows a toast, and any other
        // result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 19:
                    if (data != null) {
                        startCrop(data.getStringExtra("result"), 204);
                    }
                    break;
                case 103://选择图片
                    //结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Selection mode is single, so only the first item matters; an empty list does
                    // nothing.
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String path;
                        // From Android Q onward the real path is used, on older versions the
                        // available path.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            //Android  Q 取path是用RealPath
                            path = media.getRealPath();
                        } else {
                            path = media.getAvailablePath();
                        }
                        startCrop(path, 203);
                    }
                    break;
                case UCrop.REQUEST_CROP:
                    try {
                        // Any failure while reading the cropped file lands in the catch and shows
                        // the same crop-failed toast.
                        final Uri uri = UCrop.getOutput(data);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (bitmap != null) {
                            // The progress dialog goes up before the bitmap, the OpenCV flag and
                            // the seal type are handed to the presenter.
                            showProgressDialogWithMessage("", false);
                            presenter.showSignBitmap(bitmap, openCvReady, selectedSealType.type);
                        } else {
                            showToast("图片剪裁失败");
                        }
                    } catch (Exception e) {
                        showToast("图片剪裁失败");
                    }
                    break;
                default:
                    break;
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            showToast("图片剪裁失败");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seal;
    }

    @OnClick({R.id.upload_sign, R.id.photo, R.id.confirm, R.id.btn_blue, R.id.btn_black, R.id.btn_red, R.id.ivClose})
    public void onViewClicked(View view) {
        // This check runs before the switch, so with no type chosen every button, close included,
        // only shows a toast.
        if (selectedSealType == null) {
            showToast("请选择印章类型");
            return;
        }
        switch (view.getId()) {
            case R.id.photo:

                PermissionRequest request = new PermissionRequest(this);
                // Camera and storage permissions are requested together; the camera opens only
                // when they are granted, and denial does nothing.
                request.setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                request.setTitle("相机存储");
                request.setMessage("该权限用于扫描和上传印章图片");
                request.request(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.upload_sign:
                // The picked image comes back under request code 103.
                PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageEngineFactory.create())
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .forResult(103);
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.confirm:
                // Confirm needs the processed image path, not just a finished crop.
                if (TextUtils.isEmpty(path)) {
                    showToast("请扫描印章/签名图片");
                } else {
                    showUploadHint();
                }
                break;

            case R.id.btn_red:
                btnRed.setSelected(true);
                btnBlue.setSelected(false);
                btnBlack.setSelected(false);
                // Each color button updates all three selected states, but reprocesses only when
                // the color actually changes.
                if (selectedColor != Color.RED) {
                    selectedColor = Color.RED;
                    uploadCroppedSeal();
                }
                break;
            case R.id.btn_blue:
                btnRed.setSelected(false);
                btnBlue.setSelected(true);
                btnBlack.setSelected(false);
                if (selectedColor != Color.BLUE) {
                    selectedColor = Color.BLUE;
                    uploadCroppedSeal();
                }
                break;
            case R.id.btn_black:
                btnRed.setSelected(false);
                btnBlue.setSelected(false);
                btnBlack.setSelected(true);
                if (selectedColor != Color.BLACK) {
                    selectedColor = Color.BLACK;
                    uploadCroppedSeal();
                }
                break;
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new SealScanPresenterImpl(activity,this);
    }
}
