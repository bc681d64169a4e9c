/*
 * Parses a JSON certificate response into a CertBean and, when its result code is "0", imports the
 * signature certificate into the given SCAP object. The synchronous path reports the outcome as a
 * boolean. The async path runs the same steps on an RxJava IO thread and calls onSuccess or
 * onFailed on the Android main thread. On both paths, any exception during parsing or import
 * counts as failure.
 */
package app.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import cfca.mobile.scap.SCAP;

import com.garsator.expertsign.app.bean.CertBean;

public class CertImporter {

    /**
     * importCertificateAsync calls exactly one of these methods, on the main thread.
     */
    public interface Callback {
        void onSuccess();

        void onFailed(String reason);
    }

    public static boolean importCertificate(String json, SCAP scap) {
        try {
            CertBean certBean = JsonUtils.fromJson(json, CertBean.class);
            // Any code other than "0" returns false without importing.
            if ("0".equals(certBean.resCode)) {
                scap.importCertificate(certBean.certInfo.signatureCert);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void importCertificateAsync(final String json, final SCAP scap, final Callback callback) {
        // subscribeOn moves parsing and import off the caller's thread, and observeOn moves the
        // callbacks onto the main thread.
        Observable.<String>create(emitter -> doImportCertificate(json, scap, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String value) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives the resMsg of a non-zero result or the message of a thrown
                        // exception; it is null when that source has none.
                        callback.onFailed(e.getMessage());
                    }
                });
    }

    private static void doImportCertificate(String json, SCAP scap, ObservableEmitter<String> emitter) throws Exception {
        try {
            CertBean certBean = JsonUtils.fromJson(json, CertBean.class);
            if ("0".equals(certBean.resCode)) {
                scap.importCertificate(certBean.certInfo.signatureCert);
                emitter.onNext(json);
            } else {
                // The server message becomes the Throwable's message, which onFailed receives.
                emitter.onError(new Throwable(certBean.resMsg));
            }
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // After onNext this completes the stream. After onError the emitter is already
            // terminated, and this call is ignored.
            emitter.onComplete();
        }
    }
}
