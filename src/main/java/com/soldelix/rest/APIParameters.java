/*
 * Builds Retrofit calls for the app's REST endpoints and can show a blocking loader dialog while
 * they run. Most methods forward their arguments to SixCloudsApp.apiService and return the Call
 * unexecuted, leaving the caller to run it and to hide the loader. The multipart register and
 * profile-update methods first check connectivity. When offline they hide the loader and return
 * null; otherwise they wrap each text field as a plain-text part and attach an image part. The
 * activity and dialog fields are the loader state shared by ShowLoader, DismissLoader and
 * isNetworkAvailable.
 */
package com.soldelix.rest;

import android.app.Activity;
import android.view.View;

import com.soldelix.Models.ChangePassword;
import com.soldelix.Models.EndQuiz;
import com.soldelix.SixCloudsApp;
import com.soldelix.util.CM;
import com.soldelix.util.CustomDialogClass;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Class to Handle API Requests with parameters
 */
public class APIParameters {
    /**
     * Hosts the loader dialog and is the context for the connectivity check. It stays null for the
     * boolean-only and View constructors, which makes ShowLoader and DismissLoader return without
     * doing anything.
     */
    private Activity mActivity;
    /**
     * Exposed through getShowPopup; only the constructors act on it.
     */
    private boolean mIsShowPopup;
    /**
     * Passed to setCancelable, so true lets the user cancel the loader, for example with the back
     * key.
     */
    private boolean mIsDismissPopup;
    View view;
    /**
     * Holds the dialog from the latest ShowLoader call; DismissLoader can close only this one.
     */
    CustomDialogClass dialogClass;
    String token;
    /**
     * Shows the loader at once when isShowPopup is true, so build this on the UI thread and follow
     * it with a DismissLoader call.
     */
    public APIParameters(Activity activity , boolean isShowPopup, boolean isDismissPopup) {
        this.mActivity = activity;
        this.mIsShowPopup = isShowPopup;
        this.mIsDismissPopup = isDismissPopup;
        if (isShowPopup)
            ShowLoader();
    }
    /**
     * No activity is stored, so the ShowLoader call below returns at once and no dialog appears
     * whatever isShowPopup says.
     */
    public APIParameters(boolean isShowPopup, boolean isDismissPopup) {
        this.mIsShowPopup = isShowPopup;
        this.mIsDismissPopup = isDismissPopup;
        if (isShowPopup)
            ShowLoader();
    }


