/*
 * Marker interface extending BaseView with no methods of its own.
 */
package app.contract.cert;

import base.BaseView;

public interface EmptyView extends BaseView {
}
