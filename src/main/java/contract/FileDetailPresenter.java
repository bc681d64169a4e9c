package contract;

import android.graphics.Rect;

import event.SignCertEvent;

import java.util.List;

/**
 * What the PDF detail screen asks of its presenter: sign with a seal, verify all signatures or the
 * one at a point.
 */
public interface FileDetailPresenter {
    void signFile(String srcPath, Rect sealRect, byte[] sealBytes, SignCertEvent ca, String destPath);

    void verifyDocument(List<String> crlList, List<String> certChain);

    void verifySignatureAt(float x, float y, List<String> crlList, List<String> certChain);
}
