/*
 * Wraps one nested object holding three string values, key1, key2 and key3.
 */
package com.veltatra.networkframe.bean;

public class MyPushBean {

    public ExtrasparamBean extrasparam;

    public static class ExtrasparamBean {

        public String key1;
        public String key2;
        public String key3;

    }
}
