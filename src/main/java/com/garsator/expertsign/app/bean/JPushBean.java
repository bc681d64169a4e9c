/*
 * Extends JumpBean's platform, user, organization and title fields with a push message, scene type
 * and content. One object thus carries both the push payload and the jump target, and it stays
 * Serializable through both classes.
 */
package com.garsator.expertsign.app.bean;

import java.io.Serializable;

public class JPushBean extends JumpBean implements Serializable {
    private String pushMsg;
    private String scene_type;
    private String content;

    public String getContent() {
        return content;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public String getScene_type() {
        return scene_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public void setScene_type(String scene_type) {
        this.scene_type = scene_type;
    }
}
