/*
 * Queries personal info, a paged typed policy list, and a user's unread message count.
 */
package app.contract.cert;

public interface PersonalInfoQueryView {
    void getPersonalInfo();

    void getTsPolicyStatuteList(String type, String keyword, int pageNum, int pageSize);

    void getUserAllMessageUnreadNum(String userId);
}
