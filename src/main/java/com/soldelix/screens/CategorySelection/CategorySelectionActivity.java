/*
 * Drives a step-by-step choice of subject, language and sub-category, each step shown as a
 * fragment in one container. The subject list comes from the cache file "alldata.json". When that
 * file is missing and the device is online, it comes from the API, and the result is then written
 * to the cache. Each fragment reports its pick through a listener callback, which stores indexes,
 * ids and a level flag for the step just finished. The FAB calls fabClickDataNew, which reads
 * those flags to open the next fragment or, when no deeper level exists, saves the ids to shared
 * preferences and starts HomeActivity.
 */
package com.soldelix.screens.CategorySelection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.databinding.ActivityCategorySelectionBinding;
import com.soldelix.rest.APIParameters;
import com.soldelix.rest.WebServicesTags;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.CategorySelection.Fragments.AdptSubCategory;
import com.soldelix.screens.CategorySelection.Fragments.AdptSubCategory1;
import com.soldelix.screens.CategorySelection.Fragments.CategoryFragment;
import com.soldelix.screens.CategorySelection.Fragments.LanguageSelectionFragment;
import com.soldelix.screens.CategorySelection.Fragments.SubjectFragment;
import com.soldelix.screens.CategorySelection.Modals.AllDataItem;
import com.soldelix.screens.CategorySelection.Modals.CategoriesItem;
import com.soldelix.screens.CategorySelection.Modals.CategorySelectionModal;
import com.soldelix.screens.CategorySelection.Modals.DataItem;
import com.soldelix.screens.CategorySelection.Modals.LangaugeItem;
import com.soldelix.screens.Home.HomeActivity;
import com.soldelix.screens.MyAccount.MyAccountActivity;
import com.soldelix.util.AppLog;
import com.soldelix.util.CM;
import com.soldelix.util.CV;
import com.soldelix.util.CacheManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1. Get Category List from API
 * 2. Save it for further needs
 * 3. Call "SubjectFragment" for selecting "Subject"
 * 4. in "SubjectFragment" get all Subjects which we need to call Language
 * 5. After Selecting "Subiect" We need to call Languages from the categories
 * 6. After complete "Subject & Language" selections go for "Subcategory"
 */

public class CategorySelectionActivity extends BaseActivity implements SubjectFragment.OnSubjectFragmentInteractionListener, CategoryFragment.OnCategoryFragmentInteractionListener, LanguageSelectionFragment.OnLanguageInteractionListener, onItemClick {

    public static ActivityCategorySelectionBinding mBinding;
    ArrayList<DataItem> subjectArrayList;
    ArrayList<Model_Dashboard> dashboardArrayList;
    ArrayList<AllDataItem> allDataArrayList;
    ArrayList<LangaugeItem> languageArrayList;
    ArrayList<CategoriesItem> categoryArrayList;
    public static final String TAG = "CategorySelectionActivity";
    Activity thisActivity;
    private CacheManager cacheManager;
    /**
     * The ids saved to preferences as "subjectId", "langId" and "subCatId" before HomeActivity
     * starts.
     */
    int subjectId = 0;
    int langId = 0;
    int subCatId = 0;
    /**
     * Index of the chosen subject in subjectArrayList; every language and category lookup in the
     * callbacks starts from it.
     */
    int position = 0;
    int selectedLanguageId = 0;
    int selectedSubId = 0;
    int selectedSubCatId = 0;
    int selectedCatId = 0;
    public static boolean isSubFrag = false;

