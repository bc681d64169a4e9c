package com.garsator.expertsign.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.PrefsUtil;

/**
 * A hint line that fades in until the user taps it away. The tap is stored under the key given
 * to setHint, so a dismissed hint stays hidden.
 */
public class AnimationHintView extends AppCompatTextView {

    public AnimationHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHint(String hint, String key) {
        if (PrefsUtil.getBoolean(getContext(), key, false)) {
            setVisibility(GONE);
            return;
        }
        setText(hint);
        setVisibility(VISIBLE);
        setAlpha(0f);
        animate().alpha(1f).setDuration(500).start();
        setOnClickListener(v -> {
            PrefsUtil.putBoolean(getContext(), key, true);
            animate().alpha(0f).setDuration(300).withEndAction(() -> setVisibility(GONE)).start();
        });
    }
}
