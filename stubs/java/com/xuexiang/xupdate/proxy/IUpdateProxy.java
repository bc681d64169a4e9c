// Stand-in for XUpdate's IUpdateProxy: the running update, as seen by its prompt.
package com.xuexiang.xupdate.proxy;

import android.content.Context;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

public interface IUpdateProxy {
    Context getContext();

    /** Downloads the entity's package; listener hears the progress besides the update's own listener. */
    void startDownload(UpdateEntity updateEntity, OnFileDownloadListener listener);
}
