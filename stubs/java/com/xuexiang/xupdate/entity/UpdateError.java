// Stand-in for XUpdate's UpdateError: a failed update step, told by its code (2000 cannot check, 2002 check request failed, 2004 no newer version, 2006 answer not parsed, 4000 download failed).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Exception {
    private final int code;

    public UpdateError(int code) {
        super("update error " + code);
        this.code = code;
    }

    public UpdateError(int code, Throwable cause) {
        super("update error " + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
