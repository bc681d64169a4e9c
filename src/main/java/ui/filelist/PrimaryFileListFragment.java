/*
 * Lists PDF files under the primary storage path from StorageManager.
 */
package ui.filelist;

import storage.StorageManager;

public class PrimaryFileListFragment extends BaseFileListFragment {
    @Override
    String getRootPath() {
        return StorageManager.getInstance().getPrimaryPath(context);
    }
}
