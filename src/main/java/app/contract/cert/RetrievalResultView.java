/*
 * A BaseView for account retrieval: a verification code bean when a code is issued, a check bean
 * when one is checked, argument-free start, sent and expired signals, and the retrieval result
 * bean.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.CheckVerificationCodeBean;
import com.garsator.expertsign.app.bean.RetrievalAccountResult;
import com.garsator.expertsign.app.bean.VerificationCodeBean;

public interface RetrievalResultView extends BaseView {
    void onRetrievalCodeChecked(CheckVerificationCodeBean checkVerificationCodeBean);

    void onRetrievalCodeExpired();

    void onRetrievalCodeResult(VerificationCodeBean verificationCodeBean);

    void onRetrievalCodeSent();

    void onRetrievalStart();

    void showRetrievalResult(RetrievalAccountResult retrievalAccountResult);
}
