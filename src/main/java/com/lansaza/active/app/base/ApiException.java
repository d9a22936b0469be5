package com.lansaza.active.app.base;

/**
 * A reply of the backend with a non-zero code; code is the server's error code, the message its msg.
 */
public class ApiException extends RuntimeException {
    public int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
