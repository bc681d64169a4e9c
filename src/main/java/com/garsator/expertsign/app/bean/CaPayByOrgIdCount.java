/*
 * Holds an authorized count and a platform count as plain ints, which stay 0 until set.
 */
package com.garsator.expertsign.app.bean;

public class CaPayByOrgIdCount {
    private int authorizedCount;
    private int platformCount;

    public int getAuthorizedCount() {
        return authorizedCount;
    }

    public int getPlatformCount() {
        return platformCount;
    }

    public void setAuthorizedCount(int authorizedCount) {
        this.authorizedCount = authorizedCount;
    }

    public void setPlatformCount(int platformCount) {
        this.platformCount = platformCount;
    }
}
