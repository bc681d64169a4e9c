package presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Base64;

import com.lorvatix.mobile.pdfreader.CFCAPDFView;
import com.lorvatix.mobile.pdfreader.CFCAPDFViewWithSign;
import com.lorvatix.mobile.pdfreader.exception.CFCAPDFException;
import com.lorvatix.mobile.pdfreader.signature.SignatureProvider;
import com.lorvatix.mobile.pdfreader.signature.SignatureRequest;
import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.InputUtil;
import base.BasePresenter;
import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.scap.SCAP;
import common.Callback;
import common.Cancelable;
import contract.FileDetailPresenter;
import contract.FileDetailView;
import event.SignCertEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Signs the shown PDF with the chosen certificate (the PDF SDK asks for the PKCS#7 signature of the
 * document hash, which SCAP makes with the user's key) and verifies its signatures. The SDK calls
 * run off the main thread; the screen gets the outcome on it.
 */
public class FileDetailPresenterImpl extends BasePresenter<FileDetailView> implements FileDetailPresenter {
    /** SDK sign types: RSA with SHA-1, RSA with SHA-256, SM2 with SM3. */
    private static final int SIGN_RSA_SHA1 = 1, SIGN_RSA_SHA256 = 2, SIGN_SM2_SM3 = 3;

    public FileDetailPresenterImpl(Activity activity, FileDetailView view) {
        super(activity, view);
    }

    @Override
    public void signFile(String srcPath, Rect sealRect, byte[] sealBytes, SignCertEvent ca, String destPath) {
        final CFCAPDFViewWithSign pdfView = view.getPdfView();
        final File dest = new File(destPath);
        // The open document is read while the signed copy is written, so signing in place writes a
        // sibling file first and then moves it over the source.
        final File out = srcPath.equals(destPath) ? new File(destPath + ".signing") : dest;
        final SignatureRequest request;
        try {
            boolean sm2 = ca.signCert.getCertType() == CFCAPublicConstant.CERT_TYPE.CERT_SM2;
            request = new SignatureRequest.Builder()
                    .setSrcFile(srcPath)
                    .setDestFile(out.getAbsolutePath())
                    .setFreeZone(1)
                    .setSealRect(sealRect)
                    .setSignImage(sealBytes)
                    .setSignType(sm2 ? SIGN_SM2_SM3 : ca.ca.hashType() == CFCAPublicConstant.HASH_TYPE.HASH_SHA1 ? SIGN_RSA_SHA1 : SIGN_RSA_SHA256)
                    .setCertificate(Base64.decode(ca.signCert.getCertEncode(), Base64.NO_WRAP))
                    .setSignatureProvider(new ScapSignatureProvider(activity, ca))
                    .build(pdfView);
        } catch (RuntimeException e) {
            view.showToastMessage("签章失败：" + e.getMessage());
            return;
        }
        view.showProgress(true);
        addSubscribe(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                long code = pdfView.sign(request);
                if (code != 0) {
                    out.delete();
                    throw new CFCAPDFException("sign failed: " + code, (int) code);
                }
                if (out != dest && !out.renameTo(dest)) {
                    throw new IOException("cannot replace " + dest);
                }
                return dest.getAbsolutePath();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    view.hideLoading();
                    view.onFileSaved(path, false);
                }, e -> {
                    view.hideLoading();
                    view.showToastMessage("签章失败：" + e.getMessage());
                }));
    }

    @Override
    public void verifyDocument(List<String> crlList, List<String> certChain) {
        final CFCAPDFViewWithSign pdfView = view.getPdfView();
        verify(() -> pdfView.verifyAllSignatures(certChain, crlList));
    }

    @Override
    public void verifySignatureAt(float x, float y, List<String> crlList, List<String> certChain) {
        final CFCAPDFViewWithSign pdfView = view.getPdfView();
        // The tap is in view coordinates; the document wants the page and the point on it, the same
        // point the view used to find the tapped widget.
        final CFCAPDFView.DocumentPoint point = pdfView.convertToDocumentPoint(x, y);
        verify(() -> pdfView.verifySignature(point.page, point.x, point.y, certChain, crlList));
    }

    private void verify(Callable<ArrayList<VerifySignatureResult>> job) {
        view.showProgress(true);
        addSubscribe(Observable.fromCallable(() -> {
            // No result means no signature: the screen takes an empty list as "not signed".
            ArrayList<VerifySignatureResult> results = job.call();
            return results == null ? new ArrayList<VerifySignatureResult>() : results;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results -> {
                    view.hideLoading();
                    view.showVerifyResults(results);
                }, e -> {
                    view.hideLoading();
                    view.showToastMessage("验签失败：" + e.getMessage());
                }));
    }

    /** Signs the document digest handed out by the SDK with the chosen certificate's key. */
    private static class ScapSignatureProvider implements SignatureProvider {
        private final Context context;
        private final SignCertEvent ca;

        ScapSignatureProvider(Context context, SignCertEvent ca) {
            this.context = context.getApplicationContext();
            this.ca = ca;
        }

        @Override
        public Cancelable signPkcs7Async(byte[] digest, int hashType, Callback<byte[]> callback) {
            CFCAPublicConstant.HASH_TYPE hash = hashType == SIGN_RSA_SHA1 ? CFCAPublicConstant.HASH_TYPE.HASH_SHA1
                    : hashType == SIGN_RSA_SHA256 ? CFCAPublicConstant.HASH_TYPE.HASH_SHA256 : CFCAPublicConstant.HASH_TYPE.HASH_SM3;
            try {
                String signature = SCAP.getInstance(context).signHashData(InputUtil.getUserKey(context), digest, hash,
                        CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_D, ca.signCert);
                callback.onResult(Base64.decode(signature, Base64.NO_WRAP));
            } catch (Exception e) {
                callback.onError(e);
            }
            return null;
        }
    }
}
