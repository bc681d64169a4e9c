package pageselector;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Sort-mode chooser of the file tabs. setSortMode shows the choices with the given mode checked;
 * a pick reports the chosen mode (1 oldest first, 2 newest first, 5 name A-Z, 6 name Z-A).
 */
public class PageSelector {

    public interface Listener {
        void onPageSelected(int sortMode);
    }

    private static final int[] MODES = {2, 1, 5, 6};
    private static final String[] LABELS = {"按时间降序", "按时间升序", "按名称升序", "按名称降序"};

    private final Context context;
    private Listener listener;

    public PageSelector(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSortMode(int sortMode) {
        int checked = -1;
        for (int i = 0; i < MODES.length; i++) {
            if (MODES[i] == sortMode) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPageSelected(MODES[which]);
            }
        }).show();
    }
}
