/*
 * Lets the user pick one of their available certificates for signing and makes sure it is
 * installed on the device before handing it back. List entries are marked against serial numbers
 * read from the SCAP store, then sorted and shown. After the next button, fingerprint or password
 * verification leads to a sign-status query. Its result opens the buy screen, starts an update
 * install or checks the install. An install goes through onInstallReady, an apply, update or
 * reinstall request, and CertImporter; a successful import reloads the list and reselects the new
 * serial. Signing posts a SignCertEvent and closes the screen.
 */
package com.garsator.expertsign.signfile.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.garsator.expertsign.R;
import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.app.event.BaseEvent;
import com.garsator.expertsign.app.widget.MediumBoldTextView;
import com.garsator.expertsign.base.activity.BaseListActivity;
import com.garsator.expertsign.signfile.bean.InstallCaType;
import com.garsator.expertsign.view.activity.BuyCaActivity;
import com.garsator.expertsign.view.activity.CertPasswordActivity;
import com.garsator.expertsign.view.dialog.HintDialog;
import com.garsator.expertsign.view.dialog.PasswordDialog;

import app.ui.adapter.CaSelectAdapter;
import v4.BaseAdapter;
import contract.ChooseCaPresenter;
import contract.ChooseCaView;
import event.SignCertEvent;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import app.pdf.presenter.CertApplyPresenter;
import app.util.Base64Util;
import app.util.CertImporter;
import app.util.FingerprintVerifier;
import app.util.PrefsUtil;
import app.util.StringUtils;
import app.util.WebNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SFChooseCaActivity extends BaseListActivity<ChooseCaPresenter, CaBean> implements ChooseCaView {
    @BindView(R.id.btn_get_cert)
    MediumBoldTextView btnGetCert;
    @BindView(R.id.btn_next)
    MediumBoldTextView btnNext;
    /**
     * Entry being worked on. It is set by the next button, cleared by a failing onStatus and after
     * an import, and restored by selectPendingCa.
     */
    private CaBean selectedCa;
    /**
     * Serial numbers in the same order as certificates, so an index found here picks the matching
     * certificate in startSign.
     */
    private List<String> installedSerials = new ArrayList<>();
    private List<CFCACertificate> certificates = new ArrayList<>();
    /**
     * Serial of a just-imported certificate. While it is non-empty, the next list load selects
     * that entry and continues the flow; it is cleared after use or on a request error.
     */
    private String pendingSn = "";
    private boolean needUpdate = false;
    private int certUsage;
    private SCAP scap;
    public CaStatusBean caStatus;
    /**
     * Index of the ticked row, -1 when none; reset on every list load because positions change.
     */
    private int selectedIndex = -1;

    private void checkInstall() {
        // isInstall was set by markInstalled from the local store.
        if (selectedCa.isInstall()) {
            startSign();
        } else {
            installCa(InstallCaType.TYPE_NORMAL);
        }
    }

    private void installCa(InstallCaType certType) {
        showDialog("正在安装证书...", true);
        presenter.requestInstall(selectedCa.caOrgType, selectedCa.algorithmType, certType);
    }

    private void loadCertificates() {
        // Re-read on every list load so newly imported certificates are included; a null result
        // leaves installedSerials empty.
        certificates = scap.getCertificates();
        installedSerials.clear();
        if (certificates != null) {
            for (CFCACertificate cert : certificates) {
                String sn = cert.getSerialNumber();
                installedSerials.add(sn);
            }
        }
    }

    private void selectPendingCa(List<CaBean> list) {
        hideLoading();

        // The loop does not stop at a match, so every entry carrying that serial is selected and
        // checked.
        for (int i = 0; i < list.size(); i++) {
            CaBean bean = list.get(i);
            if (pendingSn.equals(bean.certSn)) {
                selectedIndex = i;
                selectedCa = bean;
                bean.isSelected = true;
                adapter.notifyDataSetChanged();
                checkInstall();
            }
        }

        // Cleared even when nothing matched, so a later reload does not try again.
        pendingSn = "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PaySueeccd(BaseEvent event) {
        // Reloads the list so a newly paid certificate appears.
        if (event.success || event.eventType == BaseEvent.EventEnum.PAY) {
            //刷新证书列表
            loadCaList();
        }
    }

    private void goBuyCa() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle_object", selectedCa);
        WebNavigator.getInstance().launchActivityNewTask(context, BuyCaActivity.class, bundle);
    }

    private void startSign() {
        // checkInstall calls this only when isInstall is true, which means the serial is present
        // in installedSerials.
        CFCACertificate signCert = certificates.get(installedSerials.indexOf(selectedCa.certSn));
        // May be null when no matching encryption certificate is stored; the event carries it as
        // it is.
        CFCACertificate encryptCert = findEncryptCert(selectedCa);
        postSignEvent(signCert, encryptCert);
    }

    private void postSignEvent(CFCACertificate cert, CFCACertificate encryptCert) {
        EventBus.getDefault().post(new SignCertEvent(cert, selectedCa, encryptCert, certUsage));
        finish();
    }

    private void markInstalled(List<CaBean> list) {
        loadCertificates();
        for (CaBean bean : list) {
            // An entry counts as installed when its certSn is among the serials read from the
            // store.
            bean.setInstall(installedSerials.contains(bean.certSn));
        }
    }

    @Override
    public void onSignCaStatus(CaStatusBean bean) {
        caStatus = bean;
        hideLoading();
        // Status "02" opens the buy screen and "03" starts an update install; any other value goes
        // on to the install check.
        switch (bean.effectiveStatus) {
            case "02":
                goBuyCa();
                break;
            case "03":
                updateCa();
                break;
            default:
                checkInstall();
                break;
        }
    }

    public CFCACertificate findEncryptCert(CaBean bean) {
        // Reads the store afresh and needs both the encryption serial and encryption key usage to
        // match, so a sign certificate with the same serial is skipped.
        List<CFCACertificate> certList = scap.getCertificates();

        for (CFCACertificate cert : certList) {
            if (cert.getSerialNumber().equals(bean.encCertSn) && cert.getKeyUsage()==CFCAPublicConstant.KEY_USAGE.USAGE_ENCRYPT) {
                return cert;
            }
        }
        return null;
    }

    @Override
    public void onCaList(List<CaBean> list) {
        markInstalled(list);
        sortCaList(list);
        // The new list replaces the old one, so any earlier ticked index no longer applies.
        this.items = list;
        selectedIndex = -1;
        onDataLoaded(list);
        // The pending selection runs after the data is displayed, so its notifyDataSetChanged
        // reaches the filled adapter.
        if (!TextUtils.isEmpty(pendingSn)) {
            selectPendingCa(list);
        }
    }

    @Override
    protected BaseAdapter<CaBean> createAdapter() {
        // Needs scap, which initData assigns before calling super.initData.
        return new CaSelectAdapter(context, scap.getCertificates());
    }

    @Override
    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));//这里用线性显示 类似于listview
    }

    private void showHint(String text) {
        // An empty message shows no dialog at all.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HintDialog dialog = new HintDialog(this);
        dialog.hideDividerAndCancel();
        dialog.setTitle(text);
        dialog.show();
    }

    private void showPasswordDialog() {
        new PasswordDialog(this) {
            @Override
            public void onPasswordEntered(String password) {
                SFChooseCaActivity.this.showDialog("", true);
                // The entered password is Base64-encoded and sent with the stored user id and
                // phone.
                SFChooseCaActivity.this.presenter.verifyPassword(PrefsUtil.getString(SFChooseCaActivity.this.context, "sp_user_id"),
                        PrefsUtil.getString(SFChooseCaActivity.this.context, "sp_user_phone"),
                        Base64Util.encodeBase64(password));
                dismiss();
            }
        }.show();
    }

    private void showPasswordError(String message) {
        HintDialog dialog = new HintDialog(this) {
            @Override
            public void onCancelFinished() {
                //忘记密码
                WebNavigator.getInstance().launchActivity(getContext(), CertPasswordActivity.class);
            }

            @Override
            public void onSureFinished() {//重试
                showPasswordDialog();
            }
        };
        dialog.setTitleContentAndButtons("证书密码错误", message, "忘记密码", "重试");
        dialog.show();
    }

    @Override
    public void onStatus(int code, String msg) {
        super.onStatus(code, msg);
        // Code 101 shows the password error with forgot and retry options, and code 1 reloads the
        // list. Any other code shows the message and drops the selection.
        if (code == 101) {
            hideLoading();
            showPasswordError(msg);
            return;
        } else if (code == 1) {
            loadCaList();
            return;
        }
        hideLoading();
        showHint(msg);
        selectedCa = null;
    }

    @Override
    public void onPasswordVerified() {
        hideLoading();
        // The selection may have been cleared by onStatus while verification was pending.
        if (selectedCa == null) {
            return;
        }
        showDialog("", true);
        presenter.getSignCaStatus(selectedCa.caOrgType, "01", selectedCa.algorithmType);
    }

    @Override
    public void initData() {
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Assigned before super.initData because createAdapter reads certificates from it.
        scap = SCAP.getInstance(context);
        super.initData();
        recyclerView.setLoadMoreEnabled(false);// 关闭加载更多
    }

    @Override
    public void onCertUpdated(ApplyCertBean bean) {
        needUpdate = true;
        // Update results go through the same import path as new and downloaded certificates,
        // tagged TYPE_UPDATE.
        applyCert(bean, InstallCaType.TYPE_UPDATE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        wrapperAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // Clears the earlier tick so only one row is marked.
                if (selectedIndex >= 0) {
                    adapter.getData().get(selectedIndex).isSelected = false;
                }
                adapter.getData().get(position).isSelected = true;
                selectedIndex = position;
                wrapperAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onRequestError(String msg) {
        super.onRequestError(msg);
        // Drops any pending reselection so a later successful load does not act on it.
        pendingSn = "";
    }

    @Override
    protected void onDataLoaded(List<CaBean> data) {
        resetState();
        if (data == null) {
            data = new ArrayList<>();
        }
        errorLayout.setErrorType(4);
        // The first page replaces the adapter data and later pages append to it; if the adapter
        // ends up empty, a fixed message is shown.
        if (pageIndex == 1) {
            adapter.setData(data);
        } else {
            adapter.addData(data);
        }
        if (adapter.getItemCount() == 0 && showEmptyView()) {
            errorLayout.setErrorType(7);
            errorLayout.setErrorMessage("无可用证书");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sf_choose_ca;
    }

    @Override
    protected void onPageLoad() {
        super.onPageLoad();
        loadCaList();
    }

    private void loadCaList() {
        presenter.getAllAvailableCaList("01");
    }

    private void applyCert(final ApplyCertBean bean, final InstallCaType certType) {
        // The import is asynchronous. On success the new serial becomes pendingSn and the list
        // reloads, so onCaList reselects it and calls checkInstall, which now finds it installed
        // and signs.
        CertImporter.importCertificateAsync(bean.caApplyRet, SCAP.getInstance(context), new CertImporter.Callback() {
            @Override
            public void onFailed(String errorMsg) {
                SFChooseCaActivity.this.hideLoading();
                SFChooseCaActivity.this.showToastMessage(errorMsg);
            }

            @Override
            public void onSuccess() {
                SFChooseCaActivity.this.pendingSn = bean.certSn;
                // Left null until selectPendingCa finds the reloaded entry.
                SFChooseCaActivity.this.selectedCa = null;
                if (certType == InstallCaType.TYPE_UPDATE) {
                    SFChooseCaActivity.this.needUpdate = true;
                }
                SFChooseCaActivity.this.loadCaList();
            }
        });
    }

    private void openBuyCa() {
        WebNavigator.getInstance().launchActivity(context, SFBuyCaActivity.class);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void onInstallReady(String userIDCardNoBase64, InstallCaType certType) {
        String algorithm, keyLength;
        // Algorithm type "00" requests a 256-bit SM2 key; any other type requests a 2048-bit RSA
        // key.
        if (StringUtils.isEqual(selectedCa.algorithmType, "00")) {
            algorithm = "SM2";
            keyLength = "256";
        } else {
            algorithm = "RSA";
            keyLength = "2048";
        }
        // An entry without a serial gets a new certificate. One with a serial is updated for
        // TYPE_UPDATE and reinstalled for the other types.
        if (TextUtils.isEmpty(selectedCa.certSn)) {
            presenter.applyNewCert(selectedCa.caOrgType, "1", algorithm, keyLength, "",
                    selectedCa.caEffectiveDate, userIDCardNoBase64, PrefsUtil.getString(context, "sp_user_real_name"),
                    "0", PrefsUtil.getString(context, "sp_user_idnumber"),
                    PrefsUtil.getString(context, "sp_user_phone"),
                    PrefsUtil.getString(context, "sp_user_email"), selectedCa.platformCode, selectedCa.algorithmType);
        } else {
            if (certType == InstallCaType.TYPE_UPDATE) {
                presenter.updateCert(selectedCa.certSn, selectedCa.caOrgType, "1",
                        algorithm, keyLength, "", userIDCardNoBase64, "", selectedCa.platformCode, selectedCa.caEffectiveDate, selectedCa.algorithmType);
            } else {
                presenter.reinstallCert(selectedCa.caOrgType, "", selectedCa.certSn,
                        userIDCardNoBase64, "1", selectedCa.platformCode, selectedCa.algorithmType);
            }
        }
    }

    @Override
    public void onCertApplied(ApplyCertBean bean) {
        applyCert(bean, InstallCaType.TYPE_NORMAL);
    }

    @Override
    public void onCertDownloaded(ApplyCertBean bean) {
        applyCert(bean, InstallCaType.TYPE_NORMAL);
    }

    @Override
    protected void initPresenter() {
        presenter = new CertApplyPresenter(activity, this);
    }

    @OnClick({R.id.btn_get_cert, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_cert:
                openBuyCa();
                break;
            case R.id.btn_next:
                // The next button needs a ticked row; the entry is taken from the adapter at that
                // index.
                if (selectedIndex >= 0) {
                    selectedCa = adapter.getData().get(selectedIndex);
                    checkPasswordAndOpen();
                } else {
                    showToastMessage("请选择证书");
                }
                break;
            default:
                break;
        }
    }

    private void checkPasswordAndOpen() {
        // Fingerprint is tried first when enabled; closing the prompt falls back to the password
        // dialog.
        if (FingerprintVerifier.getInstance().isFingerprintEnabled(context)) {
            FingerprintVerifier.getInstance()
                    .setListener(new FingerprintVerifier.FingerprintListener() {
                        @Override
                        public void onSuccess() {
                            SFChooseCaActivity.this.onPasswordVerified();
                        }

                        @Override
                        public void onClose() {
                            showPasswordDialog();
                        }
                    }).verify(context);
            return;
        }
        showPasswordDialog();
    }

    private void updateCa() {
        installCa(InstallCaType.TYPE_UPDATE);
    }

    private void sortCaList(List<CaBean> list) {
        // Uses CaBean's natural order, applied after markInstalled so install flags are already
        // set.
        Collections.sort(list, CaBean::compareTo);
    }
}
