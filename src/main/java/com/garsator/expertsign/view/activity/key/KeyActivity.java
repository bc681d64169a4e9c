/*
 * Activates a 16-character code typed by the user. activate normalizes the input and asks the
 * ActivationCodePresenter to look the code up. onResult with vector 1 shows the found key in a
 * KeyDialog whose confirm button submits the code with the saved user id, and vector 2 shows a
 * success dialog. showError shows a failure dialog with the message. A touch outside the focused
 * EditText hides the keyboard.
 */
package com.garsator.expertsign.view.activity.key;

import app.contract.cert.ActivationCodeView;
import app.contract.cert.EmptyView2;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenter.ActivationCodePresenter;

import butterknife.BindView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.KeyBean;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;

import app.util.PrefsUtil;
import app.util.TextViewUtil;

public class KeyActivity extends BaseActivity<ActivationCodeView> implements EmptyView2 {

    @BindView(R.id.editKey)
    EditText editKey;
    /**
     * Last code normalized by activate. The KeyDialog confirm handler reads it again, so the code
     * that is saved is the one that was looked up.
     */
    String activationCode;

    /**
     * Compares the touch point with the view's window bounds using strict inequalities. For
     * example, a 300x100 field at (40,200) counts a touch at (100,250) as inside and one at
     * (100,320) as outside. Null or non-EditText focus gives false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isTouchOutsideView = false;
        if (v != null && (v instanceof EditText)) {
            final int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            final int left = leftTop[0];
            final int top = leftTop[1];
            final int bottom = top + v.getHeight();
            final int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 如果手指按在EditText上, 不做任何处理.
                isTouchOutsideView = false;
            } else {
                // 如果手指离开EditText区域, 隐藏键盘.
                isTouchOutsideView = true;
            }
        }
        return isTouchOutsideView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a drag does not hide the keyboard repeatedly. The event
        // is always passed on to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                hideKeyboard();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_key;
    }


    @Override
    protected void initPresenter() {
        presenter = new ActivationCodePresenter(this, this);
    }

    /**
     * The clicked view is not used; finishActivity decides whether the screen closes after the
     * dialog.
     */
    private void dismissDialogAndFinish(Dismissable dialog, boolean finishActivity, View v) {
        dialog.dismiss();
        if (finishActivity) {
            finish();
        }
    }

    private void bindResultDialog(boolean success, String msg, Dismissable dialog,
                                  View contentView, int layoutRes) {
        //激活结果
        TextView title = contentView.findViewById(R.id.title);
        ImageView iv = contentView.findViewById(R.id.iv_act_reslut);
        // On success the dialog shows the success icon, and confirming finishes the activity. On
        // failure it shows the fail icon and leaves the user on the screen to retry.
        iv.setImageResource(success ? R.mipmap.icon_success : R.mipmap.icon_fail_orange);
        title.setText(msg);
        title.getPaint().setFakeBoldText(true);
        contentView.findViewById(R.id.act_result_confirm).setOnClickListener(v -> {
            dismissDialogAndFinish(dialog, success, v);
        });//确定
    }

    /**
     * The confirm button is the only dismiss action wired by this code.
     */
    private void showResultDialog(String msg, boolean success) {
        new CommonDialog.Builder(context)
                .setAnimStyle(R.style.DialogCenterAnim)
                .setLayoutId(R.layout.dialog_key_result)
                .setChildViewListener((dialog, contentView, layoutRes) -> {
                    bindResultDialog(success, msg, dialog, contentView, layoutRes);
                })
                .setCancelableOutside(false)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.common_dialog_ratio)))
                .show();
    }

    @Override
    public void showError(int code, String msg) {
        super.showError(code, msg);
        showResultDialog(msg, false);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        openActivity(ActivationRecordActivity.class);
    }

    @Override
    public void onResult(int vector, Object data) {
        super.onResult(vector, data);
        if (vector == 1) {
            //激活码信息模块
            KeyBean keyBean = (KeyBean) data;
            //显示激活码信息
            KeyDialog keyDialog = new KeyDialog(this) {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    //激活码激活
                    KeyActivity.this.presenter.saveActivationCodeManagement(KeyActivity.this.activationCode,
                            PrefsUtil.getString(KeyActivity.this.context, "sp_user_id"));
                }
            };
            // The user name comes from preferences, not from the bean; the other three values come
            // from the KeyBean.
            keyDialog.setKeyInfo(keyBean.getPlatformName(), keyBean.getCaOrgName(),
                    PrefsUtil.getString(context, "sp_user_real_name"), keyBean.getValidityTermEndTime());
            keyDialog.show();
        } else if (vector == 2) {
            showResultDialog("激活成功", true);
        }
    }

    public void activate(View view) {
        if (!TextViewUtil.checkNotEmpty(context, editKey))
            return;
        //处理激活码 去除空格
        activationCode = editKey.getText().toString().toUpperCase().trim().replaceAll(" ", "");
        if (activationCode.length() != 16) {
            showToastMessage("请输入正确的激活码");
            return;
        }
        // The progress dialog appears only after validation passes, so a rejected code never
        // starts a request.
        showProgressDialogWithMessage("", false);
        presenter.getActivationCodeManagementByCardNo(activationCode);
    }
}
