/*
 * Part of the backend stand-in (see Backend): one account. The profile fields are those the app
 * reads (UserInfoBean); the transient ones stay on the server.
 */
package backend;

import com.garsator.expertsign.app.bean.UserInfoBean;

public class User extends UserInfoBean {
    public transient String transactionPassword;
    transient String userInfoIntact = "00";
    transient boolean cancelled;

    public User(String userId, String areaCode, String phone) {
        this.userId = userId;
        this.areaCode = areaCode;
        this.telephoneNum = phone;
        realName = "";
        idNumber = "";
        identityType = "";
        email = "";
        headPortraitUrl = "";
        uploadIdCard = "00";
        faceIdentification = "00";
        certificationStatus = "00";
        isHavePinCode = "00";
        regionCode = "";
        regionName = "";
    }
}
