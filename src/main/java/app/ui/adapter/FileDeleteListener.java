/*
 * Click handler for a row's delete button: it closes the row's swipe layout and shows a
 * DeleteConfirmDialog, which reads the adapter and file fields from this listener when confirmed.
 */
package app.ui.adapter;

import android.view.View;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.io.File;

 class FileDeleteListener implements View.OnClickListener {
    final SwipeRevealLayout layout;
    final File file;
    final FileListAdapter adapter;
    final int position;

    FileDeleteListener(FileListAdapter a,SwipeRevealLayout swipeRevealLayout, File f,int p) {
        adapter = a;
        layout = swipeRevealLayout;
        file = f;
        position=p;

    }

    @Override
    public void onClick(View view) {
        layout.close(true);
        DeleteConfirmDialog hintDialog = new DeleteConfirmDialog(this, view.getContext());
        hintDialog.setTitle("您确定删除此文件？");
        hintDialog.show();
    }
}
