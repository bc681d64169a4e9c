/*
 * Lets the user draw a signature on a full-screen pad, choose pen colour and stroke width, and
 * submit it as a transparent bitmap. Pressing keep hands the bitmap to SignPresenterImpl, which
 * reports back through TextActionView. onTextAction turns a saved image path into a multipart
 * upload, onTextActionStart asks for the result using the stored user id and the same signId, and
 * onTextActionDone shows a dialog whose ok button posts SignatureFinishEvent and closes the
 * screen. The submitting flag blocks new saves from the moment keep starts one until done, network
 * error or hideLoading clears it. Switching to a different colour or width wipes the current
 * drawing.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.ImageUploadView;
import app.contract.cert.TextActionView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenter.SignPresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.base.activity.BaseNotTitleActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.File;

import me.jessyan.autosize.internal.CancelAdapt;

import event.SignatureFinishEvent;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import app.util.PrefsUtil;
import app.util.SystemInfoUtil;

public class SignatureActivity extends BaseNotTitleActivity<ImageUploadView> implements TextActionView, CancelAdapt {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.fine)
    RadioButton fine;
    @BindView(R.id.crude)
    RadioButton crude;
    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    @BindView(R.id.black)
    ImageView black;
    @BindView(R.id.blue)
    ImageView blue;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Tracks the chosen colour by name so a repeat tap on the same colour leaves the drawing
     * intact; "black" is the case that loads R.color.sign_color.
     */
    private String penColorName = "black";
    /**
     * Same role for stroke width; "fine" matches the radio button that onCreate checks.
     */
    private String penWidthName = "fine";
    private String remark = "";
    private float penWidth = 1;
    private int penColor;
    /**
     * Generated once per screen instance and sent both with the upload and with the result
     * request, which ties the two together.
     */
    private String signId;
    private boolean submitting;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature;
    }

    @Override
    protected void initPresenter() {
        presenter = new SignPresenterImpl(appContext, this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 全屏显示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        fine.setChecked(true);
        penColor = getResources().getColor(R.color.sign_color);
        signId = SystemInfoUtil.generateUuid();
        // Posted so it runs after layout, when the pad has a measured height; read directly in
        // onCreate, the height would not be measured yet.
        signaturePad.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signaturePad.getLayoutParams();

                int measuredHeight = signaturePad.getMeasuredHeight();
                // Keeps a 300:120 width-to-height ratio, 2.5 times the height. A height of 240 px
                // gives 600 px, and 241 px gives 602.5, which the int cast truncates to 602.
                int newWidth = (int) (measuredHeight * 300f / 120f);

                params.width = newWidth;

                signaturePad.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void initListener() {
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onPenWidthChanged(radioGroup,checkedId);
        });

        // 根据签名状态显示或隐藏提示
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                tvHint.setVisibility(View.GONE);
            }

            @Override
            public void onClear() {
                tvHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSigned() {
                tvHint.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Crude uses widths 4 to 5 and fine uses 3 to 4. clear() is called only when the width actually
     * changes, not when the same option is chosen again.
     */
    private void onPenWidthChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.crude:
                if (!penWidthName.equals("crude")) {
                   signaturePad.clear();
                }
                penWidthName = "crude";
                // penWidth records the lower end of the chosen range: 4 for crude, 3 for fine.
                penWidth = 4;
                signaturePad.setMaxWidth(5);//自定义笔锋的宽度
                signaturePad.setMinWidth(4);//最小宽度
                break;
            case R.id.fine:
                if (!penWidthName.equals("fine")) {
                    signaturePad.clear();
                }
                penWidthName = "fine";
                penWidth = 3;
                signaturePad.setMaxWidth(4);//自定义笔锋的宽度
                signaturePad.setMinWidth(3);//最小宽度
                break;
        }
    }

    @OnClick({R.id.close,
            R.id.black,
            R.id.blue,
            R.id.keep,
            R.id.cancel})
    public void onViewClicked(View view) {
        // close calls clear() every time. The colour cases call it only when the colour changes.
        switch (view.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.close:
                signaturePad.clear();
                break;
            case R.id.black:
                if (!penColorName.equals("black")) {
                    signaturePad.clear();
                }
                penColorName = "black";
                // Only the selected colour's icon gets the check badge; the other icon is reset to
                // its plain image.
                penColor = getResources().getColor(R.color.sign_color);
                signaturePad.setPenColor(penColor);//笔锋颜色
                black.setImageResource(R.mipmap.black_check_ico);//勾选角标
                blue.setImageResource(R.mipmap.blue);
                break;
            case R.id.blue:
                if (!penColorName.equals("blue")) {
                    signaturePad.clear();
                }
                penColorName = "blue";
                penColor = getResources().getColor(R.color.sign_color_blue);
                signaturePad.setPenColor(penColor);
                black.setImageResource(R.mipmap.black);
                blue.setImageResource(R.mipmap.blue_check_ico);
                break;
            case R.id.keep:
                // Stops a second upload while a save is in progress; the flag is set just below
                // and cleared by onTextActionDone, onNetworkError or hideLoading.
                if (submitting){
                    return;
                }
                // Only when isEmpty() returns false is the transparent bitmap handed to the presenter,
                // with a loading dialog shown first. Otherwise the empty-signature toast appears.
                if (!signaturePad.isEmpty()) {
                    submitting = true;
                    showDialog("", true);
                    presenter.showImage(signaturePad.getTransparentSignatureBitmap());
                } else {
                    showToastMessage("保存签名不能为空");
                }
                break;
        }
    }

    /**
     * Back presses and outside touches do not close this dialog; the only button wired in the
     * shown code is ok.
     */
    private void showConfirmDialog(){
        new CommonDialog.Builder(context)
                .setAnimStyle(R.style.Dialog_Style_Bottom)
                .setLayoutId(R.layout.dialog_signature_hide_layout)
                .setChildViewListener(new Dismissable.ChildViewBuilder() {
                    @Override
                    public void onBuildChildView(Dismissable dismissable, View view, int layoutRes) {
                        TextView title = view.findViewById(R.id.title);
                        title.setText(R.string.reminder);
                        title.getPaint().setFakeBoldText(true);
                        View tv = view.findViewById(R.id.ok);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posted before finish so subscribers learn the signature is
                                // complete while this screen closes.
                                EventBus.getDefault().post(new SignatureFinishEvent());
                                SignatureActivity.this.finish();
                            }
                        });
                    }
                })
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setCancelableOutside(false)
                .setWidthRatio(0.4f)
                .show();
    }

    @Override
    public void onTextAction(String imagePath) {
        File file = new File(imagePath);
        // The file part and both text parts use the multipart/form-data type; the type part is the
        // fixed string signImageOriginal and the id part is signId.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody requestFileType = RequestBody.create(MediaType.parse("multipart/form-data"), "signImageOriginal");
        RequestBody requestFileId = RequestBody.create(MediaType.parse("multipart/form-data"), signId);
        // The form field is "file", and the part's filename is the file's existing name with
        // ".png" appended.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName() + ".png", requestFile);

        presenter.uploadImage(requestFileType, requestFileId, body);
    }

    @Override
    public void onTextActionStart() {
        // Uses the user id stored in preferences under sp_user_id together with this screen's
        // signId.
        presenter.onImageResult(PrefsUtil.getString(context, "sp_user_id"), signId);
    }

    @Override
    public void onTextActionDone() {
        submitting = false;
        showConfirmDialog();
    }

    @Override
    public void onNetworkError() {
        submitting = false;
    }

    @Override
    public void hideLoading() {
        // Every end of the save, success or error, hides the loading dialog, so keep works again.
        super.hideLoading();
        submitting = false;
    }


}
