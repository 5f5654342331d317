/*
 * Holds the service's fixed addresses: a versioned API base, a site root, an uploads folder for
 * worksheet files, and bare endpoint names for the API base. root() is the only part that reads
 * runtime state; the string constants are fixed and are not passed through root(), so setting
 * "soldelix.server" changes only what root() returns.
 */
package com.soldelix.util;

public class URLS {
    /**
     * The server root to use instead of the caller's own root {@code own} (e.g.
     * "https://www.api-host.example/beta"): the system property "soldelix.server" when set (for
     * example "http://127.0.0.1:8080/beta", the server stand-in), read at each call.
     */
    public static String root(String own) {
        return System.getProperty("soldelix.server", own);
    }

    public static final String BASEURL = "https://www.service.example/beta/api/v3/";
    /**
     * Unlike BASEURL this has no trailing slash, so any path joined to it has to supply its own
     * leading slash.
     */
    public static final String IMAGEURL = "https://www.service.example/beta";

    /**
     * Ends with a slash, so a worksheet file name can be appended directly.
     */
    public static final String WORKSHEET_URL = "https://www.service.example/beta/public/uploads/worksheet_files/";
    public static final String WEB_REGISTER = "register";
    public static final String WEB_CHECKPROMOCODE = "checkPromoCode";
    public static final String WEB_COUNTRIES = "countries";
    public static final String WEB_CATEGORIES = "categories";
    public static final String WEB_LOGIN = "login";
    public static final String WEB_CONTENTS = "contents";
    public static final String WEB_VIDEOS = "videos";
    public static final String WEB_FORGOT_PASSWORD = "forgotPassword";
    public static final String WEB_CHANGE_PASSWORD = "password";
    public static final String WEB_WORKSHEETS = "worksheets";
    public static final String WEB_STRIPE_PAY = "stripPay";
    public static final String WEB_GET_ALLSTORES = "getAllStores";
    /**
     * Unlike the other names this already carries the "?", so a query string goes straight after
     * it; adding another "?" would produce two.
     */
    public static final String WEB_LOGOUT = "logout?";
    public static final String WEB_SAVE_LANGUAGE = "saveLanguage";
    public static final String WEB_GET_CATEGORIES = "getCategoriesWithContents";
    public static final String WEB_SUBSCRIPTION_DATA = "mySubscriptionData";
    public static final String WEB_PERFORMANCE_DATA = "getAllPerformanceData";
    public static final String WEB_USER_SUBSCRIPTION = "userSubscription";
    public static final String WEB_ENDQUIZ = "endQuiz";
    public static final String WEB_STORELOGFILE = "storeLogFile";
    public static final String WEB_RESEND_OTP = "Resendotp";
    public static final String WEB_VERIFY_OTP = "Verifyotp";
    public static final String WEB_VERSION_UPDATE = "versionUpdate";
    public static final String WEB_DOWNLOADEDVIDEOLIST = "getDownloadedVideoList";
    public static final String WEB_PAUSE_VIDEO = "pauseVideo";
    public static final String WEB_SYNCOFFLINEDATA = "syncOfflineData";
    public static final String WEB_DELETE_VIDEO = "deletedVideos";
}
