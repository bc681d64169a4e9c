/*
 * A BaseView with loading, loaded and empty state callbacks.
 */
package app.contract.cert;

import base.BaseView;

public interface ViewStateView extends BaseView {
    void onEmpty();

    void onLoaded();

    void onLoading();
}