    /**
     * Level flags set by the fragment callbacks: -1 means no pending step and 1 means the picked
     * item has a deeper level. For isLowerLevelLangId, 0 means the language has no deeper level.
     * fabClickDataNew tests them with separate ifs, so the language and category callbacks clear
     * the previous step's flag to keep only the latest branch active.
     */
    int isLowerLevelSubId = -1;
    int isLowerLevelLangId = -1;
    int isLowerLevelCatId = -1;
    int isLowerSubCategoryId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_category_selection);
        init();
    }

    @SuppressLint("RestrictedApi")
    private void init() {
        thisActivity = this;
        cacheManager = new CacheManager(this);
        categoryArrayList = new ArrayList<>();
        subjectArrayList = new ArrayList<>();
        allDataArrayList = new ArrayList<>();
        dashboardArrayList = new ArrayList<>();
        languageArrayList = new ArrayList<>();
        setProfileImage(mBinding.imgProfile, mBinding.txtUsername);
        initFromCache();

        // The back row is shown only while WebServicesTags.Is_FROM_MY_ACC is set. onBackPressed
        // uses the same flag to finish the activity instead of showing the exit dialog.
        if (WebServicesTags.Is_FROM_MY_ACC) {
            mBinding.llback.setVisibility(View.VISIBLE);
        } else {
            mBinding.llback.setVisibility(View.GONE);
        }


        // The back label follows the app language stored under "language", which defaults to 0.
        // Values other than 0, 1 or 2 leave the layout's own text.
        int languaeId = (int) CM.getSp(thisActivity, "language", 0);
        switch (languaeId) {
            case 0:
                mBinding.txtBack.setText("Back");
                break;
            case 1:
                mBinding.txtBack.setText("退回");
                break;
            case 2:
                mBinding.txtBack.setText("Назад");
                break;
        }

        setBackPress(mBinding.imgBack, TAG);

        mBinding.llback.setOnClickListener(v -> {
        });

        mBinding.imgProfile.setOnClickListener(view -> {
            CM.startActivity(new Intent(thisActivity, MyAccountActivity.class), thisActivity);
        });

        mBinding.fabBack.setOnClickListener(v -> onBackPressed());

        // The FAB moves on to the next step for the current picks; fabBack steps back through
        // onBackPressed.
        mBinding.fab.setOnClickListener(v -> fabClickDataNew());
    }

    /**
     * Prefers the cached subject list: if "alldata.json" reads back as a list, the API is skipped
     * and the subject step opens at once. With no cache and no network, no fragment is loaded.
     */
    private void initFromCache() {
        Type type = new TypeToken<ArrayList<DataItem>>() {
        }.getType();
        ArrayList<DataItem> dataItems = (ArrayList<DataItem>) cacheManager.readJson(type, "alldata.json");
        if (dataItems != null) {
            subjectArrayList = dataItems;
            Bundle bundle = new Bundle();
            loadFragment(new SubjectFragment(), bundle, "SubjectFragment");
        } else if (CM.isInternetAvailable(this)) {
            getCategoriesWithContents();
        }
    }

    /**
     * called on fab click after a selection
     * opens the next selection step or the home screen for the current selection
     */
    private void fabClickDataNew() {
        AdptSubCategory.selectedPosition = 0;
        AdptSubCategory1.selectedSubPosition = 0;
        // The subject step finished with a deeper level. With a single language, the language
        // screen is skipped and index selectedLanguageId (0 after a subject pick) is used
        // directly. That category entry's own flag then chooses between CategoryFragment and going
        // straight to Home. With several languages, LanguageSelectionFragment opens, given the
        // subject index.
        if (isLowerLevelSubId == 1) {
            if (languageArrayList.size() == 1) {
                if (subjectArrayList.get(position).getCategories().get(selectedLanguageId).getCategoriesItems().get(selectedSubId).getIsLowerLevelCat() == 1) {
                    categoryArrayList = subjectArrayList.get(position).getCategories().get(selectedLanguageId).getCategoriesItems();
                    Bundle bundle = new Bundle();
                    bundle.putInt("selectedIdSubId", position);
                    bundle.putInt("langId", selectedLanguageId);
                    // The tag check keeps repeated FAB taps from stacking a second copy of the
                    // same fragment on the back stack.
                    if (getSupportFragmentManager()
                            .findFragmentByTag("CategoryFragment") == null) {
                        loadFragment(new CategoryFragment(), bundle, "CategoryFragment");
                    }
                } else {
                    // category_id is saved as 0 together with the subject index and ids before
                    // HomeActivity starts.
                    CM.setSp(thisActivity, "category_id", 0);
                    CM.setSp(thisActivity, "selectedId", position);
                    CM.setSp(thisActivity, "subjectId", subjectId);
                    CM.setSp(thisActivity, "langId", langId);
                    CM.setSp(thisActivity, "subCatId", subCatId);
                    CM.startActivity(new Intent(thisActivity, HomeActivity.class), thisActivity);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("selectedIdSubId", position);
                if (getSupportFragmentManager()
                        .findFragmentByTag("LanguageSelectionFragment") == null) {
                    loadFragment(new LanguageSelectionFragment(), bundle, "LanguageSelectionFragment");
                }
            }
        }

        // A language was picked that has no deeper level, so the selection is saved and
        // HomeActivity starts.
        if (isLowerLevelLangId == 0) {
            CM.setSp(thisActivity, "category_id", 0);
            CM.setSp(thisActivity, "selectedId", position);
            CM.setSp(thisActivity, "subjectId", subjectId);
            CM.setSp(thisActivity, "langId", langId);
            CM.setSp(thisActivity, "subCatId", subCatId);
            CM.startActivity(new Intent(thisActivity, HomeActivity.class), thisActivity);
        }

        // A language was picked that has deeper levels. categoryArrayList becomes that language's
        // category items, and CategoryFragment opens with the subject and language indexes.
        if (isLowerLevelLangId == 1) {
            categoryArrayList = subjectArrayList.get(position).getCategories().get(selectedLanguageId).getCategoriesItems();
            Bundle bundle = new Bundle();
            bundle.putInt("selectedIdSubId", position);
            bundle.putInt("langId", selectedLanguageId);
            if (getSupportFragmentManager()
                    .findFragmentByTag("CategoryFragment") == null) {
                loadFragment(new CategoryFragment(), bundle, "CategoryFragment");
            }
        }


        // The sub-category step finished with flag 1. The picked sub-category index, stored as
        // subCatId, is saved with the other ids and HomeActivity starts.
        if (isLowerSubCategoryId == 1) {
            CM.setSp(thisActivity, "selectedId", position);
            CM.setSp(thisActivity, "subjectId", subjectId);
            CM.setSp(thisActivity, "langId", langId);
            CM.setSp(thisActivity, "subCatId", subCatId);
            CM.startActivity(new Intent(thisActivity, HomeActivity.class), thisActivity);
        }
    }

    @Override
    public void provideLog() {

    }


    /**
     * back pressed call fragment
     */
    @Override
    public void onBackPressed() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Every loadFragment call adds to the back stack, so a count of 1 means only the subject
        // screen remains. Above that, back pops one step and clears the step flags so the FAB does
        // not act on picks from the popped screen. At the bottom, the activity either finishes
        // (clearing the account flag first) or asks the user to exit.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            Log.e("MainActivity", "popping backstack ==> " + fragmentManager.getBackStackEntryCount());

            isLowerLevelSubId = -1;
            isLowerLevelLangId = -1;
            isLowerSubCategoryId = -1;
            fragmentManager.popBackStack();
        } else {
            Log.e("MainActivity", "nothing on backstack, calling super");
            Log.e("ELSE", "popping backstack ==> " + fragmentManager.getBackStackEntryCount());

            if (WebServicesTags.Is_FROM_MY_ACC) {
                WebServicesTags.Is_FROM_MY_ACC = false;
                CM.finishActivity(thisActivity);
            } else {
                CM.userExitDialog(thisActivity);
            }
        }
    }


    /**
     * get Category with Content
     */
    private void getCategoriesWithContents() {
        // The bearer header prefixes the token stored in preferences under CV.AUTHORIZATION_TOKEN.
        String authToken = CV.BEARER + CM.getSp(thisActivity, CV.AUTHORIZATION_TOKEN, "").toString();

        APIParameters apiParameters = new APIParameters(thisActivity, true, false);
        Call<ResponseBody> call = apiParameters.getCategoriesWithContents(authToken);

        // A null call means APIParameters built no request, so nothing is sent and no callback
        // runs.
        if (call == null) {
            return;
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is dismissed on both the success and the failure path before anything
                // else.
                apiParameters.DismissLoader();

                try {
                    AppLog.Log("getCategoriesWithContents: ", "Response code :-> " + response.code());
                    String responseString = null;
                    // Only a 200 response with a body is parsed. Other codes, and any read or
                    // parse exception, leave the screen without a subject fragment.
                    if (response.body() != null && response.code() == 200) {
                        responseString = response.body().string();
                        AppLog.Log("getCategoriesWithContents", responseString);
                        getData(responseString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failure only hides the loader; no retry or message follows.
                apiParameters.DismissLoader();
            }
        });
    }

    /**
     * parse data & handle success parse
     *
     * @param response response from API
     */
    private void getData(String response) {

        CM.getValueFromJson("message", response);
        CM.getValueFromJson("status", response);

        try {
            CategorySelectionModal modal = CM.JsonParse(new CategorySelectionModal(), response);
            Type listType = new TypeToken<ArrayList<DataItem>>() {
            }.getType();
            // The list is written to "alldata.json" before it is shown, so the next launch takes
            // the cache path in initFromCache and skips the API.
            cacheManager.writeJson(modal.getData(), listType, "alldata.json");
            subjectArrayList = modal.getData();
            Bundle bundle = new Bundle();
            loadFragment(new SubjectFragment(), bundle, "SubjectFragment");


        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = 21)
    protected void onResume() {
        super.onResume();
        ChangeBackground(mBinding.imgBackground);
        setProfileImage(mBinding.imgProfile, mBinding.txtUsername);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fragments Loader to get next fragment Process
     *
     * @param fragment fragment passed by caller
     * @param bundle   arguments for the fragment
     * @param tag      tag of the loaded fragment
     */
    private void loadFragment(Fragment fragment, Bundle bundle, String tag) {
        // replace swaps the container's content, and addToBackStack under the same tag lets back
        // restore the previous step. The arguments are attached before the commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    @Override
    public void onFragmentInteraction(int position, int subjectId, int isLowerLevelSubId) {
        // A subject pick creates fresh category lists, resets the language index to 0 and sets
        // languageArrayList to the subject's per-language category groups. fabClickDataNew uses
        // that size to show or skip the language step. For example, a subject with 3 groups opens
        // LanguageSelectionFragment, while one with 1 group continues with index 0.
        categoryArrayList = new ArrayList<>();
        allDataArrayList = new ArrayList<>();
        this.position = position;
        this.subjectId = subjectId;
        this.isLowerLevelSubId = isLowerLevelSubId;
        selectedLanguageId = langId = 0;

        //getCategoryData
        languageArrayList = subjectArrayList.get(position).getCategories();

        setAnalyticsEvent("SubjectName", "Selected Subject \"" + subjectArrayList.get(this.position).getSubjectName() + "\"", "Subject");

        AppLog.Log("languageArrayList ==<> position  <> ", "" + languageArrayList.size());
    }

    @Override
    public void onFragmentLangInteraction(int selectedLanguageId, int position, int isLowerLevelLangId) {
        // On a language pick, langId and selectedLanguageId are kept equal. Clearing
        // isLowerLevelSubId stops fabClickDataNew from running the subject branch again.
        this.selectedLanguageId = selectedLanguageId;
        this.isLowerLevelLangId = isLowerLevelLangId;
        langId = selectedLanguageId;
        isLowerLevelSubId = -1;
        setAnalyticsEvent("LanguageName", "Selected Language \"" + subjectArrayList.get(this.position).getCategories().get(selectedLanguageId).getLanguage_name() + "\"", "Language");


    }

    @Override
    public void onClick(int position) {
        // Adapter row taps only show their position as a toast here.
        Toast.makeText(thisActivity, "" + position, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCategoryFragmentInteractionint(int selectedSubCatId, int categoryId, int isLowerSubCategoryId) {

        // On a category pick, clearing isLowerLevelLangId keeps the language branch of
        // fabClickDataNew from firing again. The analytics name is looked up with langId, the same
        // index that selectedLanguageId holds.
        this.isLowerSubCategoryId = isLowerSubCategoryId;
        isLowerLevelLangId = -1;
        this.selectedSubCatId = selectedSubCatId;
        subCatId = selectedSubCatId;

        setAnalyticsEvent("SubCategoryName", "Selected SubCategory \"" + subjectArrayList.get(position).getCategories().get(langId).getCategoriesItems().get(selectedSubCatId).getCategoryName() + "\"", "SubCategory");

        AppLog.Log("subCatId ", "" + subCatId);
        AppLog.Log("isLowerLevelSubId ", "" + isLowerLevelSubId);
        AppLog.Log("isLowerSubCategoryId ", "" + this.isLowerSubCategoryId);
    }

    @Override
    public void onFragmentInteraction(int resultCode) {
    }

    @Override
    public void onItemClick(int position, int subPosition) {
    }

    /**
     * Runs the category fetch on AsyncTask's default serial executor instead of the calling
     * thread; the reply still arrives through the Retrofit callback.
     */
    private void callApiBackgroud() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                getCategoriesWithContents();
            }
        });
    }
}
