package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.h_2;
import com.google.zxing.i_2;
import com.google.zxing.j_2;
import com.google.zxing.qrcode.detector.c_2;

import j7.e_2;
import j7.g_2;

import java.util.List;
import java.util.Map;

import u6.d_2;
import u6.f_2;

/**
 * Decodes a QR code either from a pure, unrotated image or through the finder-pattern detector.
 */
public class QrCodeReader implements h_2 {

    private static final j_2[] NO_POINTS = new j_2[0];

    private final e_2 decoder = new e_2();

    @Override
    public void reset() {

    }

    @Override
    public final i_2 a(com.google.zxing.b_2 image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        d_2 decoderResult;
        j_2[] points;
        // The PURE_BARCODE hint skips detection and samples the image as if it held only the code.
        // No result points are reported.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            u6.b_2 bits = extractPureBits(image.a());
            decoderResult = decoder.c(bits, hints);
            points = NO_POINTS;
        } else {
            c_2 detector =
                    new c_2(image.a());
            f_2 detectorResult = detector.e(hints);
            decoderResult = decoder.c(detectorResult.a(), hints);
            points = detectorResult.b();
        }


        // The result points are passed on only when the decoder's extra result is a g_2.
        if (decoderResult.c() instanceof g_2) {
            ((g_2) decoderResult.c()).a(points);
        }

        i_2 result =
                new i_2(
                        decoderResult.g(), decoderResult.d(), points, BarcodeFormat.QR_CODE);
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.h(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        if (decoderResult.h()) {
            result.h(
                    ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, decoderResult.f());
            result.h(
                    ResultMetadataType.STRUCTURED_APPEND_PARITY, decoderResult.e());
        }
        return result;
    }

    private static u6.b_2 extractPureBits(u6.b_2 image) throws NotFoundException {

        int[] leftTopBlack = image.j();
        int[] rightBottomBlack = image.f();
        // A blank image has no black corners to anchor on.
        if (leftTopBlack == null || rightBottomBlack == null) {
            throw NotFoundException.d();
        }

        float moduleSize = computeModuleSize(leftTopBlack, image);

        int top = leftTopBlack[1];
        int bottom = rightBottomBlack[1];
        int left = leftTopBlack[0];
        int right = rightBottomBlack[0];


        if (left >= right || top >= bottom) {
            throw NotFoundException.d();
        }
        // Forces a square region using the vertical extent, e.g. top 10, bottom 110, left 20 gives
        // right = 120.
        if (bottom - top != right - left) {
            right = left + (bottom - top);
        }

        // Example: span 84 px with moduleSize 4.0 gives 21 modules.
        int matrixWidth = Math.round((right - left + 1) / moduleSize);
        int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.d();
        }
        if (matrixHeight != matrixWidth) {
            // Only possibly decode square regions
            throw NotFoundException.d();
        }


        // Shifts sampling to module centres. A 4.0 px module gives a nudge of 2.
        int nudge = (int) (moduleSize / 2.0f);
        top += nudge;
        left += nudge;


        // If the last sample column would pass right - 1, it is pulled back, but never by more
        // than the nudge.
        int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - (right - 1);
        if (nudgedTooFarRight > 0) {
            if (nudgedTooFarRight > nudge) {
                // Neither way fits; abort
                throw NotFoundException.d();
            }
            left -= nudgedTooFarRight;
        }

        int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - (bottom - 1);
        if (nudgedTooFarDown > 0) {
            if (nudgedTooFarDown > nudge) {
                // Neither way fits; abort
                throw NotFoundException.d();
            }
            top -= nudgedTooFarDown;
        }


        u6.b_2 bits = new u6.b_2(matrixWidth, matrixHeight);
        for (int y = 0; y < matrixHeight; y++) {
            int iOffset = top + (int) (y * moduleSize);
            for (int x = 0; x < matrixWidth; x++) {
                if (image.e(left + (int) (x * moduleSize), iOffset)) {
                    bits.m(x, y);
                }
            }
        }
        return bits;
    }

    /**
     * Walks the diagonal from the top-left black pixel across the finder pattern (1:1:3:1:1, 7
     * modules). The fifth color change marks its far edge, so the distance divided by 7 is the
     * module size.
     */
    private static float computeModuleSize(int[] leftTopBlack, u6.b_2 image) throws NotFoundException {
        int height = image.h();
        int width = image.k();
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        boolean inBlack = true;
        int transitions = 0;
        while (x < width && y < height) {
            if (inBlack != image.e(x, y)) {
                if (++transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        // Reaching the image edge before five transitions means no complete finder pattern was
        // found.
        if (x == width || y == height) {
            throw NotFoundException.d();
        }

        return (x - leftTopBlack[0]) / 7.0f;
    }
}
