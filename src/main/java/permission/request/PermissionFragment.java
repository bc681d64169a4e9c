/*
 * Headless fragment that issues runtime permission requests and routes the outcome to a
 * PermissionCallback. startRequest asks with request code 66; onRequestPermissionsResult rechecks
 * which permissions are still denied and either reports onGranted or hands them to handleDenied,
 * which reports onDenied or offers the app's settings page. The activity field is refreshed by
 * onAttach and startRequest and cleared on detach; the callback is cleared only in onDestroy.
 */
package permission.request;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.garsator.expertsign.R;
import com.garsator.expertsign.view.dialog.HintDialog;

import java.util.List;

/**
 * Use a fragment to request permission
 */
public class PermissionFragment extends Fragment {
    private PermissionCallback callback;
    private Activity activity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so the callback survives until
        // the result arrives and the activity is updated on each attach.
        setRetainInstance(true);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }
    @Override
    public void onDestroy() {
        activity = null;
        callback = null;
        super.onDestroy();
    }

    /**
     * The activity is stored again because onDetach may have cleared it.
     */
    public void startRequest(Activity activity, String[] permissions) {
        this.activity = activity;
        requestPermissions(permissions, 66);
    }
    public void setCallback(PermissionCallback callback){
        this.callback = callback;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 66){
            // Denial is read from the current granted state through PermissionUtil, not from
            // grantResults.
            List<String> deniedPermissions = PermissionUtil.getDeniedPermissions(activity, permissions);
            if (deniedPermissions.size() > 0) {
                //shouldShowRequestPermissionRationale:
                //Returns true if the permission has been denied once,and return fasle after requestPermissions and denied and check never ask again flag
                handleDenied(deniedPermissions.toArray(new String[0]));
            } else {
                notifyAllGranted();
            }
        }
    }


    /**
     * With several denied permissions, a rationale still allowed for the first ends the flow with
     * onDenied. Otherwise the first permission with no rationale allowed gets a settings dialog.
     * If every one still allows a rationale, the final onDenied runs, e.g. a single camera denial
     * with rationale allowed.
     */
    private void handleDenied(final String[] permissions) {
        if(permissions.length > 1){
            if (shouldShowRequestPermissionRationale(permissions[0])) {
                callback.onDenied();
                return;
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            if (!shouldShowRequestPermissionRationale(permissions[i])) {
                //Denied then check never ask again
                HintDialog hinddialog = new HintDialog(activity) {
                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                        // Confirm leads to settings and reports nothing to the callback; any other
                        // button reports onDenied.
                        if (v.getId() == R.id.tv_hint_sure) {
                            openAppSettings();
                        } else {
                            callback.onDenied();
                        }
                    }
                };
                hinddialog.setTitleAndContent("权限被拒绝",
                        "权限管理-->打开" + getPermissionLabel(permissions[i]) + "权限");
                hinddialog.setSureText("去打开");
                hinddialog.show();
                return;
            }
        }

        callback.onDenied();
    }

    private void notifyAllGranted() {
        if (callback != null) {
            callback.onGranted();
        }
    }

    /**
     * Builds the package URI from the attached activity, so onAttach or startRequest must have set
     * it.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 55);
    }


    /**
     * Permissions other than camera and storage write get an empty label in the dialog text.
     */
    private String getPermissionLabel(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "读写手机存储";
            default:
                return "";
        }
    }
}
