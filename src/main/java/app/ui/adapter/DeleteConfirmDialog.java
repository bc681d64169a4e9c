/*
 * Confirmation dialog for deleting a file: on confirm it deletes the file held by its
 * FileDeleteListener, removes that file from the adapter's list and posts a FileRefreshEvent on
 * the default EventBus.
 */
package app.ui.adapter;

import android.content.Context;

import com.garsator.expertsign.view.dialog.HintDialog;

import event.FileRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import toast.ToastUtils2;

class DeleteConfirmDialog extends HintDialog {
    final FileDeleteListener listener;

    DeleteConfirmDialog(FileDeleteListener l, Context context) {
        super(context);
        listener = l;

    }

    @Override
    public void onSureClick() {

        try {
            // Failure is reported only when delete returns false and the file still exists; a file
            // that is already gone counts as deleted.
            if (!listener.file.delete() && listener.file.exists()) {
                ToastUtils2.show("删除失败");
                return;
            }
            int index = listener.adapter.getDataList().indexOf(listener.file);
            if (index >= 0) {
                listener.adapter.getDataList().remove(index);
                listener.adapter.notifyItemRemoved(index);
            }

            EventBus.getDefault().post(new FileRefreshEvent());
        } catch (Exception e) {
            ToastUtils2.show("删除失败");
        }

    }
}
