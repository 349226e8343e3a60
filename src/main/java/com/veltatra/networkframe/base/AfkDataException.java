package com.veltatra.networkframe.base;

import java.io.IOException;

/**
 * A reply whose success flag is false: carries the server's biz message and code.
 */
public class AfkDataException extends IOException {

    private final String bizCode;
    private final String bizMessage;

    public AfkDataException(String bizMessage, String bizCode) {
        super(bizMessage);
        this.bizMessage = bizMessage;
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public String getBizMessage() {
        return bizMessage;
    }
}
