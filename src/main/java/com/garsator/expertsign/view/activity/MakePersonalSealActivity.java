/*
 * Lets the user pick a seal type, preview a seal drawn with their stored real name, and upload
 * that preview as an image. initView asks the presenter for filter conditions, and
 * showFilterConditions fills the spinner from the "09" group. Picking an item stores
 * selectedSealType and shows the preview. Tapping apply requires a selection, asks for
 * confirmation and then storage permission, and uploads a 180×180 PNG of the preview under a newly
 * generated id. onFilterEmpty reuses that id and the selected type for setSignImageInfo, and
 * onFilterReset closes the progress dialog, posts SealCreatedEvent and finishes.
 */
package com.garsator.expertsign.view.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import app.contract.cert.FilterConditionView;
import app.contract.cert.SignImageUploadView;
import app.presenter.SealScanPresenterImpl;
import app.util.BitmapUtil;
import app.util.BitmapUtils;
import app.util.PrefsUtil;
import app.util.SystemInfoUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.FilterConditionBean;
import com.garsator.expertsign.app.widget.PersonalSealView;
import com.garsator.expertsign.app.widget.spinner.NiceSpinner;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.HintDialog;

import event.SealCreatedEvent;

import io.reactivex.functions.Consumer;

import com.jakewharton.rxbinding2.view.RxView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

import spinner.SpinnerItemSelectedListener;
import spinner.SpinnerTextFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MakePersonalSealActivity extends BaseActivity<SignImageUploadView> implements FilterConditionView {
    @BindView(R.id.apply)
    TextView apply;
    @BindView(R.id.ivSealPreview)
    PersonalSealView ivSealPreview;
    @BindView(R.id.sealType)
    NiceSpinner sealType;


    /**
     * Set only in showFilterConditions, so it stays null until the "09" group arrives. The spinner
     * listener indexes into it by position.
     */
    private  List<FilterConditionBean.ListBean> sealTypeList;
    /**
     * Null until the user picks a type. The apply handler checks it before confirming, and
     * onFilterEmpty reads its type field.
     */
    private FilterConditionBean.ListBean selectedSealType;
    /**
     * Generated anew on each granted upload and read again by onFilterEmpty, so both requests
     * carry the same id.
     */
    private String signImageId;


    @OnClick
    public void onViewClicked() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_personal_seal;
    }

    @Override
    protected void initPresenter() {
        presenter = new SealScanPresenterImpl(activity, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void uploadSealImage() {
        // The preview is captured and scaled to 180×180 before the permission prompt, so the image
        // reflects the view at the moment of confirmation.
        final Bitmap bmp = BitmapUtil.scale(BitmapUtil.captureView(ivSealPreview), 180, 180);
        new PermissionRequest(activity)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setTitle("存储")
                .setMessage("该权限用于保存印章图片")
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // A fresh id for every upload attempt, so a repeated attempt never reuses
                        // the previous id.
                        signImageId = SystemInfoUtil.generateUuid();
                        showProgressDialogWithMessage("正在制作印章...", true);
                        // The PNG is written first, and the value savePngBytes returns is used as
                        // the path of the file to upload.
                        File file = new File(BitmapUtils.savePngBytes(MakePersonalSealActivity.this, bmp));
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Two plain text parts go with the file: one always holds the literal
                        // "signImageOriginal" and the other holds the generated id.
                        RequestBody signImageOriginal = RequestBody.create(MediaType.parse("multipart/form-data"), "signImageOriginal");
                        RequestBody testImageId = RequestBody.create(MediaType.parse("multipart/form-data"), signImageId);
                        // The file part is sent under the form field "file" and keeps the saved
                        // file's name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        ((SignImageUploadView)presenter).uploadSignImage(signImageOriginal, testImageId, body);
                    }

                    // On denial nothing happens: no progress dialog is shown and no upload is
                    // made.
                    @Override
                    public void onDenied() {

                    }
                });
    }

    private void setupSealTypeSpinner() {
        // One formatter serves both the dropdown rows and the selected text, so both show each
        // item's typeValue.
        SpinnerTextFormatter formatter = new SpinnerTextFormatter<FilterConditionBean.ListBean>() {
            @Override
            public Spannable format(FilterConditionBean.ListBean item) {
                return new SpannableString(item.typeValue);
            }
        };
        sealType.setSpinnerTextFormatter(formatter);
        sealType.setSelectedTextFormatter(formatter);
        // The list may be empty when the "09" group had no list.
        sealType.attachDataSource(sealTypeList);
    }

    private void confirmMakeSeal() {
        HintDialog dialog = new HintDialog(context) {
            @Override
            public void onSureClick() {
                super.onSureClick();
                // The upload starts only from the sure button, after the dialog's own sure
                // handling has run.
                uploadSealImage();
            }
        };
        dialog.setTitleContentAndButtons(
                "提示",
                "该类型印章仅限特定平台使用。如制作后无法使用，请使用手写签名。",
                "取消",
                "确定无误"
        );
        dialog.show();
    }

    @Override
    public void showFilterConditions(List<FilterConditionBean> filterConditionList) {
        // Only the first group whose conditionType is "09" is used. If no group matches, the
        // spinner is never filled and sealTypeList stays null.
        for (FilterConditionBean filterConditionBean : filterConditionList){
            if ("09".equals(filterConditionBean.conditionType)){
                if (filterConditionBean.list != null){
                    sealTypeList = filterConditionBean.list;
                }else{
                    sealTypeList = new ArrayList<>();
                }
                setupSealTypeSpinner();
                break;
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        presenter.getFilterConditionList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        sealType.setOnSpinnerItemSelectedListener(new SpinnerItemSelectedListener() {
            @Override
            public void onSpinnerItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Choosing the already selected item returns early, so the preview is not redrawn.
                // Whether two items match depends on ListBean's equals.
                if (sealTypeList.get(position).equals(selectedSealType)){
                    return;
                }
                selectedSealType = sealTypeList.get(position);
                refreshSealText();
                ivSealPreview.setVisibility(View.VISIBLE);
            }
        });
        RxView.clicks(apply)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (selectedSealType == null){
                            showToastMessage("请选择印章类型");
                            return;
                        }
                        confirmMakeSeal();
                    }
                });
    }

    @Override
    public void onFilterError(String errorMessage) {

    }

    @Override
    public void onFilterEmpty() {
        // Requires that an upload has set signImageId and that a type is selected. Otherwise null
        // is sent as the id, or reading the type throws.
        presenter.setSignImageInfo(signImageId, selectedSealType.type, "01");
    }

    @Override
    public void onFilterReset() {
        dismissProgressDialog();
        // The event is posted before finish so that listeners learn a seal was created.
        EventBus.getDefault().post(new SealCreatedEvent());
        finish();
    }

    @Override
    public void onFilterSelected(String filterCriteria) {

    }

    private void refreshSealText() {
        // The seal text comes from the real name saved in preferences, not from the selected type.
        ivSealPreview.setSealText(PrefsUtil.getString(context, "sp_user_real_name"));
    }

}
