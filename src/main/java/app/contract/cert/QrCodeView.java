/*
 * QR code calls keyed by user id, plus a check of a user's pay status.
 */
package app.contract.cert;

public interface QrCodeView {
    void appGetQRCodeDetailInfoFromAppService(String qrCode, String userId);

    void checkUserPayStatus(String userId);

    void onQrCodeCreated(String qrCode, String userId, String type);
}
