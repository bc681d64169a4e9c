/*
 * Backs the account screen. It fills the name, masked phone and avatar from strings stored in
 * PrefsUtil, sends taps on its rows to other screens, and lets the user upload a new avatar or
 * delete the account. The presenter is asked for user data on init, on resume and on each hidden
 * change, and it answers through the UserCertView callbacks, which refresh the avatar and the
 * verified badge. EventBus events trigger the same refresh for as long as the fragment is
 * registered, from initData until onDestroy. Account deletion opens a confirm dialog, and that
 * dialog is later dismissed in onCertError, which also clears user data and restarts at login.
 */
package com.garsator.expertsign.view.fragment;

import app.contract.cert.SignFileView;
import app.contract.cert.UserCertView;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.presenter.AccountPresenter2;

import butterknife.BindView;
import butterknife.OnClick;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.application.App;
import com.garsator.expertsign.app.bean.UserCertificationBean;
import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.app.widget.MediumBoldTextView;
import com.garsator.expertsign.app.widget.TitleBar;
import com.garsator.expertsign.view.activity.IdentityManageActivity;
import com.garsator.expertsign.view.activity.LoginActivity;
import com.garsator.expertsign.view.activity.OrderCenterActivity;
import com.garsator.expertsign.view.activity.SettingActivity;
import com.garsator.expertsign.view.activity.StatusAuthenticationActivity;
import com.garsator.expertsign.view.activity.UserCaRecordActivity;
import com.garsator.expertsign.view.activity.key.KeyActivity;
import com.garsator.expertsign.view.dialog.ServiceDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.PersonInfoRefreshEvent;
import event.UserInfoUpdatedEvent;
import event.RealNameRefreshEvent;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.PrefsUtil;
import app.util.MaskUtil;
import app.util.ImageLoader;
import app.util.ImageEngineFactory;
import app.util.WebNavigator;

import config.AppConfig;

import helper.ActivityHelper;

import app.ui.base.BasePresenterFragment;

/**
 * The presenter is typed by SignFileView while the fragment itself implements UserCertView, so
 * results come back through the UserCertView methods below.
 */
