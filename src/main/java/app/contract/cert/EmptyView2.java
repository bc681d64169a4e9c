package app.contract.cert;

import base.BaseView;

/**
 * Marker type only, kept separate from the other empty view types.
 */
public interface EmptyView2 extends BaseView {
}
