// Stand-in for the fingerprint helper library's callback types (library not served).
package fingerprintcore;

public interface FingerprintCallbacks {

    /** Outcome of one FingerprintManager.authenticate() run. */
    interface AuthCallback {
        void onSucceeded();

        /** Verification ended without a match; deviceLocked when the sensor locked itself out for good. */
        void onFailed(boolean deviceLocked);

        /** The sensor is temporarily locked after too many tries. */
        void onDeviceLocked();

        /** A finger did not match; attemptsLeft more tries remain. */
        void onNotMatch(int attemptsLeft);
    }
}
