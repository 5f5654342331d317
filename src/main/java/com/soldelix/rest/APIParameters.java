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
     * Null when built through the (boolean, boolean) or View constructors. ShowLoader and
     * DismissLoader then do nothing.
     */
    private Activity mActivity;
    private boolean mIsShowPopup;
    private boolean mIsDismissPopup;
    View view;
    CustomDialogClass dialogClass;
    String token;
    /**
     * isShowPopup shows the loader at once. isDismissPopup decides whether the back key may cancel
     * it.
     */
    public APIParameters(Activity activity , boolean isShowPopup, boolean isDismissPopup) {
        this.mActivity = activity;
        this.mIsShowPopup = isShowPopup;
        this.mIsDismissPopup = isDismissPopup;
        if (isShowPopup)
            ShowLoader();
    }
    /**
     * No activity is set, so the ShowLoader call here returns without showing anything.
     */
    public APIParameters(boolean isShowPopup, boolean isDismissPopup) {
        this.mIsShowPopup = isShowPopup;
        this.mIsDismissPopup = isDismissPopup;
        if (isShowPopup)
            ShowLoader();
    }


    /**
     * Both popup flags stay false and no loader is shown.
     */
    public APIParameters(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The loader is never shown from this constructor, even when isShowPopup is true.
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
     * Returns without a dialog when there is no activity or it is finishing. Any exception while
     * showing is printed and swallowed, so the request can still proceed.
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
     * Can be called more than once. It dismisses only a dialog that is currently showing, and does
     * nothing once the activity is finishing.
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
     * When offline this also closes the loader, so callers that receive null need not close it
     * themselves.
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
     * This and the other one-line methods only build the Retrofit Call. They neither check the
     * network nor touch the loader, and the caller must enqueue or execute the Call.
     */
    public Call<ResponseBody> getCategory(String auth_token){
        return SixCloudsApp.apiService.getCategory(auth_token);
    }

    /**
     * Country, state and city lookups send no auth token.
     */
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
     * The parameter order differs from apiService.login, which takes email and password first.
     */
    public Call<ResponseBody> login(String models,String app_version, String email, String password) {
        return SixCloudsApp.apiService.login(email, password, models, app_version);

    }
    public Call<ResponseBody> logout(String auth_token, String models, String user_id) {
        return SixCloudsApp.apiService.logout(auth_token,models,user_id);

    }

    public Call<ResponseBody> dashboard(String auth_token, String user_id) {
        return SixCloudsApp.apiService.dashboard(auth_token, user_id);

    }

    public Call<ResponseBody> contentDetails(String auth_token, String user_id,String content_id) {
        return SixCloudsApp.apiService.contentDetails(auth_token, user_id,content_id);

    }

    public Call<ResponseBody> changePassword(String authorization_token, ChangePassword body) {
        return SixCloudsApp.apiService.changePassword(authorization_token,body);

    }


    public Call<ResponseBody> downloadVideo(String authorization_token, int users_id, String content_id) {
        return SixCloudsApp.apiService.downloadVideo(authorization_token, users_id);

    }

    public Call<ResponseBody> getDownloadedVideos(String authorization_token, String user_id) {
        return SixCloudsApp.apiService.getdownloadedVideo(authorization_token , user_id);

    }

    public Call<ResponseBody> deldownloadVideo(String authorization_token, int download_id,String user_id) {
        return SixCloudsApp.apiService.deletedownloadedVideo(authorization_token , download_id,user_id);

    }

    public Call<ResponseBody> endQuiz(String authorization_token, EndQuiz body){
        return SixCloudsApp.apiService.endQuiz(authorization_token,body);
    }

    public Call<ResponseBody> pauseVideo(String authorization_token, int content_id,String user_id ,int time){
        return SixCloudsApp.apiService.pauseVideo(authorization_token,content_id,user_id,time);
    }


    /**
     * Returns null when offline, so callers must check before enqueueing. The "image" form part is
     * always sent; without a file it carries a single-space body under the file name " ".
     */
    public Call<ResponseBody> RegisterParameters(String first_name, String last_name, String phone_number, String email, String password, String dob, String address, String country_id, String state_id, String city_id, String category, String type_of_account, String student_dob, String parent_contact_no, File resizedFile) {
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

        // OkHttp's string overload encodes text/plain content as UTF-8 and throws on a null
        // string, so every text argument must be non-null.
        final RequestBody first = RequestBody.create(MediaType.parse("text/plain"), first_name);
        final RequestBody last = RequestBody.create(MediaType.parse("text/plain"), last_name);
        final RequestBody Phone = RequestBody.create(MediaType.parse("text/plain"), phone_number);
        final RequestBody Email = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody Password = RequestBody.create(MediaType.parse("text/plain"), password);
        final RequestBody DOB = RequestBody.create(MediaType.parse("text/plain"), dob);
        final RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), address);
        final RequestBody countryId = RequestBody.create(MediaType.parse("text/plain"), country_id);
        final RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), state_id);
        final RequestBody cityId = RequestBody.create(MediaType.parse("text/plain"), city_id);
        final RequestBody Category = RequestBody.create(MediaType.parse("text/plain"), category);
        final RequestBody TypeOfAccount = RequestBody.create(MediaType.parse("text/plain"), type_of_account);
        final RequestBody StudentDOB = RequestBody.create(MediaType.parse("text/plain"), student_dob);
        final RequestBody ParentContactNo = RequestBody.create(MediaType.parse("text/plain"), parent_contact_no);


        return SixCloudsApp.apiService.register(first, last, Phone, Email, Password, Address, countryId, stateId, cityId, Category, TypeOfAccount, StudentDOB, ParentContactNo, uploadfileimage);
    }
    /**
     * Same as RegisterParameters plus a subcategory part, sent through register1.
     */
    public Call<ResponseBody> RegisterParameters1(String first_name, String last_name, String phone_number, String email, String password, String dob, String address, String country_id, String state_id, String city_id, String category,String subcategory, String type_of_account, String student_dob, String parent_contact_no, File resizedFile) {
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

        final RequestBody first = RequestBody.create(MediaType.parse("text/plain"), first_name);
        final RequestBody last = RequestBody.create(MediaType.parse("text/plain"), last_name);
        final RequestBody Phone = RequestBody.create(MediaType.parse("text/plain"), phone_number);
        final RequestBody Email = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody Password = RequestBody.create(MediaType.parse("text/plain"), password);
        final RequestBody DOB = RequestBody.create(MediaType.parse("text/plain"), dob);
        final RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), address);
        final RequestBody countryId = RequestBody.create(MediaType.parse("text/plain"), country_id);
        final RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), state_id);
        final RequestBody cityId = RequestBody.create(MediaType.parse("text/plain"), city_id);
        final RequestBody Category = RequestBody.create(MediaType.parse("text/plain"), category);
        final RequestBody SubCategory = RequestBody.create(MediaType.parse("text/plain"), subcategory);
        final RequestBody TypeOfAccount = RequestBody.create(MediaType.parse("text/plain"), type_of_account);
        final RequestBody StudentDOB = RequestBody.create(MediaType.parse("text/plain"), student_dob);
        final RequestBody ParentContactNo = RequestBody.create(MediaType.parse("text/plain"), parent_contact_no);


        return SixCloudsApp.apiService.register1(first, last, Phone, Email, Password, Address, countryId, stateId, cityId, Category, SubCategory, TypeOfAccount, StudentDOB, ParentContactNo, uploadfileimage);
    }

    /**
     * The only method here that goes through apiService1 instead of apiService.
     */
    public Call<ResponseBody> getSubscription(String authorization_token){
        return SixCloudsApp.apiService1.getSubscription(authorization_token);
    }

    public Call<ResponseBody> userSubscription(String authorization_token){
        return SixCloudsApp.apiService.userSubscription(authorization_token);
    }
    /**
     * No network check and no image part. Fields go as plain strings, dob included.
     */
    public Call<ResponseBody> registerWithoutImage(String first_name, String last_name, String phone_number, String email, String password, String dob, String address, String country_id, String state_id, String city_id, String category, String type_of_account, String student_dob, String parent_contact_no) {
        return SixCloudsApp.apiService.RegisterWithoutImage(first_name, last_name, phone_number, email, password, dob, address, country_id, state_id, city_id, category, type_of_account, student_dob, parent_contact_no);

    }


    /**
     * Returns null when offline. The token goes to updateProfile as a plain string, while the
     * other fields are multipart text parts. The image part uses the same single-space fallback as
     * RegisterParameters.
     */
    public Call<ResponseBody> UpdateProfileParameters(String authorization_token, String first_name, String last_name, String email, String phone_number, String parent_contact_no,
                                                      String address, String country, String state, String city, String zip,  File resizedFile) {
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
        final RequestBody first = RequestBody.create(MediaType.parse("text/plain"), first_name);
        final RequestBody last = RequestBody.create(MediaType.parse("text/plain"), last_name);
        final RequestBody Email = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), phone_number);
        final RequestBody contactNo = RequestBody.create(MediaType.parse("text/plain"), parent_contact_no);
        final RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), address);
        final RequestBody countryId = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody cityId = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody ZipCode = RequestBody.create(MediaType.parse("text/plain"), zip);

        return SixCloudsApp.apiService.updateProfile(authorization_token, first, last, Email, phone, contactNo, Address, countryId, stateId, cityId, ZipCode, uploadfileimage);

    }
    /**
     * Same as UpdateProfileParameters plus a category part, sent through updateProfile1.
     */
    public Call<ResponseBody> UpdateProfileParameters1(String authorization_token, String first_name, String last_name, String email, String phone_number, String parent_contact_no,
                                                      String address, String country, String state, String city, String zip, String category, File resizedFile) {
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
        final RequestBody first = RequestBody.create(MediaType.parse("text/plain"), first_name);
        final RequestBody last = RequestBody.create(MediaType.parse("text/plain"), last_name);
        final RequestBody Email = RequestBody.create(MediaType.parse("text/plain"), email);
        final RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), phone_number);
        final RequestBody contactNo = RequestBody.create(MediaType.parse("text/plain"), parent_contact_no);
        final RequestBody Address = RequestBody.create(MediaType.parse("text/plain"), address);
        final RequestBody countryId = RequestBody.create(MediaType.parse("text/plain"), country);
        final RequestBody stateId = RequestBody.create(MediaType.parse("text/plain"), state);
        final RequestBody cityId = RequestBody.create(MediaType.parse("text/plain"), city);
        final RequestBody ZipCode = RequestBody.create(MediaType.parse("text/plain"), zip);
        final RequestBody category_id = RequestBody.create(MediaType.parse("text/plain"), category);

        return SixCloudsApp.apiService.updateProfile1(authorization_token, first, last, Email, phone, contactNo, Address, countryId, stateId, cityId, ZipCode, category_id, uploadfileimage);

    }

    /**
     * Returns null when offline. Otherwise every field is sent as a plain string, with no image.
     */
    public Call<ResponseBody> UpdateProfileWithoutImageParam(String authorization_token, String first_name, String last_name, String email, String phone_number, String parent_contact_no,
                                                             String address, String country, String state, String city, String zip, String category) {
       if (!isNetworkAvailable()){
            return null;
        }
        else{
            return SixCloudsApp.apiService.updateProfileWithoutImage(authorization_token,first_name,last_name,email,phone_number,parent_contact_no,address,country,state,city,zip,category);

        }


    }



    public Call<ResponseBody> getAllPerformanceData(String authorization_token, String user_id) {
        return SixCloudsApp.apiService.getAllPerformanceData(authorization_token, user_id);
    }

    public Call<ResponseBody> downloadWorksheet(String authorization_token, int downloadId) {
        return SixCloudsApp.apiService.getWorksheetDownloaded(authorization_token, downloadId);
    }

    public Call<ResponseBody> forgotPassword(String email) {
        return SixCloudsApp.apiService.forgotPassword(email);

    }

    public Call<ResponseBody> verifyOtp(String user_id, String otp, String email, String otp_token) {
        return SixCloudsApp.apiService.Verifyotp(user_id,otp,email,otp_token);

    }

    public Call<ResponseBody> resendOtp(String id, String email,String otp_token) {
        return SixCloudsApp.apiService.Resendotp(id,email,otp_token);

    }

    /**
     * No auth token is sent with this request.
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

    public Call<ResponseBody> saveLanguage(String auth_token,String user_id,String app_language,String auto_play_video){
        return SixCloudsApp.apiService.saveLanguage(auth_token,user_id,app_language,auto_play_video);
    }

}
