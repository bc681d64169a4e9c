/*
 * Handles the prompt's confirm button: it closes the prompt dialog, then starts fingerprint
 * verification using the verifier, context and done callback held by the FingerprintPromptListener
 * that created it.
 */
package app.util;

import android.view.View;

import com.garsator.expertsign.view.dialog.Dismissable;

class ConfirmClickListener implements View.OnClickListener {
    final Dismissable dismissable;
    final FingerprintPromptListener promptListener;
    @Override
    public void onClick(View v) {
        dismissable.dismiss();
        promptListener.verifier.startVerify(promptListener.context,
                promptListener.done);
    }

    ConfirmClickListener(FingerprintPromptListener promptListener, Dismissable dismissable) {
        this.promptListener = promptListener;
        this.dismissable = dismissable;
    }
}
