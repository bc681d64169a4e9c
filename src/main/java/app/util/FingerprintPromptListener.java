/*
 * Fills in the fingerprint opt-in prompt shown by FingerprintVerifier.checkAndPrompt: it sets the
 * title, message and two button labels, and wires the buttons to ConfirmClickListener and
 * SkipClickListener. It holds the verifier, context and done callback, which those listeners read
 * through its package-private fields.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsator.expertsign.R;
import com.garsator.expertsign.view.dialog.Dismissable;

class FingerprintPromptListener implements Dismissable.ChildViewBuilder {
    final FingerprintVerifier verifier;
    final Context context;
    final FingerprintVerifier.DoneCallback done;

    @Override
    public void onBuildChildView(final Dismissable dismissable, View view, int layoutResId) {
        TextView textTitle = view.findViewById(R.id.textTitle);
        TextView textMessage = view.findViewById(R.id.textMessage);
        // The layout's btnCancel view serves as the confirm button and closeThisPage as the skip
        // button; the labels set below replace whatever text the layout had.
        TextView btnConfirm = view.findViewById(R.id.btnCancel);
        TextView btnSkip = view.findViewById(R.id.closeThisPage);

        textTitle.setText("指纹识别");
        textMessage.setText("开启后，可以使用指纹识别快速使用证书");

        btnConfirm.setText("现在开启");
        btnSkip.setText("以后再说");

        btnConfirm.setOnClickListener(new ConfirmClickListener(this, dismissable));
        btnSkip.setOnClickListener(new SkipClickListener(this, dismissable));
    }

    FingerprintPromptListener(FingerprintVerifier verifier, Context context,
                              FingerprintVerifier.DoneCallback done) {
        this.verifier = verifier;
        this.context = context;
        this.done = done;
    }
}
