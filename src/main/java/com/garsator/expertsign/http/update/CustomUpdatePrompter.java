/*
 * Shows the update library's upgrade prompt. It uses an UpdateDialogFragment when a
 * FragmentManager was given, and a plain UpdateDialog otherwise. The prompt is skipped when the
 * entity's version name equals the stored "sp_ignorable_version" preference, ignoring is enabled
 * and the update is not forced. The constructor's force flag overrides the entity's flag. The
 * dialog or fragment is cached in a field across calls, and isPromptShowing reads that same cached
 * instance.
 */
package com.garsator.expertsign.http.update;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;
import com.xuexiang.xupdate.widget.UpdateDialog;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import app.util.PrefsUtil;

/**
 * 自定义版本更新提示器
 */
public class CustomUpdatePrompter implements IUpdatePrompter {

    private boolean mIsIgnorable;
    private boolean mIsForce;
    /**
     * Fragment风格的升级弹窗
     */
    private FragmentManager mFragmentManager;
    private UpdateDialogFragment fragmentDialog;
    private UpdateDialog dialog;

    public CustomUpdatePrompter(boolean isIgnorable,boolean isForce) {

        mIsIgnorable = isIgnorable;
        mIsForce = isForce;
    }

    public CustomUpdatePrompter(FragmentManager fragmentManager,boolean isIgnorable,boolean isForce) {
        mFragmentManager = fragmentManager;
        mIsIgnorable = isIgnorable;
        mIsForce = isForce;
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateContext, PromptEntity promptEntity) {
        // Forcing is applied first, so the ignored-version checks below cannot skip a prompt the
        // caller declared mandatory.
        if (mIsForce){
            updateEntity.setForce(true);}
        if (mFragmentManager != null) {
            try {
                // Flushes pending fragment commits so the tag lookups below also see a dialog
                // fragment shown by an earlier call.
                mFragmentManager.executePendingTransactions();
                if (PrefsUtil.getString(updateContext.getContext(), "sp_ignorable_version", "").equals(updateEntity.getVersionName()) && mIsIgnorable && !updateEntity.isForce()) {
                    // For an ignored version, a dialog already on screen under "update_dialog" is
                    // dismissed instead of being left open.
                    if (mFragmentManager.findFragmentByTag("update_dialog") != null) {
                        UpdateDialogFragment oldFragmentDialog = (UpdateDialogFragment) mFragmentManager.findFragmentByTag("update_dialog");
                        if (oldFragmentDialog != null) {
                            oldFragmentDialog.dismiss();
                        }
                    }
                } else {
                    // An existing tagged fragment is adopted, so it receives the new entity and
                    // context instead of a second fragment being created.
                    if (mFragmentManager.findFragmentByTag("update_dialog") != null) {
                        UpdateDialogFragment oldFragmentDialog = (UpdateDialogFragment) mFragmentManager.findFragmentByTag("update_dialog");
                        if (oldFragmentDialog != null) {
                            fragmentDialog = oldFragmentDialog;
                        }
                    }
                    if (fragmentDialog == null) {
                        fragmentDialog = UpdateDialogFragment.newInstance(updateEntity, updateContext, promptEntity);
                    }

                    fragmentDialog.setUpdateContext(updateContext);
                    fragmentDialog.setUpdateEntity(updateEntity);
                    // Both checks act as the single-instance guard. Because an adopted fragment
                    // still carries the tag, it is only refreshed and never shown again. A fresh
                    // fragment is shown only when nothing is tagged.
                    if (fragmentDialog.getDialog() != null && (fragmentDialog.getDialog().isShowing() || fragmentDialog.isAdded())) {
                        return;
                    }
                    if (mFragmentManager.findFragmentByTag("update_dialog") != null) {
                        return;
                    }

                    fragmentDialog.show(mFragmentManager);
                }
            } catch (Exception e) {
                // The fallback repeats the ignore check and retries without the tag lookups. An
                // exception thrown here reaches the caller.
                if (PrefsUtil.getString(updateContext.getContext(), "sp_ignorable_version", "").equals(updateEntity.getVersionName()) && mIsIgnorable && !updateEntity.isForce()) {
                    //不需要强制更新,不显示弹窗
                    return;
                }
                if (fragmentDialog == null) {
                    fragmentDialog = UpdateDialogFragment.newInstance(updateEntity, updateContext, promptEntity);
                }
                if (fragmentDialog.getDialog() != null && (fragmentDialog.getDialog().isShowing() || fragmentDialog.isAdded())) {
                    return;
                }
                fragmentDialog.show(mFragmentManager);
            }
        } else {
            if (PrefsUtil.getString(updateContext.getContext(), "sp_ignorable_version", "").equals(updateEntity.getVersionName()) && mIsIgnorable && !updateEntity.isForce()) {
                //当是忽略的版本且是选择忽略
                return;
            }
            //显示弹窗
            if (updateContext.getContext() instanceof Activity) {
                // A destroyed activity cannot host a window, so no dialog is attempted.
                if (((Activity) updateContext.getContext()).isDestroyed()) {
                    return;
                }
            }
            // Created once and reused on later calls, so it keeps the entity, context and prompt
            // settings from its first creation.
            if (dialog == null) {
                dialog = UpdateDialog.create(updateEntity, updateContext, promptEntity);
            }
            if (dialog.isShowing()) {
                return;
            }
            dialog.show();
        }
    }

    /**
     * Looks only at the instance cached by showPrompt for the mode chosen at construction, so it
     * returns false until a prompt has been built.
     */
    public boolean isPromptShowing() {
        if (mFragmentManager != null) {
            return fragmentDialog != null && fragmentDialog.getDialog() != null && fragmentDialog.getDialog().isShowing();
        } else {
            return dialog != null && dialog.isShowing();
        }
    }

}
