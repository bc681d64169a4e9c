/*
 * A BaseView receiving a success flag with an accompanying message.
 */
package app.contract.cert;

import base.BaseView;

public interface BooleanResultView extends BaseView {
    void onBooleanResult(boolean success, String message);
}
