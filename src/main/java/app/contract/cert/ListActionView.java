/*
 * A BaseView with load, refresh and string result callbacks for lists.
 */
package app.contract.cert;

import base.BaseView;

public interface ListActionView extends BaseView {
    void onListLoad();

    void onListRefresh();

    void onListResult(String result);
}
