package app.contract.cert;

import base.BaseView;

/**
 * Marker type only; declares no methods of its own.
 */
public interface EmptyView4 extends BaseView {
}
