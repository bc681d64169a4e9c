// Stand-in for XUpdate's UpdateEntity: what the parser found out about a newer version.
package com.xuexiang.xupdate.entity;

public class UpdateEntity {
    private boolean hasUpdate;
    private boolean isIgnorable;
    private boolean isForce;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        return this;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    /** An ignorable version offers "ignore this version" in the prompt. */
    public UpdateEntity setIsIgnorable(boolean isIgnorable) {
        this.isIgnorable = isIgnorable;
        return this;
    }

    public boolean isIgnorable() {
        return isIgnorable;
    }

    /** A forced update's prompt cannot be closed or ignored. */
    public UpdateEntity setForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public boolean isForce() {
        return isForce;
    }

    public UpdateEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public String getVersionName() {
        return versionName;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
