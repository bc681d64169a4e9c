/*
 * Version-check response split into a header with ret and msg, and data holding one nested
 * VersionInfoBean with new version, description, force flag and download address. Callers reach
 * the details through data.versionInfo, either of which may be null.
 */
package com.garsator.expertsign.app.bean;

/**
 * Version实体类
 */

public class VersionBean {

    public HeaderBean header;
    public DataBean data;

    public static class HeaderBean {
        public String ret;
        public String msg;
        public Object size;
    }

    public static class DataBean {

        public VersionInfoBean versionInfo;

        public static class VersionInfoBean {

            public String newVersion;
            public String describeText;
            public String isForceUpdate;
            public String downUrl;
            public String toolType;


        }
    }
}
