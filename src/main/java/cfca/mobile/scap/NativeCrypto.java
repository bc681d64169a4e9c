/*
 * Java side of a native cryptography library: a static block loads three shared libraries when the
 * class is first initialised, and every other operation is a native method. The constructor first
 * points the native logger at a file in the app's private files directory, passing maxLogFile, and
 * only then calls init with the context and the platform SDK level, so logging is configured
 * before initialisation runs. Calls that produce data return a JniResult wrapper, while importing,
 * deleting and changing passwords return a plain int.
 */
package cfca.mobile.scap;

import android.content.Context;
import android.os.Build;

import com.lorvatix.mobile.log.LogManager;

import java.io.File;
import java.util.List;

final class NativeCrypto {

    private static final int maxLogFile = 100 * 1024;
    private static final String logFileName = File.separator + "cfcascap.log";

    static {
        // Libraries load in this order once per class loader; if any is missing,
        // UnsatisfiedLinkError is thrown and the class fails to initialise.
        System.loadLibrary("cfcaMLog");
        System.loadLibrary("smkernel_110f");
        System.loadLibrary("SCAP");
    }

    NativeCrypto(Context context) {
        LogManager.configure(context.getFilesDir().getAbsolutePath() + logFileName, maxLogFile);
        init(context, Build.VERSION.SDK_INT);
    }

    native void init(Context context, int version);

    native JniResult<List<CFCACertificate>> getAllCert();

    native JniResult<CFCACertificate> parseCertificate(byte[] certData);

    native int importCert(byte[] pfxData);

    native int importDoubleCert(byte[] signCertData, byte[] encCertData, String pwd, boolean override);

    native int deleteCert(String serialNumber);

    native int deleteAllCert();

    native int changePwd(String serialNumber, String oldPwd, String newPwd);

    native JniResult<byte[]> createP10Request(String pwd, String templateNo,
                                              int signAlgorithm, int keyLength);

    native JniResult<byte[]> signMsg(String serialNumber, byte[] msg, int algorithm, int p7Format, String pwd);

    native JniResult<byte[]> signHashData(String serialNumber, byte[] msg, int algorithmHash, int p7Format, String pwd);

    native JniResult<byte[]> envelopeEncryption(byte[] msg, int algorithm, byte[] certData);

    native JniResult<byte[]> envelopeDecryption(String serialNumber, byte[] msg, String pwd);

    native JniResult<byte[]> generateTimestampReq(int algorithm, byte[] msg);

    native JniResult<byte[]> updateTimestamp(byte[] dataSigned, byte[] timestamp);

    native JniResult<byte[]> encodeP7WithTimestamp(byte[] dataSigned, byte[] signature,
                                                   byte[] sm2CertChain, byte[] timestamp, boolean outputCode,
                                                   int algorithm);

}
