package listener;

import android.view.MotionEvent;

import com.lorvatix.mobile.pdfreader.core.CFCAPDFSignedSignatureWidget;
import com.lorvatix.mobile.pdfreader.core.CFCAPDFUnsignedSignatureWidget;

import java.util.List;

/** Told about taps on the PDF view: on signature widgets, or on a page outside them. */
public interface OnWidgetClickedListener {
    void onWidgetClicked(MotionEvent e, int page, List<CFCAPDFSignedSignatureWidget> signedWidgets,
                         List<CFCAPDFUnsignedSignatureWidget> unsignedWidgets);

    /** A tap on a page that hit no widget; listeners that don't care about these leave it as is. */
    default void onPageClicked(MotionEvent e, int page) {
    }
}
