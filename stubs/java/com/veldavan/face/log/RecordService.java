// Stand-in for the face-verification SDK's RecordService: the SDK's event record. Events go to the
// Android log under the tag "RecordService", as "name key=value ...".
package com.veldavan.face.log;

import android.util.Log;

public class RecordService {
    private static final RecordService INSTANCE = new RecordService();

    public static RecordService getInstance() {
        return INSTANCE;
    }

    public void recordEvent(int level, String name, String... pairs) {
        StringBuilder sb = new StringBuilder(name);
        for (int i = 0; i < pairs.length; i++) sb.append(i % 2 == 0 ? " " : "=").append(pairs[i]);
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level + 2)), "RecordService", sb.toString());
    }

    public void recordException(Throwable t) {
        recordEvent(4, "exception", getStackTraceString(t));
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
