/*
 * A BaseView that receives the authorized platforms as a list of beans to display.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.AuthorizedPlatformBean;

import java.util.List;

public interface AuthorizedPlatformView extends BaseView {
    void showAuthorizedPlatforms(List<AuthorizedPlatformBean> list);
}
