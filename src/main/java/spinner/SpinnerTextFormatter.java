package spinner;

import android.text.Spannable;

/** Turns a NiceSpinner item into the text shown for it. */
public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}
