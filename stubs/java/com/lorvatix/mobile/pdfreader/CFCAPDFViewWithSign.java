// Stand-in for the PDF-signing SDK's CFCAPDFViewWithSign: the PDF view of the signing screen, the
// project's CFCAPDFView placed from a layout.
package com.lorvatix.mobile.pdfreader;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvatix.mobile.pdfreader.signature.SignatureRequest;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.util.ArrayList;
import java.util.List;

public class CFCAPDFViewWithSign extends CFCAPDFView {
    public CFCAPDFViewWithSign(Context context) {
        super(context);
    }

    public CFCAPDFViewWithSign(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Signs the loaded document as the request says; 0 on success, else the SDK's error code. */
    public long sign(SignatureRequest request) {
        return pdfDocument.sign(request, isVertical());
    }

    public ArrayList<VerifySignatureResult> verifyAllSignatures(List<String> rootCerts, List<String> crls) {
        return pdfDocument.verifyAllSeals(rootCerts, crls);
    }

    /** Verifies the signature at document point (x, y) of page. */
    public ArrayList<VerifySignatureResult> verifySignature(int page, float x, float y, List<String> rootCerts, List<String> crls) {
        return pdfDocument.verifySeal(page, x, y, rootCerts, crls);
    }
}
