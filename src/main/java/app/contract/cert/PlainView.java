/*
 * Marker interface extending BaseView with nothing added.
 */
package app.contract.cert;

import base.BaseView;

public interface PlainView extends BaseView {
}
