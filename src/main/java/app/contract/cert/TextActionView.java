/*
 * A BaseView with a text action callback plus start and done signals.
 */
package app.contract.cert;

import base.BaseView;

public interface TextActionView extends BaseView {
    void onTextAction(String text);

    void onTextActionDone();

    void onTextActionStart();
}
