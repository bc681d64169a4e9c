/*
 * Lists the user's personal seals and lets them add or delete one. initData registers for events,
 * attaches a PersonSealAdapter to the RecyclerView and sets up the title bar, whose right text
 * opens PersonalSealHistoryActivity. initView asks the presenter for the list with the stored
 * token and user id, and showSignImageChoices fills the adapter and switches the ErrorLayout
 * between its empty and content states. The add button opens a bottom sheet of three ways to
 * create a seal. A delete tap asks for confirmation in a HintDialog and sends the item id and
 * position to the presenter, while onSignImageSelected removes the row at a given position.
 */
package com.garsator.expertsign.view.activity;

import app.contract.cert.PageSizeView;
import app.contract.cert.SignImageSelectView;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.SignImagePresenterImpl;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.SignImageBean;
import com.garsator.expertsign.app.widget.ErrorLayout;
import com.garsator.expertsign.base.activity.BaseActivity;
import com.garsator.expertsign.view.adapter.PersonSealAdapter;
import com.garsator.expertsign.view.dialog.BottomSheet;
import com.garsator.expertsign.view.dialog.HintDialog;

import java.util.List;

import event.SignatureEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.PrefsUtil;
import app.util.TaxNumberValidator;
import app.util.ClickThrottle;

import permission.request.PermissionCallback;
import permission.request.PermissionRequest;

public class PersonSealHomeActivity extends BaseActivity<PageSizeView> implements SignImageSelectView {
    @BindView(R.id.rvSignatureList)
    RecyclerView rvSignatureList;
    @BindView(R.id.mErrorLayout)
    ErrorLayout errorLayout;

    /**
     * Assigned in initData; showSignImageChoices, onSignImageSelected and the delete dialog all
     * read it.
     */
    private PersonSealAdapter sealAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_seal;
    }

    @Override
    protected void initData() {
        super.initData();
        // Guarded because EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rvSignatureList.setLayoutManager(new LinearLayoutManager(context));
        sealAdapter = new PersonSealAdapter();
        rvSignatureList.setAdapter(sealAdapter);

        titleBar.setTitle("个人印章");
        titleBar.getRightText().setVisibility(View.VISIBLE);
        titleBar.getRightText().setText("作废记录");

        // Clicks on child views inside a row, such as its delete button, go to onItemChildClick
        // with the row's position.
        sealAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @Override
    public void initView() {
        // Also the reload path: setSignature calls initView again to fetch the list anew.
        presenter.onPageLoad(PrefsUtil.getString(context, "sp_user_token"), PrefsUtil.getString(context, "sp_user_id"));
    }

    @Override
    protected void initPresenter() {
        presenter = new SignImagePresenterImpl(activity, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSignature(SignatureEvent signatureEvent) {
        // When the launching extras carry bundle_type "2", a SignatureEvent closes this page; with
        // no extras or any other value it fetches the list again through initView.
        if (getIntent().getExtras() != null && "2".equals(getIntent().getExtras().getString("bundle_type"))) {
            finish();
        } else {
            initView();
        }
    }

    @Override
    public void showSignImageChoices(List<SignImageBean> signImageBeans) {
        // An empty list still goes to the adapter, so old rows are replaced either way.
        if (signImageBeans.size() == 0) {
            showEmptyLayout();
        } else {
            showContentLayout();
        }
        sealAdapter.setNewData(signImageBeans);
    }

    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        startActivity(new Intent(context, PersonalSealHistoryActivity.class));
    }

    @Override
    public void onSignImageSelected(int position) {
        // The row is removed locally with no new fetch; the ErrorLayout type then follows the
        // remaining count: 3 when none are left, as in showEmptyLayout, and 4 otherwise, as in
        // showContentLayout.
        sealAdapter.remove(position);
        if (sealAdapter.getData().size() == 0) {
            errorLayout.setErrorType(3);
        } else {
            errorLayout.setErrorType(4);
        }
    }

    @OnClick
    public void onViewClicked() {
        new BottomSheet(context)
                .setItems(new BottomSheet.SheetItem(R.mipmap.ic_draw, "手写签名", 1, "手写帐号持有人签名"),
                        new BottomSheet.SheetItem(R.mipmap.ic_make_seal, "制作印章", 3, "根据印章模板生成印章"),
                        new BottomSheet.SheetItem(R.mipmap.ic_scan, "扫描印章", 2, "扫描纸张上的印章"))
                .setItemListener(new BottomSheet.ItemSelectListener() {
                    @Override
                    public void onItemSelected(BottomSheet.SheetItem sheetItem) {
                        // The codes are those given to SheetItem above: 1 handwritten, 3
                        // generated, 2 scanned, so the list order differs from the code order.
                        switch (sheetItem.code) {
                            case 3:
                                String userName = PrefsUtil.getString(context, "sp_user_real_name");
                                // A generated seal needs the stored real name to pass
                                // TaxNumberValidator.isValid and to be 2 to 4 characters long; a
                                // 5-character name, for example, gets the toast instead.
                                if (TaxNumberValidator.isValid(userName) && userName.length() >= 2 && userName.length() <= 4) {
                                    openActivity(MakePersonalSealActivity.class);
                                } else {
                                    showToastMessage("您的姓名不符合制作要求，请选择其他方式制作！");
                                }
                                break;
                            case 2:
                                openActivity(UploadSealActivity.class);
                                break;
                            case 1:
                                // Below API 23 permissions are granted at install, so the screen
                                // opens at once and the return skips the request.
                                if (Build.VERSION.SDK_INT < 23) {
                                    openActivity(SignatureActivity.class);
                                    return;
                                }
                                // From API 23 on, storage write permission is asked for first;
                                // SignatureActivity opens only if it is granted, and a denial does
                                // nothing.
                                new PermissionRequest(PersonSealHomeActivity.this)
                                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .setTitle("存储")
                                        .setMessage("该权限用于保存印章图片")
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                openActivity(SignatureActivity.class);
                                            }

                                            @Override
                                            public void onDenied() {

                                            }
                                        });
                                break;
                        }
                    }
                })
                .show();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // Returns early when ClickThrottle.isFastClick reports true, dropping that tap.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_btn_delete: {
                HintDialog cancelHintDialog = new HintDialog(this) {
                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSureClick() {
                        // Sends the id of the item at the tapped position along with that
                        // position.
                        presenter.onPageSize(sealAdapter.getItem(position).id, position);
                    }
                };
                cancelHintDialog.setTitleContentAndButtons("提示", "您确定删除此个人印章？", "取消", "删除");
                cancelHintDialog.show();
            }
        }
    }

    /**
     * Type 3 is the state also set by onSignImageSelected when the last row is removed.
     */
    public void showEmptyLayout() {
        errorLayout.setErrorType(3);
    }

    public void showLoadingLayout() {
        // Type 1 is used while loading, reached through showLoading.
        errorLayout.setErrorType(1);
    }

    public void showContentLayout() {
        errorLayout.setErrorType(4);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no SignatureEvent reaches this activity once it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
