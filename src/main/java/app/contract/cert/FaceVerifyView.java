/*
 * One call taking name, ID number and type before face verification.
 */
package app.contract.cert;

public interface FaceVerifyView {
    void checkAndBeginFaceVerify(String name, String idNumber, String type);
}
