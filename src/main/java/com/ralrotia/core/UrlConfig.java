/*
 * Builds each page address by plain concatenation, so webUrl must end with its own separator: a
 * base ending in web/ gives web/account, while one ending in web gives webaccount. The fields stay
 * null until init.
 */
package com.ralrotia.core;

/**
 * Addresses of the float menu's web pages, under the web address of the SDK settings.
 */
public class UrlConfig {

    public static String accountUrl;
    public static String giftUrl;
    public static String bbsUrl;
    public static String strategyUrl;
    public static String helpUrl;

    public static void init(String webUrl) {
        accountUrl = webUrl + "account";
        giftUrl = webUrl + "gift";
        bbsUrl = webUrl + "bbs";
        strategyUrl = webUrl + "strategy";
        helpUrl = webUrl + "help";
    }
}
