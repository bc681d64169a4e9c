/*
 * A BaseView that is handed one account retrieval face info bean to show.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.RetrievalAccountFaceInfo;

public interface RetrievalFaceView extends BaseView {
    void showRetrievalFaceInfo(RetrievalAccountFaceInfo retrievalAccountFaceInfo);
}
