/*
 * Turns the update-check JSON into an UpdateEntity for the update library. Both parseJson
 * overloads go through one Gson-based conversion. Malformed JSON, or a missing data or versionInfo
 * object, gives null instead of an exception. Every entity built carries the ignorable flag given
 * to the constructor.
 */
package com.garsator.expertsign.http.update;

import com.blankj.utilcode.util.AppUtils;
import com.garsator.expertsign.app.bean.VersionBean;
import com.xuexiang.xupdate.entity.UpdateEntity;

import com.google.gson.Gson;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * 自定义升级更新json解析
 */
public class CustomUpdateParser implements IUpdateParser {

    /**
     * 是否是忽略版本更新
     */
    private boolean mIsIgnorable;

    /**
     * @param isIgnorable 是否是忽略版本更新
     */
    public CustomUpdateParser(boolean isIgnorable) {
        mIsIgnorable = isIgnorable;
    }

    /**
     * 解析json，获取升级信息
     *
     * @param json
     * @return 解析结果
     */
    @Override
    public UpdateEntity parseJson(String json) throws Exception {

        return getParseResult(json);
    }

    /**
     * 异步解析json，获取升级信息
     *
     * @param json
     * @param updateParseCallback 异步回调
     */
    @Override
    public void parseJson(String json, IUpdateParseCallback updateParseCallback) throws Exception {

        // The callback runs on the caller's thread before this method returns, and it can receive
        // null.
        UpdateEntity result = getParseResult(json);
        // 通过接口回调解析结果
        updateParseCallback.onParseResult(result);
    }


    /**
     * 自定义异步解析
     * @return
     */
    @Override
    public boolean isAsyncParser() {
        // False tells the library to parse synchronously through the one-argument parseJson.
        return false;
    }

    private UpdateEntity getParseResult(String json) {
        VersionBean versionInfo;
        try {
            versionInfo = new Gson().fromJson(json, VersionBean.class);
            // Any parse failure or missing nested object ends here as null rather than propagating
            // to the library.
            if (versionInfo == null || versionInfo.data == null || versionInfo.data.versionInfo == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        // 版本号无法解析时视为无更新
        int newVersion = 1;
        // The server field must be a plain integer version code such as "42". A dotted name like
        // "1.3.0" throws, leaves 1, and so gives no update for any installed code of 1 or more.
        try {
            newVersion = Integer.parseInt(versionInfo.data.versionInfo.newVersion);
        } catch (Exception e) {
        }
        // An update is offered only when the server code is strictly higher, e.g. 42 against
        // installed 41 is true and 42 against 42 is false. Only the exact string "01" forces the
        // update, and the same raw field is shown as the version name.
        return new UpdateEntity()
                .setHasUpdate(newVersion > AppUtils.getAppVersionCode())
                .setIsIgnorable(mIsIgnorable)
                .setForce("01".equals(versionInfo.data.versionInfo.isForceUpdate))
                .setVersionName(versionInfo.data.versionInfo.newVersion)
                .setUpdateContent(versionInfo.data.versionInfo.describeText)
                .setDownloadUrl(versionInfo.data.versionInfo.downUrl);
    }

}
