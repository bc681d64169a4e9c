/*
 * Configures and runs an XUpdate check against the app's update endpoint. The three-argument
 * constructor builds the prompter and the update request once. checkUpdate and
 * checkUpdateWithCallback then start that request, but skip the call while a download is running
 * or the prompt is on screen. The download listener maintains isUpdating: it is set on start and
 * cleared on completion or error.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garsator.expertsign.R;
import com.garsator.expertsign.http.update.CustomUpdateParser;
import com.garsator.expertsign.http.update.CustomUpdatePrompter;
import com.xuexiang.xupdate.entity.UpdateError;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import config.AppConfig;

import java.io.File;

public class UpdateChecker {
    /**
     * Built once per UpdateChecker and reused by every check.
     */
    private UpdateManager updateBuilder;
    private CustomUpdatePrompter prompter;

    /**
     * True from the download's onStart until its onCompleted or onError.
     */
    private boolean isUpdating;

    public UpdateChecker(Context context, boolean isForceUpdate) {
        // isSilence defaults to false.
        this(context, isForceUpdate, false);
    }

    /**
     * 执行更新
     */
    public void checkUpdate() {
        // This guard stops a second check from starting over an active download or a visible
        // prompt.
        if (!isUpdating && !prompter.isPromptShowing()) {
            // The failure listener is set on the global XUpdate instance, so it replaces any
            // listener set earlier, including one from checkUpdateWithCallback.
            XUpdate.get().setOnUpdateFailureListener(new OnUpdateFailureListener() {
                @Override
                public void onFailure(UpdateError e) {
                    // Only codes 4000 and 4001 produce a toast; every other failure code is
                    // ignored.
                    if (e.getCode() == 4000) {
                        Toast.makeText(updateBuilder.getContext(), "下载更新失败,请重试", Toast.LENGTH_LONG).show();
                    } else if (e.getCode() == 4001) {
                        Toast.makeText(updateBuilder.getContext(), "安装新版需要授予文件读写权限，请同意", Toast.LENGTH_LONG).show();
                    }
                }
            });
            updateBuilder.update();
        }
    }

    public void checkUpdateWithCallback(OnUpdateFailureListener callback) {
        if (!isUpdating && !prompter.isPromptShowing()) {
            XUpdate.get().setOnUpdateFailureListener(callback);
            updateBuilder.update();
        }
    }

    /**
     * 构造器
     */
    public UpdateChecker(Context context, boolean isForceUpdate, boolean isSilence) {
        // With an AppCompatActivity the prompter gets its support fragment manager; any other
        // context uses the constructor without one.
        if (context instanceof AppCompatActivity) {
            prompter = new CustomUpdatePrompter(((AppCompatActivity) context).getSupportFragmentManager(),
                    isForceUpdate, isSilence);
        } else {
            prompter = new CustomUpdatePrompter(isForceUpdate, isSilence);
        }
        // The request is sent as a non-GET request on any network, with toolType and platformId
        // parameters, and CustomUpdateParser interprets the response.
        updateBuilder = XUpdate.newBuild(context)
                .updateUrl(AppConfig.updateBaseUrl + "toolVersionUpdateController.do?getToolUpdateVersionInfo")
                .isGet(false)
                .isWifiOnly(false)
                .param("toolType", "App_Android")
                .param("platformId", context.getString(R.string.platformId))
                .updateParser(new CustomUpdateParser(isForceUpdate))
                .updatePrompter(prompter)
                .promptThemeColor(Color.parseColor("#0087FF"))
                .promptTopResId(R.mipmap.icon_rocket)
                .promptWidthRatio(0.8f)
                .supportBackgroundUpdate(true)
                .setOnFileDownloadListener(new OnFileDownloadListener() {
                    @Override
                    public void onProgress(float progress, long total) {
                    }

                    @Override
                    public boolean onCompleted(File file) {
                        // Clearing the flag lets the next checkUpdate call run again.
                        isUpdating = false;
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        isUpdating = false;
                    }

                    @Override
                    public void onStart() {
                        isUpdating = true;
                    }
                })
                .build();
    }
}
