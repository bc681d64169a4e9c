package cert;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The certificate stores the PDF verifier checks signatures against ("certChain": trusted roots,
 * "crl": revocation lists), kept as app assets of that name.
 */
public final class CertUtils {
    private CertUtils() {
    }

    /** The store's text, or "" when the app carries no such store. */
    public static String readCertStore(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** The base64 entries of a store: the body of each PEM block, or each non-blank line. */
    public static List<String> parseCertList(String store) {
        List<String> list = new ArrayList<>();
        StringBuilder block = null;
        for (String line : store.split("\\r?\\n")) {
            line = line.trim();
            if (line.startsWith("-----BEGIN")) {
                block = new StringBuilder();
            } else if (line.startsWith("-----END")) {
                if (block != null && block.length() > 0) {
                    list.add(block.toString());
                }
                block = null;
            } else if (block != null) {
                block.append(line);
            } else if (!line.isEmpty()) {
                list.add(line);
            }
        }
        return list;
    }
}
