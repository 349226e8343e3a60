package com.veltatra.networkframe.base;

/**
 * The server's reply envelope: success flag, biz code and message, and the payload in data.
 */
public class AfkResponse<T> {

    public boolean success;
    public String bizCode;
    public String bizMessage;
    public T data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMessage() {
        return bizMessage;
    }

    public T getData() {
        return data;
    }
}
