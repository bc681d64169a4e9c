package com.garsator.expertsign.app.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.garsator.expertsign.app.bean.UserInfoBean;
import com.garsator.expertsign.http.update.OKHttpUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;

import app.util.PrefsUtil;
import cn.jpush.android.api.JPushInterface;

/**
 * The application: gives the app context to code that has none, starts the update and push
 * services once the user has accepted the protocol, and keeps the signed-in user's data.
 */
public class App extends Application {
    private static App instance;
    /** The activity in front, if any: dialogs that the code opens on getContext() need one. */
    private static android.app.Activity front;

    /** Keys of the signed-in user's data; the remembered phone and area outlive a logout. */
    private static final String[] USER_KEYS = {"sp_user_id", "sp_user_token", "sp_user_phone",
            "sp_user_real_name", "sp_user_idnumber", "sp_user_email", "sp_user_headportraiturl",
            "sp_user_area_code", "sp_user_identityType", "sp_user_region_code", "sp_user_region_name",
            "sp_user_faceIdentification", "sp_user_uploadIdCard", "sp_user_pincode"};

    public static App getInstance() {
        return instance;
    }

    /** The activity in front while one is resumed, else the application. */
    public static Context getContext() {
        return front != null ? front : instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        front = null;
        com.blankj.utilcode.util.Utils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { }
            @Override public void onActivityStarted(android.app.Activity a) { }
            @Override public void onActivityResumed(android.app.Activity a) { front = a; }
            @Override public void onActivityPaused(android.app.Activity a) { if (front == a) front = null; }
            @Override public void onActivityStopped(android.app.Activity a) { }
            @Override public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(android.app.Activity a) { }
        });
        // A user who accepted the protocol on an earlier run gets the services at once.
        if (PrefsUtil.getBoolean(this, "sp_user_protocol")) {
            init();
        }
    }

    /** Starts the services that may run only after the protocol was accepted. */
    public void init() {
        XUpdate.get().setIUpdateHttpService(new OKHttpUpdateHttpService(this)).init(this);
        JPushInterface.init(this);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefsUtil.getString(this, "sp_user_token"));
    }

    /** Stores the user's data where the screens read it. A profile without a token keeps the one stored. */
    public void setUserInfo(UserInfoBean bean) {
        if (!TextUtils.isEmpty(bean.accessToken)) {
            PrefsUtil.putString(this, "sp_user_token", bean.accessToken);
        }
        PrefsUtil.putString(this, "sp_user_id", bean.userId);
        PrefsUtil.putString(this, "sp_user_phone", bean.telephoneNum);
        PrefsUtil.putString(this, "sp_user_real_name", bean.realName);
        PrefsUtil.putString(this, "sp_user_idnumber", bean.idNumber);
        PrefsUtil.putString(this, "sp_user_email", bean.email);
        PrefsUtil.putString(this, "sp_user_headportraiturl", bean.headPortraitUrl);
        PrefsUtil.putString(this, "sp_user_area_code", bean.areaCode);
        PrefsUtil.putString(this, "sp_user_identityType", bean.identityType);
        PrefsUtil.putString(this, "sp_user_region_code", bean.regionCode);
        PrefsUtil.putString(this, "sp_user_region_name", bean.regionName);
        PrefsUtil.putString(this, "sp_user_faceIdentification", bean.faceIdentification);
        PrefsUtil.putString(this, "sp_user_uploadIdCard", bean.uploadIdCard);
        PrefsUtil.putString(this, "sp_user_pincode", bean.isHavePinCode);
        PrefsUtil.putString(this, "sp_user_remember_phone", bean.telephoneNum);
        PrefsUtil.putString(this, "sp_user_remember_area", bean.areaCode);
    }

    public void saveUserInfo(UserInfoBean bean) {
        setUserInfo(bean);
    }

    /** Forgets the signed-in user. */
    public void clearUserData() {
        for (String key : USER_KEYS) {
            PrefsUtil.putString(this, key, null);
        }
    }

    public void logout() {
        clearUserData();
    }
}
