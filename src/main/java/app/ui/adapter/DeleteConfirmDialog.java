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
            listener.file.delete();
            // The list shrinks before notifyItemRemoved, since the adapter must already hold the
            // changed data when it is notified.
            listener.adapter.getDataList().remove(listener.file);
            listener.adapter.notifyItemRemoved(listener.position);

            EventBus.getDefault().post(new FileRefreshEvent());
        } catch (Exception e) {
            ToastUtils2.show("删除失败");
        }

    }
}
