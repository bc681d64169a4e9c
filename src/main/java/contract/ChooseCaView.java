/*
 * Callbacks the certificate-choosing screen gets answers through: the certificate list, the
 * signing status, password verification, readiness to install with a request string and type, and
 * the bean returned from applying for, renewing or downloading a certificate.
 */
package contract;

import com.garsator.expertsign.app.bean.ApplyCertBean;
import com.garsator.expertsign.app.bean.CaBean;
import com.garsator.expertsign.app.bean.CaStatusBean;
import com.garsator.expertsign.signfile.bean.InstallCaType;

import java.util.List;

import base.BaseView;

/**
 * Answers of CertApplyPresenter to the certificate-choosing screen.
 */
public interface ChooseCaView extends BaseView {
    void onCaList(List<CaBean> list);

    void onSignCaStatus(CaStatusBean bean);

    void onPasswordVerified();

    void onInstallReady(String p10, InstallCaType certType);

    void onCertApplied(ApplyCertBean bean);

    void onCertUpdated(ApplyCertBean bean);

    void onCertDownloaded(ApplyCertBean bean);
}
