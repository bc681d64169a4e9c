/*
 * Marker interface adding nothing to BaseView; it declares no methods of its own.
 */
package app.contract.cert;

import base.BaseView;

public interface BasicView extends BaseView {
}
