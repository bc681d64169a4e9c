package toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garsator.expertsign.app.application.App;

/** Shows short toasts; a call from another thread is handed to the main thread. */
public class ToastUtils2 {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        Runnable show = () -> Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }

    public static void showToast(int resId) {
        showToast(App.getContext().getString(resId));
    }

    public static void show(String message) {
        showToast(message);
    }
}
