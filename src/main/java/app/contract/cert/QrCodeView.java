package app.contract.cert;

import base.BasePresenter;

/**
 * Presenter-side contract for QR code details and user payment status checks.
 */
public interface QrCodeView extends BasePresenter {
    void appGetQRCodeDetailInfoFromAppService(String qrCode, String userId);

    void checkUserPayStatus(String userId);

    void onQrCodeCreated(String qrCode, String userId, String type);
}
