// Stand-in for the fingerprint helper library's FingerprintManager (library not served): it wraps
// the platform android.hardware.fingerprint.FingerprintManager, so every answer comes from the
// device's sensor and enrolled fingers.
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager.AuthenticationCallback;
import android.hardware.fingerprint.FingerprintManager.AuthenticationResult;
import android.os.CancellationSignal;

import fingerprintcore.FingerprintCallbacks;

@SuppressWarnings("deprecation")
public class FingerprintManager {
    private final Context context;
    private android.hardware.fingerprint.FingerprintManager platform;
    private boolean enabled;
    private CancellationSignal cancellation;

    public FingerprintManager(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Looks up the sensor; a disabled manager sees none. */
    public void init() {
        platform = enabled ? (android.hardware.fingerprint.FingerprintManager)
                context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    public boolean isSupported() {
        return platform != null && platform.isHardwareDetected();
    }

    public boolean hasFingerprints() {
        return isSupported() && platform.hasEnrolledFingerprints();
    }

    public boolean isAvailable() {
        return hasFingerprints();
    }

    /** Listens for fingers until one matches, maxAttempts don't, or the sensor reports an error. */
    public void authenticate(final int maxAttempts, final FingerprintCallbacks.AuthCallback callback) {
        if (!isAvailable()) {
            callback.onFailed(false);
            return;
        }
        cancel();
        final CancellationSignal signal = new CancellationSignal();
        cancellation = signal;
        platform.authenticate(null, signal, 0, new AuthenticationCallback() {
            private int attemptsLeft = maxAttempts;

            @Override
            public void onAuthenticationSucceeded(AuthenticationResult result) {
                cancellation = null;
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                if (--attemptsLeft > 0) {
                    callback.onNotMatch(attemptsLeft);
                } else {
                    signal.cancel();
                    cancellation = null;
                    callback.onFailed(false);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (signal.isCanceled() || errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                cancellation = null;
                if (errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    callback.onDeviceLocked();
                } else {
                    callback.onFailed(errorCode == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT);
                }
            }
        }, null);
    }

    public void cancel() {
        if (cancellation != null) {
            cancellation.cancel();
            cancellation = null;
        }
    }
}
