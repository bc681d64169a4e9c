/*
 * Lists PDF files under the third storage path from StorageManager.
 */
package ui.filelist;

import storage.StorageManager;

public class ThirdFileListFragment extends BaseFileListFragment {
    @Override
    String getRootPath() {
        return StorageManager.getInstance().getThirdPath(context);
    }
}
