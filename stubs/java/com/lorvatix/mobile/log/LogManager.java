// Stand-in for the vendor SDK's native log configuration (LogManager.configure): it creates the
// SDK log file, starting it afresh once it has grown past the given size.
package com.lorvatix.mobile.log;

import java.io.File;
import java.io.IOException;

public final class LogManager {
    private LogManager() {
    }

    public static synchronized void configure(String path, int maxFileSize) {
        File file = new File(path);
        try {
            if (file.length() > maxFileSize) file.delete();
            file.createNewFile();
        } catch (IOException ignored) {
        }
    }
}
