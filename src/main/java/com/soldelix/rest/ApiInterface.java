/*
 * Declares the REST endpoints as Retrofit methods whose relative paths resolve against the base
 * URL that ApiClient builds. A caller gets an implementation from Retrofit.create and then
 * executes or enqueues the returned Call. Every method returns Call<ResponseBody>, so the raw body
 * comes back unparsed and callers read the JSON themselves; the Gson converter serves only to
 * serialize @Body objects. Form and multipart keys come from WebServicesTags. Authenticated
 * endpoints take the token as an explicit Authorization header argument instead of getting it from
 * an interceptor.
 */
package com.soldelix.rest;

import com.soldelix.Models.ChangePassword;
import com.soldelix.Models.EndQuiz;
import com.soldelix.Models.UpdateModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiInterface {


    @GET("countries")
    Call<ResponseBody> getCountry();

    /**
     * The int id is written into the path as decimal text; e.g. countryId 101 requests
     * countries/101/states.
     */
    @GET("countries/{country_id}/states")
    Call<ResponseBody> getStates(@Path("country_id") int countryId);

    /**
     * Both ids fill path segments; e.g. country 101 and state 5 give
     * countries/101/states/5/cities.
     */
    @GET("countries/{country_id}/states/{state_id}/cities")
    Call<ResponseBody> getCity(@Path("country_id") int countryId, @Path("state_id") int stateId);

    /**
     * Takes no Authorization header, unlike most endpoints below.
     */
    @GET("getAllStores")
    Call<ResponseBody> getAllStores();

    @FormUrlEncoded
    @POST("register")
    Call<ResponseBody> RegisterWithoutImage(@Field("token") String token,
                                            @Field(WebServicesTags.TAG_STR_DEVICE_TYPE) String deviceType,
                                            @Field(WebServicesTags.TAG_STR_EMAIL) String email,
                                            @Field(WebServicesTags.TAG_STR_FNAME) String firstname,
                                            @Field(WebServicesTags.TAG_STR_LNAME) String lastname,
                                            @Field(WebServicesTags.TAG_STR_PASSWORD) String password,
                                            @Field(WebServicesTags.TAG_STR_CITY) String city,
                                            @Field(WebServicesTags.TAG_STR_STATE) String state,
                                            @Field(WebServicesTags.TAG_STR_COUNTRY) String country,
                                            @Field(WebServicesTags.TAG_STR_TIMEZONE) String timezone,
                                            @Field(WebServicesTags.TAG_STR_PHONECODE) String phonecode,
                                            @Field(WebServicesTags.TAG_STR_PHONE_NUMBER) String phone,
                                            @Field(WebServicesTags.TAG_STR_DOB) String dob,
                                            @Field(WebServicesTags.TAG_STR_IMAGE) String image
    );

    /**
     * Multipart registration that sends city, state and country as free-text parts (city_text,
     * state_text, country_text) next to country_id, whereas register sends city and province ids.
     */
    @Multipart
    @POST("register")
    Call<ResponseBody> register1(@Part(WebServicesTags.TAG_STR_TOKEN) RequestBody token,
                                 @Part(WebServicesTags.TAG_STR_DEVICE_TYPE) RequestBody deviceType,
                                 @Part(WebServicesTags.TAG_STR_EMAIL) RequestBody email,
                                 @Part(WebServicesTags.TAG_STR_FNAME) RequestBody firstname,
                                 @Part(WebServicesTags.TAG_STR_LNAME) RequestBody lastname,
                                 @Part(WebServicesTags.TAG_STR_PASSWORD) RequestBody password,
                                 @Part(WebServicesTags.TAG_STR_CITY_TEXT) RequestBody city,
                                 @Part(WebServicesTags.TAG_STR_STATE_TEXT) RequestBody state,
                                 @Part(WebServicesTags.TAG_STR_COUNTRY_ID) RequestBody country,
                                 @Part(WebServicesTags.TAG_STR_COUNTRY_TEXT) RequestBody countryText,
                                 @Part(WebServicesTags.TAG_STR_TIMEZONE) RequestBody timezone,
                                 @Part(WebServicesTags.TAG_STR_PHONECODE) RequestBody phonecode,
                                 @Part(WebServicesTags.TAG_STR_PHONE_NUMBER) RequestBody phone,
                                 @Part(WebServicesTags.TAG_STR_DOB) RequestBody dob,
                                 @Part MultipartBody.Part file);

    /**
     * Multipart registration by ids. The file parameter must be built with its own form-data name,
     * because Retrofit forbids a name in the annotation of a MultipartBody.Part parameter.
     */
    @Multipart
    @POST("register")
    Call<ResponseBody> register(@Part(WebServicesTags.TAG_STR_TOKEN) RequestBody token,
                                @Part(WebServicesTags.TAG_STR_DEVICE_TYPE) RequestBody deviceType,
                                @Part(WebServicesTags.TAG_STR_EMAIL) RequestBody email,
                                @Part(WebServicesTags.TAG_STR_FNAME) RequestBody firstname,
                                @Part(WebServicesTags.TAG_STR_LNAME) RequestBody lastname,
                                @Part(WebServicesTags.TAG_STR_PASSWORD) RequestBody password,
                                @Part(WebServicesTags.TAG_STR_CITY) RequestBody city,
                                @Part(WebServicesTags.TAG_STR_STATE) RequestBody state,
                                @Part(WebServicesTags.TAG_STR_COUNTRY_ID) RequestBody country,
                                @Part(WebServicesTags.TAG_STR_TIMEZONE) RequestBody timezone,
                                @Part(WebServicesTags.TAG_STR_PHONECODE) RequestBody phonecode,
                                @Part(WebServicesTags.TAG_STR_PHONE_NUMBER) RequestBody phone,
                                @Part(WebServicesTags.TAG_STR_DOB) RequestBody dob,
                                @Part MultipartBody.Part file);


    /**
     * Posts the credentials together with the push token. TAG_STR_DEVICE_TYPE goes out as the
     * os_type form field, separate from the Device-Type header that ApiClient adds.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> login(@Field(WebServicesTags.TAG_STR_EMAIL) String email,
                             @Field(WebServicesTags.TAG_STR_PASSWORD) String password,
                             @Field(WebServicesTags.TAG_STR_TOKEN) String token,
                             @Field(WebServicesTags.TAG_STR_DEVICE_TYPE) String deviceType
    );

    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ResponseBody> forgotPassword(@Field(WebServicesTags.TAG_STR_EMAIL) String email
    );

    /**
     * The argument is sent verbatim as the Authorization header, so any scheme prefix must already
     * be in the string; a null value omits the header.
     */
    @GET("categories")
    Call<ResponseBody> getCategory(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header);


    /**
     * The field names are literals that match the WebServicesTags values email_address, phonecode,
     * contact and otp, so changing a tag does not change these.
     */
    @POST("Verifyotp")
    @FormUrlEncoded
    Call<ResponseBody> Verifyotp(@Field("email_address") String emailId,
                                 @Field("phonecode") String phonecode,
                                 @Field("contact") String contact,
                                 @Field("otp") String otp);


    /**
     * Same identifying fields as Verifyotp, without the otp.
     */
    @POST("Resendotp")
    @FormUrlEncoded
    Call<ResponseBody> Resendotp(@Field("email_address") String emailId,
                                 @Field("phonecode") String phonecode,
                                 @Field("contact") String contact);

    /**
     * categoryId is a String here and is percent-encoded as it goes into the path segment.
     */
    @GET("categories/{category_id}")
    Call<ResponseBody> dashboard(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header,
                                 @Path("category_id") String categoryId);

    /**
     * Each map entry becomes one multipart part named by its key; Retrofit throws
     * IllegalArgumentException for a null key or value in the map.
     */
    @Multipart
    @POST("stripPay")
    Call<ResponseBody> makePayment(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header,
                                   @PartMap Map<String, RequestBody> map);

    /**
     * token and os_type are appended to the GET URL as query parameters, not sent in a body.
     */
    @GET("logout?")
    Call<ResponseBody> logout(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header,
                              @Query(WebServicesTags.TAG_STR_TOKEN) String token,
                              @Query(WebServicesTags.TAG_STR_DEVICE_TYPE) String deviceType
    );

    @GET("getCategoriesWithContents")
    Call<ResponseBody> getCategoriesWithContents(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header);

    /**
     * All three ids are strings, so callers format numeric ids themselves before passing them in.
     */
    @POST("saveLanguage")
    @FormUrlEncoded
    Call<ResponseBody> saveLanguage(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,
                                    @Field(WebServicesTags.TAG_STR_SUBJECT_ID) String subjectId,
                                    @Field(WebServicesTags.TAG_STR_LANGUAGE_ID) String languageId,
                                    @Field(WebServicesTags.TAG_STR_CATEGORY_ID) String category_id);

    @GET("mySubscriptionData")
    Call<ResponseBody> getSubscription(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn);

    /**
     * PATCH with a JSON body that the Gson converter serializes from the fields of ChangePassword.
     */
    @PATCH("users/me/password")
    Call<ResponseBody> changePassword(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,
                                      @Body ChangePassword changePassword);

    @GET("userSubscription")
    Call<ResponseBody> userSubscription(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn);

    /**
     * Sends text parts from the map plus one self-named file part in the same multipart body.
     */
    @Multipart
    @POST("storeLogFile")
    Call<ResponseBody> uploadAppLog(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,@PartMap Map<String, RequestBody> map,
                                    @Part MultipartBody.Part file);

    /**
     * The path value is percent-encoded as a single segment, so a "/" inside it becomes %2F
     * instead of adding a segment.
     */
    @GET("getAllPerformanceData/{path}")
    Call<ResponseBody> getAllPerformanceData(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,@Path("path") String path);

    /**
     * id and status are ints written as decimal strings in the form body; duration is passed
     * through as given.
     */
    @FormUrlEncoded
    @POST("pauseVideo")
    Call<ResponseBody> pauseVideo(
            @Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,
            @Field("id") int id,
            @Field(WebServicesTags.TAG_STR_DURATION) String duration,
            @Field(WebServicesTags.TAG_STR_VIDEO_STATUS) int status
            );

    /**
     * Gson serializes the list as a JSON array with one element per UpdateModel; an empty list
     * sends [].
     */
    @POST("syncOfflineData")
    Call<ResponseBody> updateVideoStatus(
            @Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,
            @Body List<UpdateModel> modelList
    );

    /**
     * The EndQuiz object is serialized by Gson into a JSON request body.
     */
    @POST("endQuiz")
    Call<ResponseBody> endQuiz(
            @Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String signIn,
            @Body EndQuiz endQuiz
            );

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Called without an Authorization header.
     */
    @GET("versionUpdate")
    Call<ResponseBody> versionUpdate();

    /**
     * Content id and content type fill two separate path segments.
     */
    @GET("contents/{content_id}/type/{content_type}")
    Call<ResponseBody> contentDetails(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String header, @Path("content_id") String contentId,
                                      @Path("content_type") String contentType);

    /**
     * The int video id goes into the path as decimal text.
     */
    @GET("videos/{video_url_id}/downloaded")
    Call<ResponseBody> downloadVideo(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey, @Path("video_url_id") int videoid);

    /**
     * The int worksheet id goes into the path as decimal text.
     */
    @GET("worksheets/{worksheet_id}/downloaded")
    Call<ResponseBody> getWorksheetDownloaded(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey, @Path("worksheet_id") int worksheetId);


    /**
     * Both the video id and the imei string form path segments; the request is a GET even though
     * the path names a deletion.
     */
    @GET("deletedVideos/{video_url_id}/deleted/{imei}")
    Call<ResponseBody> deletedownloadedVideo(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey, @Path("video_url_id") int videoid, @Path("imei") String imei);

    /**
     * The list is keyed by the imei path segment.
     */
    @GET("getDownloadedVideoList/{imei}")
    Call<ResponseBody> getdownloadedVideo(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey, @Path("imei") String imei);

    /**
     * Multipart profile update by ids that sends old_email next to the new email; the file part
     * names itself as in register.
     */
    @Multipart
    @POST("users/me")
    Call<ResponseBody> updateProfile(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey,
                                     @Part(WebServicesTags.TAG_STR_EMAIL) RequestBody email,
                                     @Part(WebServicesTags.TAG_STR_OLD_EMAIL) RequestBody oldEmail,
                                     @Part(WebServicesTags.TAG_STR_FNAME) RequestBody firstname,
                                     @Part(WebServicesTags.TAG_STR_LNAME) RequestBody lastname,
                                     @Part(WebServicesTags.TAG_STR_CITY) RequestBody city,
                                     @Part(WebServicesTags.TAG_STR_STATE) RequestBody state,
                                     @Part(WebServicesTags.TAG_STR_COUNTRY_ID) RequestBody country,
                                     @Part(WebServicesTags.TAG_STR_PHONECODE) RequestBody phonecode,
                                     @Part(WebServicesTags.TAG_STR_PHONE_NUMBER) RequestBody phone,
                                     @Part(WebServicesTags.TAG_STR_DOB) RequestBody dob,
                                     @Part MultipartBody.Part file);

    /**
     * Same update, but city and state go as free text, and the selected country goes as text next
     * to its id.
     */
    @Multipart
    @POST("users/me")
    Call<ResponseBody> updateProfile1(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey,
                                      @Part(WebServicesTags.TAG_STR_EMAIL) RequestBody email,
                                      @Part(WebServicesTags.TAG_STR_OLD_EMAIL) RequestBody oldEmail,
                                      @Part(WebServicesTags.TAG_STR_FNAME) RequestBody firstname,
                                      @Part(WebServicesTags.TAG_STR_LNAME) RequestBody lastname,
                                      @Part(WebServicesTags.TAG_STR_CITY_TEXT) RequestBody city,
                                      @Part(WebServicesTags.TAG_STR_STATE_TEXT) RequestBody state,
                                      @Part(WebServicesTags.TAG_STR_COUNTRY_ID) RequestBody country,
                                      @Part(WebServicesTags.TAG_STR_COUNTRY_TEXT) RequestBody selectedCountry,
                                      @Part(WebServicesTags.TAG_STR_PHONECODE) RequestBody phonecode,
                                      @Part(WebServicesTags.TAG_STR_PHONE_NUMBER) RequestBody phone,
                                      @Part(WebServicesTags.TAG_STR_DOB) RequestBody dob,
                                      @Part MultipartBody.Part file);

    /**
     * Form-encoded profile update with no upload; image is a plain string, and null fields are
     * left out.
     */
    @FormUrlEncoded
    @POST("users/me")
    Call<ResponseBody> updateProfileWithoutImage(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey,
                                                 @Field(WebServicesTags.TAG_STR_EMAIL) String email,
                                                 @Field(WebServicesTags.TAG_STR_OLD_EMAIL) String oldEmail,
                                                 @Field(WebServicesTags.TAG_STR_FNAME) String firstname,
                                                 @Field(WebServicesTags.TAG_STR_LNAME) String lastname,
                                                 @Field(WebServicesTags.TAG_STR_CITY) String city,
                                                 @Field(WebServicesTags.TAG_STR_STATE) String state,
                                                 @Field(WebServicesTags.TAG_STR_COUNTRY_ID) String country,
                                                 @Field(WebServicesTags.TAG_STR_PHONECODE) String phonecode,
                                                 @Field(WebServicesTags.TAG_STR_PHONE_NUMBER) String phone,
                                                 @Field(WebServicesTags.TAG_STR_DOB) String dob,
                                                 @Field(WebServicesTags.TAG_STR_IMAGE) String image
    );

    /**
     * All inputs arrive through the part map, so the caller decides which keys are sent.
     */
    @Multipart
    @POST("checkPromoCode")
    Call<ResponseBody> checkPromoCode(@Header(WebServicesTags.TAG_STR_AUTHUNTICATION) String authenticationKey,@PartMap Map<String, RequestBody> map);
}
