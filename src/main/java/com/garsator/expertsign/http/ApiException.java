package com.garsator.expertsign.http;

/**
 * A failure reported by the backend envelope (header.returnCode other than "0"), or detected
 * locally (code "-1"). data carries the server's payload when RxUtil passes it along.
 */
public class ApiException extends RuntimeException {
    private final String code;
    private final Object data;

    public ApiException(String code, String msg) {
        this(code, msg, null);
    }

    public ApiException(String code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
