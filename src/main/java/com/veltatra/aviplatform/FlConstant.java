/*
 * Mutable static strings holding the service phone number and the path suffix of the app
 * upgrade-info request.
 */
package com.veltatra.aviplatform;

public class FlConstant {
    //客服电话
    public static  String SERVICE_TEL = "400-123-4567";
    //升级app请求后缀地址
    public static  String AppDownUrlSuffixUrl = "/app/android/supplierappinfoAndroid.json";
}
