/*
 * Endpoint strings. headUrl joins scheme, domain and port from the common Url class, and every API
 * path is appended to it. The agreement and policy pages are fixed absolute web addresses, one
 * pair per distribution channel, and the test pair equals one of the channel pairs. Only headUrl
 * is final; the other fields are mutable statics, so an assignment anywhere changes them for all
 * readers.
 */
package com.welsalia.comm.net;

public class Url {
    public static final String headUrl = com.welsalia.common.net.Url.API_SCHEMA + "://" + com.welsalia.common.net.Url.API_DOMAIN + ":"+ com.welsalia.common.net.Url.API_PORT;
    //测试环境
    public static String testPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/huawei/226";
    public static String testUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/huawei/227";


    //隐私政策和服务协议
    public static String huaweiPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/huawei/226";

    public static String huaweiUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/huawei/227";

    public static String vivoPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/vivo/244";

    public static String vivoUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/vivo/247";

    public static String qqPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/qq/237";

    public static String qqUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/qq/241";

    public static String oppoPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/oppo/245";

    public static String oppoUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/oppo/248";

    public static String xiaomiPrivacyUrl = "http://203.0.113.10:8080/#/news/privacy_policy/xiaomi/246";

    public static String xiaomiUserUlr = "http://203.0.113.10:8080/#/news/user_agreement/xiaomi/249";

    public static String adUrl = headUrl + "/api/app/ad_op/info";

    public static String feedbackUrl = headUrl + "/api/app_opinion_feedback/app";

    public static String once_key_list = headUrl + "/api/app/voice/once_key_list";

    public static String audio_cont_list = headUrl + "/api/app/voice/content/list";

    /**
     * Ends with the query key packetSha=, so the caller appends the value directly, as in
     * updateUrl + sha.
     */
    public static String updateUrl = headUrl + "/api/app/ad_op/update?packetSha=";

    public static String fontUrl = headUrl + "/api/common/get_beautify_font_objects";
}
