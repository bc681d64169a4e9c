/*
 * Submits six personal info strings and receives a code and message back.
 */
package app.contract.cert;

public interface PersonalInfoView {
    void onPersonalInfoResult(String code, String message);

    void perfectingPersonalInfo(String name, String idNumber, String phone, String email, String address, String type);
}
