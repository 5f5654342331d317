/*
 * Holds the string keys that requests and response parsing share: form and multipart field names,
 * the Authorization header name, and the status, message and data keys of JSON replies. It also
 * holds one mutable flag. Several constants share a value, so either name puts the same key on the
 * wire.
 */
package com.soldelix.rest;

public class WebServicesTags {
/**
 * Mutable and process-wide, unlike the other members; it starts as false each time the class
 * loads, and any code can change it.
 */
public static boolean Is_FROM_MY_ACC = false;
    /**
     * Matches the literal header name that ApiClient adds to every request.
     */
    public static final String TAG_STR_ACCEPT_LANGUAGE="Accept-Language";

    public static final String TAG_STR_TOKEN = "token";
    /**
     * Sent as os_type in form fields and query strings, independent of the Device-Type header.
     */
    public static final String TAG_STR_DEVICE_TYPE = "os_type";
    public static final String TAG_STR_EMAIL = "email_address";
    public static final String TAG_STR_OLD_EMAIL = "old_email";
    public static final String TAG_STR_PASSWORD = "password";
    public static final String TAG_STR_CONFIRM_PASSWORD = "confirm_password";
    public static final String TAG_STR_CURRENT_PASSWORD = "current_password";
    public static final String TAG_STR_FNAME = "first_name";
    public static final String TAG_STR_LNAME = "last_name";
    public static final String TAG_STR_CITY = "city_id";
    /**
     * The state id travels under the key provience_id as spelled; state_id is a separate key.
     */
    public static final String TAG_STR_STATE = "provience_id";
    public static final String TAG_STR_STATE_ID = "state_id";
    /**
     * Has the same value as TAG_STR_COUNTRY_ID, so form and multipart calls both send country_id.
     */
    public static final String TAG_STR_COUNTRY = "country_id";
    public static final String TAG_STR_COUNTRY_ID = "country_id";
    public static final String TAG_STR_CITY_TEXT = "city_text";
    public static final String TAG_STR_STATE_TEXT = "state_text";
    public static final String TAG_STR_COUNTRY_TEXT = "country_text";
    public static final String TAG_STR_TIMEZONE = "time_zone";
    public static final String TAG_STR_PHONECODE = "phonecode";
    public static final String TAG_STR_PHONE_NUMBER = "contact";
    public static final String TAG_STR_OTP = "otp";
    public static final String TAG_STR_DOB = "dob";
    public static final String TAG_STR_IMAGE = "image";
    public static final String TAG_STR_CONTENT_TYPE = "content_type";
    public static final String TAG_STR_CONTENT_ID = "content_id";
    public static final String TAG_STR_PROFILE_IMAGE = "profile_image";
    /**
     * Used as the header name for the token argument of authenticated ApiInterface calls.
     */
    public static final String TAG_STR_AUTHUNTICATION = "Authorization";
    public static final String TAG_STR_CATEGORY_ID = "category_id";
    public static final String TAG_STR_VIDEO_STATUS = "video_status";
    public static final String TAG_STR_VIDEO_URL_ID = "video_url_id";
    public static final String TAG_STR_WORKSHEET_ID = "worksheet_id";
    public static final String LANGUAGE_ID = "language_id";
    public static final String SUBJECT_ID = "subject_id";
    public static final String TAG_STR_LANGUAGE_ID = "language_id";
    public static final String TAG_STR_SUBJECT_ID = "subject_id";
    public static final String TAG_STR_AMOUNT_TOBE_PAID = "amount_tobe_paid";
    public static final String TAG_STR_DURATION = "duration";
    public static final String TAG_STR_FULLNAME="display_name";
    public static final String TAG_STR_IMEI="imei";

    public static final String TAG_STR_ID="id";

    // status
    public static final String WEB_STATUS = "status";
    public static final String WEB_STATUS_ERRORTEXT = "message";
    /**
     * A boolean false rather than a key name, unlike its neighbours.
     */
    public static final boolean WEB_STATUSFAIL = false;
    public static final String WEB_DATA = "data";
    public static final String TAG_USER_USER = "take_user_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String TAG_USER_ID = "id";
    public static final String TAG_USER_NAME = "file_name";
}
