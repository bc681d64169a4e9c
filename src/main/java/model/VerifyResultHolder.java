package model;

import com.lorvatix.mobile.pdfreader.signature.VerifySignatureResult;

import java.util.List;

/** Hands the last signature verification results from the file detail screen to the result list. */
public class VerifyResultHolder {
    private static final VerifyResultHolder INSTANCE = new VerifyResultHolder();
    private List<VerifySignatureResult> results;

    public static VerifyResultHolder getInstance() {
        return INSTANCE;
    }

    public void store(List<VerifySignatureResult> results) {
        this.results = results;
    }

    public List<VerifySignatureResult> getResults() {
        return results;
    }
}
