/*
 * Turns NFC reader mode on and off for an activity, listening for NFC-A, B, F, V and barcode tags
 * with a 300 ms presence-check delay. Exceptions are recorded through RecordService instead of
 * being thrown. The adapter returned by enableReaderMode is what disableReaderMode expects back.
 */
package app.nfc.util;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.veldavan.face.log.RecordService;

public class NfcReaderHelper {

    public static NfcAdapter enableReaderMode(Activity activity, NfcAdapter.ReaderCallback callback) {

        NfcAdapter adapter = null;

        try {
            adapter = NfcAdapter.getDefaultAdapter(activity);
            // Null means the device has no NFC adapter; the caller gets null and nothing is
            // recorded.
            if (adapter == null)
                return null;
            Bundle options = new Bundle();
            options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 300);
            int readFlag = NfcAdapter.FLAG_READER_NFC_A
                    | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F
                    | NfcAdapter.FLAG_READER_NFC_V
                    | NfcAdapter.FLAG_READER_NFC_BARCODE;
            adapter.enableReaderMode(activity, callback, readFlag, options);
        } catch (Exception e) {
            // Any exception is recorded with its stack trace and becomes a null return, the same
            // result callers get when there is no adapter.
            RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
            return null;
        }
        return adapter;
    }

    public static void disableReaderMode(Activity activity, NfcAdapter adapter) {
        try {
            // A null adapter, as returned when enabling failed, makes this a no-op.
            if (adapter != null) {
                adapter.disableReaderMode(activity);
            }
        } catch (Exception e) {
            RecordService.getInstance().recordEvent(4, "DTFNfcManagerError", RecordService.getStackTraceString(e));
        }
    }

}
