/*
 * Lets the user edit one personal-info field at a time, chosen by the type in a sticky
 * UserInfoEvent: card expiry date (1), email (2), education (3), degree (4), card number (5) or
 * name (6). setUserInfo records the type and shows the matching input: the date text, the shared
 * ClearEditText, or a single-choice list. initView registers for the event, builds the date picker
 * and links the confirm button to the text field. Pressing completion checks the value where
 * needed and sends it to the presenter. Both success and retry post InfoUpdatedEvent and close the
 * screen.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PersonalInfoView;
import app.contract.cert.ResultView;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.PerfectInfoPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.widget.ClearEditText;
import com.garsator.expertsign.app.widget.tiemselect.DatePickerBuilder;
import com.garsator.expertsign.app.widget.tiemselect.DatePickerView;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.AdapterUserInfo;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import event.InfoUpdatedEvent;
import event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DateUtil;
import app.util.InputUtil;
import app.util.TaxNumberValidator;

import listener.OnTimeSelectListener;

public class EditUserInfoActivity extends BaseActivity<PersonalInfoView> implements ResultView {
    @BindView(R.id.completion)
    AppCompatButton completion;
    @BindView(R.id.effective_data)
    TextView effectiveData;
    @BindView(R.id.email)
    ClearEditText email;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Type taken from the last UserInfoEvent. It stays 0 until the event arrives, and with 0 no
     * branch of the completion click fires.
     */
    private int infoType = 0;
    private ArrayList<String> educationList;
    private ArrayList<String> degreeList;
    /**
     * List position the user last tapped in the education or degree list. It only changes on a tap
     * and is compared with initialIndex, so an unchanged choice closes the screen without a
     * request.
     */
    private int selectedIndex = 0;
    /**
     * Position of the incoming value in the list shown. indexOf gives -1 when the value is not one
     * of the options, so any tap then counts as a change.
     */
    private int initialIndex = 0;
    /**
     * Built once in initView and shown again each time the date text is tapped.
     */
    private DatePickerView pickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    /**
     * Builds a dialog-mode picker that shows only year, month and day. A chosen date is written
     * into effectiveData as yyyy-MM-dd and enables completion. The dialog is then stretched to
     * full width and pinned to the bottom of the screen.
     */
    private void showTimePicker() {
        //时间选择器初始化
        pickerView =
            new DatePickerBuilder(EditUserInfoActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    String dateStr = DateUtil.formatDate(date, "yyyy-MM-dd");
                    effectiveData.setText(dateStr);
                    completion.setEnabled(true);
                }
            })
                .setLineSpacingMultiplier(2.3F).isDialog(true).setOutSideColor(0)
                .setCancelColor(getResources().getColor(R.color.picker_cancel_color))
                //设置年月日时分秒的显示与否
                .setType(new boolean[] {true, true, true, false, false, false})
                .setOutSideCancelable(true)
                .build();
        // If the picker has no dialog, the layout and window changes are skipped, but pickerView
        // is still kept and can be shown.
        Dialog mDialog = pickerView.getDialog();
        //设置对话框的宽度，高度，和位置
        if (mDialog == null) {//部分情况可能会为空
            return;
        }
        //将对话框设置在底部
        android.widget.FrameLayout.LayoutParams params =
            new android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        //设置左右两边边距为0
        params.leftMargin = 0;
        params.rightMargin = 0;

        // These params place the container at full width and bottom gravity inside the dialog; the
        // window gravity below does the same for the dialog window.
        pickerView.getDialogContainerLayout().setLayoutParams(params);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);//设置动画
            dialogWindow.setGravity(Gravity.BOTTOM);
            //设置对话框背景的透明度
            dialogWindow.setDimAmount(0.1f);
        }
    }

    @Override
    public void initView() {
        // Stays disabled until a date is picked, a list item is tapped or the text field holds
        // non-empty text.
        completion.setEnabled(false);
        // The guard avoids a second registration, which EventBus rejects with an exception.
        // Registering also delivers the sticky UserInfoEvent, which sets infoType and fills the
        // views.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The picker has to exist before effective_data can be tapped.
        showTimePicker();
        // The stream emits the current text on subscribe and then every change. debounce waits for
        // 500 ms of quiet, so quickly typing "a" then "ab" gives a single check of "ab". debounce
        // emits on a background scheduler, so observeOn moves the result to the main thread before
        // the button is touched.
        RxTextView.textChangeEvents(email).debounce(500, TimeUnit.MILLISECONDS)// 得到字符变化
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<TextViewTextChangeEvent>() {
                @Override
                public void accept(TextViewTextChangeEvent textViewTextChangeEvent) throws Exception {
                    if (!TextUtils.isEmpty(textViewTextChangeEvent.text().toString())) {
                        completion.setEnabled(true);
                    } else {
                        completion.setEnabled(false);
                    }
                }
            });
    }

    @Override
    public void onResultSuccess() {
        // Does the same as onResultRetry: subscribers are told to refresh, then the screen closes.
        EventBus.getDefault().post(new InfoUpdatedEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(
        value = {R.id.email, R.id.effective_data, R.id.completion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.completion:
                // Each branch fills exactly one of the six presenter arguments and leaves the rest
                // null. The date goes third from the end, the email third, the degree fourth and
                // the education fifth.
                if (infoType == 1) {
                    loadingDialog.show();
                    presenter.perfectingPersonalInfo(null, null, null, null, null,
                        effectiveData.getText().toString());
                } else if (infoType == 2) {
                    // An invalid email only shows a toast; the screen stays open for correction.
                    if (TaxNumberValidator.isEmail(email.getText().toString())) {
                        showProgressDialogWithMessage("", false);
                        presenter.perfectingPersonalInfo(null, null, email.getText().toString(),
                            null, null, null);
                    } else {
                        showToast("邮箱格式不正确，请重新输入");
                    }
                } else if (infoType == 3) {
                    // Example: a stored education of 本科 gives initialIndex 5. Tapping 本科 again
                    // sets selectedIndex to 5, so the screen just finishes without a request.
                    if (selectedIndex == initialIndex) {
                        finish();
                        return;
                    }
                    loadingDialog.show();
                    presenter.perfectingPersonalInfo(null, null, null, null,
                        educationList.get(selectedIndex), null);
                } else if (infoType == 4) {
                    if (selectedIndex == initialIndex) {
                        finish();
                        return;
                    }
                    loadingDialog.show();
                    presenter.perfectingPersonalInfo(null, null, null,
                        degreeList.get(selectedIndex), null, null);
                } else if (infoType == 5) {
                    // Types 5 and 6 reuse the email field and go through onPersonalInfoResult. The
                    // card number goes in the second argument and the name in the first, with the
                    // other left empty.
                    if (TaxNumberValidator.isIdCard(email.getText().toString())) {
                        showProgressDialogWithMessage("", false);
                        presenter.onPersonalInfoResult("", email.getText().toString());
                    } else {
                        showToast("身份证格式不正确，请重新输入");
                    }

                } else if (infoType == 6) {
                    // The name is not validated here; only the empty-text rule on the button
                    // applies.
                    showProgressDialogWithMessage("", false);
                    presenter.onPersonalInfoResult(email.getText().toString(), "");
                }

                break;
            case R.id.effective_data:
                // pickerView is always assigned in initView before any click can arrive.
                pickerView.show();
                break;
            default:
                break;
        }

    }

    /**
     * Because the subscription is sticky, an event posted before this activity existed is still
     * delivered on register. MAIN mode lets the handler touch views.
     */
    @Subscribe(
        sticky = true,
        threadMode = ThreadMode.MAIN)
    public void setUserInfo(UserInfoEvent event) {
        infoType = event.type;
        if (event.type == 1) {
            titleBar.setTitle("设置身份证有效期");
            effectiveData.setText(event.value);
            effectiveData.setVisibility(View.VISIBLE);
        } else if (event.type == 2) {
            // 获取邮箱
            titleBar.setTitle("设置电子邮箱");
            email.setHint("请输入电子邮箱");
            email.setText(event.value);
            // Limits the email to 30 characters; type 5 limits the same field to 18.
            InputUtil.setMaxLength(email, 30);
            email.setVisibility(View.VISIBLE);
            // Moves the caret to the end of the prefilled text; event.value must be non-null for
            // this call.
            email.setSelection(event.value.length());
            // Focus is requested 100 ms later through the view's message queue, not inside this
            // callback.
            email.postDelayed(() -> showEmailKeyboard(), 100);
        } else if (event.type == 3) {
            titleBar.setTitle("设置学历");
            recycler.setVisibility(View.VISIBLE);
            // A new list is built for each event. An item's position here is what initialIndex and
            // selectedIndex refer to.
            educationList = new ArrayList<>();
            educationList.add("小学");
            educationList.add("初中");
            educationList.add("高中");
            educationList.add("中专");
            educationList.add("大专");
            educationList.add("本科");
            educationList.add("硕士研究生");
            educationList.add("博士研究生");
            educationList.add("其他");

            recycler.setLayoutManager(new LinearLayoutManager(context));
            AdapterUserInfo adapter = new AdapterUserInfo(educationList);
            initialIndex = educationList.indexOf(event.value);
            adapter.setSelectedPosition(initialIndex);
            recycler.setAdapter(adapter);
            // A tap moves the highlight and enables completion even when it hits the initial item;
            // onViewClicked's equality check covers that case.
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    selectedIndex = position;
                    adapter.setSelectedPosition(selectedIndex);
                    completion.setEnabled(true);
                }
            });

        } else if (event.type == 4) {
            titleBar.setTitle("设置学位");
            recycler.setVisibility(View.VISIBLE);
            // Same flow as the education list, with three options.
            degreeList = new ArrayList<>();
            degreeList.add("学士");
            degreeList.add("硕士");
            degreeList.add("博士");

            recycler.setLayoutManager(new LinearLayoutManager(context));
            AdapterUserInfo adapter = new AdapterUserInfo(degreeList);
            initialIndex = degreeList.indexOf(event.value);
            adapter.setSelectedPosition(initialIndex);
            recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    selectedIndex = position;
                    adapter.setSelectedPosition(selectedIndex);
                    completion.setEnabled(true);
                }
            });
        } else if (event.type == 5) {
            titleBar.setTitle("设置身份证号码");

            // The card number and name reuse the email field, without the hint or delayed focus
            // that type 2 gets.
            email.setText(event.value);
            email.setVisibility(View.VISIBLE);
            InputUtil.setMaxLength(email, 18);
        } else if (event.type == 6) {
            titleBar.setTitle("设置姓名");

            email.setText(event.value);
            email.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs from the delayed post in setUserInfo.
     */
    private void showEmailKeyboard() {
        requestEditFocus(email);
    }

    @Override
    public void onResultRetry() {
        EventBus.getDefault().post(new InfoUpdatedEvent());
        finish();
    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity as its ResultView, whose onResultSuccess and
        // onResultRetry close the screen.
        presenter = new PerfectInfoPresenter(activity, this);
    }

}