public class MeFragment extends BasePresenterFragment<SignFileView> implements UserCertView {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.identity_test)
    TextView identityTest;
    @BindView(R.id.personLayout)
    RelativeLayout personLayout;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.header)
    ImageView header;
    // 选择的图片
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Holds the deletion confirm dialog so onCertError can dismiss it; it is assigned only in
     * showOptionDialog.
     */
    private CommonDialog dialog;
    @BindView(R.id.isRealName)
    ImageView isRealName;
    @BindView(R.id.isRealNameText)
    TextView isRealNameText;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is guarded because EventBus rejects a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The name is shown only when both the ID number and the real name are stored; otherwise
        // the layout's own text and the identityTest prompt stay as they are.
        if (!TextUtils.isEmpty(PrefsUtil.getString(mContext, "sp_user_idnumber")) && !TextUtils.isEmpty(PrefsUtil.getString(mContext, "sp_user_real_name"))) {
            identityTest.setVisibility(View.GONE);
            name.setText(PrefsUtil.getString(mContext, "sp_user_real_name"));
            // This phone text is replaced straight away by the masked sp_user_phone value set
            // below, which runs whether or not this branch is taken.
            phone.setText(MaskUtil.maskBankCard(PrefsUtil.getString(mContext, "sp_user_pincode")));
        }
        mTitleBar.getLeftButton().setVisibility(View.GONE);
        loadUserInfo();
        mTitleBar.setViewheight(ActivityHelper.getStatusBarHeight(mActivity));
        phone.setText(MaskUtil.maskBankCard(PrefsUtil.getString(mContext, "sp_user_phone")));
        // The avatar URL comes from prefs, with default_head_img as the placeholder and a 170 by
        // 170 size.
        ImageLoader.loadCropped(mContext, PrefsUtil.getString(mContext, "sp_user_headportraiturl"), R.mipmap.default_head_img, header, 170, 170);

    }

    /**
     * Delivered on the main thread, so the presenter call starts from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPersonInfo(PersonInfoRefreshEvent event) {
        loadUserInfo();
    }

    /**
     * Takes the name straight from prefs without asking the presenter, so the real name must
     * already be stored when RealNameRefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RealNameRefreshEvent event) {
        name.setText(PrefsUtil.getString(mContext, "sp_user_real_name"));
        identityTest.setVisibility(View.GONE);
    }

    /**
     * One handler serves all nine bound ids. header, service and delete_account act here,
     * personLayout and key pass through the real-name gate, and the rest open their screens
     * directly.
     */
    @OnClick({R.id.header, R.id.identity_test, R.id.service, R.id.delete_account, R.id.setting, R.id.personLayout, R.id.order, R.id.key, R.id.record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header:
                // Single-image pick; the result returns to onActivityResult under request code
                // 188, which must match the case there.
                PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setImageEngine(ImageEngineFactory.create())
                        .setSelectionMode(SelectModeConfig.SINGLE).forResult(188);
                break;
            case R.id.service:
                //在线客服
                final ServiceDialog serviceDialog1 = new ServiceDialog(mContext);
                serviceDialog1.show();
                break;
            case R.id.setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.order:
                openActivity(OrderCenterActivity.class);
                break;
            case R.id.identity_test:
                openActivity(StatusAuthenticationActivity.class);
                break;
            case R.id.delete_account:
                showOptionDialog();
                break;
            case R.id.personLayout:
                gotoVerifiedActivity(IdentityManageActivity.class);
                break;
            case R.id.key:
                gotoVerifiedActivity(KeyActivity.class);
                break;
            case R.id.record:
                openActivity(UserCaRecordActivity.class);
                break;
        }
    }

    /**
     * Sends the stored sp_user_id to the presenter; a missing id is passed on exactly as PrefsUtil
     * returns it.
     */
    private void loadUserInfo() {
        presenter.onSignFileError(PrefsUtil.getString(mContext, "sp_user_id"));
    }

    /**
     * 显示确认弹窗
     */
    private void showOptionDialog() {
        // The width ratio is parsed from a string resource, so that resource must hold a valid
        // float or parseFloat throws NumberFormatException.
        dialog = new CommonDialog.Builder(mContext)
                .setAnimStyle(R.style.dialog)
                .setLayoutId(R.layout.dialog_common_edit_form)
                .setChildViewListener((dismissable, view, position) -> initDialogViews(dismissable, view, position))
                .setGravity(Gravity.CENTER)
                .setCancelableOutside(true)
                .setCancelable(false)
                .setWidthRatio(Float.parseFloat(mContext.getResources().getString(R.string.dialog_1px_width_percent)))
                .show();
    }

    /**
     * dialog上的控件监听器
     *
     * @param dismissable dialog
     * @param view        view
     * @param position    position
     */
    private void initDialogViews(Dismissable dismissable, View view, int position) {
        MediumBoldTextView done = view.findViewById(R.id.confirm);
        MediumBoldTextView cancel = view.findViewById(R.id.cancel);
        MediumBoldTextView content = view.findViewById(R.id.content);
        content.setText(R.string.delete_dialog);
        done.setText(R.string.confirm);
        cancel.setText(R.string.cancer);
        // Confirm leaves the dialog open; only the cancel button and onCertError dismiss it.
        done.setOnClickListener(v -> {
            submitUserInfo(v);
        });
        cancel.setOnClickListener(v -> {
            dismissDialog(dismissable, v);
        });
    }

    private void submitUserInfo(View view) {
        // Shows a loading indicator first, then sends the stored token and user id to the
        // presenter.
        showLoading("", true);
        presenter.onSignFileSent(PrefsUtil.getString(mContext, "sp_user_token"), PrefsUtil.getString(mContext, "sp_user_id"));
    }

    private static void dismissDialog(Dismissable dismissable, View view) {
        dismissable.dismiss();
    }

    @Override
    protected void initPresenter() {
        presenter = new AccountPresenter2(mActivity, this);

    }

    @Override
    public void onCertEmpty() {
        //重新获取个人信息
        presenter.onSignFileResult(PrefsUtil.getString(mContext, "sp_user_id"));
    }

    @Override
    public void onCertError() {
        // dialog is set only by showOptionDialog, so this callback expects the delete dialog to
        // have been shown first.
        dialog.dismiss();
        App.getInstance().clearUserData();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return to the signed-out screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through with no loading shown and no upload.
        if (resultCode == Activity.RESULT_OK) {
            File file;
            switch (requestCode) {
                // Matches forResult(188) from the header click.
                case 188:
                    showLoading("", true);
                    // 图片选择结果回调
                    List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                    if (result.size() > 0) {
                        LocalMedia localMedia = result.get(0);
                        // AppConfig.useRealPath selects the real file path; otherwise
                        // getAvailablePath is used.
                        if (AppConfig.useRealPath) {
                            file = new File(localMedia.getRealPath());
                        } else {
                            file = new File(localMedia.getAvailablePath());
                        }
                        // The image, the type text headPortrait and the stored user id each become
                        // a multipart/form-data body; only the image is wrapped as a named part,
                        // file, which keeps the file's own name.
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "headPortrait");
                        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), PrefsUtil.getString(mContext, "sp_user_id"));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                        presenter.uploadSignFile(type, id, body);
                    }
                    return;
                // Same upload as 188, except the list is kept in selectedMedia and the part name
                // gets .jpg appended, so photo.png is sent as photo.png.jpg.
                case 102:
                    showLoading("", true);
                    selectedMedia = PictureSelector.obtainSelectorList(data);
                    if (selectedMedia.size() > 0) {
                        LocalMedia localMedia = selectedMedia.get(0);
                        if (AppConfig.useRealPath) {
                            file = new File(localMedia.getRealPath());
                        } else {
                            file = new File(localMedia.getAvailablePath());
                        }
                        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "headPortrait");
                        RequestBody id = RequestBody.create(MediaType.parse("multipart/form-data"), PrefsUtil.getString(mContext, "sp_user_id"));
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName() + ".jpg", requestFile);
                        presenter.uploadSignFile(type, id, body);
                    }
                    return;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is not checked, so this runs on both hide and show and makes the same two
        // presenter calls as onResume.
        presenter.onSignFileResult(PrefsUtil.getString(mContext, "sp_user_id"));
        presenter.onSignFileError(PrefsUtil.getString(mContext, "sp_user_id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onSignFileResult(PrefsUtil.getString(mContext, "sp_user_id"));
        presenter.onSignFileError(PrefsUtil.getString(mContext, "sp_user_id"));
    }

    @Override
    public void showCertUserInfo(UserInfoBean bean) {
        // Stores the bean app-wide and posts UserInfoUpdatedEvent, then reloads the avatar from
        // prefs rather than from the bean.
        App.getInstance().setUserInfo(bean);
        EventBus.getDefault().post(new UserInfoUpdatedEvent());
        //执行更新
        ImageLoader.loadCropped(mContext, PrefsUtil.getString(mContext, "sp_user_headportraiturl"), R.mipmap.default_head_img, header, 170, 170);
    }

    @Override
    public void showUserCertification(UserCertificationBean bean) {
        //只需要判断一下是否通过实名认证
        if ("01".equals(PrefsUtil.getString(mContext, "sp_user_uploadIdCard"))) {
            isRealName.setImageResource(R.mipmap.man_real_name);
            isRealNameText.setText("已认证");
            isRealNameText.setTextColor(getResources().getColor(R.color.colorPrimaryText));
        }
    }

    /**
     * 跳转前验证用户实名信息是否完整
     * 1：先验证用户信息是否完整
     * sp_user_real_name
     * sp_user_idnumber
     * <p>
     * 2：依据uploadIdCard判断用户是否已实名认证
     * sp_user_uploadIdCard  == 01 已实名认证
     * <p>
     * 规则：
     * a：不完整 --> 到完整信息页面
     * b: 已完整且已实名认证 --> 跳转至目标页面
     * c: 已完整但未实名认证 --> 进行实名认证
     *
     * @param tagetClass 目标页面
     */
    private void gotoVerifiedActivity(Class tagetClass) {
        //第一步增加判断是否跳
        if (TextUtils.isEmpty(PrefsUtil.getString(mContext, "sp_user_real_name")) || TextUtils.isEmpty(PrefsUtil.getString(mContext, "sp_user_idnumber"))) {
            // Example: the real name is stored but the ID number is empty, so the first test is
            // true and the user goes to StatusAuthenticationActivity whatever tagetClass was.
            openActivity(StatusAuthenticationActivity.class);
        } else {
            //说明填写了用户身份信息
            if ("01".equals(PrefsUtil.getString(mContext, "sp_user_uploadIdCard"))) {
                openActivity(tagetClass);
            } else {
                //说明该用户未完成实名认证
                WebNavigator.getInstance().openIdentityAuth(mContext);
            }
        }
    }
}
