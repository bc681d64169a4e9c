/*
 * A BaseView that displays the personal completion bean it is given.
 */
package app.contract.cert;

import base.BaseView;

import com.garsator.expertsign.app.bean.PersonalCompleteBean;

public interface PersonalCompleteView extends BaseView {
    void showPersonalComplete(PersonalCompleteBean personalCompleteBean);
}
