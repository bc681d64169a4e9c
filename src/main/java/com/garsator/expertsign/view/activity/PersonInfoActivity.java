/*
 * Shows the signed-in user's profile and sends edits to EditUserInfoActivity. initView registers
 * for events, reads the userInfoIntact flag from the launching intent and asks the presenter for
 * the profile by the stored user id. showUpdatedUserInfo caches the bean in App, fills the seven
 * text views, posts refresh events and sets how the name and ID rows look. Tapping an editable row
 * posts a sticky EditUserInfoEvent carrying that row's type code and current text, then opens the
 * editor. Any UserInfoRefreshEvent repeats the same lookup.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.CertView;
import app.contract.cert.UserInfoUpdateView;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.presenter.PersonalInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.base.activity.BaseActivity;

import event.EditUserInfoEvent;
import event.RealNameRefreshEvent;
import event.UserInfoCompleteEvent;
import event.UserInfoRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.MaskUtil;
import app.util.PrefsUtil;

/**
 * 个人信息
 */
public class PersonInfoActivity extends BaseActivity<CertView> implements UserInfoUpdateView {

    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.idNumber)
    TextView idNumber;
    @BindView(R.id.effectiveDate)
    TextView effectiveDate;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.education)
    TextView education;
    @BindView(R.id.academicDegree)
    TextView academicDegree;

    /**
     * Type codes sent in EditUserInfoEvent to say which field is being edited; each clickable row
     * sends its own code, 1 through 6.
     */
    private int effectiveDateType = 1;
    private int emailType = 2;
    private int educationType = 3;
    private int academicDegreeType = 4;
    private int idNumberType = 5;
    private int userNameType = 6;

    /**
     * True when the launching intent says the profile was already complete; it decides whether a
     * now-full profile posts UserInfoCompleteEvent.
     */
    private boolean userInfoIntact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initView() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Read once at start, and nothing here changes it, so every later refresh compares against
        // this first value.
        userInfoIntact = getIntent().getExtras().getBoolean("userInfoIntact");

        presenter.onCertResult(PrefsUtil.getString(context, "sp_user_id"));
    }

    @Override
    public void showUpdatedUserInfo(UserInfoBean userInfoBean) {
        // The bean is cached in the App instance before any view is filled.
        App.getInstance().setUserInfo(userInfoBean);

        userName.setText(userInfoBean.realName);
        // The ID number reaches the view only after MaskUtil.maskIdCard, so a later click on this
        // row sends the masked text as the value to edit.
        idNumber.setText(MaskUtil.maskIdCard(userInfoBean.idNumber));
        phone.setText(userInfoBean.telephoneNum);
        email.setText(userInfoBean.email);
        effectiveDate.setText(userInfoBean.termOfValidity);
        education.setText(userInfoBean.education);
        academicDegree.setText(userInfoBean.academicDegree);

        // Posted on every update, whether or not any field changed.
        EventBus.getDefault().post(new RealNameRefreshEvent());
        //原本资料不完整、现已全部填写时发送通知
        if (!userInfoIntact && !TextUtils.isEmpty(userInfoBean.realName) && !TextUtils.isEmpty(userInfoBean.idNumber) && !TextUtils.isEmpty(userInfoBean.telephoneNum) && !TextUtils.isEmpty(userInfoBean.email) && !TextUtils.isEmpty(userInfoBean.termOfValidity) && !TextUtils.isEmpty(userInfoBean.education) && !TextUtils.isEmpty(userInfoBean.academicDegree)) {
            // Posted only when the profile started incomplete and all seven fields are now
            // non-empty; because userInfoIntact stays false, each later refresh with a full
            // profile posts it again.
            EventBus.getDefault().post(new UserInfoCompleteEvent());
        }

        //已上传身份证则不允许编辑姓名和身份证号
        if ("01".equals(PrefsUtil.getString(context, "sp_user_uploadIdCard"))){
            // When the stored upload flag equals "01" both rows are disabled; any other value
            // leaves them enabled and adds the lock icon.
            userName.setEnabled(false);
            idNumber.setEnabled(false);
        }else{
            Drawable drawable = context.getResources().getDrawable(R.mipmap.lock);
            // setCompoundDrawables does not size the drawable itself, so bounds are set first from
            // its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // One drawable instance is placed at the right end of both rows.
            userName.setCompoundDrawables(null,null,drawable,null);
            idNumber.setCompoundDrawables(null,null,drawable,null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(UserInfoRefreshEvent refreshEvent) {
        // ThreadMode.MAIN makes EventBus call this on the UI thread, whichever thread posted the
        // event.
        presenter.onCertResult(PrefsUtil.getString(context, "sp_user_id"));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.effectiveDate: {//有效期
                // A sticky post stays in EventBus after delivery, so EditUserInfoActivity can
                // still receive it when it subscribes after it starts.
                EventBus.getDefault().postSticky(new EditUserInfoEvent(effectiveDateType, effectiveDate.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
            case R.id.email: {//电子邮箱
                EventBus.getDefault().postSticky(new EditUserInfoEvent(emailType, email.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
            case R.id.education: {//学历
                EventBus.getDefault().postSticky(new EditUserInfoEvent(educationType, education.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
            case R.id.academicDegree: {//学位
                EventBus.getDefault().postSticky(new EditUserInfoEvent(academicDegreeType, academicDegree.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
            case R.id.idNumber: {//身份证号
                EventBus.getDefault().postSticky(new EditUserInfoEvent(idNumberType, idNumber.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
            case R.id.userName: {//用户名
                EventBus.getDefault().postSticky(new EditUserInfoEvent(userNameType, userName.getText().toString()));
                openActivity(EditUserInfoActivity.class);
                break;
            }
        }
    }

    @Override
    protected void initPresenter() {
        // This activity is passed as the UserInfoUpdateView the presenter reports to.
        presenter = new PersonalInfoPresenter(activity, this);
    }
}
