/*
 * Builder-style front end for permission requests. The constructor attaches the shared
 * PermissionFragment, the setters store the permissions and dialog text, and request explains the
 * need in a dialog before the fragment asks the system. Call setPermissions, setTitle and
 * setMessage before request, since request reads them directly. Below Android M, or when nothing
 * is denied, the callback gets onGranted at once with no dialog.
 */
package permission.request;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import android.view.View;

import com.garsator.expertsign.R;
import com.garsator.expertsign.view.dialog.HintDialog;

import java.util.List;

public class PermissionRequest {


    private Activity activity;
    private String[] permissions;
    private String title;
    private String message;
    private PermissionFragment fragment;

    public PermissionRequest(Activity activity) {
        this.activity = activity;
        this.fragment = getOrCreateFragment(activity);
    }

    /**
     * Find or create a Permission fragment
     */
    private PermissionFragment getOrCreateFragment(Activity activity) {
        // Reuses a fragment tagged XPermission, so repeated requests on one activity share a
        // single fragment.
        boolean isNewInstance = false;
        PermissionFragment fragment = findFragment(activity);
        if (fragment == null) {
            isNewInstance = true;
            fragment = new PermissionFragment();
        }

        if (isNewInstance) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .add(fragment, "XPermission")
                    .commitAllowingStateLoss();
            // Runs the add right away so the fragment is attached before request calls into it;
            // commitAllowingStateLoss lets this succeed even after the activity saved its state.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * The callback goes to the fragment first so that it can report later results.
     */
    public void request(final PermissionCallback callback) {
        //set callback
        fragment.setCallback(callback);
        if (!PermissionUtil.isMarshmallowOrLater()) {
            callback.onGranted();
            return;
        }

        List<String> denied = PermissionUtil.getDeniedPermissions(activity, permissions);
        if (denied.size() > 0) {
            final List<String> finalDenied = denied;
            //弹框询问用户是否申请权限
            HintDialog mHintDialog = new HintDialog(activity) {
                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    if (v.getId() == R.id.tv_hint_sure) {//确定
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only the permissions found denied are requested.
                            fragment.startRequest(activity, finalDenied.toArray(new String[finalDenied.size()]));
                        }
                    }
                }
            };
            mHintDialog.setTitleAndContent(title + "权限", message);
            mHintDialog.setSureText("确定");
            mHintDialog.hideDividerAndCancel();
            mHintDialog.show();
        } else {
            callback.onGranted();
        }

    }

    /**
     * Find fragment by tag
     */
    private PermissionFragment findFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        return (PermissionFragment) fragmentManager.findFragmentByTag("XPermission");
    }


    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionRequest setMessage(String message) {
        this.message = message;
        return this;
    }


}
