package permission.request;

/** Told whether the permissions a {@link PermissionRequest} asked for were granted. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
