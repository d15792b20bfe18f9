/*
 * Holds the web addresses of the service and privacy agreement pages.
 */
package com.fg.health.base;

public class ConstantUrl {

    //服务协议
    public static final String SERVICE_DEAL = "http://protocol9.example/";
    //隐私协议
    public static final String PRIVACY_DEAL = "http://protocol8.example/";
}
