/*
 * Holds shared string constants: bundle, JSON and preference keys, language codes, quiz field
 * names, formats and a password rule. The last groups are declared as plain statics and can be
 * reassigned at run time.
 */
package com.soldelix.util;

public class CV {
    /**
     * Language names with their codes (zh, en), plus profile field names such as first_name and
     * email_address.
     */
    public final static String BUNDLE = "bundle", CHINESE = "chinese", CHINESE_value = "zh", ENG = "English", ENG_value = "en",
            TAG_STR_FULLNAME = "displayName",TAG_STR_FNAME = "first_name", TAG_STR_LNAME = "last_name", TAG_STR_DOB = "dob", TAG_STR_STATE = "provience_id", TAG_STR_CITY = "city_id",
            TAG_STR_EMAIL = "email_address", TAG_STR_PHONE_NUMBER = "contact", TAG_STR_PASSWORD = "password", TAG_STR_CONFIRM_PASSWORD = "confirm_password", TAG_STR_COUNTRY = "country_id",
            TAG_STR_TIMEZONE = "time_zone", TAG_STR_IMAGE = "image", QUIZARRAYLIST = "quizquestions", TAG_STR_CATEGORY_ID = "category_id", TAG_STR_SUBJECT_ID = "subject_id", TAG_STR_PHONECODE = "phonecode",
            LoginUserDetails = "loginuserdetails", TAG_STR_LANGUAGE_ID = "language_id", TAG_STR_SUBCATEGORY = "subCategory";

    /*Quiz section*/
    public final static String id = "id", title = "title",
            answer_type = "answer_type",
            quiz_id = "quiz_id",
            quiz_question_id = "quiz_question_id",
            question_title = "question_title",
            question_image = "question_image",
            question_audio = "question_audio",
            quizquestionsoptions = "quizquestionsoptions",
            quizquestionscorrectoptions_count = "quizquestionscorrectoptions_count",
            QUIZQUESTIONSOPTIONS = "quizquestionsoptions",
            quiz_status = "quiz_status",
            QUIZ = "quiz",
            answer = "answer",
            attempts_per_user = "no_of_attempt",
            MESSAGE = "",
            correct_answer = "correct_answer",
            BUZZ = "buzz",
            BUZZ_NAME = "buzzname",
            OTP="otp",
            OTP_DELIMITER=":",
            DEVICE_TYPE="2",
            DEVICE_TOKEN="device_token",
            DATE_SPLIT="/",
            FIXDATE_01_01_1970 = "01/01/1970"
    ;

    /**
     * Not final, so any code can reassign these keys; AUTHORIZATION_TOKEN is the key both services
     * pass to CM.getSp.
     */
    public static String USER = "user", AUTHORIZATION_TOKEN = "authorization_token", CATEGORY_PREF = "categories",
                                BUZZ_ONE_PREF = "buzz_one_pref", BUZZ_TWO_PREF = "buzz_two_pref", BUZZ_THREE_PREF = "buzz_three_pref";

    /**
     * BEARER ends in a space, so appending a token gives an Authorization header value of the form
     * "Bearer token".
     */
    public static String BEARER = "Bearer ", IS_LOGGEDIN = "is_loggedin", DATA = "data";

    /**
     * Process-wide mutable flag, false until some code sets it.
     */
    public static boolean  isLangChanged =false ;

    /**
     * Requires at least one digit, one lowercase and one uppercase ASCII letter, and 8 to 16
     * characters in all; e.g. Abcdefg1 matches, abcdefg1 does not.
     */
    public static final String PASSWORD_PATTERN = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z]).{8,16}$";

    public final static String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String VIDEO_PAUSE = "video_pause";

    public static final String KEY_LANGUAGE = "language";
    /**
     * HH is the 24-hour clock, so 01:00 and 13:00 format as 01 and 13.
     */
    public static final String TIME_STAMP_FORMAT_DB = "yyyy-MM-dd HH:mm:ss";

    /**
     * Argument keys for the video being downloaded and for its id.
     */
    public static final String ARG_DOWNLOADING_VIDEO_OBJECT = "downloadingVideoObject";

    public static final String ARG_DOWNLOADING_VIDEO_ID = "downloadingVideoId";

    public static String LOG_FILE_ID = "log_file_id";

}
