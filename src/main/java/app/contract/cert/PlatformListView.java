/*
 * A BaseView that is handed a list of platform-by-user-id beans to show.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.PlatformByUserIdBean;

import java.util.List;

public interface PlatformListView extends BaseView {
    void showPlatformList(List<PlatformByUserIdBean> list);
}
