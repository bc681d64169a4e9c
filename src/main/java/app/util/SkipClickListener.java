/*
 * Handles the prompt's skip button: it closes the prompt and stores the hide flag, so
 * checkAndPrompt stops offering the prompt until clearHideFlag runs. It then calls the done
 * callback so the caller's flow continues.
 */
package app.util;

import android.view.View;

import com.garsator.expertsign.view.dialog.Dismissable;

class SkipClickListener implements View.OnClickListener {
    final Dismissable dismissable;
    final FingerprintPromptListener promptListener;
    @Override
    public void onClick(View v) {
        dismissable.dismiss();
        PrefsUtil.putBoolean(promptListener.context,
                "sp_finger_verification_hide", true);
        promptListener.done.onDone();
    }

    SkipClickListener(FingerprintPromptListener promptListener, Dismissable dismissable) {
        this.promptListener = promptListener;
        this.dismissable = dismissable;
    }
}
