package com.lansaza.active.app.base;

/**
 * Envelope of every reply of the app's backend: {"code","msg","data"}, code 0 = success.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
