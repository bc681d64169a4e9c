package app.contract.cert;

import base.BasePresenter;

import okhttp3.u_2;
import okhttp3.y_2;

/**
 * Presenter-side contract; file uploads here also carry an int type.
 */
public interface PersonalCompleteStateView extends BasePresenter {
    void getPersonalComplete();

    void uploadPersonalFile(y_2 body, y_2 otherBody, u_2.b_2 part, int type);
}
