/*
 * Shows the user's identity status: masked ID number, real name, avatar, and status rows for
 * personal info, ID card upload and face recognition. Name, number, avatar and badge are read from
 * preferences. The rows change only in showPersonalComplete, which also writes the face and
 * ID-card flags back to preferences. initView registers for EventBus and passes the stored user id
 * to the presenter, and a PersonInfoRefreshEvent repeats that call. Row clicks open the next
 * screen only while a step is still pending.
 */
package com.garsator.expertsign.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.presenter.PersonalCompletePresenter2;

import app.contract.cert.PersonalCompleteView;
import app.contract.cert.TokenView;

import event.PersonInfoRefreshEvent;

import app.util.ImageLoader;
import app.util.MaskUtil;
import app.util.PrefsUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.PersonalCompleteBean;
import com.garsator.expertsign.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdentityManageActivity extends BaseActivity<TokenView> implements PersonalCompleteView {

    @BindView(R.id.text_person_info)
    TextView textPersonInfo;
    @BindView(R.id.text_id_card)
    TextView textIdCard;
    @BindView(R.id.text_face)
    TextView textFace;
    @BindView(R.id.phontoLayout)
    ConstraintLayout photoLayout;
    @BindView(R.id.faceLayout)
    ConstraintLayout faceLayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.idNumber)
    TextView idNumber;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.isRealName)
    ImageView isRealName;
    @BindView(R.id.personLayout)
    ConstraintLayout personLayout;
    /**
     * Starts false until showPersonalComplete sets it, and is handed to PersonInfoActivity under
     * the key userInfoIntact.
     */
    private boolean userInfoIntact = false;//个人信息是否已完善
    /**
     * Starts true, so tapping the face row does nothing until completion data report the face flag
     * as anything other than "01".
     */
    private boolean faceVerified = true;  //是否完成人脸认证

    /**
     * Sets the approved badge only when a stored ID number exists and the stored uploadIdCard flag
     * is "01". It never resets the image, so a badge once shown stays for the life of the screen.
     */
    private void updateRealNameIcon(){
        String id_num = PrefsUtil.getString(context,"sp_user_idnumber");
        String ident_id = PrefsUtil.getString(context,"sp_user_uploadIdCard");
        if (!TextUtils.isEmpty(id_num) && "01".equals(ident_id)){
            isRealName.setImageResource(R.drawable.icon_certification_approve);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_manage;
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonalCompletePresenter2(activity, this);

    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView from failing; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter.onTokenResult(PrefsUtil.getString(context,"sp_user_id"));
        idNumber.setText(MaskUtil.maskIdCard(PrefsUtil.getString(context,"sp_user_idnumber") ));
        name.setText(PrefsUtil.getString(context,"sp_user_real_name"));
        // The avatar loads only when a URL is stored, cropped at 170 by 170; otherwise the
        // layout's image stays.
        if (!TextUtils.isEmpty(PrefsUtil.getString(context,"sp_user_headportraiturl"))) {
            ImageLoader.loadCropped(context, PrefsUtil.getString(context, "sp_user_headportraiturl"), R.drawable.ic_header, header, 170, 170);
        }
        updateRealNameIcon();
        //身份证认证
        if ("01".equals(PrefsUtil.getString(context,"sp_user_identityType")) ){
            // The same identityType value "01" also stops the ID photo row from opening
            // IdentityAuthenticationActivity.
            textIdCard.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_5371, 0);
        }
    }

    @Override
    public void showPersonalComplete(PersonalCompleteBean data) {
        // Stored before the rows change, so the next updateRealNameIcon call on resume and
        // IdentityVerifyActivity's title-bar check both read this uploadIdCard value.
        PrefsUtil.putString(context,"sp_user_faceIdentification",data.faceIdentification);
        PrefsUtil.putString(context,"sp_user_uploadIdCard",data.uploadIdCard);
        //个人信息完善
        if(data.userInfoIntact.equals("01")){
            textPersonInfo.setText("已完善");
            userInfoIntact = true;
            textPersonInfo.setTextColor(getResources().getColor(R.color.colorGreen));
        }else {
            textPersonInfo.setText("未完善");
            userInfoIntact = false;
            textPersonInfo.setTextColor(getResources().getColor(R.color.colorTextRed));
        }
        //身份证证件
        if(data.uploadIdCard.equals("01")){
            textIdCard.setText("已上传");
            textIdCard.setTextColor(getResources().getColor(R.color.colorGreen));
        }else {
            textIdCard.setText("未上传");
            textIdCard.setTextColor(getResources().getColor(R.color.colorTextRed));
        }
        //人脸识别
        if (data.faceIdentification.equals("01")){
            textFace.setText("已完善");
            faceVerified = true;
            textFace.setTextColor(getResources().getColor(R.color.colorGreen));
            textFace.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_5371, 0);
        } else {//未人脸时识别
            // Clearing the flag is what lets a tap on the face row open FaceDiscernActivity.
            faceVerified = false;
            textFace.setTextColor(getResources().getColor(R.color.colorTextRed));
            textFace.setText("未完善");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the preference-backed fields are refreshed here; the status rows wait for the next
        // showPersonalComplete.
        idNumber.setText(MaskUtil.maskIdCard(PrefsUtil.getString(context,"sp_user_idnumber")));
        name.setText(PrefsUtil.getString(context,"sp_user_real_name"));
        updateRealNameIcon();
    }

    @OnClick({R.id.personLayout, R.id.phontoLayout, R.id.faceLayout})
    public void onViewClicked(View view) {
        // The photo row reads identityType from preferences at tap time rather than from a field,
        // so it follows whatever value is stored at that moment.
        switch (view.getId()) {
            case R.id.faceLayout:
                if(!faceVerified){
                openActivity(FaceDiscernActivity.class);
                }
                break;
            case R.id.personLayout:
                Bundle bundle = new Bundle();
                bundle.putBoolean("userInfoIntact",userInfoIntact);
                openActivityWithBundle(PersonInfoActivity.class,bundle);
                break;
            case R.id.phontoLayout:
                if(!"01".equals(PrefsUtil.getString(context,"sp_user_identityType"))){
                    openActivity(IdentityAuthenticationActivity.class);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonInfo(PersonInfoRefreshEvent event) {
        // Delivered on the main thread, and repeats the initView request with the user id stored
        // when the event arrives.
        presenter.onTokenResult(PrefsUtil.getString(context,"sp_user_id"));
    }
}
