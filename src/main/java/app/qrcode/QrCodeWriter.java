package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.l_2;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

import qr.mask.c_2;
import qr.mask.f_2;

public final class QrCodeWriter implements l_2 {

    @Override
    public u6.b_2 a(String contents,
                                      BarcodeFormat format,
                                      int width,
                                      int height,
                                      Map<EncodeHintType,?> hints) throws WriterException {

        // Null contents throw a NullPointerException here, not the IllegalArgumentException.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero sizes are allowed. The output then grows to the minimum code size plus quiet zone.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
                    height);
        }

        // Defaults are error level L and a 4-module quiet zone on each side.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            ErrorCorrectionLevel requestedECLevel = (ErrorCorrectionLevel) hints.get(EncodeHintType.ERROR_CORRECTION);
            if (requestedECLevel != null) {
                errorCorrectionLevel = requestedECLevel;
            }
            // The MARGIN hint must be an Integer, or the cast throws ClassCastException.
            Integer quietZoneInt = (Integer) hints.get(EncodeHintType.MARGIN);
            if (quietZoneInt != null) {
                quietZone = quietZoneInt;
            }
        }

        f_2 code = c_2.m(contents, errorCorrectionLevel, hints);
        return renderQrCode(code, width, height, quietZone);
    }

    private static u6.b_2 renderQrCode(f_2 code, int width, int height, int quietZone) {
        l7.b_2 input = code.a();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.e();
        int inputHeight = input.d();
        // The quiet zone is added on both sides, e.g. 21 + 2*4 = 29.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Example: a 29-module width in 200 px gives multiple 6. Padding is (200 - 21*6) / 2 = 37,
        // which absorbs the quiet zone.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);

        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        u6.b_2 output = new u6.b_2(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.b(inputX, inputY) == 1) {
                    // Each dark module becomes a multiple-by-multiple block of set pixels.
                    output.n(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

}
