/*
 * One callback delivering sign authorisation id, type and value strings.
 */
package app.contract.cert;

public interface SignAuthView {
    void onSignAuth(String id, String type, String value);
}
