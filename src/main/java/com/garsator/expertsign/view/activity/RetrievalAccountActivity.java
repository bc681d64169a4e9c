/*
 * Collects a real name and ID number and asks the presenter to start face verification with them
 * and the face SDK's device meta info. The presenter answers through showRetrievalFaceInfo, which
 * launches ZIM face verification with the returned certify ID. A passing result (code 1000) opens
 * RetrievalNewPhoneActivity with that certify ID and closes this screen. Any other result becomes
 * a toast through showVerifyError. The presenter is created in initPresenter and cast to
 * FaceVerifyView before use.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.FaceVerifyView;
import app.contract.cert.RetrievalFaceView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.presenter.FaceVerifyPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.RetrievalAccountFaceInfo;
import com.garsator.expertsign.base.activity.BaseActivity;

public class RetrievalAccountActivity extends BaseActivity<FaceVerifyView> implements RetrievalFaceView {

    @BindView(R.id.et_nmae)
    EditText etNmae;

    @BindView(R.id.et_id_number)
    EditText etIdNumber;

    /**
     * Maps the response codes this screen knows to user-facing messages; any code not listed falls
     * through to the initialization-failure message.
     */
    private void showVerifyError(ZIMResponse response) {
        String msg;

        switch(response.code) {
            case 1003: msg = "取消认证";break;
            case 1001: msg = "系统错误";break;
            case 2003: msg = "设备时间设置不对";break;
            case 2002: msg = "网络错误，请重试";break;
            case 2006: msg = "姓名和身份证不一致，请确认后重新操作";break;
            default:msg = "初始化失败";
        }
        ToastUtils.showShort(msg);
    }

    @Override
    public void showRetrievalFaceInfo(RetrievalAccountFaceInfo info) {
        // A new facade is built on each call from the activity context.
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(context);
        zimFacade.verify(info.getCertifyId(),true, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse zimResponse) {
                // Only code 1000 counts as passed; the certify ID is forwarded so the next screen
                // can submit it along with the new phone number.
                if(zimResponse.code==1000){//认证通过
                    Intent intent = new Intent(context, RetrievalNewPhoneActivity.class);
                    intent.putExtra("certifyId", info.getCertifyId());
                    startActivity(intent);
                    finish();
                }else{
                    showVerifyError(zimResponse);
                }
                return true;
            }
        });
    }

    @OnClick({R.id.retrieval_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retrieval_account:
                // Both fields are trimmed before the check, so input of only spaces is rejected
                // with a toast and no request is sent.
                if(TextUtils.isEmpty(etNmae.getText().toString().trim())){
                    ToastUtils.showShort("请输入真实姓名");
                    return;
                }
                if(TextUtils.isEmpty(etIdNumber.getText().toString().trim())){
                    ToastUtils.showShort("请输入证件号码");
                    return;
                }
                // The progress dialog is non-cancelable; the same trimmed values that passed the
                // checks above are sent to the presenter.
                showProgressDialogWithMessage("",false);
                ((FaceVerifyView)presenter).checkAndBeginFaceVerify(etNmae.getText().toString().trim(),
                        etIdNumber.getText().toString().trim(), ZIMFacade.getMetaInfos(context));

                break;

            default:break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieval_account;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPresenter() {
        // The activity is passed both as the context and as the view that receives callbacks such
        // as showRetrievalFaceInfo.
        presenter = new FaceVerifyPresenter(this, this);
    }
}