    /**
     * Both popup flags keep their default false, and no loader is shown.
     */
    public APIParameters(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Keeps the view but never calls ShowLoader, even when isShowPopup is true.
     */
    public APIParameters(View view, boolean isShowPopup, boolean isDismissPopup) {
        this.view = view;
        this.mIsShowPopup = isShowPopup;
        this.mIsDismissPopup = isDismissPopup;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public boolean getShowPopup() {
        return mIsShowPopup;
    }

    public boolean getDismissPopup() {
        return mIsDismissPopup;
    }

    /**
     * Skips an activity that is finishing, because adding a dialog window to it can fail. Any
     * exception from building or showing the dialog is printed and swallowed, so the caller
     * carries on with no loader.
     */
    public void ShowLoader() {
        if (mActivity == null)
            return;
        try {
            if (mActivity.isFinishing())
                return;
            dialogClass = new CustomDialogClass(mActivity);
            dialogClass.setCancelable(mIsDismissPopup);
            dialogClass.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no activity, the activity is finishing or no dialog is showing;
     * exceptions are printed and swallowed.
     */
    public void DismissLoader() {
        try {
            if (mActivity == null)
                return;

            if (mActivity.isFinishing())
                return;

            if (dialogClass != null && dialogClass.isShowing())
                dialogClass.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the loader when CM reports no connection, so an offline caller only has to return
     * null.
     */
    private boolean isNetworkAvailable() {
        if (!CM.isInternetAvailable(mActivity)) {

            DismissLoader();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Forwarders like this one neither check the network nor touch the loader; the caller must
     * enqueue or execute the returned Call.
     */
    public Call<ResponseBody> getCategory(String auth_token){
        return SixCloudsApp.apiService.getCategory(auth_token);
    }

    public Call<ResponseBody> getCountry() {
        return SixCloudsApp.apiService.getCountry();
    }

    public Call<ResponseBody> getStates(int countryId) {
        return SixCloudsApp.apiService.getStates(countryId);
    }

    public Call<ResponseBody> getCity(int countryId, int stateId) {
        return SixCloudsApp.apiService.getCity(countryId, stateId);

    }

    /**
     * The order differs from the service: device token and type come first here but are passed
     * after email and password.
     */
    public Call<ResponseBody> login(String deviceToken,String deviceType, String email, String password) {
        return SixCloudsApp.apiService.login(email, password, deviceToken, deviceType);

    }
    public Call<ResponseBody> logout(String auth_token, String deviceToken, String deviceType) {
        return SixCloudsApp.apiService.logout(auth_token,deviceToken,deviceType);

    }

    /**
     * categoryId stays a string here, unlike the integer ids used for states and cities.
     */
    public Call<ResponseBody> dashboard(String auth_token, String categoryId) {
        return SixCloudsApp.apiService.dashboard(auth_token, categoryId);

    }

    public Call<ResponseBody> contentDetails(String auth_token, String contentId,String contentType) {
        return SixCloudsApp.apiService.contentDetails(auth_token, contentId,contentType);

    }

    public Call<ResponseBody> changePassword(String authorization_token, ChangePassword body) {
        return SixCloudsApp.apiService.changePassword(authorization_token,body);

    }


    public Call<ResponseBody> downloadVideo(String authorization_token, int videoUrlId, String content_id) {
        return SixCloudsApp.apiService.downloadVideo(authorization_token, videoUrlId);

    }

    /**
     * The imei value is forwarded unchanged with the token; the same pairing is used by
     * deldownloadVideo below.
     */
    public Call<ResponseBody> getDownloadedVideos(String authorization_token, String imei) {
        return SixCloudsApp.apiService.getdownloadedVideo(authorization_token , imei);

    }

    public Call<ResponseBody> deldownloadVideo(String authorization_token, int download_id,String imei) {
        return SixCloudsApp.apiService.deletedownloadedVideo(authorization_token , download_id,imei);

    }

    /**
     * The EndQuiz object is handed over as is; how it becomes the request body is decided by the
     * service interface.
     */
    public Call<ResponseBody> endQuiz(String authorization_token, EndQuiz body){
        return SixCloudsApp.apiService.endQuiz(authorization_token,body);
    }

    public Call<ResponseBody> pauseVideo(String authorization_token, int videoId,String duration ,int status){
        return SixCloudsApp.apiService.pauseVideo(authorization_token,videoId,duration,status);
    }


    /**
     * Returns null when offline, with the loader already hidden. Otherwise every string is wrapped
     * as a text/plain part, and OkHttp's RequestBody.create reads the string's bytes, so none of
     * these arguments may be null.
     */
    public Call<ResponseBody> RegisterParameters(String deviceToken, String deviceType, String email, String firstname, String lastname, String password, String confirmPassword, String city, String state, String country, String timezone, String phonecode, String phone, String dob, File resizedFile) {
        if (!isNetworkAvailable())
            return null;

        RequestBody image = null;
        MultipartBody.Part uploadfileimage = null;
        // With no file, a one-space body named " " still fills the "image" part, so the request
        // always has the same parts.
        if (resizedFile == null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("application/image"), " ");
            uploadfileimage = MultipartBody.Part.createFormData("image", " ", reqFile);

        } else {
            // The file is sent under its own name with type application/image; OkHttp reads its
            // contents when the request body is written, not here.
            image = RequestBody.create(MediaType.parse("application/image"), resizedFile);
            uploadfileimage = MultipartBody.Part.createFormData("image", resizedFile.getName(), image);
        }

        final RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), deviceToken);
        final RequestBody deviceTypeBody = RequestBody.create(MediaType.parse("text/plain"), deviceType);
        final RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody firstnameBody = RequestBody.create(MediaType.parse("text/plain"), firstname);
        final RequestBody lastnameBody = RequestBody.create(MediaType.parse("text/plain"), lastname);
        final RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), password);
        final RequestBody confirmPasswordBody = RequestBody.create(MediaType.parse("text/plain"), confirmPassword);
        final RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody stateBody = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody countryBody = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody timezoneBody = RequestBody.create(MediaType.parse("text/plain"), timezone);
        final RequestBody phonecodeBody = RequestBody.create(MediaType.parse("text/plain"), phonecode);
        final RequestBody phoneBody = RequestBody.create(MediaType.parse("text/plain"), phone);
        final RequestBody dobBody = RequestBody.create(MediaType.parse("text/plain"), dob);


        // The parts are positional, so this order must match the register signature in the service
        // interface.
        return SixCloudsApp.apiService.register(tokenBody, deviceTypeBody, emailBody, firstnameBody, lastnameBody, confirmPasswordBody, cityBody, stateBody, countryBody, timezoneBody, phonecodeBody, phoneBody, dobBody, uploadfileimage);
    }
    /**
     * Same as RegisterParameters with city and state as text plus a country-text part, sent
     * through register1.
     */
    public Call<ResponseBody> RegisterParameters1(String deviceToken, String deviceType, String email, String firstname, String lastname, String password, String confirmPassword, String city, String state, String country, String countryText,String timezone, String phonecode, String phone, String dob, File resizedFile) {
        if (!isNetworkAvailable())
            return null;

        RequestBody image = null;
        MultipartBody.Part uploadfileimage = null;
        if (resizedFile == null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("application/image"), " ");
            uploadfileimage = MultipartBody.Part.createFormData("image", " ", reqFile);

        } else {
            image = RequestBody.create(MediaType.parse("application/image"), resizedFile);
            uploadfileimage = MultipartBody.Part.createFormData("image", resizedFile.getName(), image);
        }

        final RequestBody tokenBody = RequestBody.create(MediaType.parse("text/plain"), deviceToken);
        final RequestBody deviceTypeBody = RequestBody.create(MediaType.parse("text/plain"), deviceType);
        final RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody firstnameBody = RequestBody.create(MediaType.parse("text/plain"), firstname);
        final RequestBody lastnameBody = RequestBody.create(MediaType.parse("text/plain"), lastname);
        final RequestBody passwordBody = RequestBody.create(MediaType.parse("text/plain"), password);
        final RequestBody confirmPasswordBody = RequestBody.create(MediaType.parse("text/plain"), confirmPassword);
        final RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody stateBody = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody countryBody = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody countryTextBody = RequestBody.create(MediaType.parse("text/plain"), countryText);
        final RequestBody timezoneBody = RequestBody.create(MediaType.parse("text/plain"), timezone);
        final RequestBody phonecodeBody = RequestBody.create(MediaType.parse("text/plain"), phonecode);
        final RequestBody phoneBody = RequestBody.create(MediaType.parse("text/plain"), phone);
        final RequestBody dobBody = RequestBody.create(MediaType.parse("text/plain"), dob);


        // countryTextBody goes right after countryBody in register1's argument list; the rest
        // matches the register call.
        return SixCloudsApp.apiService.register1(tokenBody, deviceTypeBody, emailBody, firstnameBody, lastnameBody, confirmPasswordBody, cityBody, stateBody, countryBody, countryTextBody, timezoneBody, phonecodeBody, phoneBody, dobBody, uploadfileimage);
    }

    public Call<ResponseBody> getSubscription(String authorization_token){
        // The only call here that goes through apiService1; every other method uses apiService.
        return SixCloudsApp.apiService1.getSubscription(authorization_token);
    }

    public Call<ResponseBody> userSubscription(String authorization_token){
        return SixCloudsApp.apiService.userSubscription(authorization_token);
    }
    /**
     * Unlike the multipart register methods, this skips the connectivity check and sends the image
     * as a plain string argument.
     */
    public Call<ResponseBody> registerWithoutImage(String deviceToken, String deviceType, String email, String firstname, String lastname, String password, String city, String state, String country, String timezone, String phonecode, String phone, String dob, String image) {
        return SixCloudsApp.apiService.RegisterWithoutImage(deviceToken, deviceType, email, firstname, lastname, password, city, state, country, timezone, phonecode, phone, dob, image);

    }


    /**
     * Offline handling and the image placeholder match RegisterParameters; the token reaches
     * updateProfile as a plain string, not as a multipart body.
     */
    public Call<ResponseBody> UpdateProfileParameters(String authorization_token, String email, String oldEmail, String firstname, String lastname, String city,
                                                      String state, String country, String phonecode, String phone, String dob,  File resizedFile) {
        if (!isNetworkAvailable())
            return null;

        RequestBody image = null;
        MultipartBody.Part uploadfileimage = null;
        // Without a file, the same one-space placeholder part keeps the request shape fixed.
        if (resizedFile == null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("application/image"), " ");
            uploadfileimage = MultipartBody.Part.createFormData("image", " ", reqFile);

        } else {
            image = RequestBody.create(MediaType.parse("application/image"), resizedFile);
            uploadfileimage = MultipartBody.Part.createFormData("image", resizedFile.getName(), image);
        }


        final RequestBody authorization = RequestBody.create(MediaType.parse("text/plain"), authorization_token);
        final RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody oldEmailBody = RequestBody.create(MediaType.parse("text/plain"), oldEmail);
        final RequestBody firstnameBody = RequestBody.create(MediaType.parse("text/plain"), firstname);
        final RequestBody lastnameBody = RequestBody.create(MediaType.parse("text/plain"), lastname);
        final RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody stateBody = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody countryBody = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody phonecodeBody = RequestBody.create(MediaType.parse("text/plain"), phonecode);
        final RequestBody phoneBody = RequestBody.create(MediaType.parse("text/plain"), phone);
        final RequestBody dobBody = RequestBody.create(MediaType.parse("text/plain"), dob);

        return SixCloudsApp.apiService.updateProfile(authorization_token, emailBody, oldEmailBody, firstnameBody, lastnameBody, cityBody, stateBody, countryBody, phonecodeBody, phoneBody, dobBody, uploadfileimage);

    }
    /**
     * Same as UpdateProfileParameters with city and state as text plus a country-text part, sent
     * through updateProfile1.
     */
    public Call<ResponseBody> UpdateProfileParameters1(String authorization_token, String email, String oldEmail, String firstname, String lastname, String city,
                                                      String state, String country, String countryText, String phonecode, String phone, String dob, File resizedFile) {
        if (!isNetworkAvailable())
            return null;

        RequestBody image = null;
        MultipartBody.Part uploadfileimage = null;
        if (resizedFile == null) {
            RequestBody reqFile = RequestBody.create(MediaType.parse("application/image"), " ");
            uploadfileimage = MultipartBody.Part.createFormData("image", " ", reqFile);

        } else {
            image = RequestBody.create(MediaType.parse("application/image"), resizedFile);
            uploadfileimage = MultipartBody.Part.createFormData("image", resizedFile.getName(), image);
        }


        final RequestBody authorization = RequestBody.create(MediaType.parse("text/plain"), authorization_token);
        final RequestBody emailBody = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody oldEmailBody = RequestBody.create(MediaType.parse("text/plain"), oldEmail);
        final RequestBody firstnameBody = RequestBody.create(MediaType.parse("text/plain"), firstname);
        final RequestBody lastnameBody = RequestBody.create(MediaType.parse("text/plain"), lastname);
        final RequestBody cityBody = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody stateBody = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody countryBody = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody countryTextBody = RequestBody.create(MediaType.parse("text/plain"), countryText);
        final RequestBody phonecodeBody = RequestBody.create(MediaType.parse("text/plain"), phonecode);
        final RequestBody phoneBody = RequestBody.create(MediaType.parse("text/plain"), phone);
        final RequestBody dobBody = RequestBody.create(MediaType.parse("text/plain"), dob);

        // Same as the updateProfile call above except that countryTextBody follows countryBody.
        return SixCloudsApp.apiService.updateProfile1(authorization_token, emailBody, oldEmailBody, firstnameBody, lastnameBody, cityBody, stateBody, countryBody, countryTextBody, phonecodeBody, phoneBody, dobBody, uploadfileimage);

    }

    /**
     * Returns null when offline. Otherwise every field is sent as a plain string, with no image file.
     */
    public Call<ResponseBody> UpdateProfileWithoutImageParam(String authorization_token, String email, String oldEmail, String firstname, String lastname, String city,
                                                             String state, String country, String phonecode, String phone, String dob, String image) {
       // When this fails, isNetworkAvailable has already hidden the loader.
       if (!isNetworkAvailable()){
            return null;
        }
        else{
            return SixCloudsApp.apiService.updateProfileWithoutImage(authorization_token,email,oldEmail,firstname,lastname,city,state,country,phonecode,phone,dob,image);

        }


    }



    /**
     * path is forwarded exactly as given; nothing is added or encoded here.
     */
    public Call<ResponseBody> getAllPerformanceData(String authorization_token, String path) {
        return SixCloudsApp.apiService.getAllPerformanceData(authorization_token, path);
    }

    public Call<ResponseBody> downloadWorksheet(String authorization_token, int downloadId) {
        return SixCloudsApp.apiService.getWorksheetDownloaded(authorization_token, downloadId);
    }

    /**
     * Takes no auth token, unlike the account calls above; the OTP calls below likewise take none.
     */
    public Call<ResponseBody> forgotPassword(String email) {
        return SixCloudsApp.apiService.forgotPassword(email);

    }

    /**
     * The email, phone code and contact go with the code; resendOtp below takes the same three
     * values.
     */
    public Call<ResponseBody> verifyOtp(String email, String phonecode, String contact, String otp) {
        return SixCloudsApp.apiService.Verifyotp(email,phonecode,contact,otp);

    }

    public Call<ResponseBody> resendOtp(String email, String phonecode,String contact) {
        return SixCloudsApp.apiService.Resendotp(email,phonecode,contact);

    }

    /**
     * Takes no arguments; the caller reads the response body.
     */
    public Call<ResponseBody> veriosnUpdate() {
        return SixCloudsApp.apiService.versionUpdate();

    }

    public Call<ResponseBody> getCategoriesWithContents(String auth_token){
        return SixCloudsApp.apiService.getCategoriesWithContents(auth_token) ;
    }

    public Call<ResponseBody> getAllStores(){
        return SixCloudsApp.apiService.getAllStores();
    }

    /**
     * All three ids are strings, passed in the order subject, language, category after the token.
     */
    public Call<ResponseBody> saveLanguage(String auth_token,String subjectId,String languageId,String categoryId){
        return SixCloudsApp.apiService.saveLanguage(auth_token,subjectId,languageId,categoryId);
    }

}
