package com.ads.util;

public class AppConfig {

    public static String appKey;
}
