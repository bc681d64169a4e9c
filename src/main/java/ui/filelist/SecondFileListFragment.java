/*
 * Lists PDF files under the second storage path from StorageManager.
 */
package ui.filelist;

import storage.StorageManager;

public class SecondFileListFragment extends BaseFileListFragment {
   @Override
    String getRootPath() {
        return StorageManager.getInstance().getSecondPath(context);
    }
}
