/*
 * Static helpers for runtime permissions: getDeniedPermissions returns, in input order, each
 * permission whose check gives -1 (PackageManager.PERMISSION_DENIED), or an empty list for no
 * input; isMarshmallowOrLater tells whether runtime checks apply.
 */
package permission.request;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static List<String> getDeniedPermissions(Context context, String... requestPermissions) {
        if (requestPermissions.length == 0) {
            return new ArrayList<>();
        }
        List<String> deniedList = new ArrayList<>();
        for (String p : requestPermissions) {
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result == -1) {
                deniedList.add(p);
            }
        }
        return deniedList;
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
