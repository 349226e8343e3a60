/*
 * Holds a result code, message and success flag, with no payload.
 */
package com.veltatra.networkframe.bean;

public class ReleaseNewsBean {

    /**
     * code
     */
    private String bizCode;
    /**
     * 响应信息
     */
    private String bizMessage;
    /**
     * 是否成功
     */
    private boolean success;

    /**
     *
     * @return Code内容
     */
    public String getCode() {
        // The accessors are named getCode/setCode and getMsg/setMsg but read and write bizCode and
        // bizMessage, so the property names differ from the field names.
        return bizCode;
    }

    public void setCode(String bizCode) {
        this.bizCode = bizCode;
    }


    public String getMsg() {
        return bizMessage;
    }

    public void setMsg(String bizMessage) {
        this.bizMessage = bizMessage;
    }



    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
