/*
 * Carries a single dynamicId string from a decoded response.
 */
package com.veltatra.networkframe.bean;

public class InsertBean {

    public String dynamicId;

}
