// Stand-in for XUpdate's OnFileDownloadListener: progress of the new version's download.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** Return true to have the downloaded package installed, false to handle it yourself. */
    boolean onCompleted(File file);

    void onError(Throwable e);
}
