package app.contract.cert;

import base.BaseView;

/**
 * Marker type only; declares nothing beyond BaseView.
 */
public interface EmptyView3 extends BaseView {
}
