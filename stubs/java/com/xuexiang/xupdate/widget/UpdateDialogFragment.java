// Stand-in for XUpdate's UpdateDialogFragment: the update prompt (an UpdateDialog) held by a DialogFragment.
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

public class UpdateDialogFragment extends DialogFragment {
    private UpdateEntity updateEntity;
    private IUpdateProxy updateProxy;
    private PromptEntity promptEntity;

    public static UpdateDialogFragment newInstance(UpdateEntity entity, IUpdateProxy proxy, PromptEntity prompt) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        fragment.updateEntity = entity;
        fragment.updateProxy = proxy;
        fragment.promptEntity = prompt;
        return fragment;
    }

    public void setUpdateContext(IUpdateProxy proxy) {
        updateProxy = proxy;
    }

    public void setUpdateEntity(UpdateEntity entity) {
        updateEntity = entity;
    }

    /** Shown under the tag the app's prompter looks for. */
    public void show(FragmentManager manager) {
        show(manager, "update_dialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (updateEntity == null || updateProxy == null) {
            // recreated by the system without its update: nothing to prompt for
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        setCancelable(!updateEntity.isForce());
        return new UpdateDialog(requireContext(), updateEntity, updateProxy, promptEntity);
    }
}
