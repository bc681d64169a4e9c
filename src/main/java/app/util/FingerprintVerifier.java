/*
 * Drives fingerprint opt-in and verification through one shared instance. checkAndPrompt shows an
 * opt-in prompt only when three things hold: the current user has not enabled fingerprint, the
 * hardware is available, and the prompt has not been hidden. Confirming leads to startVerify,
 * which installs a listener and calls verify to show the scanning dialog. Authentication runs
 * while that dialog is resumed and is cancelled on pause, and its outcome is handed to the
 * listener once through takeListener. The enabled flag is stored per user, under a preference key
 * suffixed with the user id.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.view.dialog.CommonDialog;
import com.garsator.expertsign.view.dialog.Dismissable;
import com.luck.picture.lib.utils.ToastUtils;

import fingerprint.FingerprintManager;
import fingerprintcore.FingerprintCallbacks;

public class FingerprintVerifier {
    /**
     * Created on the first getInstance call, without locking.
     */
    private static FingerprintVerifier instance;
    private FingerprintManager fingerprintManager;
    /**
     * Set by setListener and cleared by takeListener, so each verification reports at most one
     * outcome to it.
     */
    private FingerprintListener listener;
    /**
     * Bound when the verify dialog's view is built and cleared by takeListener; the authentication
     * callbacks write status messages into it.
     */
    private TextView statusText;

    public interface DoneCallback {
        void onDone();
    }

    public interface FingerprintListener {
        void onSuccess();

        void onClose();
    }

    private CommonDialog.Builder buildVerifyDialog(Context context) {
        // The dialog cannot be dismissed by back or an outside tap, so the only exits are its
        // close button or an authentication outcome.
        return new CommonDialog.Builder(context)
                .setAnimStyle(R.style.centerDialog_anim)
                .setLayoutId(R.layout.fingerprint_dialog)
                .setChildViewListener(new Dismissable.ChildViewBuilder() {
                    @Override
                    public void onBuildChildView(final Dismissable dismissable, View view, int layoutResId) {
                        statusText = view.findViewById(R.id.fingerprintMessage);
                        view.findViewById(R.id.closeThisPage).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Stops the running authentication, closes the dialog, then
                                // reports onClose to whichever listener is still installed.
                                fingerprintManager.cancel();
                                dismissable.dismiss();
                                FingerprintListener current = takeListener();
                                if (current != null) {
                                    current.onClose();
                                }
                            }
                        });
                    }
                })
                .setCancelable(false)
                .setCancelableOutside(false)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(0.8f);
    }

    /**
     * Reads and clears the listener in one step, so a later outcome for the same verification
     * finds null and reports nothing.
     */
    private FingerprintListener takeListener() {
        FingerprintListener current = listener;
        listener = null;
        statusText = null;
        return current;
    }

    public static FingerprintVerifier getInstance() {
        if (instance == null) {
            instance = new FingerprintVerifier();
        }
        return instance;
    }

    private void initManager(Context context) {
        // Every availability check and every verify call creates a fresh manager from the
        // application context, replacing the previous one.
        fingerprintManager = new FingerprintManager(context.getApplicationContext());
        fingerprintManager.setEnabled(true);
        fingerprintManager.init();
    }

    private Animation createShakeAnimation(int cycleTimes) {
        // Shifts the view from 0 to 20 px horizontally; CycleInterpolator makes it swing back and
        // forth cycleTimes times within 300 ms.
        Animation shakeAnimation = new TranslateAnimation(0.0f, 20.0f, 0.0f, 0.0f);
        shakeAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        shakeAnimation.setDuration(300);
        return shakeAnimation;
    }

    private void showVerifyDialog(Context context) {
        final CommonDialog commonDialog = buildVerifyDialog(context).show();
        // Authentication starts from onResume rather than right after show, and onPause cancels
        // it, so scanning follows the dialog's visibility.
        commonDialog.setPauseListener(new CommonDialog.DialogLifecycleListener() {
            @Override
            public void onPause() {
                fingerprintManager.cancel();
            }

            @Override
            public void onResume() {
                startAuthentication(commonDialog);
            }
        });
    }

    /**
     * Called from ConfirmClickListener. Both outcomes show a toast and end with done.onDone; only
     * success stores the per-user enabled flag.
     */
    final void startVerify(final Context context, final DoneCallback done) {
        setListener(new FingerprintListener() {
            @Override
            public void onClose() {
                ToastUtils.showToast(context, "开启失败，您可在首页-证书密码-密码管理重新开启");
                done.onDone();
            }

            @Override
            public void onSuccess() {
                ToastUtils.showToast(context, "指纹验证开启成功");
                FingerprintVerifier.getInstance().enableFingerprint(context);
                done.onDone();
            }
        }).verify(context);
    }

    public void checkAndPrompt(final Context context, final DoneCallback done) {
        // The prompt appears only if the user has not enabled fingerprint, the hardware is
        // available and the hide flag is unset. Otherwise done runs at once so the caller can
        // continue.
        if (!getInstance().isEnabledForUser(context) && getInstance().isFingerprintAvailable(context)
                && !PrefsUtil.getBoolean(context, "sp_finger_verification_hide", false)) {
            // 弹出指纹验证提示弹框
            new CommonDialog.Builder(context)
                    .setAnimStyle(R.style.centerDialog_anim)
                    .setLayoutId(R.layout.circular_dialog)
                    .setChildViewListener(new FingerprintPromptListener(this, context, done))
                    .setCancelableOutside(true)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setWidthRatio(Float.parseFloat(context.getResources().getString(R.string.common_dialog_width))).show();

        } else {
            done.onDone();
        }
    }

    public boolean isFingerprintAvailable(Context context) {
        initManager(context);
        return fingerprintManager.isAvailable();
    }

    public boolean hasFingerprints(Context context) {
        initManager(context);
        return fingerprintManager.hasFingerprints();
    }

    public boolean isFingerprintSupported(Context context) {
        initManager(context);
        return fingerprintManager.isSupported();
    }

    public void verify(Context context) {
        initManager(context);
        // When fingerprint is unavailable, onClose is reported immediately and no dialog is shown,
        // so startVerify's caller still receives done.onDone.
        if (!fingerprintManager.isAvailable()) {
            FingerprintListener current = takeListener();
            if (current != null) {
                current.onClose();
            }
            return;
        }
        showVerifyDialog(context);
    }

    private void startAuthentication(final CommonDialog dialog) {
        // onSucceeded and onFailed end the flow and dismiss the dialog; onDeviceLocked and
        // onNotMatch only shake and update the status text, leaving the dialog open for another
        // attempt.
        fingerprintManager.authenticate(3, new FingerprintCallbacks.AuthCallback() {
            @Override
            public void onSucceeded() {
                statusText.setText("验证成功");
                dialog.dismiss();
                FingerprintListener current = takeListener();
                if (current != null) {
                    current.onSuccess();
                }
            }

            @Override
            public void onFailed(boolean flag) {
                dialog.dismiss();
                FingerprintListener current = takeListener();
                if (current != null) {
                    current.onClose();
                }
            }

            @Override
            public void onDeviceLocked() {
                // The previous animation is cleared before the new shake is set, so repeated
                // events restart the shake.
                statusText.clearAnimation();
                statusText.setAnimation(createShakeAnimation(2));
                statusText.setText("开始失败，设备暂时锁定");
            }

            @Override
            public void onNotMatch(int attempts) {
                statusText.clearAnimation();
                statusText.setAnimation(createShakeAnimation(2));
                statusText.setText("再试一次");
            }
        });
    }

    /**
     * Writes false only under the current user's key; other users' flags are untouched.
     */
    public void resetFingerprint(Context context) {
        // 重置指纹信息
        PrefsUtil.putBoolean(context, "sp_finger_verification"
                + PrefsUtil.getString(context, "sp_user_id"), false);
    }

    public boolean isFingerprintEnabled(Context context) {
        // Hardware availability is checked first; if it is false, the preference is never read.
        return isFingerprintAvailable(context) && isEnabledForUser(context);
    }

    public boolean isEnabledForUser(Context context) {
        // The key is the constant prefix plus the stored user id, so each user has a separate
        // flag; the default is false.
        return PrefsUtil.getBoolean(context, "sp_finger_verification"
                + PrefsUtil.getString(context, "sp_user_id"), false);
    }

    public void clearHideFlag(Context context) {
        // Clearing the hide flag lets checkAndPrompt offer the opt-in prompt again.
        PrefsUtil.putBoolean(context, "sp_finger_verification_hide", false);
    }

    public void enableFingerprint(Context context) {
        PrefsUtil.putBoolean(context, "sp_finger_verification"
                + PrefsUtil.getString(context, "sp_user_id"), true);
    }

    /**
     * Returns this so that startVerify can chain verify directly.
     */
    public FingerprintVerifier setListener(FingerprintListener listener) {
        this.listener = listener;
        return this;
    }
}
